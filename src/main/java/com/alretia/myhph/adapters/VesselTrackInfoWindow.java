/*
 * Supplies Google Maps info windows for one of two kinds of marker, chosen per instance: vessel
 * markers show title and snippet, terminal markers only the title.
 */
package com.alretia.myhph.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.alretia.myhph.R;

public class VesselTrackInfoWindow implements GoogleMap.InfoWindowAdapter {

    Context context;
    private boolean isTerminalWindow;

    public VesselTrackInfoWindow(Context context, boolean isTerminalWindow) {
        this.context = context;
        this.isTerminalWindow = isTerminalWindow;
    }

    @Override
    public View getInfoWindow(final Marker marker) {
        View view = !isTerminalWindow ? View.inflate( context, R.layout.marker_dialog, null) :
                View.inflate( context, R.layout.terminal_marker, null);

        if (!isTerminalWindow) {
            TextView textNameVessel = view.findViewById(R.id.name_vessel);
            textNameVessel.setText(marker.getTitle());

            TextView textLink = view.findViewById(R.id.link_infowindow);
            // A missing or empty snippet hides the link line.
            if (marker.getSnippet() == null || marker.getSnippet().equals("")) {
                textLink.setVisibility(View.GONE);
            }
            textLink.setText(marker.getSnippet());
            // A null title, or one equal to TERMINAL in any case, returns null. The map then falls
            // back to getInfoContents, and since that also returns null, to its default window.
            if (marker.getTitle() == null || marker.getTitle().equalsIgnoreCase("TERMINAL")) {
                return null;
            }
        } else {
            TextView textTerminalName = view.findViewById(R.id.placeName);
            textTerminalName.setText(marker.getTitle());
        }

        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
