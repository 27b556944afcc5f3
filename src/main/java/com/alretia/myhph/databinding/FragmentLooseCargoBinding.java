/*
 * Binds the fragment_loose_cargo layout, a FrameLayout root with one RecyclerView, so callers get
 * the list without a lookup. inflate builds the tree and passes its root to bind, which throws if
 * the list is absent.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

public final class FragmentLooseCargoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView goodsInfoListRV;

  private FragmentLooseCargoBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView goodsInfoListRV) {
    this.rootView = rootView;
    this.goodsInfoListRV = goodsInfoListRV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLooseCargoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLooseCargoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached so bind gets the layout root. A non-null parent only supplies layout params, and
    // attachToParent needs one.
    View root = inflater.inflate(R.layout.fragment_loose_cargo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLooseCargoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With one lookup, the only possible failure is goodsInfoListRV, which is named in the
    // exception message.
    missingId: {
      id = R.id.goodsInfoListRV;
      RecyclerView goodsInfoListRV = ViewBindings.findChildViewById(rootView, id);
      if (goodsInfoListRV == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new FragmentLooseCargoBinding((FrameLayout) rootView, goodsInfoListRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
