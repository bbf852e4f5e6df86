package pr.sna.snaprkit;

import android.util.Log;

/**
 * Logging for SnaprKit and the app around it.
 */
public class Global {
	/** While on, log() writes to android.util.Log. */
	public static boolean LOG_MODE = true;

	private static final String TAG = "SNAPRKIT";

	/**
	 * @return The name of the method that called this one
	 */
	public static String getCurrentMethod() {
		// [0] is getStackTrace, [1] this method, [2] its caller
		return Thread.currentThread().getStackTrace()[2].getMethodName();
	}

	public static void log(String message) {
		log(TAG, message);
	}

	public static void log(String tag, String message) {
		if (LOG_MODE) {
			Log.d(tag, message);
		}
	}
}
