/*
 * Binds one item to a row view and turns a tap anywhere on the row into an item-click callback.
 */
package com.torrebex.vichat.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A click on the row reaches the adapter's listener with the row's position.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    private BaseListAdapter.OnItemClickListener listener;

    public BaseViewHolder(View itemView, BaseListAdapter.OnItemClickListener listener) {
        super(itemView);
        this.listener = listener;
        itemView.setOnClickListener(this);
    }

    public abstract void bind(T item);

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // The position is RecyclerView.NO_POSITION (-1) while the row is being removed or is
            // not yet laid out, so listeners must check for it.
            listener.onItemClick(view, getAdapterPosition());
        }
    }
}
