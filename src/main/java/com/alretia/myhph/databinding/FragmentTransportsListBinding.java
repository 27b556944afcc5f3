/*
 * Binds the transports list layout, whose root view is itself the RecyclerView, so getRoot and
 * transportsRecycler return the same object.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alretia.myhph.R;

public final class FragmentTransportsListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView transportsRecycler;

  private FragmentTransportsListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView transportsRecycler) {
    this.rootView = rootView;
    this.transportsRecycler = transportsRecycler;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransportsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransportsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attachToParent true then needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.fragment_transports_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransportsListBinding bind(@NonNull View rootView) {
    // With no child lookup that could fail, the root is the only view checked for null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if rootView is not a RecyclerView.
    RecyclerView transportsRecycler = (RecyclerView) rootView;

    return new FragmentTransportsListBinding((RecyclerView) rootView, transportsRecycler);
  }
}
