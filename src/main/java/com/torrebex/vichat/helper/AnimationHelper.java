/*
 * Replays list entry animations and attaches a chat-entry animation. Both list methods pick one of
 * three layout animations by type code, with fall-down as the default for any code other than
 * FROM_RIGHT or FROM_BOTTOM. They then force the container to rebind its children so the animation
 * runs on them.
 */
package com.torrebex.vichat.helper;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torrebex.vichat.MainApplication;
import com.torrebex.vichat.R;

public class AnimationHelper {



    public static int FROM_RIGHT = 1;
    public static int FROM_BOTTOM = 2;

    public static void runLayoutAnimation(final RecyclerView recyclerView, int ANIMATION_TYPE) {
        final Context context = recyclerView.getContext();

        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);
        if (ANIMATION_TYPE == FROM_RIGHT) controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_slide_right);
        else if (ANIMATION_TYPE == FROM_BOTTOM) controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_from_bottom);

        recyclerView.setLayoutAnimation(controller);
        // The adapter must be set, since it is dereferenced. Notifying a data change makes the
        // children lay out again, and that layout is when the scheduled layout animation plays.
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    public static void runLayoutAnimationView(final ViewPager viewpager, int ANIMATION_TYPE) {
        final Context context = viewpager.getContext();

        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);
        if (ANIMATION_TYPE == FROM_RIGHT) controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_slide_right);
        else if (ANIMATION_TYPE == FROM_BOTTOM) controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_from_bottom);

        viewpager.setLayoutAnimation(controller);
        // Same order as in the RecyclerView method: set the controller, rebind through the
        // adapter, then schedule.
        viewpager.getAdapter().notifyDataSetChanged();
        viewpager.scheduleLayoutAnimation();
    }

    public static void animateChat(View layout) {

        // setAnimation only attaches the animation; unlike startAnimation, it plays when the view
        // is next drawn.
        Animation animation = AnimationUtils.loadAnimation(MainApplication.get(), R.anim.bottom_to_original);
        layout.setAnimation(animation);

    }
}
