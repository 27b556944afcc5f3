/*
 * Binds the tng_fragment_change_pass layout, a RelativeLayout root holding thirteen required
 * children. These are three EditText inputs (old_pass, new_pass, confirm_pass) with a LinearLayout
 * row for each, an AppCompatButton confirmar, three popupLayout LinearLayouts, a ScrollView and
 * two TextViews, regex and texto. Both inflate methods end in bind, which resolves the children in
 * alphabetical id order and throws on the first one that is absent, so a returned binding has
 * every field set. The fields are public and final: callers can read and change the views but
 * never replace them.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

public final class TngFragmentChangePassBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The input and its row are separate required ids, and bind fails if either is missing.
   */
  @NonNull
  public final EditText confirmPass;

  @NonNull
  public final LinearLayout confirmPassRow;

  /**
   * Typed as AppCompatButton, not Button, so the view with id confirmar must be an AppCompatButton
   * or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatButton confirmar;

  @NonNull
  public final EditText newPass;

  @NonNull
  public final LinearLayout newPassRow;

  @NonNull
  public final EditText oldPass;

  @NonNull
  public final LinearLayout oldPassRow;

  /**
   * There are three separate LinearLayouts with ids popupLayout, popupLayout2 and popupLayout3;
   * each is looked up on its own and all three are required.
   */
  @NonNull
  public final LinearLayout popupLayout;

  @NonNull
  public final LinearLayout popupLayout2;

  @NonNull
  public final LinearLayout popupLayout3;

  @NonNull
  public final TextView regex;

  /**
   * The ScrollView is required by id like the other children; bind does not use it as the root,
   * which stays the RelativeLayout.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView texto;

  private TngFragmentChangePassBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText confirmPass, @NonNull LinearLayout confirmPassRow,
      @NonNull AppCompatButton confirmar, @NonNull EditText newPass,
      @NonNull LinearLayout newPassRow, @NonNull EditText oldPass,
      @NonNull LinearLayout oldPassRow, @NonNull LinearLayout popupLayout,
      @NonNull LinearLayout popupLayout2, @NonNull LinearLayout popupLayout3,
      @NonNull TextView regex, @NonNull ScrollView scrollView, @NonNull TextView texto) {
    this.rootView = rootView;
    this.confirmPass = confirmPass;
    this.confirmPassRow = confirmPassRow;
    this.confirmar = confirmar;
    this.newPass = newPass;
    this.newPassRow = newPassRow;
    this.oldPass = oldPass;
    this.oldPassRow = oldPassRow;
    this.popupLayout = popupLayout;
    this.popupLayout2 = popupLayout2;
    this.popupLayout3 = popupLayout3;
    this.regex = regex;
    this.scrollView = scrollView;
    this.texto = texto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TngFragmentChangePassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TngFragmentChangePassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching happens separately below, and a
    // true attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.tng_fragment_change_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TngFragmentChangePassBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // Thirteen lookups follow in a fixed order; when several ids are missing, only the first in
      // that order appears in the exception message.
      id = R.id.confirm_pass;
      EditText confirmPass = ViewBindings.findChildViewById(rootView, id);
      if (confirmPass == null) {
        break missingId;
      }

      id = R.id.confirm_pass_row;
      LinearLayout confirmPassRow = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassRow == null) {
        break missingId;
      }

      id = R.id.confirmar;
      AppCompatButton confirmar = ViewBindings.findChildViewById(rootView, id);
      if (confirmar == null) {
        break missingId;
      }

      id = R.id.new_pass;
      EditText newPass = ViewBindings.findChildViewById(rootView, id);
      if (newPass == null) {
        break missingId;
      }

      id = R.id.new_pass_row;
      LinearLayout newPassRow = ViewBindings.findChildViewById(rootView, id);
      if (newPassRow == null) {
        break missingId;
      }

      id = R.id.old_pass;
      EditText oldPass = ViewBindings.findChildViewById(rootView, id);
      if (oldPass == null) {
        break missingId;
      }

      id = R.id.old_pass_row;
      LinearLayout oldPassRow = ViewBindings.findChildViewById(rootView, id);
      if (oldPassRow == null) {
        break missingId;
      }

      id = R.id.popupLayout;
      LinearLayout popupLayout = ViewBindings.findChildViewById(rootView, id);
      if (popupLayout == null) {
        break missingId;
      }

      id = R.id.popupLayout2;
      LinearLayout popupLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (popupLayout2 == null) {
        break missingId;
      }

      id = R.id.popupLayout3;
      LinearLayout popupLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (popupLayout3 == null) {
        break missingId;
      }

      id = R.id.regex;
      TextView regex = ViewBindings.findChildViewById(rootView, id);
      if (regex == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.texto;
      TextView texto = ViewBindings.findChildViewById(rootView, id);
      if (texto == null) {
        break missingId;
      }

      // Constructor arguments follow the same order as the lookups above; swapping two arguments
      // of the same type, such as two EditTexts, would compile but mislabel the fields.
      return new TngFragmentChangePassBinding((RelativeLayout) rootView, confirmPass,
          confirmPassRow, confirmar, newPass, newPassRow, oldPass, oldPassRow, popupLayout,
          popupLayout2, popupLayout3, regex, scrollView, texto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
