/*
 * Scales ViewPager pages by their distance from an offset position, never going below minScale.
 */
package tng.auxiliares;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomFadeTransformer implements ViewPager.PageTransformer {
    private float paddingLeft;
    private float minScale;
    private float offset = -1f;

    public ZoomFadeTransformer(float paddingLeft,float minScale){
        this.paddingLeft = paddingLeft;
        this.minScale = minScale;
    }

    @Override
    public void transformPage(View page, float position) {
        if(offset==-1){
            // The offset is computed once, from the first page measured, with -1 marking it as
            // unset. A paddingLeft of 60 on a 600 px page gives an offset of 0.1.
            offset = paddingLeft/page.getMeasuredWidth();
        }

        float scale = 1 - Math.abs(position - offset);
        scale = Math.max(minScale, scale);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
