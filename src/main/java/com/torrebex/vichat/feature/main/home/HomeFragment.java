package com.torrebex.vichat.feature.main.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrebex.vichat.MainApplication;
import com.torrebex.vichat.R;
import com.torrebex.vichat.base.BaseFragment;

/**
 * The chat history, newest first, in a grid where each row takes its own column span. It is read
 * again each time the screen shows, so it reflects chats sent and received meanwhile.
 */
public class HomeFragment extends BaseFragment {

    @BindView(R.id.rvData)
    RecyclerView rvData;

    private VideoAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);

        adapter = new VideoAdapter(getContext());
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItem(position).getColumnSpan();
            }
        });
        rvData.setLayoutManager(layoutManager);
        rvData.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.addAll(MainApplication.getDatabase().getHistoryDAO().getHistory());
        adapter.notifyDataSetChanged();
    }
}
