package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the backend stand-in: tracking look-ups. The vessel and rail schedules (Vessels2,
 * Itineraries2) and one vessel (Vessel2) with its last position (lastvesseltrack); containers
 * (Container2, ContainerTrackingExpress) and the containers of a customs document, booking or bill
 * of lading (Document2, Booking2, BillOfLading2); transports by plate, company and SPF (Plate2,
 * CompaniesByOperator, PlateCompany2, Transport2); LCL cargo (LCLCargo). Each answer is taken from
 * backend/data/tracking.json, filtered by the terminal (bu, by company id or short name) and the
 * query; dates there are written {@code ${day+N}}, N days from today (dd/MM/yyyy). What isn't found
 * answers 404 with the error body the app reads.
 */
class TrackingApi implements Backend.Api {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final Pattern DAY_TOKEN = Pattern.compile("\\$\\{day([+-]\\d+)}");
    private static final Pattern DATE_IN_TEXT = Pattern.compile("\\d{2}/\\d{2}/\\d{4}");

    private JsonObject data;
    private JsonArray terminals;

    @Override
    public void register(Backend backend) {
        data = JsonParser.parseString(days(backend.data("tracking").toString())).getAsJsonObject();
        terminals = backend.data("startup").getAsJsonObject().getAsJsonArray("terminals");

        backend.route("GET", "Vessels2", request -> schedule(request, "vessels", "VESSELS",
                request.q("fromDate"), request.q("toDate")));
        backend.route("GET", "Itineraries2", request -> {
            String reference = request.q("reference");
            if (reference == null) {
                return schedule(request, "railways", "FFCC", request.q("StartDate"), request.q("EndDate"));
            }
            return answer(request, false, "FFCC", notEmpty(all(request, "railways",
                    r -> reference.equalsIgnoreCase(value(r, "REFERENCE")))), "No se encontró el tren " + reference);
        });
        backend.route("GET", "Vessel2", request -> {
            String reference = request.q("REFERENCE");
            return answer(request, false, "VESSEL", first(all(request, "vessels",
                    v -> value(v, "REFERENCE").equalsIgnoreCase(reference))), "No se encontró el buque " + reference);
        });
        backend.route("GET", "lastvesseltrack", request -> {
            String imo = request.q("imo");
            JsonElement track = imo == null ? null : data.getAsJsonObject("vesselTracks").get(imo);
            return answer(request, true, "VESSELS", track, "No hay posición del buque con IMO " + imo);
        });
        backend.route("GET", "Container2", request -> {
            String number = request.q("container");
            return answer(request, true, "CONTAINER", first(containers(request,
                    c -> value(c.getAsJsonObject("container"), "CONTAINER").equalsIgnoreCase(number))),
                    "No se encontró el contenedor " + number);
        });
        backend.route("GET", "ContainerTrackingExpress", request -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : raw(request, "containers")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject container = c.getAsJsonObject("container");
                if (c.has("tracking") && value(container, "CONTAINER").equalsIgnoreCase(request.q("REFERENCE"))
                        && value(container, "SEQUENTIAL").equals(request.q("SEC"))) {
                    found.add(c.get("tracking"));
                }
            }
            return answer(request, true, "CONTAINER_TRACKING", first(found),
                    "No hay servicios express del contenedor " + request.q("REFERENCE"));
        });
        backend.route("GET", "Document2", request -> containerList(request, "document",
                c -> listed(c, "documents", request.q("document")), "No se encontró el pedimento "));
        backend.route("GET", "Booking2", request -> containerList(request, "booking",
                c -> value(c.getAsJsonObject("container"), "BOOKING").equalsIgnoreCase(request.q("booking")),
                "No se encontró el booking "));
        backend.route("GET", "BillOfLading2", request -> containerList(request, "bol",
                c -> listed(c, "bols", request.q("bol")), "No se encontró el BL "));
        backend.route("GET", "Plate2", request -> {
            String plate = request.q("plate");
            return answer(request, true, "TRANSPORTS", notEmpty(all(request, "transports",
                    t -> value(t, "PLATE").equalsIgnoreCase(plate))), "No se encontró la placa " + plate);
        });
        backend.route("GET", "CompaniesByOperator", request -> {
            String name = request.q("name") == null ? "" : request.q("name").trim().toUpperCase();
            return answer(request, true, "COMPANIES", notEmpty(all(request, "companies",
                    c -> !name.isEmpty() && value(c, "TRCO_COMPANY").toUpperCase().contains(name))),
                    "No se encontraron transportistas con el nombre " + name);
        });
        backend.route("GET", "PlateCompany2", request -> transports(request, all(request, "transports", t -> true)));
        backend.route("GET", "Transport2", request -> transports(request, data.getAsJsonArray("transports")));
        backend.route("GET", "LCLCargo", request -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : raw(request, "lclCargo")) {
                JsonObject entry = e.getAsJsonObject();
                JsonObject cargo = entry.getAsJsonObject("cargo");
                if (value(cargo, "REFERENCE").equalsIgnoreCase(request.q("reference"))
                        && value(cargo, "SEQUENTIAL").equals(request.q("secuential"))
                        && StartupApi.text(entry, "PATENT").equals(request.q("patent"))) {
                    found.add(cargo);
                }
            }
            return answer(request, true, "LCLCARGO", first(found),
                    "No se encontró la carga " + request.q("reference"));
        });
    }

    /** The vessels or trains of the terminal whose events fall, some of them, in the range. */
    private Backend.Reply schedule(Backend.Request request, String kind, String key, String from, String to) {
        LocalDate start, end;
        try {
            start = LocalDate.parse(from, ISO);
            end = LocalDate.parse(to, ISO);
        } catch (DateTimeParseException | NullPointerException e) {
            return Backend.Reply.json(400, Backend.error(400, "Fechas inválidas: " + from + " - " + to));
        }
        return answer(request, false, key, all(request, kind, item -> {
            LocalDate first = null, last = null;
            for (JsonElement e : item.getAsJsonArray("EVENTS")) {
                Matcher m = DATE_IN_TEXT.matcher(StartupApi.text(e.getAsJsonObject(), "EVENT_DETAIL"));
                if (m.find()) {
                    LocalDate day = LocalDate.parse(m.group(), DAY);
                    first = first == null || day.isBefore(first) ? day : first;
                    last = last == null || day.isAfter(last) ? day : last;
                }
            }
            return first != null && !first.isAfter(end) && !last.isBefore(start);
        }), null);
    }

    /** Transports by company and SPF, and when asked by the reference, date and consecutive of a visit. */
    private Backend.Reply transports(Backend.Request request, JsonArray candidates) {
        String company = request.q("Company"), spf = request.q("SPF");
        if (empty(company) && empty(spf)) {
            return Backend.Reply.json(400, Backend.error(400, "Indique el transportista o el SPF"));
        }
        JsonArray found = new JsonArray();
        for (JsonElement e : candidates) {
            JsonObject t = e.getAsJsonObject();
            if ((empty(company) || value(t, "COMPANY").equalsIgnoreCase(company.trim()))
                    && (empty(spf) || value(t, "SPF").equalsIgnoreCase(spf.trim()))
                    && matches(request.q("Reference"), StartupApi.text(t, "REFERENCE"))
                    && matches(request.q("Date"), value(t, "DATE_TRANSPORT"))
                    && matches(firstOf(request.q("Consecutive"), request.q("consecutivo")), StartupApi.text(t, "CONSECUTIVE"))) {
                found.add(t);
            }
        }
        return answer(request, true, "TRANSPORTS", notEmpty(found), "No se encontraron transportes de " + firstOf(company, spf));
    }

    private Backend.Reply containerList(Backend.Request request, String param, Predicate<JsonObject> test, String notFound) {
        JsonArray found = new JsonArray();
        for (JsonElement e : containers(request, test)) {
            found.add(e);
        }
        return answer(request, true, "CONTAINERS", notEmpty(found), notFound + request.q(param));
    }

    /**
     * 200 with the result under its key; 404 when there is none (a null or empty list where one
     * was asked for), 400 for an unknown terminal and 401 when a user look-up comes without its user.
     */
    private Backend.Reply answer(Backend.Request request, boolean user, String key, JsonElement result, String notFound) {
        if (empty(request.header("X-Token")) || user && (request.header("X-User") == null || !request.header("X-User").contains("@"))) {
            return Backend.Reply.json(401, Backend.error(401, "Usuario no autorizado"));
        }
        if (request.q("bu") != null && companyId(request) == null) {
            return Backend.Reply.json(400, Backend.error(400, "Terminal desconocida: " + request.q("bu")));
        }
        if (result == null || result.isJsonNull()) {
            return Backend.Reply.json(404, Backend.error(404, notFound));
        }
        JsonObject body = new JsonObject();
        body.addProperty("STATUSCODE", "200");
        body.addProperty("STATUSDESCRIPTION", "OK");
        body.add("ERROR", new JsonObject());
        body.add(key, result);
        return Backend.Reply.ok(body);
    }

    /** The company id of the terminal asked for (bu), by its company id or short name. */
    private String companyId(Backend.Request request) {
        String bu = request.q("bu");
        for (JsonElement e : terminals) {
            JsonObject t = e.getAsJsonObject();
            if (bu != null && (bu.trim().equals(StartupApi.text(t, "CompanyId")) || bu.trim().equalsIgnoreCase(StartupApi.text(t, "ShortName")))) {
                return StartupApi.text(t, "CompanyId");
            }
        }
        return null;
    }

    /** The seed entries of a kind that belong to the terminal asked for. */
    private JsonArray raw(Backend.Request request, String kind) {
        String companyId = companyId(request);
        JsonArray own = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(kind)) {
            JsonObject entry = e.getAsJsonObject();
            JsonElement id = (entry.has("container") ? entry.getAsJsonObject("container") : entry).get("COMPANY_ID");
            String value = id.isJsonObject() ? StartupApi.text(id.getAsJsonObject(), "VALUE") : id.getAsString();
            if (value.equals(companyId)) {
                own.add(e);
            }
        }
        return own;
    }

    private JsonArray all(Backend.Request request, String kind, Predicate<JsonObject> test) {
        JsonArray found = new JsonArray();
        for (JsonElement e : raw(request, kind)) {
            if (test.test(e.getAsJsonObject())) {
                found.add(e);
            }
        }
        return found;
    }

    private JsonArray containers(Backend.Request request, Predicate<JsonObject> test) {
        JsonArray found = new JsonArray();
        for (JsonElement e : raw(request, "containers")) {
            if (test.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject().get("container"));
            }
        }
        return found;
    }

    private static boolean listed(JsonObject entry, String list, String wanted) {
        for (JsonElement e : entry.getAsJsonArray(list)) {
            if (e.getAsString().equalsIgnoreCase(wanted == null ? "" : wanted.trim())) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(String asked, String value) {
        return empty(asked) || asked.trim().equalsIgnoreCase(value);
    }

    /** The VALUE of a {NAME, VALUE} field, or "". */
    private static String value(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonObject() ? "" : String.valueOf(StartupApi.text(e.getAsJsonObject(), "VALUE"));
    }

    private static JsonElement first(JsonArray list) {
        return list.size() == 0 ? null : list.get(0);
    }

    private static JsonArray notEmpty(JsonArray list) {
        return list.size() == 0 ? null : list;
    }

    private static String firstOf(String a, String b) {
        return empty(a) ? b : a;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Writes each ${day+N} of the seed data as the date N days from today. */
    private static String days(String text) {
        Matcher m = DAY_TOKEN.matcher(text);
        StringBuilder out = new StringBuilder();
        LocalDate today = LocalDate.now();
        while (m.find()) {
            m.appendReplacement(out, today.plusDays(Integer.parseInt(m.group(1))).format(DAY));
        }
        m.appendTail(out);
        return out.toString();
    }
}
