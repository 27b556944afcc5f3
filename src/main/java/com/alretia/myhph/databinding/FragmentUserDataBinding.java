/*
 * Holds typed references to the views of the fragment_user_data layout so callers can reach them
 * without their own lookups. A caller gets an instance either from inflate, which builds the
 * layout and then hands it to bind, or from bind on a view tree that is already inflated. bind
 * looks up each required child by id and builds the object only when all of them are found. If any
 * is missing, it throws an exception naming the first id that could not be found. Apart from that
 * lookup the class has no state or behaviour beyond its final fields.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alretia.myhph.R;

/**
 * A view binding for the fragment_user_data layout file.
 */
public final class FragmentUserDataBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers get the root typed as the
   * ConstraintLayout that bind cast it to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is final and set once by the constructor. bind calls the constructor
   * only after every lookup returned a view, so none of these fields is ever null.
   */
  @NonNull
  public final EditText editCode;

  @NonNull
  public final TextInputEditText editPhone;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextInputLayout textinputCompany;

  @NonNull
  public final TextInputLayout textinputConfirmEmail;

  @NonNull
  public final TextInputLayout textinputEmail;

  @NonNull
  public final TextInputLayout textinputLastname;

  @NonNull
  public final TextInputLayout textinputName;

  @NonNull
  public final TextInputLayout textinputPhone;

  @NonNull
  public final TextInputLayout textinputPhoneCode;

  @NonNull
  public final TextView tvTitleGeneralData;

  /**
   * Private, so instances come only from bind, directly or through inflate, which is what keeps
   * the non-null guarantee on the fields.
   */
  private FragmentUserDataBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editCode,
      @NonNull TextInputEditText editPhone, @NonNull ScrollView scrollView2,
      @NonNull TextView textView10, @NonNull TextInputLayout textinputCompany,
      @NonNull TextInputLayout textinputConfirmEmail, @NonNull TextInputLayout textinputEmail,
      @NonNull TextInputLayout textinputLastname, @NonNull TextInputLayout textinputName,
      @NonNull TextInputLayout textinputPhone, @NonNull TextInputLayout textinputPhoneCode,
      @NonNull TextView tvTitleGeneralData) {
    this.rootView = rootView;
    this.editCode = editCode;
    this.editPhone = editPhone;
    this.scrollView2 = scrollView2;
    this.textView10 = textView10;
    this.textinputCompany = textinputCompany;
    this.textinputConfirmEmail = textinputConfirmEmail;
    this.textinputEmail = textinputEmail;
    this.textinputLastname = textinputLastname;
    this.textinputName = textinputName;
    this.textinputPhone = textinputPhone;
    this.textinputPhoneCode = textinputPhoneCode;
    this.tvTitleGeneralData = tvTitleGeneralData;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use
   * constraint-layout methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree by delegating with a null parent and attachToParent false; the caller
   * must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentUserDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent then only supplies the layout
    // params for the new root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_user_data, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserDataBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed, for the message below.
    int id;
    // Each lookup either succeeds and falls through to the next, or breaks out of this block;
    // reaching its end without a break means every view was found.
    missingId: {
      // id is assigned before each lookup, so a break always reports the view just searched for.
      // For example, a tree with edit_code but no edit_phone breaks with id equal to
      // R.id.edit_phone.
      id = R.id.edit_code;
      EditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      TextInputEditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textinput_company;
      TextInputLayout textinputCompany = ViewBindings.findChildViewById(rootView, id);
      if (textinputCompany == null) {
        break missingId;
      }

      id = R.id.textinput_confirm_email;
      TextInputLayout textinputConfirmEmail = ViewBindings.findChildViewById(rootView, id);
      if (textinputConfirmEmail == null) {
        break missingId;
      }

      id = R.id.textinput_email;
      TextInputLayout textinputEmail = ViewBindings.findChildViewById(rootView, id);
      if (textinputEmail == null) {
        break missingId;
      }

      id = R.id.textinput_lastname;
      TextInputLayout textinputLastname = ViewBindings.findChildViewById(rootView, id);
      if (textinputLastname == null) {
        break missingId;
      }

      id = R.id.textinput_name;
      TextInputLayout textinputName = ViewBindings.findChildViewById(rootView, id);
      if (textinputName == null) {
        break missingId;
      }

      id = R.id.textinput_phone;
      TextInputLayout textinputPhone = ViewBindings.findChildViewById(rootView, id);
      if (textinputPhone == null) {
        break missingId;
      }

      id = R.id.textinput_phone_code;
      TextInputLayout textinputPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (textinputPhoneCode == null) {
        break missingId;
      }

      id = R.id.tv_title_general_data;
      TextView tvTitleGeneralData = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleGeneralData == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout, even though all
      // children were found.
      return new FragmentUserDataBinding((ConstraintLayout) rootView, editCode, editPhone,
          scrollView2, textView10, textinputCompany, textinputConfirmEmail, textinputEmail,
          textinputLastname, textinputName, textinputPhone, textinputPhoneCode, tvTitleGeneralData);
    }
    // Turns the numeric id into its package:type/entry resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
