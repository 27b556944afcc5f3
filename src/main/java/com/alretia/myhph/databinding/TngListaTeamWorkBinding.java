/*
 * Wraps the layout R.layout.tng_lista_team_work, exposing its RelativeLayout root and five
 * children as typed fields: a photo ImageView, a job-position TextView, mail and tel ImageViews,
 * and a name TextView. inflate builds the view tree and hands its root to bind. bind resolves each
 * child by ID and throws a NullPointerException naming the first child that is missing.
 */
package com.alretia.myhph.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.myhph.R;

/**
 * A view binding class for the layout <b>tng_lista_team_work.xml</b>  (file location: <i>/res/layout/tng_lista_team_work.xml</i>)<br><br>
 */
public final class TngListaTeamWorkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView foto;

  @NonNull
  public final TextView jobPosition;

  @NonNull
  public final ImageView mail;

  @NonNull
  public final TextView nombre;

  @NonNull
  public final ImageView tel;

  private TngListaTeamWorkBinding(@NonNull RelativeLayout rootView, @NonNull ImageView foto,
      @NonNull TextView jobPosition, @NonNull ImageView mail, @NonNull TextView nombre,
      @NonNull ImageView tel) {
    this.rootView = rootView;
    this.foto = foto;
    this.jobPosition = jobPosition;
    this.mail = mail;
    this.nombre = nombre;
    this.tel = tel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TngListaTeamWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TngListaTeamWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout root rather than the parent;
    // addView performs the attachment when attachToParent is true.
    View root = inflater.inflate(R.layout.tng_lista_team_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TngListaTeamWorkBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    // Children are looked up in the order foto, job_position, mail, nombre, tel, and the loop
    // stops at the first null, so a layout missing both mail and tel reports only mail.
    missingId: {
      id = R.id.foto;
      ImageView foto = ViewBindings.findChildViewById(rootView, id);
      if (foto == null) {
        break missingId;
      }

      id = R.id.job_position;
      TextView jobPosition = ViewBindings.findChildViewById(rootView, id);
      if (jobPosition == null) {
        break missingId;
      }

      id = R.id.mail;
      ImageView mail = ViewBindings.findChildViewById(rootView, id);
      if (mail == null) {
        break missingId;
      }

      id = R.id.nombre;
      TextView nombre = ViewBindings.findChildViewById(rootView, id);
      if (nombre == null) {
        break missingId;
      }

      id = R.id.tel;
      ImageView tel = ViewBindings.findChildViewById(rootView, id);
      if (tel == null) {
        break missingId;
      }

      return new TngListaTeamWorkBinding((RelativeLayout) rootView, foto, jobPosition, mail, nombre,
          tel);
    }
    // Only reached through a break; id still holds the failed lookup's ID, which getResourceName
    // turns into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
