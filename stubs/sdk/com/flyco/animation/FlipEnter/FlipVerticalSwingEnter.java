/*
 * Small stand-in for the FlycoDialog / FlycoAnimation library (com.flyco), which is not served
 * here. Only the members the app calls, written from its callers: the view turns in about its
 * horizontal axis, swings a little past flat and settles, while it fades in.
 */
package com.flyco.animation.FlipEnter;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class FlipVerticalSwingEnter extends BaseAnimatorSet {

    public FlipVerticalSwingEnter() {
        duration = 600;
    }

    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "rotationX", 90f, -10f, 6f, 0f),
                ObjectAnimator.ofFloat(view, "alpha", 0.3f, 1f));
    }
}
