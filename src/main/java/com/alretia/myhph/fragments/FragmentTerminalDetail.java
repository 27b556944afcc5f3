/*
 * Shows the details of one Terminal taken from the arguments bundle: a photo and a logo looked up
 * as drawables by the terminal's short name, plus its description. Three icons act on that
 * terminal. The location icon replaces R.id.container with a FragmentMap, the phone icon opens the
 * dialer, and the mail icon opens an email chooser. A long press on the phone or mail icon shows a
 * tooltip card for one second. onCreateView fills the terminal and tooltip fields, and both click
 * handlers read them, so the handlers depend on the view having been created first.
 */
package com.alretia.myhph.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alretia.myhph.R;
import com.alretia.myhph.dialog.NoConnectionDialog;
import com.alretia.myhph.utils.AnalyticsTracker;

import tng.auxiliares.ManejadorFragments;
import tng.modelo.Terminal;
import tng.servicios.Conectividad;

public class FragmentTerminalDetail extends Fragment implements View.OnClickListener, View.OnLongClickListener {

    private Terminal terminal;

    private CardView phoneTooltip;
    private CardView mailTooltip;
    private TextView phoneTooltipText;
    private TextView mailTooltipText;

    /**
     * The terminal is stored under the key "terminal", which onCreateView reads back; onCreateView
     * dereferences getArguments(), so the fragment must be built through this factory.
     */
    public static FragmentTerminalDetail newInstance(Terminal terminal) {
        FragmentTerminalDetail fragment = new FragmentTerminalDetail();
        Bundle args = new Bundle();
        args.putParcelable("terminal", terminal);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        terminal = getArguments().getParcelable("terminal");

        View root = inflater.inflate(R.layout.fragment_terminal_detallev2, container, false);

        final ImageView terminalPhoto = root.findViewById(R.id.terminalPhoto);
        final ImageView terminalLogo = root.findViewById(R.id.terminalLogo);
        final TextView terminalDescription = root.findViewById(R.id.terminalDescription);
        final ImageView mapFab = root.findViewById(R.id.locationIcon);
        final ImageView callFab = root.findViewById(R.id.phoneIcon);
        final ImageView mailFab = root.findViewById(R.id.mailIcon);

        phoneTooltip = root.findViewById(R.id.phoneTooltip);
        phoneTooltipText = root.findViewById(R.id.phoneTooltipText);
        mailTooltip = root.findViewById(R.id.mailTooltip);
        mailTooltipText = root.findViewById(R.id.mailTooltipText);

        mapFab.setOnClickListener(this);
        callFab.setOnClickListener(this);
        mailFab.setOnClickListener(this);

        callFab.setOnLongClickListener(this);
        mailFab.setOnLongClickListener(this);


        if (terminal.getShortName() != null)
            terminalPhoto.setImageResource(getImageDummie(terminal.getShortName()));
        if (terminal != null && terminal.getShortName() != null) {
            // The name is lowercased, and the special case "LCTPC" becomes "LCT", so a short name
            // of "LCTPC" resolves to the drawable name "icon_lct". getIdentifier returns 0 when no
            // drawable has that name.
            String prefix = terminal.getShortName().toLowerCase();
            if (prefix.equalsIgnoreCase("LCTPC")) prefix = "LCT";
            int id = getActivity().getResources().getIdentifier(
                    "icon_" + prefix.toLowerCase(), "drawable", getActivity().getPackageName());
            terminalLogo.setImageResource(id);
            terminalLogo.setVisibility(View.VISIBLE);
        }
        if (terminal.getDescription() != null)
            terminalDescription.setText(terminal.getDescription());

        return root;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.locationIcon:
                // Opening the map is refused up front when Conectividad.hayConectividad returns
                // false; in that case only the NoConnectionDialog is shown, under the tag
                // "dialog_conexion".
                if (!Conectividad.hayConectividad(getContext())) {
                    ManejadorFragments.mostrarDialogo(getActivity().getSupportFragmentManager(), NoConnectionDialog.newInstance(), "dialog_conexion");
                    return;
                }
                FragmentMap fragmentMap = FragmentMap.newInstance(terminal);
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // The four animations cover enter, exit, pop-enter and pop-exit, in that order, so
                // going back plays the reverse fade.
                ft.setCustomAnimations(R.anim.fade_scale_in, R.anim.fade_scale_out, R.anim.fade_scale_in_back, R.anim.fade_scale_out_back);
                // addToBackStack lets the back button return from the map to this detail screen.
                ft.addToBackStack(null).replace(R.id.container, fragmentMap, getString(R.string.Fragment_Terminal_Map_Tag)).commit();
                break;
            case R.id.phoneIcon:
                final String terminalPhone = terminal.getPhone();
                // Nothing happens when the terminal has no phone; TextUtils.isEmpty covers both
                // null and "".
                if (terminalPhone != null && !TextUtils.isEmpty(terminalPhone)) {
                    // ACTION_DIAL only opens the dialer with the number filled in and never places
                    // the call itself; Uri.fromParts builds the tel: URI and encodes the number.
                    Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.fromParts(
                            "tel", terminalPhone, null));

                    // resolveActivity returns null when no installed app can dial, and then both
                    // the analytics event and startActivity are skipped.
                    if (intentPhone.resolveActivity(getActivity().getPackageManager()) != null) {
                        if (terminal.getShortName() != null) {
                            // The event name is the uppercased short name plus a suffix; for
                            // example, "abc" is tracked as "ABC_INFO_CALL".
                            String trackEvent = terminal.getShortName().toUpperCase() + "_INFO_CALL";
                            AnalyticsTracker.trackScreen(getContext(), trackEvent);
                        }
                        startActivity(intentPhone);
                    }
                }
                break;
            case R.id.mailIcon:
                final String terminalMail = terminal.getEmail();
                if (terminalMail != null && !TextUtils.isEmpty(terminalMail)) {
                    Intent intentEmail = new Intent(Intent.ACTION_SEND);
                    intentEmail.setData(Uri.parse("mailto:"));
                    intentEmail.setType("message/rfc822");
                    // EXTRA_EMAIL expects an array of recipients, so the single address is wrapped
                    // in a one-element array.
                    intentEmail.putExtra(Intent.EXTRA_EMAIL, new String[]{terminalMail});
                    intentEmail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.contact));
                    intentEmail.putExtra(Intent.EXTRA_TEXT, "");

                    if (terminal.getShortName() != null) {
                        String trackEvent = terminal.getShortName().toUpperCase() + "_INFO_EMAIL";
                        AnalyticsTracker.trackScreen(getContext(), trackEvent);
                    }

                    // The send intent is wrapped in a chooser titled "Send mail", so the user
                    // picks the mail app.
                    startActivity(Intent.createChooser(intentEmail, "Send mail"));
                }
                break;
        }

    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.phoneIcon:
                final String terminalPhone = terminal.getPhone();
                if (terminalPhone != null && !TextUtils.isEmpty(terminalPhone)) {
                    // The tooltip text is refreshed on every long press, even if the card is
                    // already showing.
                    phoneTooltipText.setText(String.format(getString(R.string.tooltip_tel), terminalPhone));

                    // The hide is scheduled only when the card is not yet visible. Repeated long
                    // presses within the second therefore do not queue extra hides, and the card
                    // disappears 1000 ms after it was first shown.
                    if (phoneTooltip.getVisibility() != View.VISIBLE) {
                        phoneTooltip.setVisibility(View.VISIBLE);

                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                phoneTooltip.setVisibility(View.INVISIBLE);
                            }
                        };

                        // new Handler() binds to the calling thread's looper; that is the main
                        // thread here, since click callbacks run there.
                        new Handler().postDelayed(runnable, 1000L);
                    }

                }
                break;
            case R.id.mailIcon:
                final String terminalMail = terminal.getEmail();
                if (terminalMail != null && !TextUtils.isEmpty(terminalMail)) {
                    mailTooltipText.setText(String.format(getString(R.string.tooltip_mail), terminalMail));

                    if (mailTooltip.getVisibility() != View.VISIBLE) {
                        mailTooltip.setVisibility(View.VISIBLE);

                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                mailTooltip.setVisibility(View.INVISIBLE);
                            }
                        };

                        new Handler().postDelayed(runnable, 1000L);
                    }

                }
                break;
        }

        // Returning true for every view consumes the long press, so no ordinary click is delivered
        // after it.
        return true;
    }

    /**
     * Applies the same "LCTPC" to "LCT" mapping as the logo and prefixes "home_pic_". For example,
     * "LCTPC" resolves to "home_pic_lct", and the method returns 0 when no such drawable exists.
     */
    private int getImageDummie(String shortName) {
        if (shortName.equalsIgnoreCase("LCTPC")) shortName = "LCT";

        int id = getResources().getIdentifier("home_pic_" + shortName.toLowerCase(), "drawable", getContext().getPackageName());

        return id;
    }


}
