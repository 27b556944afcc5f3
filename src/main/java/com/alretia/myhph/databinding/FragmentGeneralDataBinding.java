/*
 * Holds references to the children of the fragment_general_data layout: text input layouts and
 * their edit fields, a code field, a scroll view, a linear container, an image and several text
 * views. inflate creates the tree and hands its root to bind, which looks up all sixteen children
 * in a fixed order and throws on the first one missing. A binding is constructed only once every
 * view is resolved, so every public field is non-null and fixed after construction.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public final class FragmentGeneralDataBinding implements ViewBinding {
  /**
   * The layout root is private, unlike the children, and is exposed only through getRoot, which
   * narrows the return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound under resource id edit_code. Underscored ids become camel-case fields, as
   * textinput_phone_code becomes textinputPhoneCode.
   */
  @NonNull
  public final EditText editCode;

  @NonNull
  public final TextInputEditText editPhone;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final LinearLayout selectClientType;

  @NonNull
  public final TextInputEditText textInputEditText;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextInputLayout textinputArea;

  @NonNull
  public final TextInputLayout textinputCompany;

  @NonNull
  public final TextInputLayout textinputEmail;

  @NonNull
  public final TextInputLayout textinputFullname;

  @NonNull
  public final TextInputLayout textinputJob;

  @NonNull
  public final TextInputLayout textinputPhone;

  @NonNull
  public final TextInputLayout textinputPhoneCode;

  @NonNull
  public final TextView tvTitleGeneralData;

  /**
   * Only stores the references. The parameter order must match the argument order in bind's return
   * statement, since many parameters share a type and a swap would still compile.
   */
  private FragmentGeneralDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editCode, @NonNull TextInputEditText editPhone,
      @NonNull ImageView imageView, @NonNull ScrollView scrollView2,
      @NonNull LinearLayout selectClientType, @NonNull TextInputEditText textInputEditText,
      @NonNull TextView textView10, @NonNull TextView textView9,
      @NonNull TextInputLayout textinputArea, @NonNull TextInputLayout textinputCompany,
      @NonNull TextInputLayout textinputEmail, @NonNull TextInputLayout textinputFullname,
      @NonNull TextInputLayout textinputJob, @NonNull TextInputLayout textinputPhone,
      @NonNull TextInputLayout textinputPhoneCode, @NonNull TextView tvTitleGeneralData) {
    this.rootView = rootView;
    this.editCode = editCode;
    this.editPhone = editPhone;
    this.imageView = imageView;
    this.scrollView2 = scrollView2;
    this.selectClientType = selectClientType;
    this.textInputEditText = textInputEditText;
    this.textView10 = textView10;
    this.textView9 = textView9;
    this.textinputArea = textinputArea;
    this.textinputCompany = textinputCompany;
    this.textinputEmail = textinputEmail;
    this.textinputFullname = textinputFullname;
    this.textinputJob = textinputJob;
    this.textinputPhone = textinputPhone;
    this.textinputPhoneCode = textinputPhoneCode;
    this.tvTitleGeneralData = tvTitleGeneralData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGeneralDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, which skips the addView branch entirely.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGeneralDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root that bind expects;
    // parent, when given, only shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_general_data, parent, false);
    // Requires a non-null parent when true; a null parent here throws NullPointerException from
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGeneralDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: any missing view breaks to the code after it with id still set to the id just
    // searched, so the error names exactly that view.
    missingId: {
      id = R.id.edit_code;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null instead of throwing.
      EditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      TextInputEditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.select_client_type;
      LinearLayout selectClientType = ViewBindings.findChildViewById(rootView, id);
      if (selectClientType == null) {
        break missingId;
      }

      id = R.id.textInputEditText;
      TextInputEditText textInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditText == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.textinput_area;
      TextInputLayout textinputArea = ViewBindings.findChildViewById(rootView, id);
      if (textinputArea == null) {
        break missingId;
      }

      id = R.id.textinput_company;
      TextInputLayout textinputCompany = ViewBindings.findChildViewById(rootView, id);
      if (textinputCompany == null) {
        break missingId;
      }

      id = R.id.textinput_email;
      TextInputLayout textinputEmail = ViewBindings.findChildViewById(rootView, id);
      if (textinputEmail == null) {
        break missingId;
      }

      id = R.id.textinput_fullname;
      TextInputLayout textinputFullname = ViewBindings.findChildViewById(rootView, id);
      if (textinputFullname == null) {
        break missingId;
      }

      id = R.id.textinput_job;
      TextInputLayout textinputJob = ViewBindings.findChildViewById(rootView, id);
      if (textinputJob == null) {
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

      // This is the last lookup; only after it succeeds is the root cast and the binding built.
      id = R.id.tv_title_general_data;
      TextView tvTitleGeneralData = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleGeneralData == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound tree's root is not a ConstraintLayout. The
      // arguments follow the constructor's parameter order.
      return new FragmentGeneralDataBinding((ConstraintLayout) rootView, editCode, editPhone,
          imageView, scrollView2, selectClientType, textInputEditText, textView10, textView9,
          textinputArea, textinputCompany, textinputEmail, textinputFullname, textinputJob,
          textinputPhone, textinputPhoneCode, tvTitleGeneralData);
    }
    // For example, if textinput_job is absent the message reads Missing required view with ID:
    // followed by the package name and :id/textinput_job.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
