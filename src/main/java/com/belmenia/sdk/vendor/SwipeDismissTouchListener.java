/*
 * Tracks a sideways drag from ACTION_DOWN through ACTION_MOVE to ACTION_UP or ACTION_CANCEL,
 * keeping the start x, a swiping flag and a velocity tracker that exists only between down and up.
 * Once the drag passes the touch slop, the view follows the finger and fades. On release, dismiss
 * or springBack animates it, and dismiss calls onDismiss after the slide-out ends and then resets
 * the view.
 */
package com.belmenia.sdk.vendor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Lets a view be swiped sideways to dismiss it. A swipe past half the view's width, or a fast
 * fling, slides the view out and calls onDismiss where canDismiss allows; a shorter one springs
 * back. Touches that are not swipes are left to the view, so clicks still work.
 */
public class SwipeDismissTouchListener implements View.OnTouchListener {
    private static final long ANIMATION_TIME = 200;

    private final View view;
    private final Object token;
    private final DismissCallbacks callbacks;
    private final int slop;
    private final int minFlingVelocity;

    private float downX;
    private boolean swiping;
    private VelocityTracker velocityTracker;

    public interface DismissCallbacks {
        boolean canDismiss(Object token);

        void onDismiss(View view, Object token);
    }

    public SwipeDismissTouchListener(View view, Object token, DismissCallbacks callbacks) {
        ViewConfiguration configuration = ViewConfiguration.get(view.getContext());
        this.slop = configuration.getScaledTouchSlop();
        // The fling threshold is sixteen times the platform minimum, so only a quick flick
        // dismisses a view that has not been dragged half its width.
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 16;
        this.view = view;
        this.token = token;
        this.callbacks = callbacks;
    }

    @Override
    public boolean onTouch(View touched, MotionEvent event) {
        // Raw (screen) coordinates, since the view itself moves under the finger.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                // Returning false leaves the down to the view's own handling, so a tap that never
                // passes the slop can still become a click.
                return false;

            case MotionEvent.ACTION_MOVE:
                // With no tracker, no down was seen for this gesture, so the move is ignored.
                if (velocityTracker == null) {
                    return false;
                }
                velocityTracker.addMovement(event);
                float deltaX = event.getRawX() - downX;
                if (Math.abs(deltaX) > slop) {
                    swiping = true;
                    // Stops a parent, such as a scrolling list, from taking the rest of the
                    // gesture once it is a swipe.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (swiping) {
                    view.setTranslationX(deltaX);
                    // Alpha falls with distance: at width 400 and deltaX -100 it is 1 - 100/400 =
                    // 0.75, and it reaches 0 at a full width.
                    view.setAlpha(Math.max(0f, 1f - Math.abs(deltaX) / view.getWidth()));
                    return true;
                }
                return false;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker == null) {
                    return false;
                }
                boolean wasSwiping = swiping;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && swiping) {
                    velocityTracker.addMovement(event);
                    velocityTracker.computeCurrentVelocity(1000);
                    float distance = event.getRawX() - downX;
                    float velocity = velocityTracker.getXVelocity();
                    // Half the width uses integer division: at width 400 the drag must pass 200
                    // pixels, so 250 counts as far.
                    boolean far = Math.abs(distance) > view.getWidth() / 2;
                    // A fling counts only when it moves the same way as the drag, so flicking back
                    // toward the start springs back.
                    boolean fling = Math.abs(velocity) >= minFlingVelocity && (velocity < 0) == (distance < 0);
                    if ((far || fling) && callbacks.canDismiss(token)) {
                        // Slides the view out a full width toward the side the finger went.
                        dismiss(distance < 0 ? -view.getWidth() : view.getWidth());
                    } else {
                        springBack();
                    }
                } else if (swiping) {
                    springBack();
                }
                velocityTracker.recycle();
                velocityTracker = null;
                swiping = false;
                // Returning true after a swipe consumes the up, so the view does not also treat
                // the swipe as a click.
                return wasSwiping;
        }
        return false;
    }

    private void springBack() {
        view.animate().translationX(0).alpha(1).setDuration(ANIMATION_TIME).setListener(null);
    }

    private void dismiss(float toX) {
        view.animate().translationX(toX).alpha(0).setDuration(ANIMATION_TIME)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        callbacks.onDismiss(view, token);
                        // in place again for the next time the view shows
                        view.setTranslationX(0);
                        view.setAlpha(1);
                    }
                });
    }
}
