package com.belmenia.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.View;

import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * <p>The {@code Carnival} class is Carnival's main service. It is a singleton that
 * manages the singleton services Carnival uses to interact with system and developer.
 * It is also responsible for initializing the environment that these services run
 * within. The developer uses the {@code Carnival} class to modify the behavior of the rest
 * of the services.
 */
public class Carnival
{
	/* Friend-specific variables */
	protected static final String NOTIFICATION_ICON = "com.belmenia.sdk.NotificationIcon";

	/* Singleton */
	private static Carnival instance;

	/**
	 * <p>Action identifier on the intent which indicates that a message has been read.
	 */
	public static final String ACTION_MESSAGE_READ = "com.belmenia.sdk.MESSAGE_READ";
	/**
	 * <p>Action identifier on the intent which indicates that the message count on a device
	 * has changed.
	 */
	public static final String ACTION_MESSAGE_COUNT_UPDATE = "com.belmenia.sdk.MESSAGE_COUNT_UPDATE";
	/**
	 * <p>Extra parameter on the {@code ACTION_MESSAGE_COUNT_UPDATE} intent which contains
	 * the unread message count.
	 */
	public static final String EXTRA_UNREAD_MESSAGE_COUNT = "UNREAD_MESSAGE_COUNT";
	/**
	 * <p>Extra parameter on the {@code ACTION_MESSAGE_READ}. Contains the message id of
	 * the message which was opened.
	 */
	public static final String EXTRA_MESSAGE_ID = "com.belmenia.sdk.MESSAGE_ID";
	/**
	 * <p>Extra parameter on the {@code ACTION_MESSAGE_READ}. Contains the message type
	 * of the message that was opened.
	 */
	public static final String EXTRA_MESSAGE_TYPE = "com.belmenia.sdk.MESSAGE_TYPE";

	/* Internal variables */
	private String appKey;
	private Context applicationContext;
	private Class<? extends GcmIntentService> notificationReceiver = GcmIntentService.class;
	/**
	 * Zero means no icon has been set. startEngine persists only a non-zero value, so an id of 0
	 * set before start is never stored.
	 */
	private int notificationIcon = 0;

	private Carnival() {}
	/**
	 * Creates the single instance lazily on first use, and again after stopEngine has cleared it.
	 */
	protected static Carnival getInstance()
	{
		if (instance == null) {
			instance = new Carnival();
		}

		return instance;
	}

	/**
	 * <p>Set the resource identifier for the push notification icon. The resource is
	 * stored in the apps shared preferences so it's a one time operation.
	 * <p style="color: #FEFFAD; margin-left: 15px; margin-right: 15px;">
	 *   <b>Note:</b> If this is called before {@link #startEngine(android.content.Context, String, String)},
	 *   the icon is kept until the engine is started and then stored in the shared prefs.
	 * </p>
	 * @param iconID The resource identifier is basically a fancy number which your
	 *               application's resource is assigned at compile time.
	 */
	public static void setNotificationIcon(int iconID) {
		// A null application context means startEngine has not run, so there are no shared
		// preferences to write to. The id is kept in memory, and startEngine persists it once the
		// context exists.
		if (Carnival.getInstance().getApplicationContext() == null) {
			Carnival.getInstance().notificationIcon = iconID;
		} else {
			SharedPreferences.Editor prefsEditor = getNotificationPrefsEditor();

			prefsEditor.putInt(NOTIFICATION_ICON, iconID);
			prefsEditor.commit();
		}
	}

	/**
	 * <p>Set the intent that will be invoked when the user taps on the push notification.
	 * @param notificationResponder The intent to fire when a notification is tapped.
	 */
	public static void setNotificationResponder(Intent notificationResponder) {
		GcmIntentService.notificationResponder = notificationResponder;
	}

	/**
	 * <p>An advanced feature which allows developers to override the GcmIntentService class
	 * which handles incoming push notifications.
	 * The class that you pass in must extend from the {@link com.belmenia.sdk.GcmIntentService}.
	 * @param notificationClass A custom class to override the default GcmIntentService.
	 */
	public static void setNotificationClassOverride(Class<? extends GcmIntentService> notificationClass) {
		Carnival.getInstance().notificationReceiver = notificationClass;
	}

