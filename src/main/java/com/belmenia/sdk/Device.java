/*
 * Represents this install's device to the server. Fields parsed from a server "device" payload
 * (custom attributes, tags, id) are combined with locale, time zone, build data, token and app
 * version into the JSON body built by toJson. The token and the device id persist through the
 * inherited shared preferences, and one cached instance is held statically. The stored device id
 * gates the REST paths: every per-device path is null until an id exists. Typed attributes
 * round-trip, because setAttributes reads the same "type" and "value" pairs that the attribute
 * classes write.
 */
package com.belmenia.sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device represents user device and cached data informations from server.
 */

public class Device extends PreferenceStore {
    /** The cached Device singleton */
    private static Device cachedDevice;

    /**
     * Preference key for the push token; a value is written here only when it is non-empty.
     */
    private static final String CARNIVAL_KEY_TOKEN = "CARNIVAL_KEY_TOKEN";
    /**
     * Legacy key for the device id. Current ids are stored under this name with the app key
     * appended, so app key "abc" gives "CARNIVAL_KEY_DEVICE_IDabc" and each app key keeps its own
     * id.
     */
    private static final String CARNIVAL_KEY_DEVICE_ID = "CARNIVAL_KEY_DEVICE_ID";

    /**
     * Static, so every Device instance shares one value; setUniqueId on any instance changes what
     * all of them send as "advertiser_id".
     */
    private static String uniqueId;

    private int badge = 0;
    /**
     * Both setTags overloads replace this list rather than mutating it.
     */
    private List<String> tags = new ArrayList<>();
    /**
     * Keyed by attribute name; setAttribute replaces any existing entry with the same key.
     */
    private Map<String, Attribute> attributes = new HashMap<>();

    /**
     * Chooses the extension of the messages path, lowercased, so HTML gives "messages.html".
     */
    protected enum ContentType {
        HTML,
        JSON
    }

    /**
     * Creates an empty Device
     */
    protected Device() {}

