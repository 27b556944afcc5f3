/*
 * Stops the app bar from being dragged directly: its drag callback always answers false, so touch
 * drags on the bar itself never move it.
 */
package com.alretia.myhph.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

public class NotDragabbleAppBarLayoutBehaviour extends AppBarLayout.Behavior {

    public NotDragabbleAppBarLayoutBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);

        setDragCallback(new DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return false;
            }
        });
    }

}
