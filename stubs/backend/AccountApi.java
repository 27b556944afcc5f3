package backend;

import com.alretia.myhph.utils.AESUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the backend stand-in: the user account. Login3 (credentials encrypted with AESUtil under
 * the IV sent with them), Signin2 (a new user, who gets a password by mail and can then log in),
 * Forgot, PasswordChange, Logout, Roles and Favorites (the seed's and those followed through
 * SubscriptionApi). The users come from backend/data/account.json and live in the store "users"
 * (by e-mail), open sessions in "sessions" (by token) and the mails the stand-in would send in
 * "mails" (by e-mail). Errors carry both the MessageDetail the account
 * screens read and the STATUSCODE/ERROR body of the other calls.
 */
class AccountApi implements Backend.Api {

    /** The X-Token the app sends for the calls made without a session. */
    static final String ADMIN_TOKEN = "mp4Admin";

    private static final SecureRandom RANDOM = new SecureRandom();

    private Map<String, JsonObject> users;
    private Backend backend;
    private JsonArray terminals;

    @Override
    public void register(Backend backend) {
        JsonObject data = backend.data("account").getAsJsonObject();
        this.backend = backend;
        terminals = backend.data("startup").getAsJsonObject().getAsJsonArray("terminals");
        users = backend.store("users");
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            users.put(key(StartupApi.text(user, "Email")), user);
        }
        Map<String, JsonObject> sessions = backend.store("sessions");
        Map<String, JsonObject> mails = backend.store("mails");

        backend.route("POST", "Login3", request -> {
            JsonObject body = request.json();
            if (!"mobilePORT".equals(StartupApi.text(body, "Application"))) {
                return error(400, "Aplicación desconocida");
            }
            String iv = StartupApi.text(body, "IV");
            String email = decrypt(StartupApi.text(body, "User"), iv);
            String password = decrypt(StartupApi.text(body, "password"), iv);
            JsonObject user = email == null ? null : users.get(key(email));
            if (user == null || !StartupApi.text(user, "Password").equals(password)) {
                return error(406, "El usuario o la contraseña son incorrectos");
            }
            String token = UUID.randomUUID().toString();
            JsonObject session = new JsonObject();
            session.addProperty("Email", StartupApi.text(user, "Email"));
            session.addProperty("DevicePushKey", StartupApi.text(body, "DevicePushKey"));
            session.addProperty("Service", request.base);
            sessions.put(token, session);

            JsonObject answer = user.deepCopy();
            answer.remove("Password");
            answer.remove("Favorites");
            answer.addProperty("Application", "mobilePORT");
            answer.addProperty("DevicePushKey", StartupApi.text(body, "DevicePushKey"));
            answer.addProperty("Token", token);
            return Backend.Reply.ok(answer);
        });

        backend.route("POST", "Logout", request -> {
            JsonObject body = request.json();
            String token = StartupApi.text(body, "Token");
            JsonObject session = token == null ? null : sessions.get(token);
            String email = decrypt(StartupApi.text(body, "User"), StartupApi.text(body, "IV"));
            if (session == null || email == null || !key(email).equals(key(StartupApi.text(session, "Email")))) {
                return error(401, "La sesión no es válida");
            }
            sessions.remove(token);
            return Backend.Reply.ok(status(200, "Sesión cerrada"));
        });

        backend.route("POST", "Forgot", request -> {
            JsonObject body = request.json();
            String email = decrypt(StartupApi.text(body, "Email"), StartupApi.text(body, "IV"));
            JsonObject user = email == null ? null : users.get(key(email));
            if (user == null) {
                return error(406, "El correo no está registrado");
            }
            mails.put(key(email), mail(email, "Recupera tu contraseña", null));
            JsonObject answer = status(200, "OK");
            answer.addProperty("MessageDetail", "Te enviamos un correo para recuperar tu contraseña");
            return Backend.Reply.ok(answer);
        });

        backend.route("POST", "PasswordChange", request -> {
            JsonObject body = request.json();
            String iv = StartupApi.text(body, "IV");
            String email = decrypt(StartupApi.text(body, "Email"), iv);
            String oldPassword = decrypt(StartupApi.text(body, "OldPassword"), iv);
            String newPassword = decrypt(StartupApi.text(body, "NewPassword"), iv);
            JsonObject user = email == null ? null : users.get(key(email));
            if (user == null || newPassword == null || !StartupApi.text(user, "Password").equals(oldPassword)) {
                return error(406, "La contraseña actual es incorrecta");
            }
            user.addProperty("Password", newPassword);
            JsonObject answer = status(200, "OK");
            answer.addProperty("MessageDetail", "Tu contraseña se cambió correctamente");
            return Backend.Reply.ok(answer);
        });

