package com.belmenia.sdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Session class represents the application users session within the application. It has a notification id, a session hash, and a list of events that occur
 * during the session.
 */
class Session {

    /**
     * Logger tag*
     */
    private static final String TAG = Session.class.getSimpleName();

    /**
     * The id of the notification that initialized the session, or the empty string if the session was initialized by the user opening the app normally.
     */
    private String notificationId;

    /**
     * The generated session hash for this session.
     */
    private String sessionHash;

    /**
     * The backlog of events to send to the server.
     */
    private ArrayList<Event> events;

    /**
     * Start of the session, used by end() to compute its duration.
     */
    private Date sessionStartTime;

    public Session(String notificationId) {

        this.notificationId = notificationId;
        // A random id per session, stamped on added events that have none.
        this.sessionHash = UUID.randomUUID().toString();
        events = new ArrayList<Event>();
        sessionStartTime = new Date();
    }

    /**
     * Reads the event backlog saved under "CarnivalEvents". An empty string means no backlog.
     * Stored text that does not parse yields an empty array, and that backlog is lost.
     */
    public static JSONArray getCachedEvents() {
        SharedPreferences appSharedPrefs = Carnival.getInstance().getApplicationContext().getSharedPreferences("CorePushPrefs",
                Activity.MODE_PRIVATE);

        JSONArray events = new JSONArray();

        try {
            String eventsBacklog = appSharedPrefs.getString("CarnivalEvents", "");

            if (!TextUtils.isEmpty(eventsBacklog)) {
                events = new JSONArray(eventsBacklog);
            }
        } catch (JSONException e) {
        }

        return events;
    }

    public static void clearCache() {
        // Override the cached events with an empty string so they are not sent again
        SharedPreferences appSharedPrefs = Carnival.getInstance().getApplicationContext()
                .getSharedPreferences("CorePushPrefs", Activity.MODE_PRIVATE);

        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString("CarnivalEvents", "");
        prefsEditor.commit();
    }

    /**
     * Returns the JSON for this session, including any cached events, and clears the cache.
     *
     * @return the session JSON
     */
    public JSONObject toJson() {
        // The cache is cleared before the JSON is built, so cached events appear in only one
        // result. A second call, including through toString, no longer contains them.
        JSONObject session = new JSONObject();
        JSONObject eventHolder = new JSONObject();
        JSONArray eventJSON = getCachedEvents();
        clearCache();

        try {
            for (Event event : events) {
                // Cached events come first, then this session's events. The session's own list is
                // left intact.
                eventJSON.put(event.toJSON());
            }
            // eventHolder is stored by reference, so filling it afterwards still gives
            // {"session":{"events":[...]}}.
            session.put("session", eventHolder);
            eventHolder.put("events", eventJSON);
        } catch (JSONException e) {
        }

        return session;
    }

    /**
     * Returns the JSON representation of the session as a String.
     */
    @Override
    public String toString() {
        // Logging a session with toString consumes the cached backlog.
        return toJson().toString();
    }

    /**
     * @return the events
     */
    public ArrayList<Event> getEvents() {
        return events;
    }

    /**
     * @param event the event to add to the events array.
     */
    public void addEvent(Event event) {
        // Events that already carry a session hash keep it.
        if (TextUtils.isEmpty(event.getSessionHash())) {
            event.setSessionHash(sessionHash);
        }
        this.events.add(event);
    }

    /**
     * Clears the session's events leaving the other fields in place
     */
    public void clearEvents() {
        events = new ArrayList<Event>();
    }

    /**
     * The id of the notification that initialized the session, or the empty string if the session was initialized by the user opening the app normally.
     */
    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getSessionHash() {
        return sessionHash;
    }

    /**
     * Replaces the whole backlog. commit writes synchronously.
     */
    public static void cacheEvents(JSONArray events) {
        SharedPreferences appSharedPrefs = Carnival.getInstance().getApplicationContext()
                .getSharedPreferences("CorePushPrefs", Activity.MODE_PRIVATE);

        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString("CarnivalEvents", events.toString());
        prefsEditor.commit();
    }

    public void start(){
        Event sessionStartEvent = new Event(Event.EVENT_SESSION_START);
        sessionStartEvent.setNotificationId(notificationId);
        addEvent(sessionStartEvent);
    }

    public void end(){
        Date sessionEndTime = new Date();
        Event sessionEndEvent = new Event(Event.EVENT_SESSION_END);
        sessionEndEvent.setNotificationId(notificationId);
        // Duration in whole seconds, truncated: 90500 ms gives 90.
        sessionEndEvent.setValue((sessionEndTime.getTime() - sessionStartTime.getTime()) / 1000L);
        addEvent(sessionEndEvent);
    }
}
