/*
 * Drives the Carnival SDK's static public calls under Robolectric and checks their effect on the
 * server's record of the device. Every test runs under the TestSupport rule and uses its
 * statically imported helpers: registeredDeviceId gives the id the server holds, server reads a
 * JSON resource, and waitUntil is used wherever a result arrives asynchronously. Calls that take a
 * handler report to a Result, and the test waits on its done() before asserting. Several tests set
 * the device id to "unknown" so that the server answers with an HTTP 404, checking the failure
 * path, and some then restore the real id.
 */
package com.belmenia.sdk;

import static com.belmenia.sdk.TestSupport.registeredDeviceId;
import static com.belmenia.sdk.TestSupport.server;
import static com.belmenia.sdk.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The SDK's public calls against the messaging server stand-in, after the app's own start. */
@RunWith(RobolectricTestRunner.class)
public class CarnivalTest {
    @Rule public TestSupport support = new TestSupport();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read from the already started instance, so the tests restart the engine with the app's own
     * key; appending "x" to it is how the length check is triggered.
     */
    private final String appKey = Carnival.getInstance().getAppKey();

    /** Records what a handler was told. */
    static class Result implements Carnival.TagsHandler, Carnival.AttributesHandler {
        /**
         * Volatile because the handler can be called on another thread while the test thread keeps
         * reading done().
         */
        volatile List<String> tags;
        volatile boolean success;
        volatile Error error;
        public void onSuccess(List<String> tags) { this.tags = tags; success = true; }
        public void onSuccess() { success = true; }
        public void onFailure(Error error) { this.error = error; }
        /**
         * True on either outcome, so a wait ends on a failure as well as on a success.
         */
        boolean done() { return success || error != null; }
    }

    /**
     * Fetched anew on each call, so repeated calls in a wait see the server's latest state.
     */
    private static JSONObject device() throws Exception {
        return server(".json").getJSONObject("device");
    }

    @Test
    public void startEngineRegistersTheDeviceWithAPushTokenAndAStartAgainUpdatesIt() throws Exception {
        String id = registeredDeviceId();
        assertSame(app, Carnival.getInstance().getApplicationContext());
        assertEquals(id, device().getString("id"));
        // Captured before the restart; the wait below passes only once the server holds a
        // different token.
        final String token = device().getString("token");

        // Set just before the restart, so the restart is what carries these tags to the server
        // record checked below.
        Carnival.setTags(Arrays.asList("cats"));
        Carnival.startEngine("sender", appKey, app);
        waitUntil(() -> !device().getString("token").equals(token));
        assertEquals(id, Carnival.getDeviceId());
        assertEquals("[\"cats\"]", device().getJSONArray("tags").toString());

        // A null id is accepted, and two freshly built Devices compare equal.
        new Device().setDeviceId(null);
        assertEquals(new Device(), new Device());
    }

    @Test
    public void startEngineRefusesBadArgumentsAndKeepsTheEarlierState() {
        assertEquals("context cannot be null", assertThrows(IllegalArgumentException.class,
                () -> Carnival.startEngine(null, "sender", appKey)).getMessage());
        assertEquals("app key cannot be null", assertThrows(IllegalArgumentException.class,
                () -> Carnival.startEngine(app, "sender", null)).getMessage());
        // appKey plus "x" is one character too long, so this fails the 40-character rule.
        assertEquals("app key has to be 40 characters long", assertThrows(IllegalArgumentException.class,
                () -> Carnival.startEngine(app, "sender", appKey + "x")).getMessage());
        // After all three rejected calls the instance keeps the key and context of the earlier
        // start.
        assertEquals(appKey, Carnival.getInstance().getAppKey());
        assertSame(app, Carnival.getInstance().getApplicationContext());
    }

