/*
 * Small stand-in for the FlycoDialog / FlycoAnimation library (com.flyco), which is not served
 * here. Only the members the app calls, written from its callers: an enter animation that a
 * dialog plays on its content view when it is shown.
 */
package com.flyco.animation;

import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimatorSet {

    protected long duration = 500;
    protected AnimatorSet animatorSet = new AnimatorSet();

    /** Fills animatorSet with the animators for the view. */
    public abstract void setAnimation(View view);

    /** Plays the animation on the view from its start. */
    public void playOn(View view) {
        if (view == null) {
            return;
        }
        animatorSet.cancel();
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }
}
