package com.belmenia.sdk;

import android.util.Log;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Events allow us to track any action within carnival that we care about.
 * Each event contains a name and a date allowing to track when the progress has happened. Events
 * can also be useful for tracking errors, user actions or specific actions within carnival such as
 * opening a message.
 */
class Event {
    /**
     * A set of internal event constants or a set of event names for internal event tracking within carnival
     */
    public static final String EVENT_SESSION_END = "1000";
    public static final String EVENT_SESSION_START = "1100";
    public static final String EVENT_IN_APP_TAP = "2003";

    /** The set of event json constants */
    private static final String JSON_CODE = "code";
    private static final String JSON_DATE = "date";
    private static final String JSON_VALUE = "value";
    private static final String JSON_MESSAGE_ID = "message_id";
    private static final String JSON_NOTIFICATION_ID = "notification_id";
    private static final String JSON_SESSION_HASH = "session_hash";

    /** The code for this event */
    private String code;
    /** When this event happened on the device */
    private Date date;
    /** The value affected by this event (optional) */
    private Long value;
    /** The message corresponding to this event (optional) */
    private String messageId;
    /** The notification corresponding to this event (optional) */
    private String notificationId;
    private String sessionHash;

    /**
     * Creates a new event with the given name and no value
     * @param code The name of the event
     */
    public Event(String code) {
        this(code, null);
    }

    /**
     * Creates a new event with the given name and value
     * @param code The name of the event
     * @param value The value of this event
     */
    public Event(String code, Long value) {
        this.code = code;
        this.date = new Date(System.currentTimeMillis()); // Set to now!
        if (null != value) {
            this.value = value;
        }
    }

    /**
     * Get the Event in JSON Format so that it can be sent to the server
     * @return The converted JSON object
     */
    public JSONObject toJSON() {
        JSONObject event = new JSONObject();
        try {
            event.put(JSON_CODE, code);
            event.put(JSON_DATE, date.getTime()/1000);
            event.put(JSON_SESSION_HASH, sessionHash);
            if (null != value) {
                event.put(JSON_VALUE, value);
            }
            if (null != messageId) {
                event.put(JSON_MESSAGE_ID, messageId);
            }
            if (null != notificationId) {
                event.put(JSON_NOTIFICATION_ID, notificationId);
            }
        } catch (JSONException e) {
            Log.e(this.getClass().getSimpleName(), "Error converting to JSON: " + e.getLocalizedMessage());
        }
        return event;
    }

    /**
     * Returns this Event as a string. Shorthand for fetching the events JSON and calling
     * JSONObject.toString().
     * @return This Events JSON as a string. In other words the event!
     */
    @Override
    public String toString() {
        return toJSON().toString();
    }

    public String getCode() { return code; }

    public void setCode(String code) { this.code = code; }

    public Date getDate() {
        return date;
    }

    public Long getValue() { return value; }

    public void setValue(Long value) { this.value = value; }

    public String getMessageId() { return messageId; }

    public void setMessageId(String messageId) { this.messageId = messageId; }

    public String getNotificationId() { return notificationId; }

    public void setNotificationId(String notificationId) { this.notificationId = notificationId; }

    public String getSessionHash() {
        return sessionHash;
    }

    public void setSessionHash(String sessionHash) {
        this.sessionHash = sessionHash;
    }
    
}
