/*
 * The stand-in server's home feed (see StubServer): "homeFeed" data keyed SITE, SITE/CONTENT_ID
 * or fandom/APP_TAG/LANG.
 */
package com.cydanix.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cydanix.stubs.StubServer.Request;
import com.cydanix.stubs.StubServer.Response;
import com.cydanix.stubs.StubServer.Route;

final class HomeFeedRoutes {

    static void install(StubServer server) {
        server.route("GET", "/homefeed/([^/]+)", new Route() {
            @Override
            public Response handle(Request request, JsonObject data) {
                String site = request.path.group(1);
                String key = site.equals("fandom") ? site + "/" + request.query.get("appTag") + "/" + request.query.get("lang")
                        : request.query.containsKey("contentId") ? site + "/" + request.query.get("contentId") : site;
                JsonElement items = data.getAsJsonObject("homeFeed").get(key);
                JsonObject answer = new JsonObject();
                answer.add("items", items);
                return items == null ? Response.status(404) : Response.json(answer);
            }
        });
    }
}
