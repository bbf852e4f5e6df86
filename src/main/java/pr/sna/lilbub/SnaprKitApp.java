/*
 * An Application subclass that, before any activity is created, starts Crashlytics crash reporting
 * through Fabric and starts the Carnival engine with the project number and app key below.
 * MainActivity calls that same SDK.
 */
package pr.sna.lilbub;

import android.app.Application;

import com.belmenia.sdk.Carnival;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class SnaprKitApp extends Application {

	private final static String CARNIVAL_PROJECT_NUMBER = "YOUR_CARNIVAL_PROJECT_NUMBER";
	private final static String CARNIVAL_APP_KEY = "librsz8jtcbacvco2sybwv3pe8xux4gur6831818";

	@Override
	public void onCreate() {
		super.onCreate();
		Fabric.with(this, new Crashlytics());
		Carnival.startEngine(getApplicationContext(), CARNIVAL_PROJECT_NUMBER, CARNIVAL_APP_KEY);
	}
}
