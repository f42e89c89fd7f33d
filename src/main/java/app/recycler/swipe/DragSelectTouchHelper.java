/*
 * Runs a long-press drag that reorders a RecyclerView's items. Touches enter through
 * itemTouchListener, which starts a long-press timer on HelperHandler. When the timer fires,
 * startDrag picks up the pressed child and adds a SwipeItemAnimator decoration. Each later move
 * runs follow, which reorders through wrappedAdapter and keeps the view under the finger, and
 * updateEdgeScroll, which starts a repeating scroll step near an edge. endDrag clears all drag
 * state; the externally wired fields must be set before the first touch.
 */
package app.recycler.swipe;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.RecyclerViewUtils;

/**
 * Drag to reorder: a long press picks an item up, dragging moves it over the others (the
 * SwipeItemAnimator slides the item under it aside), near an edge the list scrolls and the edge
 * decoration glows, and lifting the finger puts it down.
 */
public class DragSelectTouchHelper {
    public boolean allowSelect = true;
    public boolean allowDeselect = true;
    public WrappedAdapter<?> wrappedAdapter;
    public RecyclerView recyclerView;
    public float displayDensity;
    public int touchSlop;
    public int scrollTouchSlop;
    public HelperHandler handler;
    /**
     * Optional; when null, edge scrolling still works but nothing glows.
     */
    public DecorationBase edgeDecoration;

