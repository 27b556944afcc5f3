/*
 * Restricts a ViewPager's swiping to a chosen direction and reports touch releases and horizontal
 * swipes to one optional listener. Both touch entry points pass each event through allowed, which
 * forwards it to normal pager handling only when the move fits the value given to setDirection.
 * The press position recorded on ACTION_DOWN is what later ACTION_MOVE events are measured
 * against.
 */
package tng.fragmentos.askforhelp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.alretia.myhph.utils.Log;

public class AskForHelpViewPager extends ViewPager {

    public static final String TAG = "AskForHelpViewPager";
    /**
     * Position of the last ACTION_DOWN, recorded only in the direction-limited modes.
     */
    private float x;
    private float y;
    /**
     * Starts unrestricted, so the pager behaves normally until setDirection is called.
     */
    private Direcciones direction = Direcciones.AMBAS;
    private OnSwipeListener swipeListener;

    public AskForHelpViewPager(Context context) {
        super(context);
    }

    public AskForHelpViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = false;

        Log.d(TAG, "ViewPager on Intercept Touch Event");

        // we intercept event in case of allowed move direction
        try {
            // An IllegalArgumentException from the base pager's handling is caught, and the event
            // is then treated as not intercepted.
            if (allowed(event)) {
                intercept = super.onInterceptTouchEvent(event);
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            intercept = false;
        }

        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        Log.d(TAG, "ViewPager On Touch Event");


        // we process event in case of allowed move direction
        try {
            // Same guard as onInterceptTouchEvent: a blocked event, or one whose handling throws
            // IllegalArgumentException, reports false.
            if (allowed(event)) {
                handled = super.onTouchEvent(event);
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            handled = false;
        }

        return handled;
    }

    /**
     * Define allowed move direction: IZQUIERDA, DERECHA,
     * AMBAS or NONE.
     */
    public void setDirection(Direcciones value) {
        direction = value;
    }

    /**
     * Tells whether the given motion event respects the allowed move direction.
     */
    private boolean allowed(MotionEvent event) {
        // The release callback fires on ACTION_UP or ACTION_CANCEL before the direction is
        // checked, so it is reported even with NONE. In limited modes ACTION_DOWN is always
        // allowed, and a move counts as horizontal only when its x change exceeds its y change.
        // Example: in IZQUIERDA, a move of +40 x and +10 y calls onSwipeLeft and is allowed, while
        // -40 x calls onSwipeRight and is blocked.
        Log.d(TAG, "movimiento permitido " + direction);
        Log.d(TAG, "tipo de acción: " + event.getAction());
        if (swipeListener != null && (event.getAction() == MotionEvent.ACTION_CANCEL
                || (event.getAction() == MotionEvent.ACTION_UP))) {
            swipeListener.onTouchRelease();
        }
        if (direction == Direcciones.NONE) {
            // we don't allow any scroll
            return false;
        } else if (direction == Direcciones.AMBAS) {
            // we allow all scrolls
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x = event.getX();
            y = event.getY();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float diffX = event.getX() - x;
            float diffY = event.getY() - y;

            // horizontal move
            if (Math.abs(diffX) > Math.abs(diffY)) {
                if (diffX > 0 && direction == Direcciones.IZQUIERDA) {
                    if (swipeListener != null) {
                        swipeListener.onSwipeLeft();
                    }
                    // move to left
                    return true;
                } else if (diffX < 0) {
                    // move to right
                    if (swipeListener != null) {
                        swipeListener.onSwipeRight();
                    }
                    // AMBAS has already returned earlier, so only DERECHA allows a leftward finger
                    // move here.
                    if (direction == Direcciones.DERECHA || direction == Direcciones.AMBAS) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    public void addOnSwipeListener(OnSwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    public interface OnSwipeListener {
        void onTouchRelease();

        void onSwipeLeft();

        void onSwipeRight();
    }

    public Direcciones getDirection() {
        return direction;
    }

    public enum Direcciones {
        IZQUIERDA,
        DERECHA,
        AMBAS,
        NONE
    }

}
