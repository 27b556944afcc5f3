/*
 * Inflates or wraps the search_token layout and keeps its LinearLayout root and two TextViews as
 * final fields. Both inflate overloads end in bind. Bind looks up each view by id and builds an
 * instance through the private constructor only when both are found.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

public final class SearchTokenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tokenCompletA;

  @NonNull
  public final TextView tokenCompletB;

  private SearchTokenBinding(@NonNull LinearLayout rootView, @NonNull TextView tokenCompletA,
      @NonNull TextView tokenCompletB) {
    this.rootView = rootView;
    this.tokenCompletA = tokenCompletA;
    this.tokenCompletB = tokenCompletB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTokenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens on the next lines, so bind always
    // gets the inflated root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.search_token, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTokenBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Left by break at the first null lookup, with id still holding the failing id. So a missing
    // token_complet_a is reported before token_complet_b is checked.
    missingId: {
      id = R.id.token_complet_a;
      TextView tokenCompletA = ViewBindings.findChildViewById(rootView, id);
      if (tokenCompletA == null) {
        break missingId;
      }

      id = R.id.token_complet_b;
      TextView tokenCompletB = ViewBindings.findChildViewById(rootView, id);
      if (tokenCompletB == null) {
        break missingId;
      }

      // The root is cast here, which throws ClassCastException if it is not a LinearLayout.
      return new SearchTokenBinding((LinearLayout) rootView, tokenCompletA, tokenCompletB);
    }
    // getResourceName turns the id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
