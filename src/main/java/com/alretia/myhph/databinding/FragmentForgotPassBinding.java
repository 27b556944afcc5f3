/*
 * Keeps ready references to the children of the fragment_forgot_pass layout, so callers reach its
 * text fields, their layouts, icons, info text and button without repeated lookups. inflate builds
 * the view tree and passes its root to bind, and bind can also be called on a tree inflated
 * elsewhere. bind checks every required child in a fixed order and throws on the first one absent,
 * so a returned binding never holds a null view.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alretia.myhph.R;

public final class FragmentForgotPassBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same cast root for this field and for rootView, so both
   * refer to one object.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button changeButton;

  @NonNull
  public final ImageView confirmIcon;

  @NonNull
  public final TextInputLayout confirmLayout;

  @NonNull
  public final TextInputEditText editConfirm;

  @NonNull
  public final TextInputEditText editMail;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextInputLayout mailLayout;

  @NonNull
  public final ConstraintLayout rootView;

  private FragmentForgotPassBinding(@NonNull ConstraintLayout root,
      @NonNull Button changeButton, @NonNull ImageView confirmIcon,
      @NonNull TextInputLayout confirmLayout, @NonNull TextInputEditText editConfirm,
      @NonNull TextInputEditText editMail, @NonNull ImageView emailIcon, @NonNull TextView info,
      @NonNull TextInputLayout mailLayout, @NonNull ConstraintLayout rootView) {
    this.root = root;
    this.changeButton = changeButton;
    this.confirmIcon = confirmIcon;
    this.confirmLayout = confirmLayout;
    this.editConfirm = editConfirm;
    this.editMail = editMail;
    this.emailIcon = emailIcon;
    this.info = info;
    this.mailLayout = mailLayout;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentForgotPassBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree: with no parent, the root gets no layout params from a container and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root for bind, while a non-null
    // parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.fragment_forgot_pass, parent, false);
    // parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPassBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so when a lookup returns null and breaks out, id names
    // that view. If several are missing, only the first in this order is reported.
    missingId: {
      id = R.id.changeButton;
      Button changeButton = ViewBindings.findChildViewById(rootView, id);
      if (changeButton == null) {
        break missingId;
      }

      id = R.id.confirmIcon;
      ImageView confirmIcon = ViewBindings.findChildViewById(rootView, id);
      if (confirmIcon == null) {
        break missingId;
      }

      id = R.id.confirmLayout;
      TextInputLayout confirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmLayout == null) {
        break missingId;
      }

      id = R.id.editConfirm;
      TextInputEditText editConfirm = ViewBindings.findChildViewById(rootView, id);
      if (editConfirm == null) {
        break missingId;
      }

      id = R.id.editMail;
      TextInputEditText editMail = ViewBindings.findChildViewById(rootView, id);
      if (editMail == null) {
        break missingId;
      }

      id = R.id.emailIcon;
      ImageView emailIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailIcon == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.mailLayout;
      TextInputLayout mailLayout = ViewBindings.findChildViewById(rootView, id);
      if (mailLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout; this line is
      // reached only after all eight children are found.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;
      return new FragmentForgotPassBinding(rootView_, changeButton, confirmIcon,
          confirmLayout, editConfirm, editMail, emailIcon, info, mailLayout, rootView_);
    }
    // getResourceName returns package:type/entry, so a missing changeButton yields a message
    // ending in the app package followed by :id/changeButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