    @Test
    public void notificationIconIsStoredBeforeAndAfterStart() throws Exception {
        Carnival.setNotificationIcon(7);
        // The icon is stored in the CorePushPrefs preferences even before the device is
        // registered.
        assertEquals(7, app.getSharedPreferences("CorePushPrefs", 0).getInt(Carnival.NOTIFICATION_ICON, 0));
        registeredDeviceId();
        // Setting the icon while the engine is stopped must survive the next start rather than
        // being reset by it.
        Carnival.stopEngine();
        Carnival.setNotificationIcon(9);
        Carnival.startEngine(app, "sender", appKey);
        assertEquals(9, app.getSharedPreferences("CorePushPrefs", 0).getInt(Carnival.NOTIFICATION_ICON, 0));
    }

    @Test
    public void getTagsGivesTheServersTagsOrTheFailure() throws Exception {
        registeredDeviceId();
        Carnival.setTags(Arrays.asList("cats", "photos"));
        Result result = new Result();
        // The handler gets the tag list the server reports, which must equal what setTags sent.
        Carnival.getTags(result);
        waitUntil(result::done);
        assertEquals(Arrays.asList("cats", "photos"), result.tags);

        // An id the server does not know makes the fetch fail; the error's cause carries the HTTP
        // status.
        new Device().setDeviceId("unknown");
        Result failed = new Result();
        Carnival.getTagsWithResponse(failed);
        waitUntil(failed::done);
        assertTrue(failed.error.getCause().getMessage().startsWith("HTTP 404"));
    }

    @Test
    public void setTagsReplacesTheTagsOnTheServer() throws Exception {
        registeredDeviceId();
        Carnival.setTags(Arrays.asList("cats", "photos"));
        Result result = new Result();
        // Replaces rather than appends: afterwards neither "cats" nor "photos" remains.
        Carnival.setTagsWithResponse(Arrays.asList("bub"), result);
        waitUntil(result::done);
        assertEquals(Arrays.asList("bub"), result.tags);
        assertEquals(new JSONArray("[\"bub\"]").toString(), device().getJSONArray("tags").toString());
    }

    @Test
    public void attributesOfEachTypeAreStoredTypedOnTheServer() throws Exception {
        registeredDeviceId();
        Result result = new Result();
        Carnival.setAttribute("name", "Bub");
        Carnival.setAttribute("age", 9);
        Carnival.setAttribute("weight", 1.5f);
        Carnival.setAttribute("born", new Date(1000000L));
        // Only this last call has a handler, and its completion is what the test waits on before
        // reading all five attributes.
        Carnival.setAttribute("cat", true, result);
        waitUntil(result::done);
        JSONObject custom = device().getJSONObject("custom");
        assertEquals("string Bub", typed(custom, "name"));
        assertEquals("integer 9", typed(custom, "age"));
        assertEquals("float 1.5", typed(custom, "weight"));
        // The Date of 1000000 ms is expected on the server as 1000, the value divided by 1000,
        // that is whole seconds.
        assertEquals("date 1000", typed(custom, "born"));
        assertEquals("boolean true", typed(custom, "cat"));
    }

    /**
     * Joins an attribute's stored type and value, as in "integer 9", so each assertion checks both
     * together.
     */
    private static String typed(JSONObject custom, String name) throws Exception {
        JSONObject attribute = custom.getJSONObject(name);
        return attribute.getString("type") + " " + attribute.get("value");
    }

    @Test
    public void removeAttributeRemovesItOrReportsTheFetchFailure() throws Exception {
        registeredDeviceId();
        Carnival.setAttribute("born", new Date(1000000L));
        Result result = new Result();
        Carnival.setAttribute("age", 9, result);
        waitUntil(result::done);
        Result removed = new Result();
        // One removal has no handler and one has a handler; the empty custom object afterwards
        // shows both took effect.
        Carnival.removeAttribute("born");
        Carnival.removeAttribute("age", removed);
        waitUntil(removed::done);
        assertTrue(removed.success);
        assertEquals(0, device().getJSONObject("custom").length());
        Result absent = new Result();
        // Removing a name that was never set still reports success, not a failure.
        Carnival.removeAttribute("never-set", absent);
        waitUntil(absent::done);
        assertTrue(absent.success);

        new Device().setDeviceId("unknown");
        Result failed = new Result();
        Carnival.removeAttribute("age", failed);
        waitUntil(failed::done);
        assertTrue(failed.error.getCause().getMessage().startsWith("HTTP 404"));
    }

