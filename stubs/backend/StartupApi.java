package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Part of the backend stand-in: what the app calls at start-up (Terminals3, Load,
 * PermissionsConfirmed) and the appointment advice (Advice). Load carries the last app release
 * published (store "releases"), the seed's when none was.
 */
class StartupApi implements Backend.Api {

    @Override
    public void register(Backend backend) {
        JsonObject data = backend.data("startup").getAsJsonObject();
        // Devices that asked for the terminals, by their DeviceUniqueID.
        Map<String, JsonObject> devices = backend.store("devices");
        // Permission confirmations received, by e-mail or push key.
        Map<String, JsonObject> confirmations = backend.store("confirmations");
        backend.route("POST", "Terminals3", request -> {
            JsonObject device = request.json();
            String id = text(device, "DeviceUniqueID");
            if (id == null || !"mobilePORT".equals(text(device, "Application"))) {
                return Backend.Reply.json(400, Backend.error(400, "Unknown device or application"));
            }
            devices.put(id, device);
            return Backend.Reply.ok(data.get("terminals"));
        });
        // App releases published since the seed (store "releases"): the last one sets the update
        // fields (LastAppUpdateAndroidType, ...Version, ...Build) that Load answers.
        Map<String, JsonObject> releases = backend.store("releases");
        backend.route("GET", "Load", request -> {
            JsonObject load = data.getAsJsonObject("load").deepCopy();
            for (JsonObject release : releases.values()) {
                release.entrySet().forEach(field -> load.add(field.getKey(), field.getValue()));
            }
            return Backend.Reply.ok(load);
        });
        backend.route("POST", "PermissionsConfirmed", request -> {
            JsonObject body = request.json();
            String who = text(body, "Email") != null ? text(body, "Email") : text(body, "DevicePushKey");
            if (who == null) {
                return Backend.Reply.json(400, Backend.error(400, "Who confirms?"));
            }
            confirmations.put(who, body);
            return Backend.Reply.ok(null);
        });
        backend.route("GET", "Advice", request -> {
            String bu = request.q("BU");
            String id = request.q("ID");
            for (JsonElement e : data.getAsJsonArray("advices")) {
                JsonObject advice = e.getAsJsonObject();
                if (advice.get("ID").getAsString().equals(id) && terminalMatches(data, bu, advice.get("BU").getAsString())) {
                    JsonObject value = new JsonObject();
                    value.add("NAME", advice.get("NAME"));
                    value.add("VALUE", advice.get("VALUE"));
                    JsonObject body = new JsonObject();
                    body.addProperty("STATUSCODE", 200);
                    body.addProperty("STATUSDESCRIPTION", "OK");
                    body.add("ADVICE", value);
                    return Backend.Reply.ok(body);
                }
            }
            return Backend.Reply.ok(Backend.error(404, "No advice " + id + " for " + bu));
        });
    }

    /** The app names a terminal by its short name or its company id. */
    static boolean terminalMatches(JsonObject data, String asked, String shortName) {
        if (asked == null) {
            return false;
        }
        for (JsonElement e : data.getAsJsonArray("terminals")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("ShortName").getAsString().equalsIgnoreCase(shortName)
                    && (asked.equalsIgnoreCase(shortName) || asked.equals(t.get("CompanyId").getAsString()))) {
                return true;
            }
        }
        return false;
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static JsonArray array(JsonObject o, String key) {
        return o.getAsJsonArray(key);
    }
}
