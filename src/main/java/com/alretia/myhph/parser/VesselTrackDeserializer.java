/*
 * Builds a VesselTrackResponse from a JSON object with STATUSCODE, STATUSDESCRIPTION, ERROR and
 * VESSELS. The status fields are read directly. ERROR and an object-valued VESSELS are handed to
 * the Gson context for nested deserialization.
 */
package com.alretia.myhph.parser;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.alretia.myhph.model.VesselTrack;
import com.alretia.myhph.model.VesselTrackResponse;

import java.lang.reflect.Type;

public class VesselTrackDeserializer implements JsonDeserializer<VesselTrackResponse> {

    @Override
    public VesselTrackResponse deserialize(JsonElement json, Type typeOfT,
                                           JsonDeserializationContext context) throws JsonParseException {
        VesselTrackResponse response = new VesselTrackResponse();
        JsonElement vessel = json.getAsJsonObject().get("VESSELS");
        JsonElement status = json.getAsJsonObject().get("STATUSCODE");
        JsonElement description = json.getAsJsonObject().get("STATUSDESCRIPTION");
        JsonElement error = json.getAsJsonObject().get("ERROR");

        // STATUSCODE, STATUSDESCRIPTION and ERROR must all be present, since a missing key gives
        // null and a NullPointerException here. ERROR must also be a JSON object, or
        // getAsJsonObject throws.
        response.setSTATUSCODE(status.getAsInt());
        response.setSTATUSDESCRIPTION(description.getAsString());
        response.setERROR((tng.modelo.Error) context.deserialize(error.getAsJsonObject(), tng.modelo.Error.class));

        // VESSELS puede venir como objeto o como cadena vacía
        if (vessel != null && vessel.isJsonObject()) {
            response.setVESSELS((VesselTrack) context.deserialize(vessel, VesselTrack.class));
        } else if (vessel != null && vessel.getAsString().trim().equals("")) {
            // A blank string such as "  " trims to empty and clears VESSELS. A missing key or a
            // non-blank string matches neither branch and leaves setVESSELS uncalled.
            response.setVESSELS(null);
        }

        return response;
    }

}
