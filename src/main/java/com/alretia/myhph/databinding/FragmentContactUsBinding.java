/*
 * Binds the fragment_contact_us layout, a CardView holding a contact form: a name input and two
 * email inputs in TextInputLayout wrappers, a free-text comments field, icons, a title, error and
 * character-limit labels, and a send button. The binding keeps fourteen final child references
 * plus the root, each set once in the private constructor. inflate creates the tree and calls
 * bind. bind resolves the children in field order and throws on the first missing id, so a binding
 * that is returned has every field non-null.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alretia.myhph.R;

public final class FragmentContactUsBinding implements ViewBinding {
    /**
     * Root of the form, returned by getRoot(); bind casts the incoming view to CardView, so the
     * layout's root must be one.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView cardTitle;

    /**
     * A plain EditText with no TextInputLayout field of its own, unlike the name and email inputs.
     */
    @NonNull
    public final EditText comments;

    @NonNull
    public final TextInputLayout confirmEmailLayout;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final TextView errorLabel;

    @NonNull
    public final ImageView iconEmail;

    @NonNull
    public final ImageView iconEmail2;

    @NonNull
    public final TextInputEditText inputConfirmEmail;

    @NonNull
    public final TextInputEditText inputEmail;

    @NonNull
    public final TextInputEditText inputUserName;

    @NonNull
    public final TextView maxCharsLabel;

    @NonNull
    public final Button sendForm;

    @NonNull
    public final ImageView userIcon;

    @NonNull
    public final TextInputLayout userNameLayout;

    /**
     * Takes the root plus the fourteen children in bind's lookup order. Types repeat three times
     * each for TextView, ImageView, TextInputLayout and TextInputEditText, so arguments swapped
     * within one of those groups compile but bind the wrong views.
     */
    private FragmentContactUsBinding(@NonNull CardView rootView, @NonNull TextView cardTitle,
            @NonNull EditText comments, @NonNull TextInputLayout confirmEmailLayout,
            @NonNull TextInputLayout emailLayout, @NonNull TextView errorLabel,
            @NonNull ImageView iconEmail, @NonNull ImageView iconEmail2,
            @NonNull TextInputEditText inputConfirmEmail, @NonNull TextInputEditText inputEmail,
            @NonNull TextInputEditText inputUserName, @NonNull TextView maxCharsLabel,
            @NonNull Button sendForm, @NonNull ImageView userIcon,
            @NonNull TextInputLayout userNameLayout) {
        this.rootView = rootView;
        this.cardTitle = cardTitle;
        this.comments = comments;
        this.confirmEmailLayout = confirmEmailLayout;
        this.emailLayout = emailLayout;
        this.errorLabel = errorLabel;
        this.iconEmail = iconEmail;
        this.iconEmail2 = iconEmail2;
        this.inputConfirmEmail = inputConfirmEmail;
        this.inputEmail = inputEmail;
        this.inputUserName = inputUserName;
        this.maxCharsLabel = maxCharsLabel;
        this.sendForm = sendForm;
        this.userIcon = userIcon;
        this.userNameLayout = userNameLayout;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is supplied, so the CardView comes back detached and the caller adds it to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the card layout parameters for parent yet
        // returns the card itself; attachToParent true then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_contact_us, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContactUsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // Order matters only for error reporting. For example, if both errorLabel and sendForm
            // are missing, bind stops at errorLabel and never looks up sendForm.
            id = R.id.cardTitle;
            TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
            if (cardTitle == null) {
                break missingId;
            }

            id = R.id.comments;
            EditText comments = ViewBindings.findChildViewById(rootView, id);
            if (comments == null) {
                break missingId;
            }

            id = R.id.confirmEmailLayout;
            TextInputLayout confirmEmailLayout = ViewBindings.findChildViewById(rootView, id);
            if (confirmEmailLayout == null) {
                break missingId;
            }

            id = R.id.emailLayout;
            TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break missingId;
            }

            id = R.id.errorLabel;
            TextView errorLabel = ViewBindings.findChildViewById(rootView, id);
            if (errorLabel == null) {
                break missingId;
            }

            id = R.id.iconEmail;
            ImageView iconEmail = ViewBindings.findChildViewById(rootView, id);
            if (iconEmail == null) {
                break missingId;
            }

            id = R.id.iconEmail2;
            ImageView iconEmail2 = ViewBindings.findChildViewById(rootView, id);
            if (iconEmail2 == null) {
                break missingId;
            }

            id = R.id.inputConfirmEmail;
            TextInputEditText inputConfirmEmail = ViewBindings.findChildViewById(rootView, id);
            if (inputConfirmEmail == null) {
                break missingId;
            }

            id = R.id.inputEmail;
            TextInputEditText inputEmail = ViewBindings.findChildViewById(rootView, id);
            if (inputEmail == null) {
                break missingId;
            }

            id = R.id.inputUserName;
            TextInputEditText inputUserName = ViewBindings.findChildViewById(rootView, id);
            if (inputUserName == null) {
                break missingId;
            }

            id = R.id.maxCharsLabel;
            TextView maxCharsLabel = ViewBindings.findChildViewById(rootView, id);
            if (maxCharsLabel == null) {
                break missingId;
            }

            id = R.id.sendForm;
            Button sendForm = ViewBindings.findChildViewById(rootView, id);
            if (sendForm == null) {
                break missingId;
            }

            id = R.id.userIcon;
            ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
            if (userIcon == null) {
                break missingId;
            }

            id = R.id.userNameLayout;
            TextInputLayout userNameLayout = ViewBindings.findChildViewById(rootView, id);
            if (userNameLayout == null) {
                break missingId;
            }

            // Reached only after all fourteen lookups returned non-null views; the root cast is
            // the one remaining way bind can fail.
            return new FragmentContactUsBinding((CardView) rootView, cardTitle, comments,
                    confirmEmailLayout, emailLayout, errorLabel, iconEmail, iconEmail2,
                    inputConfirmEmail, inputEmail, inputUserName, maxCharsLabel, sendForm, userIcon,
                    userNameLayout);
        }
        // id still holds the id that failed, and getResourceName turns it into the resource name
        // appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
