package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in servers on this machine, one HTTP server for both: the iTunes Search API (/search),
 * which searches the podcast catalogue of stubs/podcasts.tsv by name and artist, and the forum
 * module's server (/forum/...), which holds the accounts and messages of stubs/forum.tsv, sign-ups,
 * sessions, password reset requests and sent messages, in memory. /files/ serves stubs/files.
 */
public final class StandInServer {
    public final String base;
    /** User name to {password, email, name}. */
    public final Map<String, String[]> accounts = new HashMap<>();
    /** Each {id, to, box, from, date, subject, body}. */
    public final List<String[]> messages = new ArrayList<>();
    public final List<String> resetRequests = new ArrayList<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final List<String[]> podcasts = new ArrayList<>();
    private final HttpServer server;

    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        for (String line : Files.readAllLines(Paths.get("stubs/podcasts.tsv"))) {
            podcasts.add(line.split("\t"));
        }
        for (String line : Files.readAllLines(Paths.get("stubs/forum.tsv"))) {
            String[] fields = line.split("\t");
            if (fields[0].equals("user")) {
                accounts.put(fields[1], Arrays.copyOfRange(fields, 2, 5));
            } else {
                fields[0] = String.valueOf(messages.size() + 1);
                fields[6] = fields[6].replace("{base}", base);
                messages.add(fields);
            }
        }
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
        params.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        byte[] answer;
        int status = 200;
        try {
            if (path.startsWith("/files/")) {
                answer = Files.readAllBytes(Paths.get("stubs/files", path.substring(7)));
            } else if (path.startsWith("/forum/profile/") && accounts.containsKey(path.substring(15))) {
                answer = ("<html><body><h1>" + path.substring(15) + "</h1><p>" + accounts.get(path.substring(15))[2] + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/search")) {
                // Only term is read; limit, media and other parameters the iTunes Search API
                // honours are ignored, so every match comes back.
                answer = search(params.getOrDefault("term", "")).toString().getBytes(StandardCharsets.UTF_8);
            } else {
                answer = forum(path.substring(path.lastIndexOf('/') + 1), params).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            answer = e.toString().getBytes(StandardCharsets.UTF_8);
            status = 404;
        }
        exchange.sendResponseHeaders(status, answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }

    private static Map<String, String> params(String text) {
        Map<String, String> params = new HashMap<>();
        for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
            String[] nameValue = pair.split("=", 2);
            params.put(nameValue[0], URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", StandardCharsets.UTF_8));
        }
        return params;
    }

    private JSONObject search(String term) throws JSONException {
        JSONArray results = new JSONArray();
        for (String[] podcast : podcasts) {
            if (podcast[0].toLowerCase(Locale.ROOT).contains(term.toLowerCase(Locale.ROOT)) || podcast[1].toLowerCase(Locale.ROOT).contains(term.toLowerCase(Locale.ROOT))) {
                // Each result carries just these four fields, and its artwork points at /files/
                // here. A real iTunes result has many more fields, such as collectionId and
                // trackName, with artwork on the service's own image hosts.
                results.put(new JSONObject().put("collectionName", podcast[0]).put("artistName", podcast[1])
                        .put("feedUrl", podcast[2]).put("artworkUrl100", base + "files/" + podcast[3]));
            }
        }
        return new JSONObject().put("resultCount", results.length()).put("results", results);
    }

    private JSONObject forum(String action, Map<String, String> params) throws JSONException {
        String userName = params.get("username");
        String user = sessions.get(params.get("token"));
        switch (action) {
            case "login":
                if (!accounts.containsKey(userName) || !accounts.get(userName)[0].equals(params.get("password"))) {
                    return refuse("Wrong user name or password");
                }
                return session(userName);
            case "signup":
                if (accounts.containsKey(userName)) {
                    return refuse("That user name is taken");
                }
                accounts.put(userName, new String[] {params.get("password"), params.get("email"), params.get("name")});
                return session(userName);
            case "reset":
                for (Map.Entry<String, String[]> account : accounts.entrySet()) {
                    if (account.getValue()[1].equalsIgnoreCase(params.get("email"))) {
                        resetRequests.add(account.getKey());
                        return ok();
                    }
                }
                return refuse("No account has that email");
            case "logout":
                sessions.remove(params.get("token"));
                return ok();
            default:
                return user == null ? refuse("Please sign in") : mail(action, user, params);
        }
    }

    private JSONObject mail(String action, String user, Map<String, String> params) throws JSONException {
        switch (action) {
            case "messages":
                JSONArray page = new JSONArray();
                int size = Integer.parseInt(params.get("size"));
                int skip = (Integer.parseInt(params.get("page")) - 1) * size;
                for (String[] message : messages) {
                    if (message[1].equals(user) && message[2].equals(params.get("box")) && skip-- <= 0 && page.length() < size) {
                        page.put(message(message));
                    }
                }
                return ok().put("messages", page);
            case "message":
                for (String[] message : messages) {
                    if (message[1].equals(user) && message[2].equals(params.get("box")) && message[0].equals(params.get("id"))) {
                        return ok().put("message", message(message).put("body", message[6]));
                    }
                }
                return refuse("No such message");
            case "send":
                if (!accounts.containsKey(params.get("to"))) {
                    return refuse("No such user");
                }
                if (params.get("body").trim().isEmpty()) {
                    return refuse("The message is empty");
                }
                messages.add(new String[] {String.valueOf(messages.size() + 1), params.get("to"), "inbox", user,
                        LocalDate.now().toString(), params.get("subject"), params.get("body")});
                return ok();
            default:
                return refuse("Unknown request");
        }
    }

    private static JSONObject message(String[] message) throws JSONException {
        return new JSONObject().put("id", message[0]).put("userName", message[3]).put("date", message[4]).put("subject", message[5]);
    }

    private JSONObject session(String userName) throws JSONException {
        String token = UUID.randomUUID().toString();
        sessions.put(token, userName);
        return ok().put("token", token).put("userName", userName).put("avatarUrl", base + "files/photo.png")
                .put("profileUrl", base + "forum/profile/" + userName);
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("success", true);
    }

    private static JSONObject refuse(String message) throws JSONException {
        return new JSONObject().put("success", false).put("message", message);
    }
}
