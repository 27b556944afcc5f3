package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the backend stand-in: alert subscriptions (Subscriptions2). POST subscribes ("SUS") and
 * DELETE unsubscribes ("DES") a device (IMEI) and, when one is logged in, its user (EMAIL) to
 * events of the items of a terminal, in the form the app's SuscriptionSerializer writes:
 * {@code SUBSCRIPTIONS: [{TERMINAL, VESSELS|CONTAINERS|TRANSPORTS|FFCC|<segment>: {EVENTS: [[...]],
 * IDS: [[...]]}}]}, EVENTS and IDS paired by position, "*" standing for every item or every event.
 * Each item lives in the store "subscriptions", one entry per user, device, terminal, segment and
 * id, with the events it alerts on and its state: "A" while followed, "I" once unsubscribed from
 * every event ("*"). backend/data/subscriptions.json names the segments whose items are favourites
 * (the key Favorites answers them under and their number of id fields); {@link #favorites} reads
 * them back for AccountApi's Favorites.
 */
class SubscriptionApi implements Backend.Api {

    private Map<String, JsonObject> subscriptions;
    private JsonObject segments;
    private long sequence;

    @Override
    public void register(Backend backend) {
        segments = favoriteSegments(backend);
        subscriptions = backend.store("subscriptions");
        backend.route("POST", "Subscriptions2", request -> change(request.json(), "SUS"));
        backend.route("DELETE", "Subscriptions2", request -> change(request.json(), "DES"));
    }

    private static JsonObject favoriteSegments(Backend backend) {
        return backend.data("subscriptions").getAsJsonObject().getAsJsonObject("favorites");
    }

    private synchronized Backend.Reply change(JsonObject body, String action) {
        if (!"mobilePORT".equals(StartupApi.text(body, "APPLICATION"))) {
            return bad("Aplicación desconocida");
        }
        if (!action.equalsIgnoreCase(StartupApi.text(body, "ACTION"))) {
            return bad("La acción " + StartupApi.text(body, "ACTION") + " no corresponde a la llamada");
        }
        String email = orEmpty(StartupApi.text(body, "EMAIL")).toLowerCase(Locale.ROOT);
        String device = orEmpty(StartupApi.text(body, "IMEI"));
        if (email.isEmpty() && device.isEmpty()) {
            return bad("Usuario o dispositivo desconocido");
        }
        JsonArray list = body.getAsJsonArray("SUBSCRIPTIONS");
        if (list == null || list.size() == 0) {
            return bad("Sin suscripciones");
        }
        // Checked whole before anything is kept, so a bad request changes nothing.
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject subscription = e.getAsJsonObject();
            String terminal = StartupApi.text(subscription, "TERMINAL");
            if (terminal == null || terminal.isEmpty()) {
                return bad("Falta la terminal");
            }
            for (Map.Entry<String, JsonElement> segment : subscription.entrySet()) {
                if (segment.getKey().equals("TERMINAL")) {
                    continue;
                }
                JsonArray ids = segment.getValue().getAsJsonObject().getAsJsonArray("IDS");
                JsonArray events = segment.getValue().getAsJsonObject().getAsJsonArray("EVENTS");
                if (ids == null || events == null) {
                    return bad("Faltan IDS o EVENTS en " + segment.getKey());
                }
                JsonObject favorite = segments.getAsJsonObject(segment.getKey());
                for (int i = 0; i < ids.size(); i++) {
                    JsonArray id = ids.get(i).getAsJsonArray();
                    if (favorite != null && !wildcard(id) && id.size() != favorite.get("IdFields").getAsInt()) {
                        return bad("Identificador de " + segment.getKey() + " incompleto: " + id);
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("Email", email);
                    item.addProperty("Device", device);
                    item.addProperty("Terminal", terminal);
                    item.addProperty("Segment", segment.getKey());
                    item.add("Ids", id);
                    // An item without its paired list (the app leaves it out when no event is on)
                    // follows no event.
                    item.add("Events", i < events.size() ? events.get(i).getAsJsonArray() : new JsonArray());
                    items.add(item);
                }
            }
        }
        for (JsonObject item : items) {
            String key = String.join("|", email, device, StartupApi.text(item, "Terminal"),
                    StartupApi.text(item, "Segment"), item.get("Ids").toString());
            JsonObject kept = subscriptions.get(key);
            JsonArray events = item.getAsJsonArray("Events");
            if (action.equals("SUS")) {
                if (kept == null) {
                    kept = item.deepCopy();
                    kept.add("Events", new JsonArray());
                }
                for (JsonElement event : events) {
                    if (!kept.getAsJsonArray("Events").contains(event)) {
                        kept.getAsJsonArray("Events").add(event);
                    }
                }
                kept.addProperty("State", "A");
            } else if (events.contains(new com.google.gson.JsonPrimitive("*"))) {
                if (kept == null) {
                    kept = item.deepCopy();
                }
                kept.add("Events", new JsonArray());
                kept.addProperty("State", "I");
            } else if (kept != null) {
                for (JsonElement event : events) {
                    kept.getAsJsonArray("Events").remove(event);
                }
            } else {
                continue;
            }
            kept.addProperty("Seq", ++sequence);
            subscriptions.put(key, kept);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("STATUSCODE", "202");
        answer.addProperty("STATUSDESCRIPTION", action.equals("SUS") ? "Suscripción recibida" : "Desuscripción recibida");
        return Backend.Reply.json(202, answer);
    }

    /**
     * The favourites a user (by e-mail, from any of their devices) or, without one, a device has
     * followed through Subscriptions2, in the form Favorites answers: one entry per terminal (as the
     * app named it), {@code {TERMINAL, FAVORITES: {VESSELS_IDS: [[reference, name, state]], ...}}}.
     * The last change of an item, from whichever device, gives its state.
     */
    static JsonArray favorites(Backend backend, String email, String device) {
        JsonObject segments = favoriteSegments(backend);
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        synchronized (backend.store("subscriptions")) {
            for (JsonObject item : backend.store("subscriptions").values()) {
                boolean mine = email != null
                        ? email.equalsIgnoreCase(StartupApi.text(item, "Email"))
                        : StartupApi.text(item, "Email").isEmpty() && StartupApi.text(item, "Device").equals(device);
                if (!mine || !segments.has(StartupApi.text(item, "Segment")) || wildcard(item.getAsJsonArray("Ids"))) {
                    continue;
                }
                String key = StartupApi.text(item, "Terminal") + "|" + StartupApi.text(item, "Segment") + "|" + item.get("Ids");
                JsonObject before = latest.get(key);
                if (before == null || before.get("Seq").getAsLong() < item.get("Seq").getAsLong()) {
                    latest.put(key, item);
                }
            }
        }
        Map<String, JsonObject> byTerminal = new LinkedHashMap<>();
        for (JsonObject item : latest.values()) {
            JsonObject terminal = byTerminal.computeIfAbsent(StartupApi.text(item, "Terminal"), t -> {
                JsonObject lists = new JsonObject();
                for (String segment : segments.keySet()) {
                    lists.add(segments.getAsJsonObject(segment).get("Key").getAsString(), new JsonArray());
                }
                return lists;
            });
            JsonArray id = item.getAsJsonArray("Ids").deepCopy();
            id.add(StartupApi.text(item, "State"));
            terminal.getAsJsonArray(segments.getAsJsonObject(StartupApi.text(item, "Segment")).get("Key").getAsString()).add(id);
        }
        JsonArray answer = new JsonArray();
        byTerminal.forEach((terminal, lists) -> {
            JsonObject entry = new JsonObject();
            entry.addProperty("TERMINAL", terminal);
            entry.add("FAVORITES", lists);
            answer.add(entry);
        });
        return answer;
    }

    private static boolean wildcard(JsonArray id) {
        for (JsonElement part : id) {
            if (!"*".equals(part.getAsString())) {
                return false;
            }
        }
        return true;
    }

    private static String orEmpty(String text) {
        return text == null ? "" : text.trim();
    }

    private static Backend.Reply bad(String message) {
        return Backend.Reply.json(400, Backend.error(400, message));
    }
}
