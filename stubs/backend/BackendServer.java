/*
 * Stand-in for the app's backend server at ApiConfig.BASE_URL: a small in-memory HTTP server for
 * the endpoints the app calls. Answers are computed from what it was sent; a missing field or an
 * unknown authKey gets a non-200 status with {"message": ...}. Run it alone with
 * `java -cp <class path> backend.BackendServer [port]`.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendServer {

    /** Users by number. */
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** The chats sent through POST /chat, each with its chatId, sender, target and message. */
    public final List<JsonObject> chats = new CopyOnWriteArrayList<>();
    private final Map<String, String> authKeys = new HashMap<>();
    private final Map<String, JsonArray> contacts = new HashMap<>();
    private final HttpServer server;

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject answer = new JsonObject();
        try {
            String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            JsonObject body = readBody(exchange.getRequestBody());
            if (route.equals("POST /users/register")) {
                String msisdn = required(body, "msisdn");
                if (!msisdn.matches("[0-9]+")) {
                    throw new Failure(400, "msisdn must be a phone number");
                }
                JsonObject user = users.get(msisdn);
                if (user == null) {
                    user = new JsonObject();
                    user.addProperty("id", users.size() + 1);
                    user.addProperty("msisdn", msisdn);
                    users.put(msisdn, user);
                }
                user.addProperty("name", required(body, "name"));
                String authKey = UUID.randomUUID().toString();
                authKeys.put(authKey, msisdn);
                answer.addProperty("authKey", authKey);
            } else {
                String msisdn = authKeys.get(exchange.getRequestHeaders().getFirst("authKey"));
                if (msisdn == null) {
                    throw new Failure(401, "Unknown authKey");
                }
                JsonObject user = users.get(msisdn);
                switch (route) {
                    case "GET /users":
                        answer.add("user", user);
                        break;
                    case "PUT /users":
                        user.addProperty("name", required(body, "name"));
                        user.addProperty("bio", required(body, "bio"));
                        answer.add("user", user);
                        break;
                    case "POST /users/contacts":
                        required(body, "msisdn");
                        if (!body.has("contacts") || !body.get("contacts").isJsonArray()) {
                            throw new Failure(400, "contacts is required");
                        }
                        JsonArray friends = new JsonArray();
                        for (JsonElement number : body.getAsJsonArray("contacts")) {
                            JsonObject friend = users.get(number.getAsString());
                            if (friend != null && !number.getAsString().equals(msisdn)) {
                                JsonObject contact = new JsonObject();
                                contact.addProperty("from", msisdn);
                                contact.addProperty("friend", number.getAsString());
                                JsonObject friendUser = new JsonObject();
                                friendUser.add("name", friend.get("name"));
                                friendUser.add("photo", friend.get("photo"));
                                contact.add("friendUser", friendUser);
                                friends.add(contact);
                            }
                        }
                        contacts.put(msisdn, friends);
                        answer.add("data", friends);
                        break;
                    case "GET /users/contacts":
                        answer.add("data", contacts.containsKey(msisdn) ? contacts.get(msisdn) : new JsonArray());
                        break;
                    case "POST /chat/token/generate":
                        String from = required(body, "msisdn_from");
                        String to = required(body, "msisdn_to");
                        // One channel per pair, whichever side asks.
                        answer.addProperty("channel_name", "vichat_" + (from.compareTo(to) < 0 ? from + "_" + to : to + "_" + from));
                        answer.addProperty("token", UUID.randomUUID().toString());
                        break;
                    case "POST /chat":
                        JsonObject chat = new JsonObject();
                        chat.addProperty("chatId", chats.size() + 1);
                        chat.addProperty("sender", msisdn);
                        chat.addProperty("target", required(body, "target"));
                        chat.addProperty("message", required(body, "message"));
                        chats.add(chat);
                        answer.addProperty("chatId", chats.size());
                        break;
                    default:
                        throw new Failure(404, "Not found: " + route);
                }
            }
        } catch (Failure failure) {
            status = failure.status;
            answer = new JsonObject();
            answer.addProperty("message", failure.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer = new JsonObject();
            answer.addProperty("message", "Bad request: " + e.getMessage());
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject readBody(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        JsonElement body = text.isEmpty() ? null : new JsonParser().parse(text);
        return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    private static String required(JsonObject body, String field) throws Failure {
        JsonElement value = body.get(field);
        if (value == null || value.isJsonNull() || value.getAsString().isEmpty()) {
            throw new Failure(400, field + " is required");
        }
        return value.getAsString();
    }

    private static class Failure extends Exception {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in listening at " + server.url());
    }
}
