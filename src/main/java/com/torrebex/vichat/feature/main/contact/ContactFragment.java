/*
 * Shows the user's contacts in a three-column grid, with pull-to-refresh, a sync overlay and an
 * empty-state view. onCreateView inflates and binds the layout and asks for camera and contacts
 * permissions. onViewCreated then builds the adapter and presenter and starts a contact sync at
 * once. The presenter reports back through showData with the fetched list, or through hideSync
 * when a request fails, and tapping a cell opens a chat with that contact.
 */
package com.torrebex.vichat.feature.main.contact;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.torrebex.vichat.R;
import com.torrebex.vichat.base.BaseFragment;
import com.torrebex.vichat.base.BaseListAdapter;
import com.torrebex.vichat.feature.chat.ChatActivity;
import com.torrebex.vichat.helper.AnimationHelper;
import com.torrebex.vichat.model.Contact;

import java.util.List;

public class ContactFragment extends BaseFragment implements ContactView {

    @BindView(R.id.rvData)
    RecyclerView rvData;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.viewSync)
    View viewSync;
    @BindView(R.id.viewContent)
    View viewContent;
    @BindView(R.id.viewNoData)
    View viewNoData;

    private ContactAdapter adapter;
    private ContactPresenter presenter;

    public static ContactFragment newInstance() {
        Bundle args = new Bundle();

        ContactFragment fragment = new ContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The stored context is used later by the adapter, the layout manager and the chat launch.
        // onAttach runs before onViewCreated, so it is set by the time those are built.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new ContactAdapter(context);
        // Three columns match the adapter's position % 3 margin scheme; changing the span count
        // here would misplace those margins.
        rvData.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        rvData.setAdapter(adapter);
        // The presenter is created before either sync call below, and its callbacks use the
        // adapter and views set up above.
        presenter = new ContactPresenter(this);

        swipeRefresh.setNestedScrollingEnabled(true);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull makes the sync overlay visible before the request; showData with fromSync
                // true, or hideSync, hides it again.
                viewSync.setVisibility(View.VISIBLE);
                presenter.synchronizeContacts(getActivity());
            }
        });

        // The first sync starts here without making viewSync visible, unlike a pull-to-refresh.
        presenter.synchronizeContacts(getActivity());

        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // getItem reads from the list last loaded by showData, so the tapped position maps
                // to the contact drawn in that cell.
                Contact contact = adapter.getItem(position);
                ChatActivity.start(context, contact, 1);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        ButterKnife.bind(this, view);

        // Asks for camera and contacts permissions. The listener ignores the result, and the sync
        // does not wait for it: until the contacts permission is granted, it fetches the server's
        // list without reading the phone's contacts.
        Dexter.withActivity(getActivity())
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_CONTACTS)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {

                    }
                })
                .check();
        return view;
    }

    @Override
    public void showData(List<Contact> list, boolean fromSync) {
        // The spinner is stopped whether the data came from a pull or from the first sync.
        swipeRefresh.setRefreshing(false);
        // The presenter always passes true, so every successful response hides the sync overlay.
        if (fromSync) {
            viewSync.setVisibility(View.GONE);
        }
        viewContent.setVisibility(View.VISIBLE);
        // Clearing before adding replaces the whole list instead of appending to it, and
        // notifyDataSetChanged then rebinds every cell.
        adapter.clear();
        adapter.addAll(list);
        adapter.notifyDataSetChanged();
        AnimationHelper.runLayoutAnimation(rvData, AnimationHelper.FROM_BOTTOM);

        // An empty list leaves the content view visible and shows the no-data view as well.
        if (list.size() == 0) {
            viewNoData.setVisibility(View.VISIBLE);
        } else {
            viewNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideSync() {
        swipeRefresh.setRefreshing(false);
        viewSync.setVisibility(View.GONE);
    }

}