	/**
	 * Kick off the core engine. DO NOT REMOVE.
	 * @param context The context used to get access to the application context.
	 * @param senderId The GCM sender identifier.
	 * @param appKey The application key for the application. Must be 40 characters long.
	 */
	public static void startEngine(Context context, String senderId, String appKey)
	{
		// All argument checks run before any field is assigned, so a rejected call leaves the
		// state of an earlier start unchanged. senderId is passed on without a check.
		if (context == null) {
			throw new IllegalArgumentException("context cannot be null");
		}
		if (appKey == null) {
			throw new IllegalArgumentException("app key cannot be null");
		}
		if (appKey.length() != 40) {
			throw new IllegalArgumentException("app key has to be 40 characters long");
		}

		Carnival.getInstance().appKey = appKey;
		// Only the application context is kept, so the singleton does not hold on to an Activity
		// passed in as context.
		Carnival.getInstance().applicationContext = context.getApplicationContext();

		// Event tracking starts only on API level 14 and above. Below that, the rest of startup
		// still runs.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			EventTracker.getInstance().startTracking(context);
		}

		// persist an icon that was set before the engine was started
		if (Carnival.getInstance().notificationIcon != 0) {
			// This must follow the context assignment above, because getNotificationPrefsEditor
			// reads the application context from the instance.
			SharedPreferences.Editor prefsEditor = getNotificationPrefsEditor();

			prefsEditor.putInt(NOTIFICATION_ICON, Carnival.getInstance().notificationIcon);
			prefsEditor.commit();
		}

