/*
 * Holds a list of items for a RecyclerView. Subclasses supply the layout id and create holders
 * that receive the item at each position. The adapter's click listener is handed to each holder
 * when the holder is built.
 */
package com.torrebex.vichat.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are inflated from getItemResourceLayout and bound by their holder.
 */
public abstract class BaseListAdapter<T, VH extends BaseViewHolder<T>> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * clear and addAll change this list without notifying the RecyclerView. The caller must call
     * notifyDataSetChanged afterwards.
     */
    protected List<T> items = new ArrayList<>();
    /**
     * Holders keep their own copy of this listener from construction. Set it before any holders
     * are created, or rows built earlier will not see it.
     */
    protected OnItemClickListener onItemClickListener;
    private Context context;

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    protected abstract int getItemResourceLayout(int viewType);

    protected View getView(ViewGroup parent, int viewType) {
        // The row takes its layout params from the parent but is not attached to it, because the
        // RecyclerView attaches rows itself.
        return LayoutInflater.from(context).inflate(getItemResourceLayout(viewType), parent, false);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        // A position outside 0 to size minus 1 throws IndexOutOfBoundsException.
        return items.get(position);
    }

    public void clear() {
        items.clear();
    }

    public void addAll(List<T> list) {
        items.addAll(list);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
