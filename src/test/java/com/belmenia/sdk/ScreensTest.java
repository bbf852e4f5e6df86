/*
 * Exercises the SDK's user-facing paths under Robolectric: push notifications, the in-app message
 * panel, the message stream, the single message screen and the fake call screen. The push helper
 * plays the push broadcast, checks which service class it started, runs that service by hand and
 * returns the single notification it posts. The panel helpers find the panel among the window
 * manager's views by its text view, so a null result means it is hidden. Results that arrive
 * asynchronously are awaited with waitUntil, and work posted to the main thread is run by idling
 * the main looper.
 */
package com.belmenia.sdk;

import static com.belmenia.sdk.TestSupport.registeredDeviceId;
import static com.belmenia.sdk.TestSupport.server;
import static com.belmenia.sdk.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.belmenia.R;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import pr.sna.lilbub.MainActivity;

/** The SDK's screens, the in-app panel and the push, after the app's own start. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Rule public TestSupport support = new TestSupport();
    private final Application app = RuntimeEnvironment.getApplication();

    /** A service that a developer puts in place of GcmIntentService. */
    public static class CustomService extends GcmIntentService {}

    /** Plays a push as the push service's broadcast and runs the service that it starts. */
    private Notification push(String notificationId) throws Exception {
        // Addressed to the app's package by category; the alert becomes the notification text, and
        // _nid is the notification id checked on the intent the notification opens.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("alert", "Bub says hi").putExtra("_nid", notificationId));
        // Runs the broadcast receiver now, so the service it starts is already recorded below.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        Class<? extends GcmIntentService> type = Carnival.getInstance().getNotificationClassOverride();
        // The started service must be whatever class override is set, the default service or
        // CustomService.
        assertEquals(type.getName(), started.getComponent().getClassName());
        // Robolectric records a started service without running it, so the test creates it and
        // delivers the start command itself.
        Robolectric.buildService(type, started).create().startCommand(0, 1);
        final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must be posted, so get(0) is the one this push made.
        waitUntil(() -> shadowOf(manager).size() == 1);
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void pushNotificationOpensTheResponderAndLinksTheSessionToIt() throws Exception {
        registeredDeviceId();
        Carnival.setNotificationIcon(android.R.drawable.star_on);
        // The responder carries the message id, so the notification opens that message rather than
        // the launcher.
        Carnival.setNotificationResponder(new Intent(app, MessageActivity.class).putExtra("_m", "welcome"));
        Notification notification = push("n1");
        assertEquals(android.R.drawable.star_on, notification.getSmallIcon().getResId());
        assertEquals("Bub says hi", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Reads the intent wrapped inside the notification's PendingIntent.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());
        // Opening the notification's target posts a session event linked to the push by
        // notification_id.
        Robolectric.buildActivity(MessageActivity.class, open).setup();
        waitUntil(() -> server("/sessions.json").getJSONArray("events").length() == 1);
        assertEquals("n1", server("/sessions.json").getJSONArray("events").getJSONObject(0).getString("notification_id"));
    }

    @Test // the class override, and the launcher when no responder is set
    public void pushReachesTheOverrideClassAndOpensTheLauncherByDefault() throws Exception {
        registeredDeviceId();
        // No icon or responder is set here, so the notification falls back to the app icon and
        // opens the launcher activity, still carrying _nid.
        Carnival.setNotificationClassOverride(CustomService.class);
        Notification notification = push("n2");
        assertEquals(app.getApplicationInfo().icon, notification.getSmallIcon().getResId());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("n2", open.getStringExtra("_nid"));
    }

    /**
     * Walks every view added to the window manager and takes the first holding textView1; null
     * once the panel has been removed.
     */
    private static View panel() {
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
        for (View view : views) {
            if (view.findViewById(R.id.textView1) != null) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void inAppMessageShowsAPanelWhoseButtonOpensTheMessageOverTheStream() throws Exception {
        registeredDeviceId();
        // Starting an activity with a registered device is what brings up the server's in-app
        // message.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        waitUntil(() -> panel() != null);
        View panel = panel();
        assertEquals("Fresh frames are here", ((TextView) panel.findViewById(R.id.textView1)).getText().toString());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.imageView1).getVisibility());

        controller.pause().resume(); // as behind a dialog-style activity
        // The button starts two activities, read in order: first the one carrying message id
        // new-frames, then the stream.
        panel.findViewById(R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent message = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("new-frames", message.getStringExtra("_m"));
        assertEquals(CarnivalStreamActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

        controller.pause().stop();
        // Three events arrive after the stop, with the in-app tap at index 1 naming the tapped
        // message.
        waitUntil(() -> server("/sessions.json").getJSONArray("events").length() == 3);
        JSONArray events = server("/sessions.json").getJSONArray("events");
        assertEquals(Event.EVENT_IN_APP_TAP, events.getJSONObject(1).getString("code"));
        assertEquals("new-frames", events.getJSONObject(1).getString("message_id"));
    }

    /**
     * Presses at x 10, moves and releases at 10 plus distance over 1000 ms of event time, then
     * advances the main looper 400 ms so the work the swipe posts can run before any check.
     */
    private void swipe(View view, float distance) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 500, MotionEvent.ACTION_MOVE, 10 + distance, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, 10 + distance, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test // the close button, a long swipe and the 5 s timeout hide it; a short swipe does not
    public void panelHidesOnCloseSwipeOrTimeout() throws Exception {
        registeredDeviceId();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        waitUntil(() -> panel() != null);
        panel().findViewById(R.id.closeButton).performClick();
        waitUntil(() -> panel() == null);

        MessageViewController shown = showPanel(activity, "");
        View button = panel().findViewById(R.id.button2);
        // A 20-pixel drag is too short and leaves the panel up; 600 pixels hides it.
        swipe(button, 20);
        assertTrue(panel() != null);
        swipe(button, 600);
        waitUntil(() -> panel() == null);

        // the same controller shows again after a swipe and after the close button
        shown.show();
        // After a swipe or close, showing again must restore full visibility and alpha 1, not
        // reuse the faded state.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, panel().getVisibility());
        assertEquals(1f, ((ViewGroup) panel()).getChildAt(0).getAlpha(), 0);
        panel().findViewById(R.id.closeButton).performClick();
        waitUntil(() -> panel() == null);

        shown.show();
        // 4000 ms is still inside the timeout; another 1500 ms brings it to 5500 ms, past it, so
        // the panel goes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertTrue(panel() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        waitUntil(() -> panel() == null);
    }

    /**
     * Builds the panel outside the engine, from a message with the given image URL; an empty URL
     * means no thumbnail to fetch.
     */
    private static MessageViewController showPanel(Activity activity, String imageURL) throws Exception {
        MessageViewController controller = new MessageViewController(activity.getWindow().getDecorView());
        controller.setMessage(new Message("{\"id\":\"m\",\"title\":\"Hi\",\"text\":\"Bub\",\"image_url\":\"" + imageURL + "\"}"));
        controller.show();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test // a thumbnail URL that answers with no image
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes for real
    public void panelShowsWhenTheThumbnailIsNoImage() throws Exception {
        Carnival.stopEngine();
        // Port 0 lets the system pick a free port, read back through getAddress when building the
        // URL.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            // Answers with the 2-byte body "hi", which cannot decode as an image; the panel must
            // still appear.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("hi".getBytes());
            exchange.close();
        });
        http.start();
        showPanel(Robolectric.buildActivity(Activity.class).setup().get(), "http://127.0.0.1:" + http.getAddress().getPort() + "/thumb");
        waitUntil(() -> panel() != null);
        http.stop(0);
    }

    @Test
    public void streamLoadsTheDevicesMessagesAndOpensTheirLinks() throws Exception {
        String id = registeredDeviceId();
        // The stream renders HTML through loadDataWithBaseURL, and the page must link this
        // device's messages by id and type.
        CarnivalStreamActivity stream = Robolectric.buildActivity(CarnivalStreamActivity.class).setup().get();
        final WebView webView = (WebView) stream.findViewById(R.id.webView);
        waitUntil(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        String base = "http://127.0.0.1:8765/v4/devices/" + id + "/messages/";
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains(base + "welcome?type=text_message"));

        // A text_message link starts MessageActivity and hands it the full URL as
        // EXTRA_MESSAGE_URI.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, base + "welcome?type=text_message");
        Intent message = shadowOf(stream).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), message.getComponent().getClassName());
        assertEquals(base + "welcome?type=text_message", message.getStringExtra("EXTRA_MESSAGE_URI"));

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, base + "bub-calling?type=fake_call_message");
        // The call screen starts only later, so the test waits for it rather than reading it at
        // once; its caller extra must match the expected name.
        waitUntil(() -> shadowOf(stream).peekNextStartedActivity() != null);
        Intent call = shadowOf(stream).getNextStartedActivity();
        assertEquals(FakePhoneCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("Lil Bub", call.getStringExtra(FakePhoneCallActivity.EXTRA_CALLER));

        // The home menu item finishes the stream.
        shadowOf(stream).clickMenuItem(android.R.id.home);
        assertTrue(stream.isFinishing());
    }

    @Test
    public void streamFinishesWhenTheEngineIsNotStartedOrTheDeviceCannotBeFetched() throws Exception {
        registeredDeviceId();
        // An unknown id makes the device fetch fail, and the stream finishes.
        new Device().setDeviceId("unknown");
        final CarnivalStreamActivity failed = Robolectric.buildActivity(CarnivalStreamActivity.class).setup().get();
        waitUntil(failed::isFinishing);

        Carnival.stopEngine();
        // Only create is run: with the engine stopped the activity finishes there and logs the
        // not-started message as its latest entry.
        CarnivalStreamActivity stream = Robolectric.buildActivity(CarnivalStreamActivity.class).create().get();
        assertTrue(stream.isFinishing());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("CarnivalStreamActivity");
        assertEquals(app.getString(R.string.error_carnival_not_started), logs.get(logs.size() - 1).msg);
    }

    @Test
    public void messageActivityShowsTheMessageAndMarksItRead() throws Exception {
        String id = registeredDeviceId();
        // Waiting for 3 first makes the later drop to 2 attributable to this activity marking the
        // message read.
        waitUntil(() -> Carnival.getUnreadMessageCount() == 3);
        Intent intent = new Intent().putExtra("EXTRA_MESSAGE_URI", "http://127.0.0.1:8765/v4/devices/" + id + "/messages/welcome?type=text_message");
        final MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        waitUntil(() -> ((TextView) activity.findViewById(R.id.textView1)).getText().toString().equals("Welcome to Lil Bub's photo booth"));
        waitUntil(() -> Carnival.getUnreadMessageCount() == 2);
        assertTrue(server("/messages/welcome.json").getBoolean("read"));

        Intent read = null;
        // Keeps the last ACTION_MESSAGE_READ broadcast, ignoring broadcasts of other actions.
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            read = Carnival.ACTION_MESSAGE_READ.equals(broadcast.getAction()) ? broadcast : read;
        }
        assertEquals("welcome", read.getStringExtra(Carnival.EXTRA_MESSAGE_ID));
        assertEquals("text_message", read.getStringExtra(Carnival.EXTRA_MESSAGE_TYPE));
    }

    private FakePhoneCallActivity call(String videoURL) throws Exception {
        // The title becomes the caller name and the text the subtitle; the video URL is what plays
        // once the call is accepted.
        Message message = new Message("{\"id\":\"c\",\"type\":\"fake_call_message\",\"title\":\"Lil Bub\",\"text\":\"Hello\",\"video_url\":\"" + videoURL + "\"}");
        return Robolectric.buildActivity(FakePhoneCallActivity.class, new Intent().putExtras(FakePhoneCallActivity.buildBundle(message))).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void acceptedFakeCallPlaysTheVideoAndHangsUpAtItsEnd() throws Exception {
        // Walks the status text through incoming, connecting on accept, connected on prepare and
        // disconnected at the end; the shadow plays nothing, so the test calls the video listeners
        // itself.
        FakePhoneCallActivity activity = call("http://127.0.0.1:8765/media/call.mp4");
        assertEquals("Lil Bub", text(activity, R.id.callerNameTextView));
        assertEquals("Hello", text(activity, R.id.callSubtitleTextView));
        assertEquals(app.getString(R.string.call_status_incoming), text(activity, R.id.callStatusTextView));

        activity.findViewById(R.id.callAcceptButton).performClick();
        assertEquals(app.getString(R.string.call_status_connecting), text(activity, R.id.callStatusTextView));
        ShadowVideoView video = shadowOf((android.widget.VideoView) activity.findViewById(R.id.videoView));
        assertEquals("http://127.0.0.1:8765/media/call.mp4", video.getVideoURIString());
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(app.getString(R.string.call_status_connected), text(activity, R.id.callStatusTextView));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        video.getOnCompletionListener().onCompletion(null);
        assertEquals(app.getString(R.string.call_status_disconnected), text(activity, R.id.callStatusTextView));
        // Reaching the end of the video hangs up and finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test // decline, and a video that cannot play
    public void declineHangsUpAndAVideoErrorShowsCallError() throws Exception {
        // Declined calls never play, so an empty video URL is enough.
        FakePhoneCallActivity declined = call("");
        declined.findViewById(R.id.callDeclineButton).performClick();
        assertTrue(declined.isFinishing());

        FakePhoneCallActivity failed = call("http://127.0.0.1:8765/media/call.mp4");
        failed.findViewById(R.id.callAcceptButton).performClick();
        // Any error callback sets the call error text, and the activity is left open.
        shadowOf((android.widget.VideoView) failed.findViewById(R.id.videoView)).getOnErrorListener().onError(null, 1, 0);
        assertEquals(app.getString(R.string.call_error), text(failed, R.id.callStatusTextView));
        assertFalse(failed.isFinishing());
    }
}
