/*
 * Stand-in for SimpleRatingBar (com.iarcuschin.simpleratingbar), a star rating view. No package
 * registry serves it here, so this is a small working version of what the app uses: it draws its
 * stars as five-pointed shapes filled up to the rating, a touch sets the rating in steps, and the
 * listener hears every change. Only the members the app calls.
 */
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A star rating view that builds each star as a ten-point path, fills it up to the rating with a
 * clip, and turns touches into ratings rounded up to the step. The colours, star size and gap are
 * fixed in this stub and can change only through the setters in code, whereas SimpleRatingBar also
 * lets XML attributes set them.
 */
public class SimpleRatingBar extends View {

    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }

    private static final int FILL_COLOR = 0xFFFFB300;
    private static final int EMPTY_COLOR = 0xFFE0E0E0;
    private static final int BORDER_COLOR = 0xFFFF8F00;

    private int numberOfStars = 5;
    private float stepSize = 0.1f;
    private float rating;
    private boolean indicator;
    private OnRatingBarChangeListener listener;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        // The attribute set goes only to View. The srb_ XML attributes that SimpleRatingBar reads,
        // such as number of stars, rating and step size, are ignored in this stub, so a view
        // inflated from a layout keeps the defaults above.
        super(context, attrs, defStyleAttr);
        fillPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(BORDER_COLOR);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setNumberOfStars(int numberOfStars) {
        this.numberOfStars = numberOfStars;
        rating = Math.min(rating, numberOfStars);
        requestLayout();
        invalidate();
    }

    public void setStepSize(float stepSize) {
        this.stepSize = stepSize;
    }

    /** An indicator only shows the rating; touches don't change it. */
    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
    }

    public float getRating() {
        return rating;
    }

    /** Clamped to [0, number of stars]; the listener hears it with fromUser false. */
    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(numberOfStars, rating));
        invalidate();
        if (listener != null) {
            listener.onRatingChanged(this, this.rating, false);
        }
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int star = Math.round(32 * density);
        int gap = Math.round(4 * density);
        int width = getPaddingLeft() + getPaddingRight() + numberOfStars * star + Math.max(0, numberOfStars - 1) * gap;
        int height = getPaddingTop() + getPaddingBottom() + star;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (numberOfStars <= 0) {
            return;
        }
        float slot = starSlot();
        float size = Math.min(slot * 0.9f, getHeight() - getPaddingTop() - getPaddingBottom());
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        for (int i = 0; i < numberOfStars; i++) {
            float left = getPaddingLeft() + i * slot + (slot - size) / 2f;
            buildStar(left, top, size);
            fillPaint.setColor(EMPTY_COLOR);
            canvas.drawPath(star, fillPaint);
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                fillPaint.setColor(FILL_COLOR);
                canvas.drawPath(star, fillPaint);
                canvas.restore();
            }
            canvas.drawPath(star, borderPaint);
        }
    }

    /**
     * A touch sets the rating from where it is: the stars up to the finger, rounded up to the step.
     * Lifting the finger counts as a click.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indicator || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setRatingFromUser(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                setRatingFromUser(event.getX());
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void setRatingFromUser(float x) {
        float stars = (x - getPaddingLeft()) / starSlot();
        float stepped = stepSize > 0 ? (float) Math.ceil(stars / stepSize - 1e-4f) * stepSize : stars;
        float newRating = Math.max(0, Math.min(numberOfStars, stepped));
        if (newRating != rating) {
            rating = newRating;
            invalidate();
            if (listener != null) {
                listener.onRatingChanged(this, rating, true);
            }
        }
    }

    private float starSlot() {
        return (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / Math.max(1, numberOfStars);
    }

    /** A five-pointed star in the square at (left, top) with the given side. */
    private void buildStar(float left, float top, float size) {
        star.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        for (int p = 0; p < 10; p++) {
            double angle = Math.PI / 2 + p * Math.PI / 5;
            float r = p % 2 == 0 ? outer : inner;
            float px = cx + (float) (r * Math.cos(angle));
            float py = cy - (float) (r * Math.sin(angle));
            if (p == 0) {
                star.moveTo(px, py);
            } else {
                star.lineTo(px, py);
            }
        }
        star.close();
    }
}
