/*
 * Binds the tng_dialog_webview layout: a RelativeLayout root holding one WebView, exposed as
 * vistaWeb. Both inflate paths end in bind. bind throws NullPointerException with the resource
 * name when the vista_web child is absent, so a returned binding always holds a WebView.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

public final class TngDialogWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Set once from bind's lookup of R.id.vista_web, so the Java name differs from the layout id.
   */
  @NonNull
  public final WebView vistaWeb;

  private TngDialogWebviewBinding(@NonNull RelativeLayout rootView, @NonNull WebView vistaWeb) {
    this.rootView = rootView;
    this.vistaWeb = vistaWeb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TngDialogWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is built without a parent's layout params
    // and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TngDialogWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tng_dialog_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TngDialogWebviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.vista_web;
      WebView vistaWeb = ViewBindings.findChildViewById(rootView, id);
      if (vistaWeb == null) {
        break missingId;
      }

      return new TngDialogWebviewBinding((RelativeLayout) rootView, vistaWeb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
