/*
 * Wraps the terminal detail layout. inflate builds the view tree under an optional parent, and
 * bind looks up fourteen required children by id and keeps them in final fields. bind checks them
 * one at a time in a fixed order and stops at the first absent view, reporting it through a
 * NullPointerException, so a returned binding never holds a null child. getRoot returns the
 * ConstraintLayout the tree was inflated into.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

public final class FragmentTerminalDetallev2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final ImageView mailIcon;

  @NonNull
  public final CardView mailTooltip;

  @NonNull
  public final TextView mailTooltipText;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final CardView phoneTooltip;

  @NonNull
  public final TextView phoneTooltipText;

  @NonNull
  public final TextView terminalDescription;

  @NonNull
  public final ImageView terminalLogo;

  @NonNull
  public final ImageView terminalPhoto;

  /**
   * A plain View field for the child with id R.id.view; no narrower type is required of it.
   */
  @NonNull
  public final View view;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentTerminalDetallev2Binding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull Guideline guideline2, @NonNull ImageView locationIcon,
      @NonNull TextView locationText, @NonNull ImageView mailIcon, @NonNull CardView mailTooltip,
      @NonNull TextView mailTooltipText, @NonNull ImageView phoneIcon,
      @NonNull CardView phoneTooltip, @NonNull TextView phoneTooltipText,
      @NonNull TextView terminalDescription, @NonNull ImageView terminalLogo,
      @NonNull ImageView terminalPhoto, @NonNull View view) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.locationIcon = locationIcon;
    this.locationText = locationText;
    this.mailIcon = mailIcon;
    this.mailTooltip = mailTooltip;
    this.mailTooltipText = mailTooltipText;
    this.phoneIcon = phoneIcon;
    this.phoneTooltip = phoneTooltip;
    this.phoneTooltipText = phoneTooltipText;
    this.terminalDescription = terminalDescription;
    this.terminalLogo = terminalLogo;
    this.terminalPhoto = terminalPhoto;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTerminalDetallev2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTerminalDetallev2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches. The parent is still used to build the root's
    // layout parameters, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_terminal_detallev2, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTerminalDetallev2Binding bind(@NonNull View rootView) {
    // Holds the id being looked up, so when a lookup fails the code after the block knows which
    // view was missing.
    int id;
    // Labeled block: each break jumps past the return to the error path below. For example, if
    // locationText is absent, id still equals R.id.locationText when the block exits.
    missingId: {
      id = R.id.guideline;
      // Searches the children of rootView for the id and yields null when none matches.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.locationIcon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.locationText;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.mailIcon;
      ImageView mailIcon = ViewBindings.findChildViewById(rootView, id);
      if (mailIcon == null) {
        break missingId;
      }

      id = R.id.mailTooltip;
      CardView mailTooltip = ViewBindings.findChildViewById(rootView, id);
      if (mailTooltip == null) {
        break missingId;
      }

      id = R.id.mailTooltipText;
      TextView mailTooltipText = ViewBindings.findChildViewById(rootView, id);
      if (mailTooltipText == null) {
        break missingId;
      }

      id = R.id.phoneIcon;
      ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.phoneTooltip;
      CardView phoneTooltip = ViewBindings.findChildViewById(rootView, id);
      if (phoneTooltip == null) {
        break missingId;
      }

      id = R.id.phoneTooltipText;
      TextView phoneTooltipText = ViewBindings.findChildViewById(rootView, id);
      if (phoneTooltipText == null) {
        break missingId;
      }

      id = R.id.terminalDescription;
      TextView terminalDescription = ViewBindings.findChildViewById(rootView, id);
      if (terminalDescription == null) {
        break missingId;
      }

      id = R.id.terminalLogo;
      ImageView terminalLogo = ViewBindings.findChildViewById(rootView, id);
      if (terminalLogo == null) {
        break missingId;
      }

      id = R.id.terminalPhoto;
      ImageView terminalPhoto = ViewBindings.findChildViewById(rootView, id);
      if (terminalPhoto == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentTerminalDetallev2Binding((ConstraintLayout) rootView, guideline,
          guideline2, locationIcon, locationText, mailIcon, mailTooltip, mailTooltipText, phoneIcon,
          phoneTooltip, phoneTooltipText, terminalDescription, terminalLogo, terminalPhoto, view);
    }
    // The message carries the full resource name, such as "com.alretia.myhph:id/guideline", not
    // the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    // Reaching here means the layout lacks a view this binding requires; no binding object is
    // created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
