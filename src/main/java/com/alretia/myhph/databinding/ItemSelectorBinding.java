/*
 * View binding for a selector card: it inflates R.layout.item_selector or wraps an existing
 * CardView root and exposes a container LinearLayout, an image and a name text. bind looks up the
 * three children in order (container, image, name) and throws NullPointerException naming the
 * first missing id, so every field of a returned binding is non-null. Only after all lookups
 * succeed is the root cast.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

public final class ItemSelectorBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Found by id among the card's descendants; unlike some other rows, this container is not the
   * root.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView ivServiceImage;

  @NonNull
  public final TextView tvServiceName;

  private ItemSelectorBinding(@NonNull CardView rootView, @NonNull LinearLayout container,
      @NonNull ImageView ivServiceImage, @NonNull TextView tvServiceName) {
    this.rootView = rootView;
    this.container = container;
    this.ivServiceImage = ivServiceImage;
    this.tvServiceName = tvServiceName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation; attachment follows
    // attachToParent.
    View root = inflater.inflate(R.layout.item_selector, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order, so with both container and image absent the message names
      // the container.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_service_image;
      ImageView ivServiceImage = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceImage == null) {
        break missingId;
      }

      id = R.id.tv_service_name;
      TextView tvServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceName == null) {
        break missingId;
      }

      // The cast happens after all lookups, so a missing child is reported before a wrong root
      // type would throw ClassCastException.
      return new ItemSelectorBinding((CardView) rootView, container, ivServiceImage, tvServiceName);
    }
    // The message carries the resource name of the missing child, such as its entry name, rather
    // than the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
