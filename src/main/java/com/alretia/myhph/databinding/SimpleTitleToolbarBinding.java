/*
 * Binds the simple_title_toolbar layout, whose RelativeLayout root holds one required TextView.
 * With only one child to check, bind skips the labeled block and throws as soon as simpleTitleText
 * is absent. Otherwise it wraps the root and that TextView.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

public final class SimpleTitleToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView simpleTitleText;

  private SimpleTitleToolbarBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView simpleTitleText) {
    this.rootView = rootView;
    this.simpleTitleText = simpleTitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleTitleToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleTitleToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; addView below attaches the view when
    // the flag asks for it.
    View root = inflater.inflate(R.layout.simple_title_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleTitleToolbarBinding bind(@NonNull View rootView) {
    TextView simpleTitleText = ViewBindings.findChildViewById(rootView, R.id.simpleTitleText);
    if (simpleTitleText == null) {
      // The message carries the resource name, not the numeric ID, so the log shows which layout
      // entry is missing.
      String missingId = rootView.getResources().getResourceName(R.id.simpleTitleText);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a RelativeLayout.
    return new SimpleTitleToolbarBinding((RelativeLayout) rootView, simpleTitleText);
  }
}