    @Test
    public void uniqueIdIsKeptBeforeStartAndSentAfter() throws Exception {
        registeredDeviceId();
        Carnival.stopEngine();
        Carnival.setUniqueId("bub-before");
        Carnival.startEngine(app, "sender", appKey);
        // The unique id appears on the server as advertiser_id; optString gives "" while the field
        // is missing, so the wait never throws.
        waitUntil(() -> "bub-before".equals(device().optString("advertiser_id")));
        Carnival.setUniqueId("bub-after");
        waitUntil(() -> "bub-after".equals(device().optString("advertiser_id")));
    }

    @Test
    public void updateLocationPostsItForTheDevice() throws Exception {
        registeredDeviceId();
        Location location = new Location("gps");
        location.setLatitude(40.5);
        location.setLongitude(-86.25);
        Carnival.updateLocation(location);
        waitUntil(() -> server("/locations.json").getJSONArray("locations").length() == 1);
        JSONObject posted = server("/locations.json").getJSONArray("locations").getJSONObject(0);
        // Delta 0 asks for an exact match; -86.25 is exactly representable as a double.
        assertEquals(-86.25, posted.getDouble("longitude"), 0);
    }

    @Test
    public void unreadCountFollowsTheServerAndItsChangeIsBroadcast() throws Exception {
        registeredDeviceId();
        // The server's messages begin with 3 unread; marking "welcome" read must bring the count
        // to 2.
        waitUntil(() -> Carnival.getUnreadMessageCount() == 3);
        WebServicesHelper.postMessageMarkAsRead("welcome");
        waitUntil(() -> Carnival.getUnreadMessageCount() == 2);
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The last broadcast is taken because earlier ones can carry earlier counts.
        Intent update = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Carnival.ACTION_MESSAGE_COUNT_UPDATE, update.getAction());
        assertEquals(2, update.getIntExtra(Carnival.EXTRA_UNREAD_MESSAGE_COUNT, -1));
    }

    @Test
    public void stopEngineStopsTrackingAndDropsTheInstanceAndCachedDevice() throws Exception {
        registeredDeviceId();
        // Waiting for the cache first means the null after stopEngine is caused by the stop.
        waitUntil(() -> Device.fromCache() != null);
        Carnival.stopEngine();
        assertFalse(Carnival.getInstance().isStarted());
        assertNull(Device.fromCache());
        // An activity started after the stop must not begin a session, so no session hash exists.
        Robolectric.buildActivity(Activity.class).setup();
        assertNull(EventTracker.getInstance().getSessionHash());
    }

    @Test
    public void sessionsArePostedAndEventsThatFailedGoWithTheNext() throws Exception {
        String id = registeredDeviceId();
        // With an unknown id the session start cannot be posted, so it stays cached as one event.
        new Device().setDeviceId("unknown");
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        waitUntil(() -> Session.getCachedEvents().length() == 1);

        new Device().setDeviceId(id);
        activity.pause().stop();
        // Once the id is valid again, stopping the activity posts the session end together with
        // the cached start: two events.
        waitUntil(() -> server("/sessions.json").getJSONArray("events").length() == 2);
        JSONArray events = server("/sessions.json").getJSONArray("events");
        assertEquals(Event.EVENT_SESSION_START, events.getJSONObject(0).getString("code"));
        assertEquals(Event.EVENT_SESSION_END, events.getJSONObject(1).getString("code"));
        assertTrue(events.getJSONObject(1).has("value"));
        // A successful post empties the cache of failed events.
        assertEquals(0, Session.getCachedEvents().length());

        // Back on the last activity: it finishes and is destroyed
        ActivityController<Activity> last = Robolectric.buildActivity(Activity.class).setup();
        // Finished before being destroyed, as the last activity would be when leaving the app;
        // this second session adds a start and an end, four events in all.
        last.get().finish();
        last.pause().stop().destroy();
        waitUntil(() -> server("/sessions.json").getJSONArray("events").length() == 4);
        assertEquals(Event.EVENT_SESSION_END, server("/sessions.json").getJSONArray("events").getJSONObject(3).getString("code"));
    }
}
