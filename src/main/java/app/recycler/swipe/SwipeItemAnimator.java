/*
 * Slides a target item out of the way while another item is dragged in a RecyclerView. Each draw
 * measures how far the dragged holder has moved from startX/startY relative to the target's full
 * size, turns that into a clamped 0–1 fraction, eases it, and translates the target by that
 * fraction of the configured item size. setTargetHolder switches targets, animating the old one
 * back to zero translation and making the next draw skip easing. Drawing does nothing until both
 * holders exist and the dragged holder's item id equals config.itemId.
 */
package app.recycler.swipe;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

import utils.RecyclerViewUtils;

public class SwipeItemAnimator extends BaseItemDecoration {

    /**
     * Supplies the item id that gates drawing plus the item size and decoration insets that
     * applyTranslation turns into pixels.
     */
    public SwipeConfig config;

    /**
     * itemBounds and insets are scratch rectangles refilled on every draw, avoiding an allocation
     * per frame.
     */
    public final Rect itemBounds = new Rect();
    public final Rect insets = new Rect();
    /**
     * Filled once in the constructor from the dragged item's decorations.
     */
    public final Rect baseInsets = new Rect();

    /**
     * Optional; when set it reshapes the fraction before translation, and null leaves it linear.
     */
    public Interpolator interpolator;

    public RecyclerView.ViewHolder targetHolder;

    // start position of the dragged item
    public int startX;
    public int startY;

    /**
     * The fraction applied on the previous draw, the starting point for easing.
     */
    public float lastFraction;
    public boolean animating;
    public boolean pendingReset;

    /**
     * Static and shared by all instances; when a reset animation ends it detaches itself and sets
     * both translations to exactly zero.
     */
    public static final ViewPropertyAnimatorListener resetListener = new ViewPropertyAnimatorListener() {
        @Override
        public void onAnimationStart(View view) {
        }

        @Override
        public void onAnimationEnd(View view) {
            ViewCompat.animate(view).setListener(null);
            view.setTranslationX(0);
            view.setTranslationY(0);
        }

        @Override
        public void onAnimationCancel(View view) {
        }
    };

    public SwipeItemAnimator(RecyclerView recyclerView, RecyclerView.ViewHolder holder, SwipeConfig config) {
        super(recyclerView, holder);
        this.config = config;

        // Read once here, so applyTranslation sizes its movement from these insets and config
        // values rather than re-measuring the target on each frame.
        RecyclerViewUtils.getDecorationOffsets(this.recyclerView.getLayoutManager(), this.holder.itemView, baseInsets);
    }


