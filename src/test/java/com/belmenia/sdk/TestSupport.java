package com.belmenia.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;

/**
 * Waits for the SDK's worker thread and the main looper, asks the messaging server stand-in what
 * it holds, and after each test drops the SDK's singletons and the local broadcasts' one, as a new
 * process would.
 */
public class TestSupport extends ExternalResource {
    @Override
    protected void after() {
        if (Carnival.getInstance().isStarted()) {
            drainWorker();
        }
        Carnival.stopEngine();
        EventTracker.instance = null;
        GcmIntentService.notificationResponder = null;
        try {
            // the local broadcasts keep the receivers of this test's activities in a singleton
            Field localBroadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
            localBroadcasts.setAccessible(true);
            localBroadcasts.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void drainWorker() {
        final CountDownLatch done = new CountDownLatch(1);
        // the worker runs calls in order: once this one answers, the earlier ones are done
        Carnival.getTagsWithResponse(new Carnival.TagsHandler() {
            public void onSuccess(List<String> tags) { done.countDown(); }
            public void onFailure(Error error) { done.countDown(); }
        });
        try {
            done.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds, or fails after 10 s. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        fail("condition not met in 10 s");
    }

    /** Waits until the device has registered with the server. */
    public static String registeredDeviceId() throws Exception {
        waitUntil(() -> Carnival.getDeviceId() != null);
        return Carnival.getDeviceId();
    }

    /** @return What the server answers for the given path under this device */
    public static JSONObject server(String devicePath) throws Exception {
        URL url = new URL("http://127.0.0.1:8765/v4/devices/" + registeredDeviceId() + devicePath);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestProperty("X-App-Key", Carnival.getInstance().getAppKey());
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return new JSONObject(scanner.useDelimiter("\\A").next());
        }
    }
}
