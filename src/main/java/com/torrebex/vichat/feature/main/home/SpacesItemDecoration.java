package com.torrebex.vichat.feature.main.home;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int halfSpace;

    public SpacesItemDecoration(int halfSpace) {
        this.halfSpace=halfSpace;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The list itself is padded once. The left-padding check stops setPadding from running for
        // every item, and clipToPadding false lets items scroll through the padding.
        if(parent.getPaddingLeft() != halfSpace )
        {
            parent.setPadding( halfSpace, halfSpace, halfSpace, halfSpace);
            parent.setClipToPadding(false);
        }

        // apply top, bottom and right offsets
        outRect.top = halfSpace;
        outRect.bottom = halfSpace;
        // With halfSpace 8, the left offset stays 0, so side-by-side items are 8 apart and stacked
        // items 16.
        outRect.right=halfSpace;


    }
}
