/*
 * Binds the fragment_login layout: user and password fields with their layouts, an icon, a
 * forgotText view, and login and register buttons. inflate creates the tree and hands its root to
 * bind, which resolves each child in order and throws on the first missing one. The root
 * ConstraintLayout is held twice, as the private root returned by getRoot and as the public
 * rootView, and both are the same object.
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

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextInputEditText editPassword;

  @NonNull
  public final TextInputEditText editUser;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final TextView forgotText;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final Button registerButton;

  /**
   * Same object as root: bind passes the cast root for root and rootView_ for this field, and they
   * are one instance.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout userLayout;

  private FragmentLoginBinding(@NonNull ConstraintLayout root,
      @NonNull TextInputEditText editPassword, @NonNull TextInputEditText editUser,
      @NonNull ImageView emailIcon, @NonNull TextView forgotText, @NonNull Button loginButton,
      @NonNull TextInputLayout passwordLayout, @NonNull Button registerButton,
      @NonNull ConstraintLayout rootView, @NonNull TextInputLayout userLayout) {
    this.root = root;
    this.editPassword = editPassword;
    this.editUser = editUser;
    this.emailIcon = emailIcon;
    this.forgotText = forgotText;
    this.loginButton = loginButton;
    this.passwordLayout = passwordLayout;
    this.registerButton = registerButton;
    this.rootView = rootView;
    this.userLayout = userLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // An unattached inflate returns the layout root that bind needs; parent only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // Requires a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id first, so a null result breaks out with id naming that view.
    missingId: {
      id = R.id.editPassword;
      TextInputEditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.editUser;
      TextInputEditText editUser = ViewBindings.findChildViewById(rootView, id);
      if (editUser == null) {
        break missingId;
      }

      id = R.id.emailIcon;
      ImageView emailIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailIcon == null) {
        break missingId;
      }

      id = R.id.forgotText;
      TextView forgotText = ViewBindings.findChildViewById(rootView, id);
      if (forgotText == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.registerButton;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      // This cast runs before the userLayout lookup, so a root that is not a ConstraintLayout
      // throws ClassCastException even when userLayout is missing.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.userLayout;
      TextInputLayout userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      // The root is cast again here. Reaching this point means all eight children were found, and
      // rootView_ is the same instance.
      return new FragmentLoginBinding((ConstraintLayout) rootView, editPassword, editUser,
          emailIcon, forgotText, loginButton, passwordLayout, registerButton, rootView_,
          userLayout);
    }
    // For example, a missing userLayout gives a message ending in :id/userLayout after the package
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
