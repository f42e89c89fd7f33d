/*
 * Drives an expand icon's animation: on each frame it copies the animator's value into the icon's
 * progress, lets the icon apply it, blends the colour with one reused ArgbEvaluator when enabled,
 * and posts a redraw.
 */
package app.gallery.select;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

import ps.photo.videomaker.music.gallery.ExpandIconView;

public class ExpandIconUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ExpandIconView expandIcon;
    public final ArgbEvaluator argbEvaluator;

    public ExpandIconUpdateListener(ExpandIconView ex) {
        this.expandIcon = ex;
        argbEvaluator = new ArgbEvaluator();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        // The animator must produce Float values; any other type fails this cast.
        expandIcon.progress = (Float) animation.getAnimatedValue();

        expandIcon.applyProgress();
        if (expandIcon.interpolateColor) {
            expandIcon.updateColor(argbEvaluator);
        }

        //触发重绘，实现动画效果
        expandIcon.postInvalidateOnAnimation();
    }
}
