package com.torrebex.vichat.widget.asymmetricgridview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose items tell the grid their spans.
 */
public abstract class AGVRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract AsymmetricItem getItem(int position);
}
