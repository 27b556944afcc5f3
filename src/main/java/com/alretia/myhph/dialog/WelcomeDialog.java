/*
 * Shows either a welcome greeting with the saved user's full name or, when built with isLogout
 * true, a closed-session message centred on its own without a name. newInstance stores the flag in
 * the arguments, and onCreate reads it back. onCreateView fills the text, sizes the button and
 * closes the dialog on OK or after five seconds, whichever comes first. The window takes 90% of
 * the screen width and 80% of its height and uses the welcome animation.
 */
package com.alretia.myhph.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.alretia.myhph.R;
import com.alretia.myhph.model.HphUser;
import com.alretia.myhph.preferences.NeuronHphUser;
import com.alretia.myhph.utils.Log;

import tng.auxiliares.ScreenUtils;

public class WelcomeDialog extends DialogFragment {

    private final static String IS_LOGOUT = "IS_LOGOUT";
    private static final String TAG = "WelcomeDialog";
    private boolean isLogout;

    public static WelcomeDialog newInstance(boolean isLogout) {
        WelcomeDialog welcome = new WelcomeDialog();

        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_LOGOUT, isLogout);
        welcome.setArguments(bundle);
        return welcome;
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(
                    new ColorDrawable(ContextCompat.getColor(getContext(), R.color.transparent)));
            getDialog().getWindow().getAttributes().windowAnimations = R.style.WelcomeDialogAnimation;
            // For a 1080 by 1920 screen this gives a 972 by 1536 window.
            getDialog().getWindow().setLayout((int) (ScreenUtils.getScreenWidthPixels() * 0.90),
                    (int)(ScreenUtils.getScreenHeightPixels() * 0.80));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.mobilePortDialogV2);
        // getArguments is read without a null check, so instances must come from newInstance.
        isLogout = getArguments().getBoolean(IS_LOGOUT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_welcome, container, true);

        TextView welcomeText = view.findViewById(R.id.welcomeText);
        TextView userName = view.findViewById(R.id.userName);
        Button button = view.findViewById(R.id.okButton);
        // The button is 40% of the screen width, for example 432 px on a 1080 px wide screen.
        Double buttonWidth = (ScreenUtils.getScreenWidthPixels() * 0.40);
        ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
        layoutParams.width = buttonWidth.intValue();
        button.setLayoutParams(layoutParams);

        if (isLogout) {

            welcomeText.setText(R.string.closed_session);

            RelativeLayout.LayoutParams welcomeParams = (RelativeLayout.LayoutParams) welcomeText.getLayoutParams();
            // With the name hidden, centring vertically keeps the single line in the middle of the
            // layout.
            welcomeParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            welcomeText.setLayoutParams(welcomeParams);
            welcomeText.requestLayout();
            userName.setVisibility(View.GONE);
        } else {

            NeuronHphUser user = new NeuronHphUser(getContext());
            // With no saved user, the name view keeps whatever text the layout gives it.
            if (user.getSavedUser() != null) {

                HphUser hphUser = user.getSavedUser();
                String name;
                try {
                    // Any NullPointerException raised while building the name is logged, and the
                    // name falls back to empty.
                    name = hphUser.getName() + " " + hphUser.getLastName();
                } catch (NullPointerException e) {
                    Log.e(TAG, "" + e.getMessage(), e);
                    name = "";
                }
                userName.setText(name);
            }


        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses only while the fragment still has a dialog.
                if(getDialog() != null) getDialog().dismiss();
            }
        });
        // Cierra el diálogo automáticamente a los 5 segundos
        Runnable r = new Runnable() {
                @Override
                public void run() {
                    if(getDialog() != null)getDialog().dismiss();
                }
            };
        // The Handler is created on the thread running onCreateView, so the runnable runs there
        // after 5000 ms; it is not removed if OK closes the dialog first.
        new Handler().postDelayed(r, 5000);

        return view;
    }


}
