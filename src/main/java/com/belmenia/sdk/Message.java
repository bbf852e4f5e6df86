package com.belmenia.sdk;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message from the messaging server: an entry of the message stream, the in-app message or a
 * fake call. The JSON form is the server's, so toJSON and Message(String) read each other.
 */
public class Message {
    /** The unread count last heard from the server. */
    private static int unreadMessageCount = 0;

    private String messageID;
    private String type;
    private String title;
    private String text;
    private String imageURL = "";
    private String videoURL = "";

    /**
     * Creates an empty message.
     */
    public Message() {}

    /**
     * Creates a message from its JSON
     * @param json The message as the server sends it
     * @throws JSONException when the text is not a JSON object
     */
    public Message(String json) throws JSONException {
        JSONObject messageJson = new JSONObject(json);
        messageID = optString(messageJson, "id");
        type = optString(messageJson, "type");
        title = optString(messageJson, "title");
        text = optString(messageJson, "text");
        imageURL = messageJson.optString("image_url");
        videoURL = messageJson.optString("video_url");
    }

    private static String optString(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", messageID);
            json.put("type", type);
            json.put("title", title);
            json.put("text", text);
            json.put("image_url", imageURL);
            json.put("video_url", videoURL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public String getMessageID() {
        return messageID;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    /**
     * @return The URL of the message's image, or the empty string when it has none
     */
    public String getImageURL() {
        return imageURL;
    }

    /**
     * @return The URL of a fake call's video, or the empty string when it has none
     */
    public String getVideoURL() {
        return videoURL;
    }

    public static int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    /**
     * Keeps the count from the server and broadcasts ACTION_MESSAGE_COUNT_UPDATE when it changed.
     */
    static void setUnreadMessageCount(int count) {
        if (count != unreadMessageCount) {
            unreadMessageCount = count;
            Context context = Carnival.getInstance().getApplicationContext();
            Intent intent = new Intent(Carnival.ACTION_MESSAGE_COUNT_UPDATE);
            intent.putExtra(Carnival.EXTRA_UNREAD_MESSAGE_COUNT, count);
            context.sendBroadcast(intent);
        }
    }
}
