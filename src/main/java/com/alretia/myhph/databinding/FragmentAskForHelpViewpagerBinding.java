/*
 * Binds the fragment_ask_for_help_viewpager layout: a RelativeLayout root with a submit button, a
 * LinearLayout named dots, and a pager of type AskForHelpViewPager. inflate builds the tree and
 * calls bind. bind resolves the three children in order and throws with the resource name of the
 * first one missing.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

import tng.fragmentos.askforhelp.AskForHelpViewPager;

public final class FragmentAskForHelpViewpagerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatButton btnSubmit;

    @NonNull
    public final LinearLayout dots;

    @NonNull
    public final AskForHelpViewPager viewpager;

    private FragmentAskForHelpViewpagerBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatButton btnSubmit, @NonNull LinearLayout dots,
            @NonNull AskForHelpViewPager viewpager) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.dots = dots;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAskForHelpViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAskForHelpViewpagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflated root is what bind receives. Attaching happens
        // afterwards with addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_ask_for_help_viewpager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAskForHelpViewpagerBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.btn_submit;
            AppCompatButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.dots;
            LinearLayout dots = ViewBindings.findChildViewById(rootView, id);
            if (dots == null) {
                break missingId;
            }

            id = R.id.viewpager;
            // findChildViewById returns the type the assignment asks for. A view of another class
            // under R.id.viewpager therefore throws ClassCastException instead of taking the
            // missing-id path.
            AskForHelpViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }

            return new FragmentAskForHelpViewpagerBinding((RelativeLayout) rootView, btnSubmit,
                    dots, viewpager);
        }
        // id is whichever of btn_submit, dots or viewpager was assigned last before the break. For
        // example, a layout lacking only dots reports dots' resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
