package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the backend stand-in: the news. GET News answers the port's news (main API); POST News,
 * which only the TNG home sends (on the main API), answers the shipyard's news, for a known
 * application and device.
 */
class NewsApi implements Backend.Api {

    @Override
    public void register(Backend backend) {
        JsonArray news = backend.data("news").getAsJsonArray();
        backend.route("GET", "News", request -> Backend.Reply.ok(byCategory(news, "api".equals(request.base) ? "TERMINALS" : "TNG")));
        backend.route("POST", "News", request -> {
            JsonObject body = request.json();
            if (!"mobilePORT".equals(StartupApi.text(body, "Application")) || StartupApi.text(body, "DevicePushKey") == null) {
                return Backend.Reply.json(400, Backend.error(400, "Unknown application or device"));
            }
            return Backend.Reply.ok(byCategory(news, "TNG"));
        });
    }

    private static JsonArray byCategory(JsonArray news, String category) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : news) {
            if (category.equals(e.getAsJsonObject().get("Category").getAsString())) {
                answer.add(e);
            }
        }
        return answer;
    }
}