    public void setTargetHolder(RecyclerView.ViewHolder holder) {
        // Keeping the same holder leaves the easing state untouched.
        if (targetHolder == holder) return;

        if (targetHolder != null) {

            ViewPropertyAnimatorCompat animator = ViewCompat.animate(targetHolder.itemView);
            // Cancelling first stops any running animation from competing with this reset; the 10
            // ms duration makes the return to zero almost immediate.
            animator.cancel();
            animator.setDuration(10)
                    .translationX(0)
                    .translationY(0)
                    .setListener(resetListener).start();
        }

        targetHolder = holder;
        if (targetHolder != null) {
            // Cancels any reset animation still running on the new target (for example, one
            // started when it was the previous target), which would otherwise zero out the
            // translation onDraw applies.
            ViewCompat.animate(targetHolder.itemView).cancel();
        }

        // Makes the next draw use the raw fraction, so the new target does not ease from the old
        // target's value.
        pendingReset = true;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.ViewHolder activeHolder = holder;
        RecyclerView.ViewHolder current = targetHolder;

        if (activeHolder == null || current == null) return;
        if (activeHolder.getItemId() != config.itemId) return;

        View targetView = current.itemView;

        // ===== layout order decides the drag direction =====
        int fromPos = activeHolder.getLayoutPosition();
        int toPos = current.getLayoutPosition();

        // ===== the real size of the Item (including margins and decorations) =====
        RecyclerViewUtils.getDecorationOffsets(recyclerView.getLayoutManager(), targetView, itemBounds);
        RecyclerViewUtils.getLayoutMargins(targetView, insets);

        // Example: a 100 px tall view with 4 px top and bottom margins and 2 px top and bottom
        // decorations counts as 112 px.
        int height = targetView.getHeight() + insets.top + insets.bottom + itemBounds.top + itemBounds.bottom;
        int width = targetView.getWidth() + insets.left + insets.right + itemBounds.left + itemBounds.right;

        // ===== how far the dragged Item is from its start position, measured back toward it =====
        float dx = startX - activeHolder.itemView.getLeft();
        // Example: with startX 300 and the dragged item's left now 356, dx is −56; with width 112
        // this gives −0.5. A zero width yields 0 instead of dividing by zero.
        float horizontalFraction = width != 0 ? dx / width : 0f;
        float dy = startY - activeHolder.itemView.getTop();
        float verticalFraction = height != 0 ? dy / height : 0f;

        // ===== decide direction based on the orientation =====
        int orientation = RecyclerViewUtils.getOrientation(recyclerView);
        float baseFraction = 0f;
        if (orientation == RecyclerView.HORIZONTAL) {
            baseFraction = horizontalFraction;
            // When the dragged item does not come after the target, moving forward gives a
            // negative fraction, and adding 1 maps −0.5 to 0.5; moving backward gives a positive
            // fraction, which is used as is.
            if (fromPos <= toPos) baseFraction += 1f;
        } else if (orientation == RecyclerView.VERTICAL) {
            baseFraction = verticalFraction;
            if (fromPos <= toPos) baseFraction += 1f;
        }

        // Clamped to 0–1, so dragging past a full item stays at 1; orientations other than
        // horizontal or vertical leave it at 0.
        baseFraction = Math.min(Math.max(baseFraction, 0), 1);

        // ===== right after the target changes, jump straight to the new fraction =====
        if (pendingReset) {
            pendingReset = false;
        } else {
            // ease toward the new fraction, snapping once close enough
            float smoothed = lastFraction * 0.7f + baseFraction * 0.3f;
            if (!(Math.abs(smoothed - baseFraction) < 0.01f)) {
                baseFraction = smoothed;
            }
        }

        lastFraction = baseFraction;
        applyTranslation(activeHolder, current, baseFraction);
    }

    /**
     * Converts a fraction into the target's translation along the list orientation, using sizes
     * from config and baseInsets instead of measuring the target.
     */
    public final void applyTranslation(RecyclerView.ViewHolder activeHolder, RecyclerView.ViewHolder targetHolder, float fraction) {
        View targetView = targetHolder.itemView;

        // ===== layout order decides the drag direction =====
        int fromPos = activeHolder.getLayoutPosition();
        int toPos = targetHolder.getLayoutPosition();

        // ===== The real size of the Item (including margins and decorations) =====
        int height = config.itemHeight
                + config.decorInsets.top + config.decorInsets.bottom + baseInsets.top + baseInsets.bottom;
        int width = config.itemWidth
                + config.decorInsets.left + config.decorInsets.right + baseInsets.left + baseInsets.right;

        // The interpolator runs before the direction shift, so it always sees a value in the 0–1
        // range that onDraw produces.
        if (interpolator != null) fraction = interpolator.getInterpolation(fraction);

        // ===== decide direction based on the orientation =====
        int orientation = RecyclerViewUtils.getOrientation(recyclerView);
        switch (orientation) {
            case RecyclerView.HORIZONTAL:
                // Example: itemWidth 100 with baseInsets 5 and 5 and no decoration insets gives
                // 110; a forward fraction of 0.75 becomes −0.25, giving −27.5 px, while a fraction
                // of 1 leaves the target in place.
                if (fromPos <= toPos) fraction = fraction - 1f;
                targetView.setTranslationX(width * fraction);
                break;

            case RecyclerView.VERTICAL:
                if (fromPos <= toPos) fraction = fraction - 1f;
                // When the dragged item comes after the target, the fraction is kept, so 0.5 moves
                // the target down by half its height.
                targetView.setTranslationY(height * fraction);
                break;

            // Orientations other than horizontal or vertical leave the target untouched.
            default:
                break;
        }
    }
}
