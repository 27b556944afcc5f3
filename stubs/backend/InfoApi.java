/*
 * Registers four routes on the given Backend, reading seed data under "info" and keeping what it
 * receives in three stores whose keys come from their current size, so the first entries are "1"
 * or folio "T-0001". ManeuverStatus, PortPrices and Contactus first require the X-Token header to
 * equal ADMIN_TOKEN. Weather needs no token, matches the city ignoring case, and otherwise answers
 * 404 with the seed's noWeather message. Both POST routes reject with a 400 that names only the
 * first missing field, the token ahead of the form's fields. With Grade F, Weather converts the
 * seeded Celsius values: 21.3 gives 70.34, shown as 70.3.
 */
package backend;

import com.alretia.myhph.utils.AESUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

/**
 * Part of the backend stand-in: the port's information services. ManeuverStatus answers the
 * maneuver alerts of the terminal asked (BU); Weather the conditions and forecast of a city, in
 * Celsius or Fahrenheit as asked; PortPrices and Contactus check and keep
 * the form sent (stores "price-requests" and "contact-messages", the contact e-mail decrypted).
 * The maneuver queries received are kept too (store "maneuver-queries"), in order.
 */
class InfoApi implements Backend.Api {

    private static final String ADMIN_TOKEN = "mp4Admin";

