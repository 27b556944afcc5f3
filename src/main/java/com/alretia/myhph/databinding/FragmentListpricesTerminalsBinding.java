/*
 * Binds the fragment_listprices_terminals layout, whose LinearLayout root holds a RecyclerView, a
 * terms checkbox with its container, and four text views. inflate creates the tree and passes its
 * root to bind. bind resolves all seven children in order and throws on the first missing one, so
 * a constructed binding never holds a null view.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

public final class FragmentListpricesTerminalsBinding implements ViewBinding {
  /**
   * The root here is a LinearLayout, so getRoot returns that type and bind casts to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbAceptTerms;

  @NonNull
  public final LinearLayout containerAcceptTerms;

  /**
   * This class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvTerminals;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView tvLegal;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvTitleGeneralData;

  private FragmentListpricesTerminalsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox cbAceptTerms, @NonNull LinearLayout containerAcceptTerms,
      @NonNull RecyclerView rvTerminals, @NonNull TextView textView10, @NonNull TextView tvLegal,
      @NonNull TextView tvPrivacy, @NonNull TextView tvTitleGeneralData) {
    this.rootView = rootView;
    this.cbAceptTerms = cbAceptTerms;
    this.containerAcceptTerms = containerAcceptTerms;
    this.rvTerminals = rvTerminals;
    this.textView10 = textView10;
    this.tvLegal = tvLegal;
    this.tvPrivacy = tvPrivacy;
    this.tvTitleGeneralData = tvTitleGeneralData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListpricesTerminalsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, producing a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListpricesTerminalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root itself; a given parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_listprices_terminals, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListpricesTerminalsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id, so whichever lookup returns null leaves id naming that view
    // for the message after the block.
    missingId: {
      id = R.id.cb_acept_terms;
      AppCompatCheckBox cbAceptTerms = ViewBindings.findChildViewById(rootView, id);
      if (cbAceptTerms == null) {
        break missingId;
      }

      id = R.id.container_accept_terms;
      LinearLayout containerAcceptTerms = ViewBindings.findChildViewById(rootView, id);
      if (containerAcceptTerms == null) {
        break missingId;
      }

      id = R.id.rv_terminals;
      RecyclerView rvTerminals = ViewBindings.findChildViewById(rootView, id);
      if (rvTerminals == null) {
        break missingId;
      }

      // The general-data layout uses the same id name, but lookups search only under this root, so
      // the two do not clash.
      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.tv_legal;
      TextView tvLegal = ViewBindings.findChildViewById(rootView, id);
      if (tvLegal == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_title_general_data;
      TextView tvTitleGeneralData = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleGeneralData == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentListpricesTerminalsBinding((LinearLayout) rootView, cbAceptTerms,
          containerAcceptTerms, rvTerminals, textView10, tvLegal, tvPrivacy, tvTitleGeneralData);
    }
    // For example, a missing cb_acept_terms gives a message ending in :id/cb_acept_terms after the
    // package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
