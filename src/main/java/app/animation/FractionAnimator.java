/*
 * Runs a 0-to-1 ValueAnimator and passes its lifecycle on to a replaceable AnimationListener.
 * Start goes to onStart, each frame's animated fraction goes to onUpdate, and both cancel and
 * normal end go to onEnd. The constructor registers this object as both listener kinds, so callers
 * only set listener and call startAnimation.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.animation.Interpolator;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class FractionAnimator implements Animatable, Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    /**
     * A no-op listener is installed by default, so the callbacks have a target before a real
     * listener is assigned.
     */
    public AnimationListener listener = new AnimationListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onUpdate(float fraction) {
        }

        @Override
        public void onEnd() {
        }
    };
    public ValueAnimator animator;

    public FractionAnimator(Interpolator interpolator) {
        animator = ValueAnimator.ofFloat(0, 1);
        animator.addListener(this);
        animator.addUpdateListener(this);
        animator.setInterpolator(interpolator);
    }

    public void startAnimation(long duration) {
        // A negative duration falls back to 150 and zero is kept as given; for example,
        // startAnimation(-1) runs for 150 ms.
        if (duration >= 0) {
            animator.setDuration(duration);
        } else {
            animator.setDuration(150);
        }
        animator.start();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        listener.onStart();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        listener.onUpdate(animation.getAnimatedFraction());
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        listener.onEnd();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        listener.onEnd();
    }
}
