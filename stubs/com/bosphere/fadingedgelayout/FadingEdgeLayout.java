/*
 * Stand-in for the FadingEdgeLayout library (com.bosphere.fadingedgelayout): a FrameLayout whose
 * chosen edges fade its content out, drawn with the fading edges every View has.
 */
package com.bosphere.fadingedgelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FadingEdgeLayout extends FrameLayout {

    private boolean top;
    private boolean left;
    private boolean bottom;
    private boolean right;

    public FadingEdgeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips View.draw, where the edges are faded, unless it says it draws.
        setWillNotDraw(false);
        setFadingEdgeLength((int) (80 * getResources().getDisplayMetrics().density));
    }

    public void setFadeEdges(boolean top, boolean left, boolean bottom, boolean right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        setVerticalFadingEdgeEnabled(top || bottom);
        setHorizontalFadingEdgeEnabled(left || right);
        invalidate();
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        return top ? 1f : 0f;
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return bottom ? 1f : 0f;
    }

    @Override
    protected float getLeftFadingEdgeStrength() {
        return left ? 1f : 0f;
    }

    @Override
    protected float getRightFadingEdgeStrength() {
        return right ? 1f : 0f;
    }
}
