/*
 * Inflates or wraps the layout R.layout.tng_fragment_survey_result and exposes its RelativeLayout
 * root and eight child views (a submit button, two LinearLayout wrappers, two ImageViews, a
 * SimpleRatingBar and two TextViews) as typed fields. Both inflate overloads build the view tree
 * and hand its root to bind. bind resolves every child by ID and builds the object only when all
 * are present. If any child is missing, bind throws a NullPointerException naming the first one it
 * could not find.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.alretia.myhph.R;

/**
 * A view binding class for the layout <b>tng_fragment_survey_result.xml</b>  (file location: <i>/res/layout/tng_fragment_survey_result.xml</i>)<br><br>
 */
public final class TngFragmentSurveyResultBinding implements ViewBinding {
  /**
   * Layout root; bind casts the given view to RelativeLayout, so a layout whose root is another
   * type fails with ClassCastException before any child lookup.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final LinearLayout emailWrapper;

  @NonNull
  public final ImageView mail;

  @NonNull
  public final SimpleRatingBar rbRating;

  @NonNull
  public final ImageView tel;

  @NonNull
  public final LinearLayout telWrapper;

  @NonNull
  public final TextView tvRatingMsg;

  @NonNull
  public final TextView tvTextRate;

  private TngFragmentSurveyResultBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnSubmit, @NonNull LinearLayout emailWrapper,
      @NonNull ImageView mail, @NonNull SimpleRatingBar rbRating, @NonNull ImageView tel,
      @NonNull LinearLayout telWrapper, @NonNull TextView tvRatingMsg,
      @NonNull TextView tvTextRate) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.emailWrapper = emailWrapper;
    this.mail = mail;
    this.rbRating = rbRating;
    this.tel = tel;
    this.telWrapper = telWrapper;
    this.tvRatingMsg = tvRatingMsg;
    this.tvTextRate = tvTextRate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TngFragmentSurveyResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TngFragmentSurveyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent set to false even when attaching is requested, because with
    // true LayoutInflater would return the parent instead of the layout root, and bind would then
    // search the wrong view; the parent still supplies layout parameters, and addView attaches the
    // root afterwards.
    View root = inflater.inflate(R.layout.tng_fragment_survey_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TngFragmentSurveyResultBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    // Looks up the eight children in a fixed order, assigning id before each lookup so that a null
    // result leaves id naming the view that failed; for example, if btn_submit is found but
    // email_wrapper is not, the block is left with id equal to R.id.email_wrapper and the later
    // six views are never searched.
    missingId: {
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

      id = R.id.mail;
      ImageView mail = ViewBindings.findChildViewById(rootView, id);
      if (mail == null) {
        break missingId;
      }

      id = R.id.rb_rating;
      SimpleRatingBar rbRating = ViewBindings.findChildViewById(rootView, id);
      if (rbRating == null) {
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

      id = R.id.tv_rating_msg;
      TextView tvRatingMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingMsg == null) {
        break missingId;
      }

      id = R.id.tv_text_rate;
      TextView tvTextRate = ViewBindings.findChildViewById(rootView, id);
      if (tvTextRate == null) {
        break missingId;
      }

      return new TngFragmentSurveyResultBinding((RelativeLayout) rootView, btnSubmit, emailWrapper,
          mail, rbRating, tel, telWrapper, tvRatingMsg, tvTextRate);
    }
    // Reached only through a break; getResourceName turns the integer ID into its full
    // package:id/entry name, so the message reads "Missing required view with ID: " followed by a
    // name ending in id/email_wrapper in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
