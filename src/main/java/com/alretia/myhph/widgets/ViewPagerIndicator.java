/*
 * Draws a page indicator for a ViewPager into a LinearLayout and keeps it in step with the
 * selected page. The constructor registers itself as the pager's page-change listener and builds
 * one circle per page, with a stretching line between each pair, so page p's circle is child 2p.
 * On each page selection the new circle gets the filled drawable and grows to 1.2x. The circle
 * recorded in lastPosition goes back to the outline drawable and scale 1. No circle is filled
 * until the first selection event arrives.
 */
package com.alretia.myhph.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.MarginLayoutParamsCompat;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.alretia.myhph.R;

import tng.auxiliares.ScreenUtils;

public class ViewPagerIndicator implements ViewPager.OnPageChangeListener {

    private Context context;
    private LinearLayout container;
    private ViewPager viewPager;
    /**
     * Child index, not page number, of the currently filled circle, or -1 while none has been
     * filled yet.
     */
    private int lastPosition = -1;

    /**
     * The pager must already have an adapter, since its page count is read while building; pages
     * added later get no circles.
     */
    public ViewPagerIndicator(Context context, ViewPager viewPager, LinearLayout container) {
        this.context = context;
        this.viewPager = viewPager;
        this.container = container;
        viewPager.addOnPageChangeListener(this);
        createViewPagerIndicators();
    }

    /**
     * Scroll progress and scroll state are not used; only the settled selection changes the
     * indicator.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        fillCurrent(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Creates ViewPager paginator images and line separators
     */
    private void createViewPagerIndicators() {
        int pageAdapterCount = viewPager.getAdapter().getCount();
        int containerWidth = container.getMeasuredWidth();
        int indicatorSize = ScreenUtils.dpToPx(14);
        // Circles and separators alternate, so n pages need 2n-1 children: 3 pages give circle,
        // line, circle, line, circle. With no pages this is -1 and the loop adds nothing.
        int totalItems = pageAdapterCount + (pageAdapterCount - 1);

        //Substract IndicatorsSizes to container width, divide the result to the total items
        //To get a margin for each lineSeparator
        int lineSeparatorMargin = (containerWidth - indicatorSize * pageAdapterCount)
                / totalItems;

        ImageView indicator;
        ImageView lineSeparator;

        for (int i = 0; i < totalItems; i++) {
            // Even child indices hold circles, odd ones hold separators.
            if (i % 2 == 0) {
                indicator = new ImageView(context);
                indicator.setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.circle_viewpager_v2));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        indicatorSize, indicatorSize);
                // Only the outer circles get margins: 2dp before the first and 3dp after the last.
                // With a single page only the first rule applies, because index 0 is tested first.
                // Each margin is set both as left/right and as start/end so it holds in either
                // layout direction.
                if (i == 0) {
                    layoutParams.setMargins(ScreenUtils.dpToPx(2), 0, 0, 0);
                    MarginLayoutParamsCompat.setMarginStart(layoutParams,
                            ScreenUtils.dpToPx(2));
                } else if (i == totalItems - 1) {
                    layoutParams.setMargins(0, 0, ScreenUtils.dpToPx(3), 0);
                    MarginLayoutParamsCompat.setMarginEnd(layoutParams,
                            ScreenUtils.dpToPx(3));
                }
                indicator.setLayoutParams(layoutParams);
                // Circles sit at elevation 2 and separators at 1, so an enlarged circle draws
                // above the lines beside it.
                ViewCompat.setElevation(indicator, 2);
                container.addView(indicator);

            } else if (i % 2 != 0) {
                lineSeparator = new ImageView(context);
                ViewCompat.setElevation(lineSeparator, 1);
                // SRC_IN tints every layer blue while keeping each shape's own alpha.
                LayerDrawable dra = (LayerDrawable) ContextCompat.getDrawable(context,
                        R.drawable.line_shape_error);
                dra.setColorFilter(ContextCompat.getColor(context,
                        R.color.mp_color_blue_v2), PorterDuff.Mode.SRC_IN);
                lineSeparator.setImageDrawable(dra);
                // Zero width with weight 1 makes all separators share equally whatever width the
                // circles leave.
                lineSeparator.setLayoutParams(new LinearLayout.LayoutParams(0,
                        ScreenUtils.dpToPx(2), 1));
                container.addView(lineSeparator);
            }
        }
    }

    /**
     * Fills Current paginator with a background color
     * @param position
     */
    private void fillCurrent(int position) {
        try {
            // Page p maps to child 2p. For a position past the last child, getChildAt gives null;
            // the catch below swallows the resulting exception and lastPosition stays unchanged.
            ImageView img = (ImageView) container.getChildAt(position * 2);
            img.clearAnimation();
            img.setImageDrawable(ContextCompat.getDrawable(context,
                    R.drawable.circle_fill_viewpager_v2));
            img.animate().setDuration(100)
                    .scaleX(1.2f)
                    .scaleY(1.2f)
                    .start();
            //If is not first indicator, clear previous indicator selection
            if (lastPosition != -1) {
                clearPreviousIndicator(lastPosition);
            }
            // Stored already doubled, so clearPreviousIndicator takes it directly as a child
            // index.
            lastPosition = position * 2;
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes fill color background and scale to original size
     * @param position
     */
    private void clearPreviousIndicator(int position) {
        // The position here is a child index, not a page number.
        ImageView img = (ImageView) container.getChildAt(position);
        img.setImageDrawable(ContextCompat.getDrawable(context,
                R.drawable.circle_viewpager_v2));
        img.clearAnimation();
        img.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
    }
}