		// The token request is the last step, made after the key and context are stored on the
		// instance.
		WebServicesHelper.getGCMToken(context, senderId);
	}
	/**
	 * Kick off the core engine. DO NOT REMOVE.
	 * @param senderId The GCM sender identifier.
	 * @param appKey The application key for the application. Must be 40 characters long.
	 * @param context The context used to get access to the application context.
	 */
	@Deprecated
	public static void startEngine(String senderId, String appKey, Context context)
	{
		// This is the same as the three-argument startEngine with the arguments reordered. All
		// checks happen there.
		Carnival.startEngine(context, senderId, appKey);
	}

	/**
	 * Posts a location update through the WebServicesHelper
	 * @param location The location we want to post up
	 */
	@SuppressWarnings("unused")
	public static void updateLocation(Location location)
	{
		WebServicesHelper.postLocation(location);
	}

	/**
	 * <p>Fetch the device tags.
	 * @param responseHandler The callback handler which will fire the success or failure callback.
	 */
	public static void getTags(TagsHandler responseHandler) {
		Carnival.getTagsWithResponse(responseHandler);
	}

	/**
	 * <p>Fetch the number of <strong>unread</strong> messages
	 * @return The number of unread messages
	 */
	@SuppressWarnings("unused")
	public static int getUnreadMessageCount()
	{
		return Message.getUnreadMessageCount();
	}

	/**
	 * <p>Fetch the Carnival Device Id. This Id can be used to reference this device on the CarnivalAPI.
	 * @return String containing the unique device id.
	 */
	@SuppressWarnings("unused")
	public static String getDeviceId()
	{
		return new Device().getDeviceId();
	}

	/**
	 * <p>Fetch the device tags.
	 * @param responseHandler The callback handler which will fire the success or failure callback.
	 */
	public static void getTagsWithResponse(final TagsHandler responseHandler) {
		// responseHandler must be non-null here. Unlike setTagsWithResponse, both callbacks call
		// it without a check.
		WebServicesHelper.getTags(new WebServicesHelper.DeviceResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Device device) {
				responseHandler.onSuccess(device.getTags());
			}

			@Override
			public void onFailure(int errorType, Error error) {
				responseHandler.onFailure(error);
			}
		});
	}

	/**
	 * <p>The tag set will override any previous tags that were stored on the device from a previous call.
	 * @param tagSet A set of tags that we will pass back up to the endpoint.
	 * @param responseHandler The callback handler which will fire the success or failure callback; may be null.
	 */
	public static void setTagsWithResponse(final List<String> tagSet, final TagsHandler responseHandler) {
		// The given tags replace any earlier tag set. A null responseHandler simply drops the
		// result.
		WebServicesHelper.setTags(tagSet, new WebServicesHelper.DeviceResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Device device) {
				if (null != responseHandler) responseHandler.onSuccess(device.getTags());
			}

			@Override
			public void onFailure(int errorType, Error error) {
				if (null != responseHandler) responseHandler.onFailure(error);
			}
		});
	}

	/**
	 * <p>The tag set will override any previous tags that were stored on the device from a previous call.
	 * @param tagSet A set of tags that we will pass back up to the endpoint.
	 */
	public static void setTags(List<String> tagSet) {
		Carnival.setTagsWithResponse(tagSet, null);
	}

	/**
	 * Set or replace an attribute on the device
	 * @param attr name of the attribute
	 * @param val value of the attribute
     */
	@SuppressWarnings("unused")
	public static void setAttribute(String attr, String val) {
		Carnival.setAttribute(attr, val, null);
	}

	/**
	 * Set or replace an attribute on the device
	 * @param attr name of the attribute
	 * @param val value of the attribute
	 * @param handler handler for the success or failure cases
     */
	public static void setAttribute(String attr, String val, @Nullable final AttributesHandler handler) {
		// Each call builds a new Device holding only this attribute, then posts it. A null handler
		// ignores the outcome.
		Device dev = new Device();
		// The class token is stored with the value. removeAttribute reads it back through getType
		// to build a matching null value.
		dev.setAttribute(attr, new Device.GenericAttribute<>(val, String.class));

		WebServicesHelper.postAttributesOnDevice(dev, new WebServicesHelper.DeviceResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Device device) {
				if (null != handler) handler.onSuccess();
			}

			@Override
			public void onFailure(int errorType, Error error) {
				if (null != handler) handler.onFailure(error);
			}
		});
	}

	/**
	 * Set or replace an attribute on the device
	 * @param attr name of the attribute
	 * @param val value of the attribute
	 */
	@SuppressWarnings("unused")
	public static void setAttribute(String attr, Integer val) {
		Carnival.setAttribute(attr, val, null);
	}

	/**
	 * Set or replace an attribute on the device
	 * @param attr name of the attribute
	 * @param val value of the attribute
	 * @param handler handler for the success or failure cases
	 */
	public static void setAttribute(String attr, Integer val, @Nullable final AttributesHandler handler) {
		Device dev = new Device();
		dev.setAttribute(attr, new Device.GenericAttribute<>(val, Integer.class));

		WebServicesHelper.postAttributesOnDevice(dev, new WebServicesHelper.DeviceResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Device device) {
				if (null != handler) handler.onSuccess();
			}

			@Override
			public void onFailure(int errorType, Error error) {
				if (null != handler) handler.onFailure(error);
			}
		});
	}

	/**
	 * Set or replace an attribute on the device
	 * @param attr name of the attribute
	 * @param val value of the attribute
	 */
	@SuppressWarnings("unused")
	public static void setAttribute(String attr, Float val) {
		Carnival.setAttribute(attr, val, null);
	}

	/**
	 * Set or replace an attribute on the device
	 * @param attr name of the attribute
	 * @param val value of the attribute
	 * @param handler handler for the success or failure cases
	 */
	public static void setAttribute(String attr, Float val, @Nullable final AttributesHandler handler) {
		Device dev = new Device();
		dev.setAttribute(attr, new Device.GenericAttribute<>(val, Float.class));

		WebServicesHelper.postAttributesOnDevice(dev, new WebServicesHelper.DeviceResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Device device) {
				if (null != handler) handler.onSuccess();
			}

			@Override
			public void onFailure(int errorType, Error error) {
				if (null != handler) handler.onFailure(error);
			}
		});
	}

	/**
	 * Set or replace an attribute on the device
	 * @param attr name of the attribute
	 * @param val value of the attribute
	 */
	@SuppressWarnings("unused")
	public static void setAttribute(String attr, Date val) {
		Carnival.setAttribute(attr, val, null);
	}

	/**
	 * Set or replace an attribute on the device
	 * @param attr name of the attribute
	 * @param val value of the attribute
	 * @param handler handler for the success or failure cases
	 */
	public static void setAttribute(String attr, Date val, @Nullable final AttributesHandler handler) {
		Device dev = new Device();
		// Dates use DateAttribute instead of GenericAttribute. removeAttribute checks for
		// Date.class first to rebuild this form.
		dev.setAttribute(attr, new Device.DateAttribute(val));

		WebServicesHelper.postAttributesOnDevice(dev, new WebServicesHelper.DeviceResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Device device) {
				if (null != handler) handler.onSuccess();
			}

			@Override
			public void onFailure(int errorType, Error error) {
				if (null != handler) handler.onFailure(error);
			}
		});
	}

	/**
	 * Set or replace an attribute on the device
	 * @param attr name of the attribute
	 * @param val value of the attribute
	 */
	@SuppressWarnings("unused")
	public static void setAttribute(String attr, Boolean val) {
		Carnival.setAttribute(attr, val, null);
	}

	/**
	 * Set or replace an attribute on the device
	 * @param attr name of the attribute
	 * @param val value of the attribute
	 * @param handler handler for the success or failure cases
	 */
	public static void setAttribute(String attr, Boolean val, @Nullable final AttributesHandler handler) {
		Device dev = new Device();
		dev.setAttribute(attr, new Device.GenericAttribute<>(val, Boolean.class));

		WebServicesHelper.postAttributesOnDevice(dev, new WebServicesHelper.DeviceResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Device device) {
				if (null != handler) handler.onSuccess();
			}

			@Override
			public void onFailure(int errorType, Error error) {
				if (null != handler) handler.onFailure(error);
			}
		});
	}

	/**
	 * Remove an attribute on the device
	 * @param attr name of the attribute
	 */
	@SuppressWarnings("unused")
	public static void removeAttribute(final String attr) {
		Carnival.removeAttribute(attr, null);
	}

	/**
	 * Remove an attribute on the device
	 * @param attr name of the attribute
	 * @param handler handler for the success or failure cases
	 */
	public static void removeAttribute(final String attr, @Nullable final AttributesHandler handler) {
		// Removal has to fetch the device first, because the null value sent must carry the same
		// type as the stored attribute. A failed fetch goes to handler.onFailure with the fetch
		// error.
		WebServicesHelper.getDevice(new WebServicesHelper.DeviceResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Device device) {
				Device.Attribute existingAttribute = device.getAttribute(attr);
				Device.Attribute valueHolder = null;
				if (null != existingAttribute) {
					// an attribute of the same type with a null value removes it
					if (existingAttribute.getType() == Date.class) {
						valueHolder = new Device.DateAttribute(null);
					} else if(existingAttribute.getType() == String.class) {
						valueHolder = new Device.GenericAttribute<>(null, String.class);
					} else if(existingAttribute.getType() == Integer.class) {
						valueHolder = new Device.GenericAttribute<>(null, Integer.class);
					} else if(existingAttribute.getType() == Float.class) {
						valueHolder = new Device.GenericAttribute<>(null, Float.class);
					} else if(existingAttribute.getType() == Boolean.class) {
						valueHolder = new Device.GenericAttribute<>(null, Boolean.class);
					}

					// A null valueHolder means the stored type is none of Date, String, Integer,
					// Float or Boolean. The handler then gets an IllegalStateException naming that
					// type, and nothing is posted.
					if (null != valueHolder) {
						Device dev = new Device();
						dev.setAttribute(attr, valueHolder);

						WebServicesHelper.postAttributesOnDevice(dev, new WebServicesHelper.DeviceResponseHandler() {
							@Override
							public void onSuccess(int statusCode, Device device) {
								if (null != handler) handler.onSuccess();
							}

							@Override
							public void onFailure(int errorType, Error error) {
								if (null != handler) handler.onFailure(error);
							}
						});
					} else {
						if (null != handler) {
							String typeString = existingAttribute.getType().getSimpleName();
							handler.onFailure(new Error(new IllegalStateException("Type " + typeString + " is not supported. Attribute must be of type Date, String, Integer, Float, or Boolean")));
						}
					}
				} else if (null != handler) {
					// the device holds no such attribute: there is nothing to remove
					handler.onSuccess();
				}
			}

			@Override
			public void onFailure(int errorType, Error error) {
				if (null != handler) handler.onFailure(error);
			}
		});
	}

    /**
	 * <p>Unique id can be set any time during the device's lifetime. It can null at one point and then set later
	 * and vice versa.
	 *
	 * <p><b>Note:</b> Please set this early on (i.e. as soon as you get logged in) to make sure that all the events
	 * that are tied to the user are grouped up with the correct identifier.
     * @param uniqueId	A string identifier that the developer associates with the device.
     */
	@SuppressWarnings("unused")
	public static void setUniqueId(String uniqueId) {
		// Before startEngine there is no context, so the id is set on a new Device instead of
		// being sent through putUniqueId.
		if (Carnival.getInstance().getApplicationContext() == null) {
			Device device = new Device();
			device.setUniqueId(uniqueId);
		} else {
			WebServicesHelper.putUniqueId(uniqueId);
		}
	}

	protected Class getNotificationClassOverride() {
		return notificationReceiver;
	}

	protected String getAppKey()
	{
		return appKey;
	}

	protected Context getApplicationContext()
	{
		return applicationContext;
	}

	@SuppressWarnings("unused")
	protected Boolean isStarted() {
		// Started means only that an application context is held. stopEngine undoes this by
		// dropping the instance.
		return (getApplicationContext() != null);
	}

	/**
	 * Precondition: the engine has been started, since the application context is dereferenced
	 * directly. setNotificationIcon and startEngine both ensure this before calling.
	 */
	private static SharedPreferences.Editor getNotificationPrefsEditor() {
		SharedPreferences appSharedPrefs = Carnival.getInstance().getApplicationContext().getSharedPreferences("CorePushPrefs", Activity.MODE_PRIVATE);

		return appSharedPrefs.edit();
	}

	/**
	 * Tracking is stopped with the old context before the instance is dropped, because the context
	 * is reachable only through that instance. The next getInstance call then builds an empty
	 * instance, so isStarted reports false until startEngine runs again.
	 */
	protected static void stopEngine() {
		if (Carnival.instance != null) {
			EventTracker.getInstance().stopTracking(instance.getApplicationContext());

			Carnival.instance = null;

			Device.clearCache();
		}
	}

	@SuppressWarnings({"unused", "ConstantConditions"})
	private static String debugInfo()
	{
		StringBuilder builder = new StringBuilder();
		Device cachedDevice = Device.fromCache();
		Device freshDevice = new Device();

		try {
			builder.append("Endpoint: ").append(Global.getBaseURL()).append("\n");
			builder.append("App ID: ").append(Carnival.getInstance().getAppKey()).append("\n");
			builder.append("Device ID: ").append(freshDevice.getDeviceId() != null ? freshDevice.getDeviceId() : "No Device ID").append("\n");
			builder.append("Device: ").append(cachedDevice != null ? cachedDevice.toJson().toString(2) : "No cached Device");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return builder.toString();
	}

	@SuppressWarnings("unused")
	private static void testInAppMessage(Activity parent)
	{
		View content = parent.getWindow().getDecorView();
		MessageViewController messageViewController = new MessageViewController(content);
		Message message = new Message();
		messageViewController.setMessage(message);
		messageViewController.show();
	}

	/**
	 * Tag results come from the Device the request returns.
	 */
	public interface TagsHandler {
		void onSuccess(List<String> tags);
		void onFailure(Error error);
	}
	/**
	 * onSuccess carries no data. Only success or the error is reported.
	 */
	public interface AttributesHandler {
		void onSuccess();
		void onFailure(Error error);
	}

}
