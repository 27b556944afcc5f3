/*
 * Shows the details of one maneuvers alert passed in as a Parcelable argument: its title and the
 * status, date and description of its first status entry. Each value is read in its own try block,
 * so a missing part leaves only that text empty and the others still show. The OK button closes
 * the dialog.
 */
package com.alretia.myhph.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alretia.myhph.R;
import com.alretia.myhph.model.ManeuversAlert;
import com.alretia.myhph.utils.Log;

public class ManeuversDialog extends DialogFragment {
    private static final String TAG = "ManeuversDialog";

    /**
     * The same key is written in newInstance and read in onCreate.
     */
    private static final String bundleKey = "maneuversAlert";
    private ManeuversAlert maneuversAlert;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the animation is set here; the window keeps the size from the layout and style.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
    }

    public static ManeuversDialog newInstance(ManeuversAlert alert) {

        ManeuversDialog detailDialog = new ManeuversDialog();
        Bundle arguments = new Bundle();
        arguments.putParcelable(bundleKey, alert);
        detailDialog.setArguments(arguments);

        return detailDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.mobilePortDialogV2);

        if (getArguments() != null) {
            maneuversAlert = getArguments().getParcelable(bundleKey);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mp_maneuver_detail_dialog, container, true);

        TextView title = view.findViewById(R.id.title);
        TextView status = view.findViewById(R.id.status);
        TextView eventDetail = view.findViewById(R.id.eventDetail);
        TextView description = view.findViewById(R.id.description);
        Button ok = view.findViewById(R.id.ok);

        // With no alert, the text views keep the values from the layout.
        if (maneuversAlert != null) {
            String titleString = "";
            String statusString = "";
            String descriptionString = "";

            // If the date cannot be read, it stays empty and is still placed into the event detail
            // string.
            String date = "";
            try {
                titleString = maneuversAlert.getAlertMessage().getTitle();
            } catch (NullPointerException npe){
                Log.e(TAG, "" + npe, npe);
            }

            try {
                // Only a null value or an empty status list is caught here.
                statusString = maneuversAlert.getAlertMessage().getStatus().get(0).getStatus();
            } catch (NullPointerException | IndexOutOfBoundsException e) {
                Log.e(TAG, "" + e, e);
            }

            // The alert is read again from the top, so a failure on the status text does not skip
            // the date or the description.
            try {
                date = maneuversAlert.getAlertMessage().getStatus().get(0).getDate();
            } catch (NullPointerException | IndexOutOfBoundsException e) {
                Log.e(TAG, "" + e, e);
            }

            try {
                descriptionString = maneuversAlert.getAlertMessage().getStatus().get(0).getDescription();
            } catch (NullPointerException | IndexOutOfBoundsException e) {
                Log.e(TAG, "" + e, e);
            }

            title.setText(titleString);
            status.setText(statusString);
            // The date fills the format placeholder of the string resource.
            eventDetail.setText(String.format(getString(R.string.lavel_maniobra_title_alert), date));
            description.setText(descriptionString);
        }

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getDialog can be null when the fragment has no dialog, so the tap is ignored in
                // that case.
                if(getDialog() == null) {
                    return;
                }
                getDialog().dismiss();
            }
        });

        return view;
    }


}
