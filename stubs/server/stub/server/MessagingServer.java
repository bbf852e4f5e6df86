/*
 * A stand-in for the messaging server that the SDK com.belmenia.sdk talks to.
 * It is used by the tests and by the start command. Everything (devices, their
 * sessions, locations and message read state) is kept in memory; the messages
 * themselves come from data/messages.json and pictures from data/media/.
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MessagingServer {
    private static final String JSON = "application/json";
    private static final Pattern DEVICES = Pattern.compile("/v4/devices\\.json");
    private static final Pattern DEVICE = Pattern.compile("/v4/devices/([^/]+)\\.json");
    private static final Pattern LIST = Pattern.compile("/v4/devices/([^/]+)/(sessions|locations)\\.json");
    private static final Pattern MESSAGES = Pattern.compile("/v4/devices/([^/]+)/messages\\.(json|html)");
    private static final Pattern MESSAGE = Pattern.compile("/v4/devices/([^/]+)/messages/([^/]+)\\.json");
    private static final Pattern MARK_READ = Pattern.compile("/v4/devices/([^/]+)/messages/([^/]+)/mark_as_read\\.json");

    private static HttpServer server;

    private final Path data;
    private final List<JSONObject> messages = new ArrayList<>();
    private final Map<String, Device> devices = new HashMap<>();

    /** What the server remembers about one registered device. */
    private static final class Device {
        final String appKey;
        final JSONObject fields = new JSONObject();
        final List<Object> events = new ArrayList<>();
        final List<Object> locations = new ArrayList<>();
        final Set<String> read = new HashSet<>();
        boolean inAppGiven;

        Device(String appKey) {
            this.appKey = appKey;
        }
    }

    /** An answer that ends request handling early, e.g. a 404. */
    private static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private MessagingServer(Path data) throws IOException, JSONException {
        this.data = data;
        JSONArray list = new JSONArray(Files.readString(data.resolve("messages.json"), StandardCharsets.UTF_8));
        for (int i = 0; i < list.length(); i++) {
            messages.add(list.getJSONObject(i));
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : defaultPort();
        open(port);
        System.out.println("Messaging server stand-in on http://127.0.0.1:" + port);
        Thread.currentThread().join();
    }

    /** Starts on the default port unless already running here or in another copy of this class. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            open(defaultPort());
        } catch (BindException alreadyServed) {
            // another copy (other class loader or process) already serves this port
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static int defaultPort() {
        return Integer.parseInt(System.getProperty("stub.port", "8765"));
    }

    private static synchronized void open(int port) throws IOException {
        MessagingServer state;
        try {
            state = new MessagingServer(Paths.get(System.getProperty("stub.data", "stubs/server/data")));
        } catch (JSONException e) {
            throw new IOException("bad messages.json: " + e.getMessage(), e);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "messaging-server-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", state::handle);
        // the dispatcher thread takes its daemon flag from the thread that starts it
        try {
            executor.submit(http::start).get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IOException("could not start", e);
        }
        server = http;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/media/")) {
            serveMedia(exchange, path.substring("/media/".length()));
            return;
        }
        int status;
        byte[] body = null;
        String type = JSON;
        try {
            String appKey = exchange.getRequestHeaders().getFirst("X-App-Key");
            if (!path.startsWith("/v4/")) {
                throw new Failure(404, "no such path");
            } else if (appKey == null || appKey.length() != 40) {
                throw new Failure(401, "app key missing or not 40 characters");
            }
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort();
            Object answer;
            synchronized (devices) {
                answer = route(method, path, appKey, text, host);
            }
            boolean created = method.equals("POST") && (DEVICES.matcher(path).matches() || LIST.matcher(path).matches());
            status = answer == null ? 204 : created ? 201 : 200;
            if (answer != null) {
                type = answer instanceof String ? "text/html; charset=utf-8" : JSON;
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Failure f) {
            status = f.status;
            body = error(f.getMessage());
        } catch (JSONException e) {
            status = 400;
            body = error("bad JSON body: " + e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            body = error(String.valueOf(e));
        }
        send(exchange, status, type, body);
    }

    private Object route(String method, String path, String appKey, String text, String host) throws JSONException {
        Matcher m;
        if ((m = DEVICES.matcher(path)).matches()) {
            need(method, "POST");
            String id = UUID.randomUUID().toString();
            Device device = new Device(appKey);
            apply(device.fields, new JSONObject(text).getJSONObject("device"));
            devices.put(id, device);
            return new JSONObject().put("device", deviceJson(id, device));
        } else if ((m = DEVICE.matcher(path)).matches()) {
            Device device = device(m.group(1), appKey);
            if (method.equals("PUT")) {
                apply(device.fields, new JSONObject(text).getJSONObject("device"));
            } else {
                need(method, "GET");
            }
            return new JSONObject().put("device", deviceJson(m.group(1), device));
        } else if ((m = LIST.matcher(path)).matches()) {
            Device device = device(m.group(1), appKey);
            boolean sessions = m.group(2).equals("sessions");
            List<Object> list = sessions ? device.events : device.locations;
            if (method.equals("GET")) {
                return new JSONObject().put(sessions ? "events" : "locations", new JSONArray(list));
            }
            need(method, "POST");
            JSONObject given = new JSONObject(text);
            if (sessions) {
                JSONArray events = given.getJSONObject("session").getJSONArray("events");
                for (int i = 0; i < events.length(); i++) {
                    list.add(events.get(i));
                }
                return new JSONObject().put("session", new JSONObject().put("events", events.length()));
            }
            JSONObject location = given.getJSONObject("location");
            list.add(location);
            return new JSONObject().put("location", location);
        } else if ((m = MESSAGES.matcher(path)).matches()) {
            need(method, "GET");
            Device device = device(m.group(1), appKey);
            if (m.group(2).equals("html")) {
                return messagesPage(m.group(1), device, host);
            }
            JSONArray list = new JSONArray();
            for (JSONObject message : messages) {
                list.put(messageJson(message, device, host));
            }
            return new JSONObject().put("messages", list);
        } else if ((m = MESSAGE.matcher(path)).matches()) {
            need(method, "GET");
            Device device = device(m.group(1), appKey);
            if (m.group(2).equals("unread_count")) {
                long read = messages.stream().filter(message -> device.read.contains(message.optString("id"))).count();
                return new JSONObject().put("unread_count", messages.size() - read);
            } else if (m.group(2).equals("in_app_message")) {
                for (JSONObject message : messages) {
                    if (message.optBoolean("in_app") && !device.inAppGiven && !device.read.contains(message.getString("id"))) {
                        device.inAppGiven = true;
                        return messageJson(message, device, host);
                    }
                }
                return null;
            }
            return messageJson(message(m.group(2)), device, host);
        } else if ((m = MARK_READ.matcher(path)).matches()) {
            need(method, "POST");
            Device device = device(m.group(1), appKey);
            JSONObject message = message(m.group(2));
            device.read.add(message.getString("id"));
            return messageJson(message, device, host);
        }
        throw new Failure(404, "no such path");
    }

    private static void need(String method, String wanted) {
        if (!method.equals(wanted)) {
            throw new Failure(405, "method " + method + " not allowed here");
        }
    }

    private Device device(String id, String appKey) {
        Device device = devices.get(id);
        if (device == null || !device.appKey.equals(appKey)) {
            throw new Failure(404, "unknown device " + id);
        }
        return device;
    }

    private JSONObject message(String id) {
        for (JSONObject message : messages) {
            if (message.optString("id").equals(id)) {
                return message;
            }
        }
        throw new Failure(404, "unknown message " + id);
    }

    /** Copies the given device fields: null removes a key, custom is merged per attribute. */
    private static void apply(JSONObject stored, JSONObject given) throws JSONException {
        for (Iterator<String> keys = given.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = given.get(key);
            if (key.equals("id")) {
                continue;
            } else if (key.equals("custom") && value instanceof JSONObject) {
                JSONObject custom = stored.optJSONObject("custom");
                if (custom == null) {
                    stored.put("custom", custom = new JSONObject());
                }
                JSONObject changes = (JSONObject) value;
                for (Iterator<String> names = changes.keys(); names.hasNext(); ) {
                    String name = names.next();
                    Object attribute = changes.get(name);
                    if (attribute == JSONObject.NULL || attribute instanceof JSONObject && ((JSONObject) attribute).isNull("value")) {
                        custom.remove(name);
                    } else {
                        custom.put(name, attribute);
                    }
                }
            } else if (value == JSONObject.NULL) {
                stored.remove(key);
            } else {
                stored.put(key, value);
            }
        }
    }

    private static JSONObject deviceJson(String id, Device device) throws JSONException {
        JSONObject json = new JSONObject(device.fields.toString());
        if (!json.has("tags")) {
            json.put("tags", new JSONArray());
        }
        if (!json.has("custom")) {
            json.put("custom", new JSONObject());
        }
        return json.put("id", id);
    }

    private static JSONObject messageJson(JSONObject message, Device device, String host) throws JSONException {
        return new JSONObject()
                .put("id", message.getString("id"))
                .put("type", message.getString("type"))
                .put("title", message.optString("title"))
                .put("text", message.optString("text"))
                .put("image_url", absolute(message.optString("image_url"), host))
                .put("video_url", absolute(message.optString("video_url"), host))
                .put("read", device.read.contains(message.getString("id")));
    }

    private static String absolute(String url, String host) {
        return url.startsWith("/") ? "http://" + host + url : url;
    }

    private String messagesPage(String id, Device device, String host) throws JSONException {
        StringBuilder page = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Messages</title></head><body>\n<ul>\n");
        for (JSONObject message : messages) {
            boolean unread = !device.read.contains(message.getString("id"));
            String href = "http://" + host + "/v4/devices/" + id + "/messages/" + message.getString("id")
                    + "?type=" + URLEncoder.encode(message.getString("type"), StandardCharsets.UTF_8);
            page.append("<li>").append(unread ? "<b>new</b> " : "")
                    .append("<a href=\"").append(escape(href)).append("\">").append(escape(message.optString("title"))).append("</a>")
                    .append("<p>").append(escape(message.optString("text"))).append("</p></li>\n");
        }
        return page.append("</ul>\n</body></html>\n").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    private void serveMedia(HttpExchange exchange, String name) throws IOException {
        Path media = data.resolve("media").normalize();
        Path file = media.resolve(name).normalize();
        if (name.contains("..") || !file.startsWith(media) || !Files.isRegularFile(file)) {
            send(exchange, 404, JSON, error("no such media file"));
            return;
        }
        send(exchange, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(file));
    }

    private static byte[] error(String message) {
        return ("{\"error\":" + JSONObject.quote(message) + "}").getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }
}
