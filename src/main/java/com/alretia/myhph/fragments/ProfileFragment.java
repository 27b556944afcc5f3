/*
 * Shows the saved user's name, company and email, with buttons to change the password and to log
 * out. The host must implement ProfileInterface, which onAttach casts and which gets the
 * change-password request. Logout instead casts the activity to HomeActivityV2 and opens its
 * confirmation dialog, so the fragment must live in that activity. The user is read from the
 * NeuronHphUser store each time the view is built.
 */
package com.alretia.myhph.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alretia.myhph.R;
import com.alretia.myhph.activities.HomeActivityV2;
import com.alretia.myhph.model.HphUser;
import com.alretia.myhph.preferences.NeuronHphUser;
import com.alretia.myhph.utils.Log;

public class ProfileFragment extends Fragment implements View.OnClickListener{
    private ProfileInterface profileInterface;
    private static final String TAG = "ProfileFragment";

    public interface ProfileInterface{
        void userWantsToChangePass();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement ProfileInterface.
        profileInterface = (ProfileInterface)context;
    }
    public static ProfileFragment newInstance() {
        ProfileFragment fragment = new ProfileFragment();

        return fragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        TextView username = (TextView) view.findViewById(R.id.userName),
            company = (TextView) view.findViewById(R.id.company),
            email = (TextView) view.findViewById(R.id.emailIcon);
        Button changePass = (Button) view.findViewById(R.id.changePass), logoutButton =(Button) view.findViewById(R.id.logoutButton);

        logoutButton.setOnClickListener(this);
        changePass.setOnClickListener(this);

        HphUser hphUser = new NeuronHphUser(getContext()).getSavedUser();

        // Empty defaults leave a label blank when reading its value throws.
        String name = "", companyString = "", emailString = "";

        // Each field sits in its own try, so a missing saved user logs three errors and leaves all
        // labels blank instead of crashing.
        try {
            name = hphUser.getName() +" "+ hphUser.getLastName();
        } catch (NullPointerException npe) {
            Log.e(TAG, ""+npe.getMessage(), npe);
        }
        try {
            companyString = hphUser.getCompany();
        } catch (NullPointerException npe) {
            Log.e(TAG, ""+npe.getMessage(), npe);
        }
        try {
            emailString = hphUser.getEmail();
        } catch (NullPointerException npe) {
            Log.e(TAG, ""+npe.getMessage(), npe);
        }

        username.setText(name);
        company.setText(companyString);
        email.setText(emailString);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.changePass:
                profileInterface.userWantsToChangePass();
                break;
            // Throws ClassCastException if the host activity is not HomeActivityV2.
            case R.id.logoutButton:
                ((HomeActivityV2)getActivity())
                        .showConfirmLogoutDialog();
                break;
        }
    }
}
