/*
 * Shows a small text popup near a given view by measuring where that view sits relative to the
 * center of its root view. It turns that position into offsets for a horizontally centered
 * `PopupWindow`. It picks a compact layout for two specific fields, then shifts the popup above or
 * below. The popup is returned so the caller can dismiss it.
 */
package tng.auxiliares;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alretia.myhph.R;

import java.util.Locale;

public class GeneradorDePopups {
    private Context context;
    /**
     * The view whose window token is used to show the popup; it is separate from the anchor used
     * for positioning.
     */
    private View vista;
    public GeneradorDePopups(View vista, Context context) {
        this.context = context;
        this.vista = vista;
    }

    public PopupWindow makePopup(String texto, View anclado, Boolean arriba) {
        Rect recVista = new Rect();
        // When no part of the anchor is visible, both offsets stay 0 and the popup is placed only
        // by the fixed shifts below.
        boolean visible = anclado.getGlobalVisibleRect(recVista);
        int offsetX = 0, offsetY = 0;
        if (visible) {
            View parentView = anclado.getRootView();
            int parentCenterX = parentView.getRight() / 2;
            int parentCenterY = parentView.getBottom() / 2;

            int anchorCenterX = (recVista.right - recVista.left) / 2 + recVista.left;
            int anchorCenterY = (recVista.bottom - recVista.top) / 2 + recVista.top;

            // Example: root 1080×1920 gives center (540, 960). An anchor with rect left 100, right
            // 300, top 200, bottom 300 has center (200, 250), so offsetY = -(960 - 250) = -710.
            if (anchorCenterY <= parentCenterY) {
                /* top */
                offsetY = -(parentCenterY - anchorCenterY);
            } else {
                    // down
                    offsetY = anchorCenterY - parentCenterY;
            }


            // Continuing the example, 200 < 540 gives offsetX = -340. Anchors at or right of
            // center keep offsetX at 0, leaving the popup horizontally centered.
            if (anchorCenterX < parentCenterX) {
                // left
                offsetX = anchorCenterX - parentCenterX;

            }

        }


        LayoutInflater layoutInflater
                = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupView = layoutInflater.inflate(R.layout.tng_popup_red, null);

        // The compact layout is used for the `new_pass` field only when the default language is
        // Spanish. It moves the popup 7dp further down.
        if (anclado.getId() == R.id.new_pass && Locale.getDefault().getLanguage().toUpperCase().equals("ES")) {
            popupView =  layoutInflater.inflate(R.layout.tng_popup_red_minimo, null);
            offsetY += ScreenUtils.dpToPx(7);
        }

        if (anclado.getId() == R.id.confirm_pass){
            popupView =  layoutInflater.inflate(R.layout.tng_popup_red_minimo, null);
            offsetY += ScreenUtils.dpToPx(7);
        }
        PopupWindow popupWindow = new PopupWindow(
                popupView,
                WRAP_CONTENT,
                WRAP_CONTENT);

        popupWindow.setElevation(5.0f);

        TextView ttv = popupView.findViewById(R.id.texto);
        ttv.setText(texto);

        popupWindow.setAnimationStyle(R.style.TNGPopup);

        // Lets the popup work alongside the soft keyboard instead of covering input.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        // Above the anchor shifts up by 32dp, below shifts down by 35dp, applied after the offsets
        // computed above.
        if (arriba) {
            popupWindow.showAtLocation(vista, Gravity.CENTER_HORIZONTAL, offsetX, offsetY - ScreenUtils.dpToPx(32));
        } else {
            popupWindow.showAtLocation(vista, Gravity.CENTER_HORIZONTAL, offsetX, offsetY + ScreenUtils.dpToPx(35));
        }
        return popupWindow;
    }
}
