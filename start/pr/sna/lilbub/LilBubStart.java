/*
 * Runs the app once under Robolectric with native drawing and reports each screen. start()
 * launches the launcher activity, signals the page's load and ui-ready, then plays the messages
 * and the push named by system properties, pausing after each step so worker threads get real
 * time. Each activity the main activity started is then built and shown in start order. show()
 * prints the visible texts and web views of the window and of panels attached to it, and draws
 * them into one PNG.
 */
package pr.sna.lilbub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The app's start, run by the README's start command (not a test): Robolectric is the phone. The
 * Application from the manifest starts first, then the launcher activity; the host plays the page's
 * load, prints what the screen shows and saves a screenshot in target/. By hand:
 * -Dlilbub.play=url,url plays the page's messages, -Dlilbub.push=text a push; the activities they
 * open are shown in turn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LilBubStart {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void start() throws Exception {
		// The intent the package manager gives for the manifest's launcher entry, as a home screen
		// would use.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

		WebView page = (WebView) main.findViewById(pr.sna.snaprkit.R.id.webview);
		ShadowWebView shadowPage = shadowOf(page);
		// The shadow WebView loads nothing, so onPageFinished is called with the URL the activity
		// loaded; url is kept to tell later whether a played message moved the page.
		String url = shadowPage.getLastLoadedUrl();
		shadowPage.getWebViewClient().onPageFinished(page, url);
		shadowPage.getWebViewClient().shouldOverrideUrlLoading(page, "snaprkit://ui-ready");
		// Gives the SDK's threads time to register and fetch before the first screen is drawn.
		waitFor(3000);
		show(main, "main");

		// An unset property gives one empty entry, skipped here, as is any empty entry between two
		// commas.
		for (String message : System.getProperty("lilbub.play", "").split(",")) {
			if (!message.isEmpty()) {
				System.out.println("page sends " + message);
				shadowPage.getWebViewClient().shouldOverrideUrlLoading(page, message);
				waitFor(1000);
			}
		}
		String push = System.getProperty("lilbub.push", "");
		if (!push.isEmpty()) {
			playPush(push);
		}
		if (!shadowPage.getLastLoadedUrl().equals(url)) {
			System.out.println("page now at " + shadowPage.getLastLoadedUrl());
		}
		// Pops the intents main passed to startActivity, in order, until none is left; intents
		// without a component, such as a share sheet, are only printed, and activities opened by
		// the opened ones are not followed.
		for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
			System.out.println("opens " + next);
			if (next.getComponent() != null) {
				Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				Activity opened = Robolectric.buildActivity(type, next).setup().get();
				waitFor(2000);
				show(opened, type.getSimpleName());
			}
		}
	}

	/** Plays a push as the push service's broadcast, then runs the service that it starts. */
	private void playPush(String alert) throws Exception {
		// The category is the package name and _nid a fresh random value on each run, with the
		// text as alert.
		Intent receive = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
				.putExtra("alert", alert).putExtra("_nid", UUID.randomUUID().toString());
		app.sendBroadcast(receive);
		waitFor(200);
		// Robolectric records startService instead of running the service, so the started intent
		// is taken from the application's shadow and the service is built and given one start
		// command, flags 0 and start id 1.
		Intent started = shadowOf(app).getNextStartedService();
		Class<? extends Service> type = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
		Robolectric.buildService(type, started).create().startCommand(0, 1);
		waitFor(1000);
		for (Notification notification : shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getAllNotifications()) {
			System.out.println("notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
					+ ": " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
		}
	}

	/** Lets the worker threads and the main looper run for the given time. */
	private static void waitFor(long millis) throws InterruptedException {
		// idle() runs only what is due on the looper's clock and never moves that clock; the loop
		// spends real time for other threads and runs what they post, so waitFor(200) makes about
		// ten rounds.
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void show(Activity activity, String name) throws Exception {
		System.out.println("== " + name + " screen: " + activity.getTitle());
		View root = activity.getWindow().getDecorView();
		print(root, "  ");
		Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screenshot);
		root.draw(canvas);
		// panels over the activity, such as the in-app message
		for (View window : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
			WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
			// Only windows added with this activity's window token are its panels; others are
			// skipped.
			if (params.token == root.getWindowToken()) {
				System.out.println("  panel:");
				print(window, "    ");
				// The panel is drawn at its x and y offset, then the canvas is moved back so later
				// panels start from the origin.
				canvas.translate(params.x, params.y);
				window.draw(canvas);
				canvas.translate(-params.x, -params.y);
			}
		}
		File file = new File("target/lilbub-" + name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: " + file.getAbsolutePath());
	}

	private static void print(View view, String indent) {
		// An invisible view hides its whole subtree, so children are not visited.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view instanceof WebView) {
			ShadowWebView web = shadowOf((WebView) view);
			ShadowWebView.LoadDataWithBaseURL data = web.getLastLoadDataWithBaseURL();
			// Content given through loadDataWithBaseURL is printed when there is any; otherwise
			// the last URL loaded.
			System.out.println(indent + "WebView: " + (data != null ? data.data : web.getLastLoadedUrl()));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Children keep the same indent, so each window prints as a flat list.
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