    /**
     * Create a Device from the JSON payload returned from a Carnival server
     * @param json The JSON payload containing the device
     */
    protected Device(JSONObject json) {
        // The steps run in order, and one JSONException stops the rest. "device" is required while
        // "custom" and "tags" are optional. A missing "id" leaves the attributes and tags already
        // set but stores no id. The exception is printed, not rethrown, so the object is still
        // constructed.
        try {
            JSONObject deviceJson = json.getJSONObject("device");
            setAttributes(deviceJson.optJSONObject("custom"));
            setTags(deviceJson.optJSONArray("tags"));
            setDeviceId(deviceJson.getString("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one attribute per key of the "custom" object, and each entry must be an object with
     * "type" and "value". A type other than string, integer, float, boolean or date (case ignored)
     * is skipped silently. A malformed entry is logged and skipped while the remaining keys still
     * load.
     */
    private void setAttributes(@Nullable JSONObject custom) {
        if (custom != null) {
            Iterator<String> iterator = custom.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    JSONObject jsonAttribute = custom.getJSONObject(key);
                    String type = jsonAttribute.getString("type");
                    if (type.equalsIgnoreCase("string")) {
                        setAttribute(key, new GenericAttribute<>(jsonAttribute.getString("value"), String.class));
                        // A JSON null value becomes an attribute holding null instead of a parse
                        // failure; this entry replaces any earlier one under the same key.
                        setAttribute(key, jsonAttribute.isNull("value") ? new GenericAttribute<String>(null, String.class) : new GenericAttribute<>(jsonAttribute.getString("value"), String.class));
                    } else if (type.equalsIgnoreCase("integer")) {
                        setAttribute(key, jsonAttribute.isNull("value") ? new GenericAttribute<Integer>(null, Integer.class) : new GenericAttribute<>(jsonAttribute.getInt("value"), Integer.class));
                    } else if (type.equalsIgnoreCase("float")) {
                        // The double is narrowed to float, so digits beyond float precision are
                        // lost.
                        setAttribute(key, jsonAttribute.isNull("value") ? new GenericAttribute<Float>(null, Float.class) : new GenericAttribute<>((float) jsonAttribute.getDouble("value"), Float.class));
                    } else if (type.equalsIgnoreCase("boolean")) {
                        setAttribute(key, jsonAttribute.isNull("value") ? new GenericAttribute<Boolean>(null, Boolean.class) : new GenericAttribute<>(jsonAttribute.getBoolean("value"), Boolean.class));
                    } else if (type.equalsIgnoreCase("date")) {
                        // The server sends seconds, and multiplying by 1000 gives the milliseconds
                        // Date expects: 1500 becomes 1,500,000 ms. The product is a long because
                        // getLong returns long.
                        setAttribute(key, jsonAttribute.isNull("value") ? new DateAttribute(null) : new DateAttribute(new Date(1000 * jsonAttribute.getLong("value"))));
                    }
                } catch (JSONException e) {
                    Log.e("Carnival", "Failed to load custom device attribute " + key + ": " + e.getLocalizedMessage());
                }
            }
        }
    }

    /**
     * This will return the device that was last cached. It is possible this device object has not
     * been registered or had it's attributes updated since it was cached, so you should not rely
     * on this method for up to date device info.
     *
     * @return The last cached device or null if no device has been cached
     */
    protected static Device fromCache() {
        return cachedDevice;
    }

    /**
     * This marks the cached device null.
     */
    protected static void clearCache() {
        cachedDevice = null;
    }

    protected String getToken() {
        // Null when no token has been stored.
        return getSharedPreferences().getString(CARNIVAL_KEY_TOKEN, null);
    }

    protected void setToken(String token) {
        // Null or empty tokens are ignored, so an earlier token is kept rather than erased.
        if (!TextUtils.isEmpty(token)) {
            // commit writes synchronously before returning.
            getSharedPreferences().edit().putString(CARNIVAL_KEY_TOKEN, token).commit();
        }
    }

    protected String getUniqueId() {
        return uniqueId;
    }

    protected void setUniqueId(String uniqueId) {
        Device.uniqueId = uniqueId;
    }

    protected String getDeviceId() {
        // Migrates an id found under the unsuffixed legacy key: it is passed to setDeviceId and
        // the legacy key is removed, so this branch runs at most once per stored value.
        String oldDeviceId = getSharedPreferences().getString(CARNIVAL_KEY_DEVICE_ID,null);
        if (!TextUtils.isEmpty(oldDeviceId)) {
            setDeviceId(oldDeviceId);
            getSharedPreferences().edit().remove(CARNIVAL_KEY_DEVICE_ID).commit();
        }
        // Reads the id under the app-key-suffixed key; the result is null if none is stored for
        // the current app key.
        return getSharedPreferences().getString(CARNIVAL_KEY_DEVICE_ID+Carnival.getInstance().getAppKey(),null);
    }

    protected void setDeviceId(String id) {
        // Without an app key nothing is written, so an id is never stored under the bare key.
        if (!TextUtils.isEmpty(Carnival.getInstance().getAppKey())) {
            getSharedPreferences().edit().putString(CARNIVAL_KEY_DEVICE_ID+Carnival.getInstance().getAppKey(), id).commit();
        }
    }

    /**
     * Checks to see if the device has a device_id or not
     * @return True if the device has a device_id, False otherwise.
     */
    protected boolean hasDeviceId() {
        // Reads preferences on each call, including the legacy migration step in getDeviceId.
        return !TextUtils.isEmpty(getDeviceId());
    }

    private String getAppVersion() {
        Context context =  Carnival.getInstance().getApplicationContext();
        // Returned when the package lookup fails. versionName itself can be null, in which case
        // toJson omits "app_version".
        String appVersion = "";

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {}

        return appVersion;
    }

    private String getLocale() {
        // Locale.toString joins language and country with an underscore, such as "en_US".
        return Locale.getDefault().toString();
    }

    private String getHardwareName() {
        return Build.MODEL;
    }

    private String getHardwareVersion() {
        return Build.HARDWARE;
    }

    private String getOsName() {
        return "Android";
    }

    private String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    private String getSdkVersion() {
        return "2.5.0";
    }

    private String getTimeZone() {
        // A zone ID such as "Europe/Paris" rather than a fixed offset.
        return TimeZone.getDefault().getID();
    }

    protected List<String> getTags() {
        return tags;
    }

    protected void setTags(JSONArray tagJson) {
        // A fresh list is built on each call, so a null array clears the tags. An element that
        // cannot be read as a string is printed and skipped, and the other elements are kept.
        tags = new ArrayList<>();
        if (tagJson != null) {
            for (int i = 0; i < tagJson.length(); i++) {
                try {
                    String tag = tagJson.getString(i);
                    tags.add(tag);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected void setTags(List<String> tags) {
        // Copied, so later changes to the caller's list do not reach this device; a null list
        // throws NullPointerException.
        this.tags = new ArrayList<>(tags);
    }

    protected JSONArray getTagsJSONArray() {
        // Builds a new array from the current tags on each call.
        return new JSONArray(tags);
    }

    /**
     * Contract shared by the attribute kinds: toJson writes a "value" and "type" pair that
     * setAttributes can read back.
     */
    protected interface Attribute {
        JSONObject toJson() throws JSONException;
        Class getType();
    }

    protected static class DateAttribute implements Attribute {
        private Date value;

        public DateAttribute(Date date) {
            this.value = date;
        }

        @Override
        public JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            // Milliseconds are truncated to whole seconds, the unit setAttributes multiplies back:
            // 1,500,999 ms gives 1500, and the 999 ms are lost.
            json.put("value", value == null ? JSONObject.NULL : (value.getTime() / 1000));
            json.put("type", "date");
            return json;
        }

        @Override
        public Class getType() {
            return Date.class;
        }

    }

    protected static class GenericAttribute<T> implements Attribute {
        private T value;
        private String type;

        public GenericAttribute(T value, Class<T> classType) {
            this.value = value;
            // The lowercased simple class name becomes the wire type and matches the strings
            // setAttributes checks: String.class gives "string", Integer.class "integer",
            // Float.class "float" and Boolean.class "boolean".
            this.type = classType.getSimpleName().toLowerCase();
        }

        @Override
        public JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("value", value == null ? JSONObject.NULL : value);
            json.put("type", type);
            return json;
        }

        @Override
        public Class getType() {
            return value.getClass();
        }
    }

    /**
     * Synchronized on this device, so concurrent calls to it are serialized.
     */
    protected synchronized void setAttribute(String key, Attribute attribute) {
        attributes.put(key, attribute);
    }

    protected Attribute getAttribute(String key) {
        return attributes.get(key);
    }

    protected JSONObject getAttributeJson() throws JSONException {
        JSONObject json = new JSONObject();

        // Adds one entry per attribute under its own key, e.g.
        // {"age":{"value":30,"type":"integer"}}.
        for (String key : attributes.keySet()) {
            Attribute attribute = attributes.get(key);
            json.put(key, attribute.toJson());
        }
        return json;
    }

    protected int getBadge() {
        return badge;
    }

    /**
     * Reports whether fine or coarse location permission is granted to the app.
     *
     * @return The permission state of location services for the Android device
     */
    protected boolean getLocationAuthorization() {
        Context context = Carnival.getInstance().getApplicationContext();
        // checkCallingOrSelfPermission grants if either the current IPC caller or this app holds
        // the permission.
        int fineLocation = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLocation = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Either permission on its own is enough to return true.
        return fineLocation == PackageManager.PERMISSION_GRANTED || coarseLocation == PackageManager.PERMISSION_GRANTED;
    }

    protected void setBadge(int badge) {
        this.badge = badge;
    }

    protected JSONObject toJson() {
        JSONObject jsonParams = new JSONObject();

        try {
            // org.json's put drops a key whose value is null, so a missing token, advertiser id or
            // app version is omitted rather than sent as null. If building the attribute JSON
            // throws, the returned object has no "device" entry.
            jsonParams.putOpt("device", new JSONObject()
                .put("token", getToken())
                .put("locale", getLocale())
                .put("time_zone", getTimeZone())
                .put("hardware_name", getHardwareName())
                .put("hardware_version", getHardwareVersion())
                .put("os_name", getOsName())
                .put("os_version", getOsVersion())
                .put("sdk_version", getSdkVersion())
                .put("badge", getBadge())
                .put("advertiser_id", getUniqueId())
                .put("tags", getTagsJSONArray())
                .put("custom", getAttributeJson())
                .put("app_version", getAppVersion())
                .put("api_version", "4"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonParams;
    }

    /**
     * Set the Device singleton
     */
    protected Device cache() {
        // Logs only when the first device is cached and it has an id; the cached instance is
        // replaced on every call.
        if(null == cachedDevice && !TextUtils.isEmpty(getDeviceId())) {
            Log.d("Carnival", "Device Registered with Carnival: " + getDeviceId());
        }

        cachedDevice = this;
        return cachedDevice;
    }

    protected String getPath() {
        // Every per-device path is null until a device id is stored; with id "42" this gives
        // "/v4/devices/42.json".
        return hasDeviceId() ? String.format("/v%s/devices/%s.json", "4", getDeviceId()) : null;
    }

    protected String getMessagesPath(ContentType format) {
        // With id "42" and HTML this yields "/v4/devices/42/messages.html".
        return hasDeviceId() ? String.format("/v%s/devices/%s/messages.%s", "4", getDeviceId(), format.toString().toLowerCase()) : null;
    }

    protected String getMessagesPath() {
        return getMessagesPath(ContentType.JSON);
    }

    protected String postSessionPath() {
        return hasDeviceId() ? String.format("/v%s/devices/%s/sessions.json", "4", getDeviceId()) : null;
    }

    protected String postPath() {
        // The only path that does not depend on the device id, so it is available before an id
        // exists.
        return String.format("/v%s/devices.json", "4");
    }

    protected String putPath() {
        return hasDeviceId() ? String.format("/v%s/devices/%s.json", "4", getDeviceId()) : null;
    }

    protected String getInAppMessagePath() {
        return hasDeviceId() ? String.format("/v%s/devices/%s/messages/in_app_message.json", "4", getDeviceId()) : null;
    }

    public String getMessagePath(String messageId) {
        // The message id is inserted into the path as given.
        return hasDeviceId() ? String.format("/v%s/devices/%s/messages/%s.json", "4", getDeviceId(), messageId) : null;
    }

    protected String getNotificationMessagePath(String notificationID) {
        return hasDeviceId() ? String.format("/v%s/devices/%s/notifications/%s/message.json", "4", getDeviceId(), notificationID) : null;
    }

    public String postMessageMarkAsReadPath(String messageId) {
        return hasDeviceId() ? String.format("/v%s/devices/%s/messages/%s/mark_as_read.json", "4", getDeviceId(), messageId) : null;
    }

    public String getMessageUnreadCountPath() {
        return hasDeviceId() ? String.format("/v%s/devices/%s/messages/unread_count.json", "4", getDeviceId()) : null;
    }

    public String postLocationPath() {
        return hasDeviceId() ? String.format("/v%s/devices/%s/locations.json", "4", getDeviceId()) : null;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only when the other object is a Device with the same stored device id
        // (TextUtils.equals accepts nulls) and an equal app version string.
        boolean result = false;
        if (o instanceof Device) {
            result = true;
            Device other = (Device)o;
            result&= TextUtils.equals(getDeviceId(), other.getDeviceId());
            result&= getAppVersion().equals(other.getAppVersion());
        }
        return result;
    }
}
