/*
 * Converts a Suscription2 into a Gson JSON object that holds a "TERMINAL" value plus one entry for
 * each segment that is present. Each segment becomes an object with "EVENTS" and "IDS" arrays
 * built by setEventsAndIds. The generic segment's key is taken from its own name in upper case,
 * while the other segments use fixed keys.
 */
package com.alretia.myhph.parser;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.alretia.myhph.model.ObjetoSuscriptions2;
import com.alretia.myhph.model.Suscription2;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SuscriptionSerializer implements JsonSerializer<Suscription2> {
	@Override
	public JsonElement serialize(Suscription2 src, Type typeOfSrc,
			JsonSerializationContext context) {
		JsonObject arg = new JsonObject();

		arg.add("TERMINAL", new JsonPrimitive(src.getTerminal()));

		// The generic segment is skipped when its name is null, because the key comes from that
		// name; a name "camiones" becomes key "CAMIONES". It is added before the fixed keys, so a
		// name that upper-cases to "VESSELS" (or another fixed key) is replaced by that later
		// segment.
		if (src.getGenericos() != null
				&& src.getGenericos().getNombreSegmento() != null)
			arg.add(src.getGenericos().getNombreSegmento().toUpperCase(),
					setEventsAndIds(src.getGenericos()));
		if (src.getBuque() != null)
			arg.add("VESSELS", setEventsAndIds(src.getBuque()));
		if (src.getContenedor() != null)
			arg.add("CONTAINERS", setEventsAndIds(src.getContenedor()));
		if (src.getTransporte() != null)
			arg.add("TRANSPORTS", setEventsAndIds(src.getTransporte()));
		if (src.getFerrocarril() != null)
			arg.add("FFCC", setEventsAndIds(src.getFerrocarril()));

		return arg;
	}

	/**
	 * Keeps the list-of-lists shape and order: eventos [["A","B"],["C"]] becomes EVENTS
	 * [["A","B"],["C"]]. Both getEventos and getIds are iterated directly, so neither may be null.
	 */
	private JsonObject setEventsAndIds(ObjetoSuscriptions2 o) {
		JsonArray events = new JsonArray();
		JsonArray ids = new JsonArray();

		// Serialización de los eventos
		for (ArrayList<String> l : o.getEventos()) {
			JsonArray aux3 = new JsonArray();

			for (String evento : l) {
				aux3.add(new JsonPrimitive(evento));
			}
			events.add(aux3);
		}

		// Serialización de los ids
		for (ArrayList<String> l : o.getIds()) {
			JsonArray aux = new JsonArray();

			for (String e : l) {
				aux.add(new JsonPrimitive(e));
			}
			ids.add(aux);
		}
		JsonObject arg = new JsonObject();

		arg.add("EVENTS", events);
		arg.add("IDS", ids);
		return arg;
	}
}
