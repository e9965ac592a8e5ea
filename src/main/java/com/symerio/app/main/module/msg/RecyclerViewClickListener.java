/*
 * Turns raw touches on a RecyclerView into item tap and long-press callbacks. The GestureDetector
 * built in the constructor is fed every event through onInterceptTouchEvent. On a single tap or a
 * long press it finds the child view under the touch point and passes that view and its layout
 * position to the ItemClickCallback. A tap counts as handled only when it lands on a child and a
 * callback is set.
 */
package com.symerio.app.main.module.msg;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerViewClickListener implements RecyclerView.OnItemTouchListener {

    /**
     * Created once in the constructor; it keeps its own gesture state across the down, move and up
     * events of each touch sequence.
     */
    private GestureDetector gestureDetector;

    private ItemClickCallback callback;

    public RecyclerViewClickListener(Context context, final RecyclerView recyclerView, ItemClickCallback callback) {

        this.callback = callback;

        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override public boolean onSingleTapUp(MotionEvent e) {
                boolean handled = false;

                // Returns null when the touch falls between items or in padding, so such taps
                // reach no callback.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if (child != null && RecyclerViewClickListener.this.callback != null) {

                    // The layout position can differ from the adapter position while adapter
                    // changes are still pending a layout pass.
                    RecyclerViewClickListener.this.callback.onItemClick(child, recyclerView.getChildLayoutPosition(child));

                    handled = true;
                }
                return handled;
            }

            @Override public void onLongPress(MotionEvent e) {

                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if (child != null && RecyclerViewClickListener.this.callback != null) {

                    RecyclerViewClickListener.this.callback.onItemLongClick(child, recyclerView.getChildLayoutPosition(child));
                }
            }
        });
    }

    @Override public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

        // Returns true when the detector reports the tap as handled. The RecyclerView then takes
        // over the event, and the touched child gets a cancel instead of the up, so the item's own
        // click handling does not also run.
        return gestureDetector.onTouchEvent(e);
    }

    @Override public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // Empty method
    }

    @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Empty method
    }

    /**
     * Implemented by the code that creates this listener; the int passed to both methods is the
     * child's layout position.
     */
    public interface ItemClickCallback {

        void onItemClick(View view, int pos);

        void onItemLongClick(View view, int pos);

    }
}