    /**
     * Non-null exactly while a drag is in progress; most methods test it first.
     */
    public RecyclerView.ViewHolder draggedHolder;
    public SwipeItemAnimator swipeAnimator;
    /**
     * down is the finger's anchor, shifted whenever the slot moves, so lastX - downX stays the
     * dragged view's offset from its slot; last is the latest finger point.
     */
    public float downX, downY, lastX, lastY;
    /** Pixels a scroll step moves; the sign gives the direction, 0 when not at an edge. */
    public int scrollStep;

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
            if (draggedHolder != null) {
                // The dragged item's slot moves with the list; the finger keeps its hold on it.
                swipeAnimator.startX -= dx;
                swipeAnimator.startY -= dy;
                // Shifting the anchor by the same amount keeps the view under the finger: with dy
                // = 10 the slot rises 10 and lastY - downY grows 10, so the view's top does not
                // change.
                downX -= dx;
                downY -= dy;
                follow();
            }
        }
    };

    public RecyclerView.OnItemTouchListener itemTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = e.getX();
                    downY = lastY = e.getY();
                    // The drag starts only if this message outlives the long-press timeout; moving
                    // past the slop or lifting the finger removes it.
                    handler.sendEmptyMessageDelayed(HelperHandler.LONG_PRESS, ViewConfiguration.getLongPressTimeout());
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (draggedHolder != null) {
                        // Forwarding the move and returning true makes this listener the
                        // interceptor, so RecyclerView sends later events straight to
                        // onTouchEvent.
                        onTouchEvent(view, e);
                    } else if (Math.hypot(e.getX() - downX, e.getY() - downY) > touchSlop) {
                        handler.removeMessages(HelperHandler.LONG_PRESS);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    handler.removeMessages(HelperHandler.LONG_PRESS);
                    break;
                default:
                    break;
            }
            // Intercepts only once a drag has begun, so taps and scrolls before the long press
            // reach the list as usual.
            return draggedHolder != null;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE) {
                lastX = e.getX();
                lastY = e.getY();
                follow();
                updateEdgeScroll();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                endDrag();
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    };

    /** Picks up the item under the press, if any. */
    public void startDrag() {
        View child = recyclerView.findChildViewUnder(downX, downY);
        if (child == null || !allowSelect) {
            return;
        }
        draggedHolder = recyclerView.getChildViewHolder(child);
        Rect insets = new Rect();
        RecyclerViewUtils.getDecorationOffsets(recyclerView.getLayoutManager(), child, insets);
        swipeAnimator = new SwipeItemAnimator(recyclerView, draggedHolder,
                new SwipeConfig(draggedHolder.getItemId(), child.getWidth(), child.getHeight(), insets));
        swipeAnimator.startX = child.getLeft();
        swipeAnimator.startY = child.getTop();
        recyclerView.addItemDecoration(swipeAnimator);
        recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
    }

    /** Keeps the dragged item under the finger and moves it past the item it is over. */
    public void follow() {
        View dragged = draggedHolder.itemView;
        boolean horizontal = RecyclerViewUtils.getOrientation(recyclerView) == RecyclerView.HORIZONTAL;
        // The item whose place is under the finger; its slide aside does not change which it is.
        View over = null;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            // A later matching child overwrites an earlier one, so the last one in child order
            // wins.
            if (child != dragged && child.getLeft() <= lastX && lastX < child.getRight() && child.getTop() <= lastY && lastY < child.getBottom()) {
                over = child;
            }
        }
        RecyclerView.ViewHolder target = over == null ? null : recyclerView.getChildViewHolder(over);
        int from = draggedHolder.getAdapterPosition();
        int to = target == null ? RecyclerView.NO_POSITION : target.getAdapterPosition();
        swipeAnimator.setTargetHolder(target == draggedHolder ? null : target);
        if (to != RecyclerView.NO_POSITION && from != RecyclerView.NO_POSITION && to != from) {
            float middle = horizontal ? (over.getLeft() + over.getRight()) / 2f : (over.getTop() + over.getBottom()) / 2f;
            float finger = horizontal ? lastX : lastY;
            // The swap needs the finger past the target's middle in the direction of travel:
            // moving from 2 to 3 over a target spanning 200 to 300, a finger at 260 passes 250 and
            // moves the item.
            if (to > from ? finger > middle : finger < middle) {
                wrappedAdapter.moveItem(from, to);
                // The anchor moves by the slot's shift, so the view keeps its place under the
                // finger while its slot jumps to the target's place.
                downX += over.getLeft() - swipeAnimator.startX;
                downY += over.getTop() - swipeAnimator.startY;
                swipeAnimator.startX = over.getLeft();
                swipeAnimator.startY = over.getTop();
            }
        }
        // The dragged view is moved by its place, which is what the animator measures.
        if (horizontal) {
            // Offsets by the gap between the wanted left (startX plus the finger's travel) and the
            // current left: startX 100, downX 150, lastX 180 and left 110 give an offset of 20, to
            // 130.
            dragged.offsetLeftAndRight(Math.round(lastX - downX) - (dragged.getLeft() - swipeAnimator.startX));
        } else {
            dragged.offsetTopAndBottom(Math.round(lastY - downY) - (dragged.getTop() - swipeAnimator.startY));
        }
        recyclerView.invalidate();
    }

    /** Within 32 dp of an edge the list scrolls that way, and the edge glows at the list's end. */
    public void updateEdgeScroll() {
        boolean horizontal = RecyclerViewUtils.getOrientation(recyclerView) == RecyclerView.HORIZONTAL;
        float position = horizontal ? lastX : lastY;
        int size = horizontal ? recyclerView.getWidth() : recyclerView.getHeight();
        // With density 2 the zone is 64 px, so on a list 1000 px tall a finger at 950 passes 936
        // and gives a step of +scrollTouchSlop.
        float zone = 32 * displayDensity;
        scrollStep = position < zone ? -scrollTouchSlop : position > size - zone ? scrollTouchSlop : 0;
        // The check keeps a single scroll chain running; scrollStep reschedules itself while the
        // step stays nonzero.
        if (scrollStep != 0 && !handler.hasMessages(HelperHandler.SCROLL)) {
            handler.sendEmptyMessage(HelperHandler.SCROLL);
        }
    }

    public void scrollStep() {
        // Returning without rescheduling is what ends the chain once the drag ends or the finger
        // leaves the edge.
        if (draggedHolder == null || scrollStep == 0) {
            return;
        }
        boolean horizontal = RecyclerViewUtils.getOrientation(recyclerView) == RecyclerView.HORIZONTAL;
        // The list is judged and scrolled as it lies, with the dragged item in its slot.
        View dragged = draggedHolder.itemView;
        dragged.offsetLeftAndRight(swipeAnimator.startX - dragged.getLeft());
        dragged.offsetTopAndBottom(swipeAnimator.startY - dragged.getTop());
        boolean canScroll = horizontal ? recyclerView.canScrollHorizontally(scrollStep) : recyclerView.canScrollVertically(scrollStep);
        if (canScroll) {
            // scrollBy fires scrollListener, which shifts the anchors; when the list cannot scroll
            // further, the matching edge is pulled a little instead, once per step.
            recyclerView.scrollBy(horizontal ? scrollStep : 0, horizontal ? 0 : scrollStep);
        } else if (edgeDecoration != null) {
            (scrollStep < 0 ? edgeDecoration.firstEdge : edgeDecoration.secondEdge).onPull(0.05f);
        }
        // Puts the dragged view back under the finger after it was parked in its slot, and may
        // reorder over newly revealed items.
        follow();
        handler.sendEmptyMessageDelayed(HelperHandler.SCROLL, 16);
    }

    /** Puts the dragged item down where it is. */
    public void endDrag() {
        handler.removeMessages(HelperHandler.SCROLL);
        if (draggedHolder != null) {
            // A new layout puts the offset dragged view back into its adapter slot.
            recyclerView.requestLayout();
            swipeAnimator.setTargetHolder(null);
            recyclerView.removeItemDecoration(swipeAnimator);
            draggedHolder = null;
            swipeAnimator = null;
        }
        if (edgeDecoration != null) {
            edgeDecoration.firstEdge.onRelease();
            edgeDecoration.secondEdge.onRelease();
        }
        scrollStep = 0;
    }

    /** Runs the long press and the edge scrolling on the main thread. */
    public static class HelperHandler extends Handler {
        public static final int LONG_PRESS = 1;
        public static final int SCROLL = 2;
        public final DragSelectTouchHelper helper;

        public HelperHandler(DragSelectTouchHelper helper) {
            // Bound to the main looper, so startDrag and scrollStep run on the UI thread whichever
            // thread builds the handler.
            super(Looper.getMainLooper());
            this.helper = helper;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == LONG_PRESS) {
                helper.startDrag();
            } else if (msg.what == SCROLL) {
                helper.scrollStep();
            }
        }
    }
}
