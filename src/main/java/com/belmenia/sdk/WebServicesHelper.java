package com.belmenia.sdk;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Speaks JSON over HTTP to the messaging server at Global.getBaseURL(), on the paths that Device
 * gives. Calls with a handler run in order on one worker thread, so a request made while the device
 * registers goes out after it; the handler is called on that worker thread.
 */
class WebServicesHelper {
    private static final String TAG = WebServicesHelper.class.getSimpleName();

    /** The errorType of a failure where no answer came from the server. */
    static final int ERROR_NO_RESPONSE = -1;

    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    interface DeviceResponseHandler {
        void onSuccess(int statusCode, Device device);
        void onFailure(int errorType, Error error);
    }

    interface MessageResponseHandler {
        void onSuccess(int statusCode, Message message);
        void onFailure(int errorType, Error error);
    }

    /** A status and body that the server answered. */
    private static class Response {
        final int statusCode;
        final String body;

        Response(int statusCode, String body) {
            this.statusCode = statusCode;
            this.body = body;
        }
    }

    /** Thrown for an answer with an error status. */
    private static class StatusException extends IOException {
        final int statusCode;

        StatusException(int statusCode, String body) {
            super("HTTP " + statusCode + ": " + body);
            this.statusCode = statusCode;
        }
    }

    /**
     * Gets a push token from the push service, then registers the device (POST), or updates it
     * (PUT) once it has an id. The id the server gives is kept and the device cached.
     */
    static void getGCMToken(final Context context, final String senderId) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Device device = new Device();
                    device.setToken(GoogleCloudMessaging.getInstance(context).register(senderId));
                    JSONObject json = device.toJson();
                    Response response;
                    if (device.hasDeviceId()) {
                        // the tags on the server stay: only setTags replaces them
                        json.getJSONObject("device").remove("tags");
                        response = request("PUT", url(device.putPath()), json);
                    } else {
                        response = request("POST", url(device.postPath()), json);
                    }
                    Device registered = new Device(new JSONObject(response.body)).cache();
                    fetchUnreadCount(registered);
                } catch (IOException | JSONException e) {
                    Log.e(TAG, "Device registration failed: " + e.getLocalizedMessage());
                }
            }
        });
    }

    static void getDevice(DeviceResponseHandler handler) {
        sendDevice("GET", null, handler);
    }

    /**
     * The tags come with the device.
     */
    static void getTags(DeviceResponseHandler handler) {
        getDevice(handler);
    }

    /**
     * Replaces the tags of the device on the server.
     */
    static void setTags(List<String> tags, DeviceResponseHandler handler) {
        Device device = new Device();
        device.setTags(tags);
        sendDevice("PUT", deviceJson("tags", device.getTagsJSONArray()), handler);
    }

    /**
     * Sends the custom attributes of the given device. A null value removes an attribute.
     */
    static void postAttributesOnDevice(Device device, DeviceResponseHandler handler) {
        try {
            sendDevice("PUT", deviceJson("custom", device.getAttributeJson()), handler);
        } catch (JSONException e) {
            handler.onFailure(ERROR_NO_RESPONSE, new Error(e));
        }
    }

    static void putUniqueId(String uniqueId) {
        new Device().setUniqueId(uniqueId);
        sendDevice("PUT", deviceJson("advertiser_id", uniqueId == null ? JSONObject.NULL : uniqueId), null);
    }

    static void postLocation(final Location location) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject().put("location", new JSONObject()
                            .put("latitude", location.getLatitude())
                            .put("longitude", location.getLongitude())
                            .put("accuracy", location.getAccuracy()));
                    request("POST", url(new Device().postLocationPath()), json);
                } catch (IOException | JSONException e) {
                    Log.e(TAG, "Location post failed: " + e.getLocalizedMessage());
                }
            }
        });
    }

    static void getMessage(final String messageId, MessageResponseHandler handler) {
        sendMessage("GET", new Device().getMessagePath(messageId), handler);
    }

    /**
     * Gives the pending in-app message, or null where there is none.
     */
    static void getInAppMessage(MessageResponseHandler handler) {
        sendMessage("GET", new Device().getInAppMessagePath(), handler);
    }

    /**
     * Marks the message read on the server, then fetches the unread count.
     */
    static void postMessageMarkAsRead(final String messageId) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                Device device = new Device();
                try {
                    request("POST", url(device.postMessageMarkAsReadPath(messageId)), null);
                    fetchUnreadCount(device);
                } catch (IOException e) {
                    Log.e(TAG, "Marking message " + messageId + " read failed: " + e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Posts the session's events and those cached from earlier; where that fails, they are cached
     * again, so the next session carries them.
     */
    static void postSession(Session session) {
        final JSONObject json = session.toJson();
        session.clearEvents();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                Device device = new Device();
                try {
                    request("POST", url(device.postSessionPath()), json);
                    fetchUnreadCount(device);
                } catch (IOException e) {
                    Log.e(TAG, "Session post failed, its events are cached: " + e.getLocalizedMessage());
                    Session.cacheEvents(json.optJSONObject("session").optJSONArray("events"));
                }
            }
        });
    }

    /**
     * @return The body at the given URL, or null when it could not be had
     */
    static String getHtml(String url) {
        try {
            return request("GET", url, null).body;
        } catch (IOException e) {
            Log.e(TAG, "Failed to load " + url + ": " + e.getLocalizedMessage());
            return null;
        }
    }

    private static void fetchUnreadCount(Device device) throws IOException {
        try {
            Response response = request("GET", url(device.getMessageUnreadCountPath()), null);
            Message.setUnreadMessageCount(new JSONObject(response.body).getInt("unread_count"));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static JSONObject deviceJson(String key, Object value) {
        try {
            return new JSONObject().put("device", new JSONObject().put(key, value));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Sends the body to the device's path and hands the device from the answer to the handler,
     * which may be null.
     */
    private static void sendDevice(final String method, final JSONObject body, final DeviceResponseHandler handler) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = request(method, url(new Device().getPath()), body);
                    Device device = new Device(new JSONObject(response.body)).cache();
                    if (null != handler) handler.onSuccess(response.statusCode, device);
                } catch (StatusException e) {
                    if (null != handler) handler.onFailure(e.statusCode, new Error(e));
                } catch (IOException | JSONException e) {
                    if (null != handler) handler.onFailure(ERROR_NO_RESPONSE, new Error(e));
                }
            }
        });
    }

    private static void sendMessage(final String method, final String path, final MessageResponseHandler handler) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = request(method, url(path), null);
                    boolean empty = response.body.isEmpty();
                    handler.onSuccess(response.statusCode, empty ? null : new Message(response.body));
                } catch (StatusException e) {
                    handler.onFailure(e.statusCode, new Error(e));
                } catch (IOException | JSONException e) {
                    handler.onFailure(ERROR_NO_RESPONSE, new Error(e));
                }
            }
        });
    }

    /**
     * @return The full URL of a device path, which is null while the device has no id
     */
    private static String url(String path) throws IOException {
        if (path == null) {
            throw new IOException("The device is not registered yet");
        }
        return Global.getBaseURL() + path;
    }

    private static Response request(String method, String url, JSONObject body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("X-App-Key", Carnival.getInstance().getAppKey());
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
            }
            int statusCode = connection.getResponseCode();
            InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = read(in);
            if (statusCode >= 400) {
                throw new StatusException(statusCode, text);
            }
            return new Response(statusCode, text);
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