    @Override
    public void register(Backend backend) {
        JsonObject data = backend.data("info").getAsJsonObject();
        JsonObject messages = data.getAsJsonObject("messages");
        Map<String, JsonObject> maneuverQueries = backend.store("maneuver-queries");
        Map<String, JsonObject> priceRequests = backend.store("price-requests");
        Map<String, JsonObject> contactMessages = backend.store("contact-messages");

        backend.route("GET", "ManeuverStatus", request -> {
            if (!ADMIN_TOKEN.equals(request.header("X-Token"))) {
                return Backend.Reply.json(401, Backend.error(401, "Token no válido"));
            }
            JsonObject query = new JsonObject();
            query.addProperty("BU", request.q("BU"));
            maneuverQueries.put(String.valueOf(maneuverQueries.size() + 1), query);
            JsonArray alerts = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("maneuvers")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("BU").getAsString().equals(request.q("BU"))) {
                    alerts.add(alert(m));
                }
            }
            JsonObject body = new JsonObject();
            body.add("alerts", alerts);
            return Backend.Reply.ok(body);
        });

        backend.route("GET", "Weather", request -> {
            String city = request.q("City");
            boolean fahrenheit = "F".equalsIgnoreCase(request.q("Grade"));
            for (JsonElement e : data.getAsJsonArray("weather")) {
                JsonObject w = e.getAsJsonObject();
                if (w.get("City").getAsString().equalsIgnoreCase(city)) {
                    return Backend.Reply.ok(weather(w, fahrenheit));
                }
            }
            return Backend.Reply.json(404, Backend.error(404, String.format(messages.get("noWeather").getAsString(), city)));
        });

        backend.route("POST", "PortPrices", request -> {
            JsonObject form = request.json();
            String missing = !ADMIN_TOKEN.equals(request.header("X-Token")) ? "X-Token" : null;
            for (JsonElement field : data.getAsJsonArray("priceRequestFields")) {
                if (missing == null && blank(form, field.getAsString())) {
                    missing = field.getAsString();
                }
            }
            if (missing != null) {
                return Backend.Reply.json(400, messageDetail(String.format(messages.get("missingField").getAsString(), missing)));
            }
            String folio = String.format(Locale.US, "T-%04d", priceRequests.size() + 1);
            priceRequests.put(folio, form);
            return Backend.Reply.ok(messageDetail(String.format(messages.get("priceRequest").getAsString(), folio)));
        });

        backend.route("POST", "Contactus", request -> {
            JsonObject form = request.json();
            String missing = !ADMIN_TOKEN.equals(request.header("X-Token")) ? "X-Token" : null;
            for (String field : new String[]{"User", "email", "message", "IV"}) {
                if (missing == null && blank(form, field)) {
                    missing = field;
                }
            }
            if (missing != null) {
                return Backend.Reply.json(400, Backend.error(400, String.format(messages.get("missingField").getAsString(), missing)));
            }
            JsonObject kept = form.deepCopy();
            kept.addProperty("email", AESUtil.decryptString(form.get("email").getAsString(), form.get("IV").getAsString()));
            kept.remove("IV");
            contactMessages.put(String.valueOf(contactMessages.size() + 1), kept);
            JsonObject body = new JsonObject();
            body.addProperty("STATUSCODE", "200");
            return Backend.Reply.ok(body);
        });
    }

    private static boolean blank(JsonObject o, String key) {
        return o.get(key) == null || o.get(key).isJsonNull() || o.get(key).getAsString().trim().isEmpty();
    }

    private static JsonObject messageDetail(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("MessageDetail", message);
        return body;
    }

    private static JsonObject alert(JsonObject m) {
        JsonObject status = new JsonObject();
        for (String key : new String[]{"date", "description", "information", "status"}) {
            status.add(key, m.get(key));
        }
        JsonArray statuses = new JsonArray();
        statuses.add(status);
        JsonObject message = new JsonObject();
        message.add("title", m.get("title"));
        message.add("message", m.get("message"));
        message.add("status", statuses);
        JsonObject alert = new JsonObject();
        alert.add("alert", m.get("alert"));
        alert.add("alertMessage", message);
        return alert;
    }

    /** The temperature given in Celsius, in the unit asked, to one decimal. */
    private static double degrees(JsonElement celsius, boolean fahrenheit) {
        double c = celsius.getAsDouble();
        return fahrenheit ? Math.round((c * 9 / 5 + 32) * 10) / 10.0 : c;
    }

    private static JsonObject weather(JsonObject w, boolean fahrenheit) {
        JsonObject body = new JsonObject();
        body.addProperty("STATUSCODE", "200");
        body.addProperty("STATUSDESCRIPTION", "OK");
        body.addProperty("LANGUAGE", "es");
        JsonObject units = new JsonObject();
        units.addProperty("TEMPERATURE", fahrenheit ? "F" : "C");
        body.add("UNITS", units);
        JsonObject location = new JsonObject();
        location.add("CITY", w.get("Location"));
        body.add("LOCATION", location);
        JsonObject wind = new JsonObject();
        wind.add("SPEED", w.get("WindSpeed"));
        wind.add("DIRECTION_TEXT", w.get("WindDirection"));
        wind.add("DIRECTION_ANGLE", w.get("WindAngle"));
        wind.add("BEAUFORT", w.get("Beaufort"));
        body.add("WIND", wind);
        JsonObject atmosphere = new JsonObject();
        atmosphere.add("HUMIDITY", w.get("Humidity"));
        body.add("ATMOSPHERE", atmosphere);
        JsonObject astronomy = new JsonObject();
        astronomy.add("SUNRISE", w.get("Sunrise"));
        astronomy.add("SUNSET", w.get("Sunset"));
        body.add("ASTRONOMY", astronomy);
        JsonObject condition = new JsonObject();
        condition.add("CODE", w.get("Code"));
        condition.add("TEXT", w.get("Text"));
        condition.addProperty("TEMP", degrees(w.get("Temp"), fahrenheit));
        condition.addProperty("HIGH", degrees(w.get("High"), fahrenheit));
        condition.addProperty("LOW", degrees(w.get("Low"), fahrenheit));
        body.add("CONDITION", condition);
        JsonArray forecast = new JsonArray();
        for (JsonElement e : w.getAsJsonArray("Forecast")) {
            JsonObject f = e.getAsJsonObject();
            JsonObject day = new JsonObject();
            day.add("CODE", f.get("Code"));
            day.add("DATE", f.get("Date"));
            day.add("DAY", f.get("Day"));
            day.add("TEXT", f.get("Text"));
            day.addProperty("HIGH", degrees(f.get("High"), fahrenheit));
            day.addProperty("LOW", degrees(f.get("Low"), fahrenheit));
            forecast.add(day);
        }
        body.add("forecast", forecast);
        return body;
    }
}
