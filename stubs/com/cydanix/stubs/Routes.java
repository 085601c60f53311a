/*
 * The stand-in server's answers (see StubServer): remote config, sign-in, the discussions and
 * social feed API, wiki pages and images.
 */
package com.cydanix.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.cydanix.stubs.StubServer.Request;
import com.cydanix.stubs.StubServer.Response;
import com.cydanix.stubs.StubServer.Route;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class Routes {

    private static final String DISCUSSIONS = "DISCUSSIONS";
    private static final String CURATION_CMS = "CURATION_CMS";
    private static final String APP_FEED = "APP_FEED";

    static void install(StubServer server) {
        server.route("GET", "/config", new Route() {
            @Override
            public Response handle(Request request, JsonObject data) {
                return Response.json(data.get("config"));
            }
        });
        server.route("POST", "/auth/login", new Route() {
            @Override
            public Response handle(Request request, JsonObject data) {
                JsonObject body = request.json();
                for (JsonElement element : data.getAsJsonArray("users")) {
                    JsonObject user = element.getAsJsonObject();
                    if (user.has("password") && user.get("name").getAsString().equals(string(body, "username"))
                            && user.get("password").getAsString().equals(string(body, "password"))) {
                        return Response.json(copy(new JsonObject(), user, "id", "name"));
                    }
                }
                return Response.status(401);
            }
        });
        server.route("GET", "/wiki/(.+)", new Route() {
            @Override
            public Response handle(Request request, JsonObject data) {
                // Every wiki path answers the same page made only of the path in a heading, unlike
                // a real wiki, which serves the article's content.
                String html = "<html><body><h1>" + request.path.group(1) + "</h1></body></html>";
                return new Response(200, html.getBytes(StandardCharsets.UTF_8), "text/html");
            }
        });
        server.route("GET", "/images/.*", new Route() {
            @Override
            public Response handle(Request request, JsonObject data) throws IOException {
                // Every image path gets the same bundled PNG whatever image it names, unlike a
                // real image server, which returns the file the path points to.
                return new Response(200, readResource("/stub-image.png"), "image/png");
            }
        });
        server.route("GET", "/discussion/([^/]+)/feed/([a-z_]+)", new Route() {
            @Override
            public Response handle(Request request, JsonObject data) {
                String siteId = request.path.group(1);
                String variant = request.path.group(2);
                List<JsonObject> threads = threadsOf(data, siteId, sourcesOf(variant), null);
                if (threads == null) {
                    return Response.status(404);
                }
                sort(threads, variant.startsWith("trending"));
                return page(data, threads, request, "/" + siteId + "/feed/" + variant + "?page=");
            }
        });
        server.route("GET", "/discussion/([^/]+)/threads", new Route() {
            @Override
            public Response handle(Request request, JsonObject data) {
                String siteId = request.path.group(1);
                String categories = request.query.get("categoryIds");
                List<JsonObject> threads = threadsOf(data, siteId, Arrays.asList(DISCUSSIONS, APP_FEED),
                        categories == null || categories.isEmpty() ? null : Arrays.asList(categories.split(",")));
                String sortKey = request.query.get("sortKey");
                sort(threads, "trending".equals(sortKey));
                String link = "/" + siteId + "/threads?sortKey=" + (sortKey == null ? "" : sortKey)
                        + (categories == null ? "" : "&categoryIds=" + categories) + "&page=";
                return page(data, threads, request, link);
            }
        });
        server.route("GET", "/discussion/([^/]+)/threads/([^/]+)", new Route() {
            @Override
            public Response handle(Request request, JsonObject data) {
                JsonObject thread = findThread(data, request.path.group(1), request.path.group(2));
                if (thread == null) {
                    return Response.status(404);
                }
                JsonObject answer = threadDto(data, thread, request.userId);
                JsonArray posts = new JsonArray();
                for (JsonElement post : thread.getAsJsonArray("posts")) {
                    posts.add(postDto(data, thread, post.getAsJsonObject(), request.userId));
                }
                answer.add("posts", posts);
                return Response.json(answer);
            }
        });
        server.route("GET", "/discussion/([^/]+)/forums", new Route() {
            @Override
            public Response handle(Request request, JsonObject data) {
                JsonElement categories = data.getAsJsonObject("categories").get(request.path.group(1));
                return Response.json(categories == null ? new JsonArray() : categories);
            }
        });
        server.route("POST", "/discussion/([^/]+)/threads", new Route() {
            @Override
            public Response handle(Request request, JsonObject data) {
                if (request.userId == null) {
                    return Response.status(401);
                }
                JsonObject thread = newPost(data, request);
                thread.addProperty("siteId", request.path.group(1));
                thread.addProperty("source", DISCUSSIONS);
                thread.addProperty("firstPostId", nextId(data));
                thread.add("posts", new JsonArray());
                data.getAsJsonArray("threads").add(thread);
                return Response.json(threadDto(data, thread, request.userId));
            }
        });
        server.route("POST", "/discussion/([^/]+)/threads/([^/]+)/posts", new Route() {
            @Override
            public Response handle(Request request, JsonObject data) {
                JsonObject thread = findThread(data, request.path.group(1), request.path.group(2));
                if (thread == null) {
                    return Response.status(404);
                }
                if (request.userId == null) {
                    return Response.status(401);
                }
                JsonObject post = newPost(data, request);
                thread.getAsJsonArray("posts").add(post);
                return Response.json(postDto(data, thread, post, request.userId));
            }
        });
        server.route("PUT", "/discussion/([^/]+)/posts/([^/]+)", new Route() {
            @Override
            public Response handle(Request request, JsonObject data) {
                JsonObject[] found = findPost(data, request.path.group(1), request.path.group(2));
                if (found == null) {
                    return Response.status(404);
                }
                JsonObject thread = found[0];
                JsonObject post = found[1];
                if (request.userId == null || !request.userId.equals(string(post, "creatorId"))) {
                    return Response.status(403);
                }
                JsonObject body = request.json();
                for (String key : post == thread ? new String[]{"rawContent", "openGraph", "image", "title", "categoryId"}
                        : new String[]{"rawContent", "openGraph", "image"}) {
                    post.add(key, body.get(key));
                }
                return Response.json(postDto(data, thread, post, request.userId));
            }
        });
        Route vote = new Route() {
            @Override
            public Response handle(Request request, JsonObject data) {
                JsonObject[] found = findPost(data, request.path.group(1), request.path.group(2));
                if (found == null) {
                    return Response.status(404);
                }
                if (request.userId == null) {
                    return Response.status(401);
                }
                JsonArray upvoters = found[1].getAsJsonArray("upvoters");
                JsonPrimitive user = new JsonPrimitive(request.userId);
                upvoters.remove(user);
                if ("PUT".equals(request.method)) {
                    upvoters.add(user);
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("upvoteCount", upvoters.size());
                return Response.json(answer);
            }
        };
        server.route("PUT", "/discussion/([^/]+)/votes/post/([^/]+)", vote);
        server.route("DELETE", "/discussion/([^/]+)/votes/post/([^/]+)", vote);
        HomeFeedRoutes.install(server);
    }

    /** Which sources a feed variant shows, by its name; null for an unknown variant. */
    private static List<String> sourcesOf(String variant) {
        switch (variant) {
            case "default":
            case "trending_all":
                return Arrays.asList(DISCUSSIONS, CURATION_CMS, APP_FEED);
            case "trending_curation_cms":
            case "latest_curation_cms":
                return Arrays.asList(CURATION_CMS);
            case "trending_app_feed":
                return Arrays.asList(APP_FEED);
            case "trending_app_feed_and_discussions":
                return Arrays.asList(APP_FEED, DISCUSSIONS);
            case "trending_app_feed_and_curation_cms":
                return Arrays.asList(APP_FEED, CURATION_CMS);
            case "latest_curation_cms_and_discussions":
                return Arrays.asList(CURATION_CMS, DISCUSSIONS);
            default:
                return null;
        }
    }

    /** A new post or thread of the request's user, with what the request's body gives. */
    private static JsonObject newPost(JsonObject data, Request request) {
        JsonObject post = request.json();
        post.addProperty("id", nextId(data));
        post.addProperty("creatorId", request.userId);
        post.addProperty("creationDate", System.currentTimeMillis() / 1000L);
        post.add("upvoters", new JsonArray());
        return post;
    }

    /** The site's threads of those sources and categories (any when null); null without sources. */
    private static List<JsonObject> threadsOf(JsonObject data, String siteId, List<String> sources,
                                              List<String> categories) {
        if (sources == null) {
            return null;
        }
        List<JsonObject> threads = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("threads")) {
            JsonObject thread = element.getAsJsonObject();
            if (siteId.equals(string(thread, "siteId")) && sources.contains(string(thread, "source"))
                    && (categories == null || categories.contains(string(thread, "categoryId")))) {
                threads.add(thread);
            }
        }
        return threads;
    }

    /** Most upvoted first when trending, else newest first; ties newest first. */
    private static void sort(List<JsonObject> threads, final boolean trending) {
        Collections.sort(threads, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject first, JsonObject second) {
                int byVotes = trending ? Integer.compare(second.getAsJsonArray("upvoters").size(),
                        first.getAsJsonArray("upvoters").size()) : 0;
                return byVotes != 0 ? byVotes : Long.compare(second.get("creationDate").getAsLong(),
                        first.get("creationDate").getAsLong());
            }
        });
    }

    /** One page of threads, with a link to the next page, relative to /discussion, if any. */
    private static Response page(JsonObject data, List<JsonObject> threads, Request request, String link) {
        int pageSize = data.get("pageSize").getAsInt();
        String pageParameter = request.query.get("page");
        int page = pageParameter == null ? 0 : Integer.parseInt(pageParameter);
        JsonArray list = new JsonArray();
        for (int i = page * pageSize; i < Math.min(threads.size(), (page + 1) * pageSize); i++) {
            list.add(threadDto(data, threads.get(i), request.userId));
        }
        JsonObject answer = new JsonObject();
        answer.add("threads", list);
        if ((page + 1) * pageSize < threads.size()) {
            answer.addProperty("nextLink", link + (page + 1));
        }
        return Response.json(answer);
    }

    private static JsonObject threadDto(JsonObject data, JsonObject thread, String userId) {
        JsonObject dto = copy(new JsonObject(), thread, "id", "siteId", "title", "rawContent", "source",
                "firstPostId", "creationDate", "categoryId", "openGraph", "image");
        addVotes(dto, thread, userId);
        dto.addProperty("postCount", thread.getAsJsonArray("posts").size());
        dto.add("creator", creator(data, string(thread, "creatorId")));
        return dto;
    }

    private static JsonObject postDto(JsonObject data, JsonObject thread, JsonObject post, String userId) {
        JsonObject dto = new JsonObject();
        dto.add("id", post == thread ? thread.get("firstPostId") : post.get("id"));
        dto.add("threadId", thread.get("id"));
        copy(dto, post, "rawContent", "creationDate", "openGraph", "image");
        addVotes(dto, post, userId);
        dto.addProperty("position", indexOf(thread.getAsJsonArray("posts"), post) + 1);
        dto.add("creator", creator(data, string(post, "creatorId")));
        return dto;
    }

    private static JsonObject copy(JsonObject dto, JsonObject from, String... keys) {
        for (String key : keys) {
            dto.add(key, from.get(key));
        }
        return dto;
    }

    private static void addVotes(JsonObject dto, JsonObject post, String userId) {
        JsonArray upvoters = post.getAsJsonArray("upvoters");
        dto.addProperty("upvoteCount", upvoters.size());
        dto.addProperty("hasUpvoted", userId != null && upvoters.contains(new JsonPrimitive(userId)));
    }

    private static int indexOf(JsonArray array, JsonElement element) {
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i) == element) {
                return i;
            }
        }
        return -1;
    }

    private static JsonObject creator(JsonObject data, String userId) {
        JsonObject creator = new JsonObject();
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("id").getAsString().equals(userId)) {
                copy(creator, user, "id", "name", "avatarUrl");
            }
        }
        return creator;
    }

    private static JsonObject findThread(JsonObject data, String siteId, String threadId) {
        for (JsonElement element : data.getAsJsonArray("threads")) {
            JsonObject thread = element.getAsJsonObject();
            if (siteId.equals(string(thread, "siteId")) && threadId.equals(string(thread, "id"))) {
                return thread;
            }
        }
        return null;
    }

    /** The thread and the post with that id; a thread's first post is the thread itself. */
    private static JsonObject[] findPost(JsonObject data, String siteId, String postId) {
        for (JsonElement element : data.getAsJsonArray("threads")) {
            JsonObject thread = element.getAsJsonObject();
            if (!siteId.equals(string(thread, "siteId"))) {
                continue;
            }
            if (postId.equals(string(thread, "firstPostId"))) {
                return new JsonObject[]{thread, thread};
            }
            for (JsonElement post : thread.getAsJsonArray("posts")) {
                if (postId.equals(string(post.getAsJsonObject(), "id"))) {
                    return new JsonObject[]{thread, post.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    private static String nextId(JsonObject data) {
        int id = data.get("nextId").getAsInt();
        data.addProperty("nextId", id + 1);
        return String.valueOf(id);
    }

    static String string(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    static byte[] readResource(String name) throws IOException {
        try (InputStream in = Routes.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }
}
