package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.function.Function;

/**
 * Part of the backend stand-in: the TNG services of a signed-in customer. GET TNG_Projects,
 * TNG_TeamWork, TNG_Quotations and TNG_TeamSale answer the projects and quotations of the user
 * named by the Email query (seed data backend/data/tng.json, by contract); GET Surveys answers that
 * user's satisfaction surveys of the asked Type (PROJECT or QUOTATION), a survey already answered
 * coming back disabled; POST SurveyAnswers keeps an answer for one of the sender's contracts and
 * POST AskForHelp keeps a comment. The TNG_ paths answer only on the TNG base URL; the app sends
 * SurveyAnswers on the main API, the others on the TNG one.
 * <p>
 * An unknown user gets the error body each screen reads: TNG_Projects, TNG_TeamWork and
 * TNG_TeamSale in the body's STATUSCODE, TNG_Quotations (whose error body the app parses) and
 * Surveys as an HTTP error, SurveyAnswers and AskForHelp in the ResponseStatus body.
 */
class TngApi implements Backend.Api {

    @Override
    public void register(Backend backend) {
        JsonObject data = backend.data("tng").getAsJsonObject();
        // Survey answers received, by contract number.
        Map<String, JsonObject> answers = backend.store("surveyAnswers");
        // Ask-for-help comments received, in order of arrival.
        Map<String, JsonObject> comments = backend.store("askForHelp");

        backend.route("GET", "TNG_Projects", request -> customer(data, request, false, user -> {
            JsonArray projects = pick(records(data, "projects", user, "CONTRACT_NUMBER"),
                    "PROJECT_NAME", "CONTRACT_NUMBER", "PROJECT_PERCENT", "PROJECT_DAYS_ELAPSED",
                    "PROJECT_MOVEMENTS", "PROJECT_LOCATION");
            JsonObject body = ok();
            body.addProperty("TOTAL", String.valueOf(projects.size()));
            body.add("PROJECTS", projects);
            return body;
        }));
        backend.route("GET", "TNG_TeamWork", request -> customer(data, request, false, user -> {
            JsonObject body = ok();
            body.add("TEAMWORK", pick(records(data, "projects", user, "CONTRACT_NUMBER"),
                    "PROJECT_NAME", "CONTRACT_NUMBER", "PROJECT_TEAM"));
            return body;
        }));
        backend.route("GET", "TNG_Quotations", request -> customer(data, request, true, user -> {
            JsonObject body = ok();
            body.add("QUOTATIONS", pick(records(data, "quotations", user, "PRECONTRACT_NUMBER"),
                    "QUOTATION_NAME", "PRECONTRACT_NUMBER", "QUOTATION_DAYS_ELAPSED",
                    "QUOTATION_MOVEMENTS", "QUOTATION_LOCATION"));
            return body;
        }));
        backend.route("GET", "TNG_TeamSale", request -> customer(data, request, false, user -> {
            JsonObject body = ok();
            body.add("QUOTATIONS", pick(records(data, "quotations", user, "PRECONTRACT_NUMBER"),
                    "QUOTATION_NAME", "PRECONTRACT_NUMBER", "QUOTATION_TEAM"));
            return body;
        }));
        backend.route("GET", "Surveys", request -> {
            JsonObject user = user(data, request);
            String type = request.q("Type");
            boolean project = "PROJECT".equals(type);
            if (user == null || !"TNG".equals(request.q("BU")) || !(project || "QUOTATION".equals(type))) {
                return Backend.Reply.json(401, Backend.error(401, "Usuario o encuesta desconocidos"));
            }
            String numberKey = project ? "CONTRACT_NUMBER" : "PRECONTRACT_NUMBER";
            JsonArray surveys = new JsonArray();
            for (JsonElement e : records(data, project ? "projects" : "quotations", user, numberKey)) {
                JsonObject record = e.getAsJsonObject();
                String number = record.getAsJsonObject(numberKey).get("CONTRACT_NUMBER").getAsString();
                JsonObject info = new JsonObject();
                info.addProperty("SURVEY_ENABLE", record.get("SURVEY_ENABLE").getAsBoolean() && !answers.containsKey(number));
                info.add(project ? "PROJECT_NAME" : "QUOTATION_NAME", record.get(project ? "PROJECT_NAME" : "QUOTATION_NAME"));
                info.add(numberKey, record.get(numberKey));
                info.add(project ? "PROJECT_CONTACT" : "QUOTATION_CONTACT", record.get(project ? "PROJECT_CONTACT" : "QUOTATION_CONTACT"));
                JsonObject survey = new JsonObject();
                survey.add("TERMINAL", info);
                survey.add("PROJECT_QUESTIONS", record.get("PROJECT_QUESTIONS"));
                surveys.add(survey);
            }
            JsonObject body = data.getAsJsonObject("surveys").deepCopy();
            body.addProperty("STATUSCODE", 200);
            body.addProperty("STATUSDESCRIPTION", "OK");
            body.addProperty("TOTAL", surveys.size());
            body.add("SURVEYS", surveys);
            return Backend.Reply.ok(body);
        });
        backend.route("POST", "SurveyAnswers", request -> {
            JsonObject answer = request.json();
            JsonObject user = userByEmail(data, request.header("X-User"));
            String number = StartupApi.text(answer, "NUMBER");
            String list = "PROJECT".equals(StartupApi.text(answer, "SURVEY_TYPE")) ? "projects" : "quotations";
            if (user == null || number == null || !contains(user.getAsJsonArray(list), number)) {
                return Backend.Reply.ok(Backend.error(401, "Encuesta no reconocida"));
            }
            answers.put(number, answer);
            return Backend.Reply.ok(ok());
        });
        backend.route("POST", "AskForHelp", request -> {
            JsonObject comment = request.json();
            String text = StartupApi.text(comment, "COMMENTS");
            if (userByEmail(data, StartupApi.text(comment, "EMAIL_FROM")) == null || text == null || text.trim().isEmpty()) {
                return Backend.Reply.ok(Backend.error(400, "Comentario no reconocido"));
            }
            comments.put(String.valueOf(comments.size() + 1), comment);
            return Backend.Reply.ok(ok());
        });
    }

