/*
 * Binds the fragment_change_password layout, a ConstraintLayout holding three password inputs
 * inside TextInputLayout wrappers, a change button and four text views. The root is held twice:
 * the private rootView_ returned by getRoot(), and the public rootView field. Both are filled from
 * the same view passed to bind. bind looks up the eleven children in a fixed order, stops at the
 * first missing one, and throws with its resource name; inflate only inflates the layout and then
 * calls bind.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alretia.myhph.R;

public final class FragmentChangePasswordBinding implements ViewBinding {
    /**
     * The trailing underscore keeps this private root distinct from the public rootView field;
     * both end up pointing at the same ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView_;

    @NonNull
    public final Button changeButton;

    @NonNull
    public final TextInputLayout confirmPassLayout;

    @NonNull
    public final TextInputEditText editConfirmPass;

    @NonNull
    public final TextInputEditText editNewPass;

    @NonNull
    public final TextInputEditText editOldPass;

    @NonNull
    public final TextView important;

    @NonNull
    public final TextView info;

    @NonNull
    public final TextInputLayout newPassLayout;

    @NonNull
    public final TextInputLayout oldPassLayout;

    /**
     * Public handle on the root, set from rootLayout in bind; it is the same object that getRoot()
     * returns.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView rule1;

    @NonNull
    public final TextView rule2;

    private FragmentChangePasswordBinding(@NonNull ConstraintLayout rootView_,
            @NonNull Button changeButton, @NonNull TextInputLayout confirmPassLayout,
            @NonNull TextInputEditText editConfirmPass, @NonNull TextInputEditText editNewPass,
            @NonNull TextInputEditText editOldPass, @NonNull TextView important,
            @NonNull TextView info, @NonNull TextInputLayout newPassLayout,
            @NonNull TextInputLayout oldPassLayout, @NonNull ConstraintLayout rootView,
            @NonNull TextView rule1, @NonNull TextView rule2) {
        this.rootView_ = rootView_;
        this.changeButton = changeButton;
        this.confirmPassLayout = confirmPassLayout;
        this.editConfirmPass = editConfirmPass;
        this.editNewPass = editNewPass;
        this.editOldPass = editOldPass;
        this.important = important;
        this.info = info;
        this.newPassLayout = newPassLayout;
        this.oldPassLayout = oldPassLayout;
        this.rootView = rootView;
        this.rule1 = rule1;
        this.rule2 = rule2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns rootView_ rather than the public rootView, though both reference the one view.
        return rootView_;
    }

    @NonNull
    public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so bind receives its root; when attachToParent is
        // true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // Each assignment to id precedes its lookup so the break reports the right view. For
            // example, if editNewPass is found but editOldPass is not, the message names
            // editOldPass.
            id = R.id.changeButton;
            Button changeButton = ViewBindings.findChildViewById(rootView, id);
            if (changeButton == null) {
                break missingId;
            }

            id = R.id.confirmPassLayout;
            TextInputLayout confirmPassLayout = ViewBindings.findChildViewById(rootView, id);
            if (confirmPassLayout == null) {
                break missingId;
            }

            id = R.id.editConfirmPass;
            TextInputEditText editConfirmPass = ViewBindings.findChildViewById(rootView, id);
            if (editConfirmPass == null) {
                break missingId;
            }

            id = R.id.editNewPass;
            TextInputEditText editNewPass = ViewBindings.findChildViewById(rootView, id);
            if (editNewPass == null) {
                break missingId;
            }

            id = R.id.editOldPass;
            TextInputEditText editOldPass = ViewBindings.findChildViewById(rootView, id);
            if (editOldPass == null) {
                break missingId;
            }

            id = R.id.important;
            TextView important = ViewBindings.findChildViewById(rootView, id);
            if (important == null) {
                break missingId;
            }

            id = R.id.info;
            TextView info = ViewBindings.findChildViewById(rootView, id);
            if (info == null) {
                break missingId;
            }

            id = R.id.newPassLayout;
            TextInputLayout newPassLayout = ViewBindings.findChildViewById(rootView, id);
            if (newPassLayout == null) {
                break missingId;
            }

            id = R.id.oldPassLayout;
            TextInputLayout oldPassLayout = ViewBindings.findChildViewById(rootView, id);
            if (oldPassLayout == null) {
                break missingId;
            }

            // The root needs no lookup: it is cast here and later passed both as the first
            // constructor argument and as rootLayout, so the two root fields always match.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.rule1;
            TextView rule1 = ViewBindings.findChildViewById(rootView, id);
            if (rule1 == null) {
                break missingId;
            }

            id = R.id.rule2;
            TextView rule2 = ViewBindings.findChildViewById(rootView, id);
            if (rule2 == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order. Several share a type (three
            // TextInputLayout, three TextInputEditText, four TextView), so swapping two of them
            // still compiles but fills the wrong fields.
            return new FragmentChangePasswordBinding((ConstraintLayout) rootView, changeButton,
                    confirmPassLayout, editConfirmPass, editNewPass, editOldPass, important, info,
                    newPassLayout, oldPassLayout, rootLayout, rule1, rule2);
        }
        // getResourceName turns the numeric id left by the break into a readable
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