        backend.route("POST", "Signin2", request -> {
            if (!ADMIN_TOKEN.equals(request.header("X-Token"))) {
                return error(401, "Token inválido");
            }
            JsonObject body = request.json();
            String email = StartupApi.text(body, "Email");
            String selected = StartupApi.text(body, "SelectedTerminals");
            if (email == null || StartupApi.text(body, "Name") == null || selected == null || selected.isEmpty()) {
                return error(400, "Faltan datos del registro");
            }
            if (users.containsKey(key(email))) {
                return error(400, "El correo ya está registrado");
            }
            JsonObject user = body.deepCopy();
            user.remove("DevicePushKey");
            user.remove("Application");
            String password = "Mp" + (100000 + RANDOM.nextInt(900000));
            user.addProperty("Password", password);
            JsonArray permissions = new JsonArray();
            for (String id : selected.split(",")) {
                for (JsonElement e : terminals) {
                    JsonObject t = e.getAsJsonObject();
                    if (id.trim().equals(StartupApi.text(t, "CompanyId"))) {
                        JsonObject granted = new JsonObject();
                        granted.addProperty("Id", StartupApi.text(t, "CompanyId"));
                        granted.addProperty("Name", StartupApi.text(t, "ShortName"));
                        granted.add("Permissions", t.get("Services").deepCopy());
                        permissions.add(granted);
                    }
                }
            }
            user.add("Terminals", permissions);
            user.add("Favorites", new JsonArray());
            users.put(key(email), user);
            mails.put(key(email), mail(email, "Bienvenido a mobilePORT", password));
            return Backend.Reply.json(201, status(201, "Usuario registrado"));
        });

        backend.route("GET", "Roles", request -> {
            if (!ADMIN_TOKEN.equals(request.header("X-Token"))) {
                return error(401, "Token inválido");
            }
            JsonObject answer = status(200, "OK");
            answer.add("ROLES", data.get("roles"));
            return Backend.Reply.ok(answer);
        });

        backend.route("GET", "Favorites", request -> {
            String email = request.header("X-User");
            String device = request.q("DeviceUniqueID");
            if (email != null && !ADMIN_TOKEN.equals(request.header("X-Token"))) {
                return error(401, "Token inválido");
            }
            JsonArray favorites = favoritesOf(email, device);
            if (favorites == null) {
                return error(404, "Usuario o dispositivo desconocido");
            }
            JsonObject answer = status(200, "OK");
            answer.add("FAVORITES", favorites);
            return Backend.Reply.ok(answer);
        });
    }

    /**
     * The favourites kept for a user (by e-mail) or, without one, for a device: a user's are those
     * of the seed data; then what the user (from any device) or the device followed or dropped
     * through Subscriptions2 (SubscriptionApi), an item's last change giving its state. Null when
     * neither is known.
     */
    JsonArray favoritesOf(String email, String deviceId) {
        JsonArray favorites;
        if (email != null) {
            JsonObject user = users.get(key(email));
            if (user == null) {
                return null;
            }
            favorites = user.getAsJsonArray("Favorites").deepCopy();
        } else if (deviceId == null || deviceId.isEmpty()) {
            return null;
        } else {
            favorites = new JsonArray();
        }
        for (JsonElement e : SubscriptionApi.favorites(backend, email, deviceId)) {
            JsonObject followed = e.getAsJsonObject();
            JsonObject same = null;
            for (JsonElement f : favorites) {
                if (companyId(StartupApi.text(f.getAsJsonObject(), "TERMINAL"))
                        .equals(companyId(StartupApi.text(followed, "TERMINAL")))) {
                    same = f.getAsJsonObject();
                }
            }
            if (same == null) {
                favorites.add(followed);
                continue;
            }
            for (Map.Entry<String, JsonElement> list : followed.getAsJsonObject("FAVORITES").entrySet()) {
                JsonArray ids = same.getAsJsonObject("FAVORITES").getAsJsonArray(list.getKey());
                if (ids == null) {
                    same.getAsJsonObject("FAVORITES").add(list.getKey(), ids = new JsonArray());
                }
                for (JsonElement id : list.getValue().getAsJsonArray()) {
                    JsonArray item = id.getAsJsonArray();
                    JsonElement kept = null;
                    for (JsonElement old : ids) {
                        if (sameItem(old.getAsJsonArray(), item)) {
                            kept = old;
                        }
                    }
                    if (kept != null) {
                        ids.remove(kept);
                    }
                    ids.add(item);
                }
            }
        }
        return favorites;
    }

    /** Whether two favourite ids (their fields, then the state) name the same item. */
    private static boolean sameItem(JsonArray a, JsonArray b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size() - 1; i++) {
            if (!a.get(i).getAsString().equalsIgnoreCase(b.get(i).getAsString())) {
                return false;
            }
        }
        return true;
    }

    /** The company id of a terminal the app names by its short name or its company id. */
    private String companyId(String terminal) {
        for (JsonElement e : terminals) {
            JsonObject t = e.getAsJsonObject();
            if (terminal.equalsIgnoreCase(StartupApi.text(t, "ShortName"))) {
                return StartupApi.text(t, "CompanyId");
            }
        }
        return terminal;
    }

    /** Decrypts a field the app encrypted with AESUtil; null when the field or the IV is missing. */
    private static String decrypt(String encrypted, String iv) {
        if (encrypted == null || iv == null || iv.isEmpty()) {
            return null;
        }
        return AESUtil.decryptString(encrypted, iv).trim();
    }

    private static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    private static JsonObject mail(String email, String subject, String password) {
        JsonObject mail = new JsonObject();
        mail.addProperty("Email", email);
        mail.addProperty("Subject", subject);
        if (password != null) {
            mail.addProperty("Password", password);
        }
        return mail;
    }

    private static JsonObject status(int status, String description) {
        JsonObject body = new JsonObject();
        body.addProperty("STATUSCODE", String.valueOf(status));
        body.addProperty("STATUSDESCRIPTION", description);
        return body;
    }

    private static Backend.Reply error(int status, String message) {
        JsonObject body = Backend.error(status, message);
        body.addProperty("MessageDetail", message);
        return Backend.Reply.json(status, body);
    }
}
