package com.dranolix.android.zkbiobl.activity.biolock;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Makes the picker panel visible when its slide-in starts, and invisible when its slide-out ends.
 */
class AnimationEndListener extends AnimatorListenerAdapter {
    final BlHistoryRecordActivity activity;
    final View panel;
    /**
     * true for a slide-out, false for a slide-in.
     */
    final boolean toHide;

    AnimationEndListener(BlHistoryRecordActivity activity, View panel, boolean toHide) {
        this.activity = activity;
        this.panel = panel;
        this.toHide = toHide;
    }

    /**
     * Showing the panel at the start lets the slide-in be seen while it runs. Hiding it only at
     * the end keeps it visible until the slide-out finishes.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        if (!toHide) {
            panel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (toHide) {
            panel.setVisibility(View.INVISIBLE);
        }
    }
}
