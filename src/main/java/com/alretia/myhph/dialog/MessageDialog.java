/*
 * Shows a one-button message dialog built from a title, message, icon, button label and vibration
 * length, all set through the setters before it is shown and applied in onCreateView. Pressing the
 * button calls the optional listener with this dialog and then dismisses it. Back presses and
 * outside touches cannot cancel the dialog. onSaveInstanceState and onCreate carry the texts, a
 * bitmap icon and whether the parent fragment was the listener across recreation. The window
 * background, animation and width are set once the activity exists.
 */
package com.alretia.myhph.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.alretia.myhph.R;

import tng.auxiliares.ScreenUtils;

public class MessageDialog extends DialogFragment {

    private String buttonText;
    private String title;
    private String message;
    private Drawable icon;
    /**
     * Vibration length in milliseconds; the default of zero, or any negative value, means no
     * vibration.
     */
    private long vibrationTime;
    /**
     * Optional; when null the button only dismisses the dialog.
     */
    private MessageDialogListener listener;

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        if (getDialog().getWindow() != null) {

            getDialog().getWindow().setBackgroundDrawable(
                    new ColorDrawable(ContextCompat.getColor(getContext(), R.color.transparent)));
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // Width is 90% of the screen width, so a 1080 px wide screen gives 972 px; height
            // follows the content.
            getDialog().getWindow().setLayout((int) (ScreenUtils.getScreenWidthPixels() * 0.90), WindowManager.LayoutParams.WRAP_CONTENT);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog recreated after a rotation or a restored process takes back what the setters
        // gave; the listener only when it was the fragment that showed the dialog.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            message = savedInstanceState.getString("message");
            buttonText = savedInstanceState.getString("buttonText");
            // Only a BitmapDrawable icon is ever saved, so any other kind of drawable is absent
            // after recreation and the icon stays hidden.
            Bitmap bitmap = savedInstanceState.getParcelable("icon");
            if (bitmap != null) icon = new BitmapDrawable(getResources(), bitmap);
            // The flag is only true when the listener was the parent fragment itself, so the
            // parent is known to implement the interface when it is cast back here.
            if (savedInstanceState.getBoolean("parentListens")) listener = (MessageDialogListener) getParentFragment();
        }
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.mobilePortDialogV2);
        // Cancelling is off, so the button is the only way the user can close the dialog.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_mp_v2, container, false);

        TextView tv_title     = view.findViewById(R.id.tv_title);
        ImageView iv_icon     = view.findViewById(R.id.iv_icon);
        TextView tv_message   = view.findViewById(R.id.tv_message);
        Button button         = view.findViewById(R.id.ok);

        // Each value is applied only when it was set, so a null value leaves whatever the layout
        // already holds.
        if (title != null) {
            tv_title.setText(title);
        }
        if (message != null) {
            tv_message.setText(message);

        }
        if (icon != null) {
            iv_icon.setImageDrawable(icon);
            // The icon view is made visible only when an icon was given.
            iv_icon.setVisibility(View.VISIBLE);
        }
        if (buttonText != null) {
            button.setText(buttonText);
        }
        // The vibration runs each time the view is built; it uses the system vibrator service.
        if (vibrationTime > 0) {
            Vibrator v = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(vibrationTime);
        }


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // call our listener if it has been assigned
                if(listener != null) {
                    // The listener gets this dialog before dismiss runs, so it can still reach the
                    // dialog's state.
                    listener.onClickOkButton(MessageDialog.this);
                }

                // finally close the dialog
                dismiss();
            }
        });


        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("message", message);
        outState.putString("buttonText", buttonText);
        // A Bitmap can go into a Bundle but a general Drawable cannot, so only a bitmap-backed
        // icon survives.
        if (icon instanceof BitmapDrawable) outState.putParcelable("icon", ((BitmapDrawable) icon).getBitmap());
        // A listener object cannot be stored in a Bundle. Only the case where the parent fragment
        // listens is recorded, and any other listener is lost on recreation.
        outState.putBoolean("parentListens", listener != null && listener == getParentFragment());
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(Drawable drawable) {
        this.icon = drawable;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Takes effect only when called before the view is created, because the vibration is started
     * in onCreateView.
     */
    public void vibrate(long millis) {
        this.vibrationTime = millis;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    /**
     * Asigna el listener que se invoca al pulsar el botón OK.
     */
    public void addOnOkButtonListener(MessageDialogListener listener) {
        // Keeps a single listener; a later call replaces the earlier one.
        this.listener = listener;
    }

    public interface MessageDialogListener {
        void onClickOkButton(DialogFragment dialog);
    }
}