    /**
     * A TNG_ path: only on the TNG base URL, for a known user; an unknown one gets the error as
     * an HTTP error or in the body, as the screen asking reads it.
     */
    private static Backend.Reply customer(JsonObject data, Backend.Request request, boolean httpError,
                                          Function<JsonObject, JsonObject> answer) {
        if (!"tng".equals(request.base)) {
            return Backend.Reply.json(404, Backend.error(404, "Not found: " + request.path));
        }
        JsonObject user = user(data, request);
        if (user == null) {
            JsonObject error = Backend.error(401, "Usuario no registrado");
            return httpError ? Backend.Reply.json(401, error) : Backend.Reply.ok(error);
        }
        return Backend.Reply.ok(answer.apply(user));
    }

    private static JsonObject ok() {
        JsonObject body = new JsonObject();
        body.addProperty("STATUSCODE", "200");
        body.addProperty("STATUSDESCRIPTION", "OK");
        return body;
    }

    /** The user the Email query names, or null. */
    private static JsonObject user(JsonObject data, Backend.Request request) {
        return userByEmail(data, request.q("Email"));
    }

    private static JsonObject userByEmail(JsonObject data, String email) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The seed records of the list whose number is one of the user's contracts there. */
    private static JsonArray records(JsonObject data, String list, JsonObject user, String numberKey) {
        JsonArray found = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(list)) {
            String number = e.getAsJsonObject().getAsJsonObject(numberKey).get("CONTRACT_NUMBER").getAsString();
            if (contains(user.getAsJsonArray(list), number)) {
                found.add(e);
            }
        }
        return found;
    }

    private static boolean contains(JsonArray values, String value) {
        for (JsonElement e : values) {
            if (e.getAsString().equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    /** Copies of the records with only the given keys. */
    private static JsonArray pick(JsonArray records, String... keys) {
        JsonArray picked = new JsonArray();
        for (JsonElement e : records) {
            JsonObject copy = new JsonObject();
            for (String key : keys) {
                copy.add(key, e.getAsJsonObject().get(key));
            }
            picked.add(copy);
        }
        return picked;
    }
}
