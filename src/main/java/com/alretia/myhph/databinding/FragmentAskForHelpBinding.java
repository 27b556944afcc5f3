/*
 * Binds the fragment_ask_for_help layout, a LinearLayout root holding a submit button, a text
 * input, a question label, and two image views each inside its own wrapper layout. Callers use
 * inflate, which returns bind's result, or call bind on an already inflated view. bind resolves
 * seven ids one at a time, and the first absent one stops the search. The thrown
 * NullPointerException carries that id's resource name, so a layout edit that drops or renames an
 * id surfaces when the binding is created rather than at a later use.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

public final class FragmentAskForHelpBinding implements ViewBinding {
    /**
     * Private; callers reach it only through getRoot(), typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton btnSubmit;

    @NonNull
    public final LinearLayout emailWrapper;

    @NonNull
    public final EditText etAskForHelp;

    @NonNull
    public final ImageView mail;

    @NonNull
    public final ImageView tel;

    @NonNull
    public final LinearLayout telWrapper;

    @NonNull
    public final TextView tvQuestionText;

    private FragmentAskForHelpBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatButton btnSubmit, @NonNull LinearLayout emailWrapper,
            @NonNull EditText etAskForHelp, @NonNull ImageView mail, @NonNull ImageView tel,
            @NonNull LinearLayout telWrapper, @NonNull TextView tvQuestionText) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.emailWrapper = emailWrapper;
        this.etAskForHelp = etAskForHelp;
        this.mail = mail;
        this.tel = tel;
        this.telWrapper = telWrapper;
        this.tvQuestionText = tvQuestionText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAskForHelpBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the result is detached and must be added to a container by
        // the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAskForHelpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout parameters for parent while
        // still returning the root itself. The optional addView then attaches it, and it requires
        // parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_ask_for_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAskForHelpBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // Lookups run in field order, and that order only decides which id is reported when
            // several are missing. For example, with both mail and tel absent, the message names
            // mail.
            id = R.id.btn_submit;
            AppCompatButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.email_wrapper;
            LinearLayout emailWrapper = ViewBindings.findChildViewById(rootView, id);
            if (emailWrapper == null) {
                break missingId;
            }

            id = R.id.et_ask_for_help;
            EditText etAskForHelp = ViewBindings.findChildViewById(rootView, id);
            if (etAskForHelp == null) {
                break missingId;
            }

            id = R.id.mail;
            ImageView mail = ViewBindings.findChildViewById(rootView, id);
            if (mail == null) {
                break missingId;
            }

            id = R.id.tel;
            ImageView tel = ViewBindings.findChildViewById(rootView, id);
            if (tel == null) {
                break missingId;
            }

            id = R.id.tel_wrapper;
            LinearLayout telWrapper = ViewBindings.findChildViewById(rootView, id);
            if (telWrapper == null) {
                break missingId;
            }

            id = R.id.tv_question_text;
            TextView tvQuestionText = ViewBindings.findChildViewById(rootView, id);
            if (tvQuestionText == null) {
                break missingId;
            }

            // The cast requires the view handed to bind to be a LinearLayout; any other root type
            // throws ClassCastException here even after every child was found.
            return new FragmentAskForHelpBinding((LinearLayout) rootView, btnSubmit, emailWrapper,
                    etAskForHelp, mail, tel, telWrapper, tvQuestionText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
