/*
 * Tracks app sessions through Application activity lifecycle callbacks. The first activity start
 * opens a Session and posts it, and when the start intent has no "_nid" extra it also asks the
 * server for an in-app message. When the count of started activities drops to zero, the session is
 * ended and posted again; screen rotations are left out of that count. While an activity is
 * current, two local broadcast receivers are attached to it: one shows in-app messages over its
 * window, and the other opens message or stream screens. startTracking must run before any of this
 * happens, and all state lives in the one shared instance.
 */
package com.belmenia.sdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import org.json.JSONException;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class EventTracker {
    private static final String TAG = EventTracker.class.getSimpleName();

    /**
     * Created lazily by getInstance.
     */
    protected static EventTracker instance;

    /**
     * Number of started activities, not counting configuration-change restarts; reaching zero
     * means no activity of the app remains started.
     */
    private int stackCount = 0;
    /**
     * Set when an activity stops for a configuration change, so the matching restart neither
     * counts nor opens a session.
     */
    private boolean isRotating = false;
    /**
     * True until a session opens; endSession resets it so that the next start opens a new session.
     */
    private boolean firstAppOpen = true;
    /**
     * The activity the receivers are registered on. It is null between a pause and the next start
     * or resume, and the receivers then do nothing.
     */
    private Activity currentActivity = null;
    private Session currentSession;

    private Application.ActivityLifecycleCallbacks callback;

    private EventTracker() {}

    protected final String getSessionHash() {
        // Null when no session is open.
        return null != currentSession ? currentSession.getSessionHash() : null;
    }

    private void trackInAppMessageTap(Message message) {
        // Taps that happen outside a session are not recorded.
        if(null != currentSession) {
            Event inAppTap = new Event(Event.EVENT_IN_APP_TAP);
            inAppTap.setMessageId(message.getMessageID());
            currentSession.addEvent(inAppTap);
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized EventTracker getInstance() {
        if (null == instance) {
            instance = new EventTracker();
        }
        return instance;
    }
    
    public void startTracking(Context context) {
        // Each call builds a new callback object, and stopTracking unregisters only the last one
        // built.
        callback = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Handles the last activity finishing. onActivityStopped skips endSession for a
                // finishing activity, so the session ends here once that activity is destroyed
                // with no started activities left; the null check in endSession prevents a second
                // post.
                if(stackCount == 0 && activity.isFinishing()) {
                    endSession();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Receivers are removed from the activity they were registered on and
                // currentActivity is cleared, so broadcasts that arrive while nothing is current
                // are ignored.
                if (null != currentActivity) {
                    LocalBroadcastManager.getInstance(currentActivity).unregisterReceiver(carnivalMessageReceiver);
                    LocalBroadcastManager.getInstance(currentActivity).unregisterReceiver(carnivalInterfaceReceiver);

                    currentActivity = null;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resumed after a pause without a stop: the receivers that onActivityPaused
                // unregistered are registered again
                if (null == currentActivity) {
                    registerReceivers(activity);
                }
                currentActivity = activity;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                currentActivity = activity;
                registerReceivers(currentActivity);

                // The "_nid" extra is passed to the new Session; it is null when the intent has no
                // such extra.
                String notificationId = activity.getIntent().getStringExtra("_nid");

                // After a rotation, the recreated activity's start only clears the flag, which
                // balances the decrement skipped in onActivityStopped. Example: a lone activity at
                // count 1 rotates, and the count is 1 after its stop and still 1 after its
                // restart; the later real stop brings it to 0 and ends the session.
                if(!isRotating) {
                    if(firstAppOpen) {
                        firstAppOpen = false;

                        // First Open Create a new session;
                        currentSession = new Session(notificationId);
                        // Add the start event to it
                        currentSession.start();
                        //If the session is not directly linked to a notification check if there are new messages
                        if(null == notificationId) {
                            checkForNewMessages();
                        }
                        //Post the session to the server
                        WebServicesHelper.postSession(currentSession);
                    }
                    // Counts every non-rotation start, including the one that opened the session.
                    stackCount++;
                } else {
                    isRotating = false;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // A configuration-change stop does not decrement, so a rotation never looks like
                // leaving the foreground.
                if(activity.isChangingConfigurations()) {
                    //Screen Rotated
                    isRotating = true;
                } else {
                    stackCount--;
                    // A finishing last activity is left to onActivityDestroyed.
                    if(stackCount == 0 && !activity.isFinishing()) {
                        //Application going in background
                        endSession();
                    }
                }
            }
        };

        // Registering on the Application makes the callbacks see every activity in the app.
        Application app = (Application)context.getApplicationContext();
        if(null != app) {
            app.registerActivityLifecycleCallbacks(callback);
        }
    }

    private void endSession() {
        // Ends and posts the session once, then drops it; firstAppOpen is reset even when no
        // session was open.
        if (null != currentSession) {
            //Complete the session and post it to the server
            currentSession.end();
            WebServicesHelper.postSession(currentSession);
            currentSession = null;
        }
        firstAppOpen = true;
    }

    private void registerReceivers(Activity activity) {
        // Both receivers use LocalBroadcastManager, so only broadcasts sent within this app's
        // process reach them.
        IntentFilter messageFilter = new IntentFilter("com.belmenia.MessageIntent");
        LocalBroadcastManager.getInstance(activity).registerReceiver(carnivalMessageReceiver, messageFilter);

        IntentFilter interfaceFilter = new IntentFilter("com.carnivalmobile.DISPLAY_STREAM");
        LocalBroadcastManager.getInstance(activity).registerReceiver(carnivalInterfaceReceiver, interfaceFilter);
    }

    private void checkForNewMessages() {
        // The response is forwarded as a local broadcast rather than shown directly, so
        // carnivalMessageReceiver displays it on whichever activity is current. Failures are
        // ignored, and a null message sends nothing.
        WebServicesHelper.getInAppMessage(new WebServicesHelper.MessageResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Message message) {
                if (null != message) {
                    Intent i = new Intent("com.belmenia.MessageIntent");
                    i.putExtra("com.carnivalmobile.jsonMessage", message.toJSON().toString());

                    LocalBroadcastManager.getInstance(Carnival.getInstance().getApplicationContext()).sendBroadcast(i);
                }
            }

            @Override
            public void onFailure(int statusCode, Error error) {
            }
        });
    }

    protected void stopTracking(Context context) {
        if(null != callback) {
            // Casts the context itself, whereas startTracking uses getApplicationContext, so
            // callers must pass the Application.
            Application app = (Application)context;
            if(null != app) {
                app.unregisterActivityLifecycleCallbacks(callback);
            }
        }
    }

    private final BroadcastReceiver carnivalMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context,Intent intent) {
            // Messages that arrive while no activity is current are dropped.
            if (null == currentActivity) {
                return;
            }

            String jsonMessage = intent.getStringExtra("com.carnivalmobile.jsonMessage");
            MessageViewController messageView = new MessageViewController(currentActivity.getWindow().getDecorView());
            try {
                NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                // All of this app's notifications are cleared before parsing, so even an
                // unparseable message clears them; a JSONException then shows nothing.
                mNotificationManager.cancelAll();

                Message message = new Message(jsonMessage);
                messageView.setMessage(message);

                messageView.show();

            } catch (JSONException e) {

            }
        }
    };

    private final BroadcastReceiver carnivalInterfaceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == currentActivity) {
                return;
            }

            String messageJSON = intent.getStringExtra("com.carnivalmobile.jsonMessage");
            Message message = null;

            // A missing, empty or unparseable message falls through to opening the stream screen
            // alone.
            if (!TextUtils.isEmpty(messageJSON)) {
                try {
                    message = new Message(messageJSON);
                } catch (JSONException e) {

                }
            }

            if (null != message) {
                // With CLEAR_TOP, the stream activity sits under the message screen, so going back
                // from the message lands on the stream.
                Intent backIntent = new Intent(currentActivity.getApplicationContext(), CarnivalStreamActivity.class);
                backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Intent i;
                // The message type picks the screen: "fake_call_message" opens
                // FakePhoneCallActivity with its bundle, and any other type opens MessageActivity
                // with the message id in "_m".
                if(message.getType().equals("fake_call_message")) {
                    i = new Intent(currentActivity.getApplicationContext(), FakePhoneCallActivity.class);
                    Bundle fpcBundle = FakePhoneCallActivity.buildBundle(message);
                    i.putExtras(fpcBundle);
                } else {
                    i = new Intent(currentActivity.getApplicationContext(), MessageActivity.class);
                    i.putExtra("_m", message.getMessageID());
                }

                trackInAppMessageTap(message);

                // Below that API level only the message screen starts, with no stream screen
                // underneath.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    currentActivity.startActivities(new Intent[] {backIntent, i});
                } else {
                    currentActivity.startActivity(i);
                }
            } else {
                Intent i = new Intent(currentActivity.getApplicationContext(), CarnivalStreamActivity.class);
                currentActivity.startActivity(i);
            }
        }
    };
}
