package com.torrebex.vichat.widget.asymmetricgridview;

/**
 * An item of the home grid: how many columns and rows it spans.
 */
public interface AsymmetricItem {
    int getColumnSpan();

    int getRowSpan();
}
