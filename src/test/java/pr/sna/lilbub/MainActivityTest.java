/*
 * Robolectric tests of MainActivity: each builds the activity through setup() from the launcher
 * intent or a share intent, then checks the splash view, the photo file and folder preference, the
 * activities it starts and the SnaprKit WebView. The app's replies to the page are read back from
 * the last URL the shadow WebView records, javascript: calls included. The TestSupport rule resets
 * the SDK's singletons and the local broadcasts after every test, and server state is read over
 * HTTP only once a device id exists. Tests whose intents carry content URIs register the Images
 * provider before launching.
 */
package pr.sna.lilbub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.belmenia.sdk.Carnival;
import com.belmenia.sdk.CarnivalStreamActivity;
import com.belmenia.sdk.TestSupport;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import pr.sna.snaprkit.CameraView;
import pr.sna.snaprkit.utils.FileUtils;

/** The app as a phone starts it; the host plays the SnaprKit page through its WebViewClient. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Authority for the Images provider; content URIs built on it resolve only after
	 * Robolectric.setupContentProvider has registered the provider in that test.
	 */
	private static final String IMAGES = "pr.sna.lilbub.test.images";

	@Rule public TestSupport support = new TestSupport();
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Kept so a test can call recreate(); activity must then be read again from it, because the
	 * recreated activity is a new object.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	/** The media store of the test phone: every image is /sdcard/DCIM/bub.jpg, but "opened" has no file path. */
	public static class Images extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// With path /opened, first is 1 and copyOfRange(…, 1, 3) drops the DATA column from
			// both the names and the row, leaving DISPLAY_NAME and SIZE. Any other path, such as
			// /1 or /7, gives all three columns in one row.
			int first = uri.getPath().equals("/opened") ? 1 : 0;
			MatrixCursor cursor = new MatrixCursor(Arrays.copyOfRange(new String[] { MediaStore.Images.Media.DATA,
					MediaStore.Images.Media.DISPLAY_NAME, OpenableColumns.SIZE }, first, 3));
			cursor.addRow(Arrays.copyOfRange(new Object[] { "/sdcard/DCIM/bub.jpg", "bub.jpg", 1234L }, first, 3));
			return cursor;
		}
		public String getType(Uri uri) { return "image/jpeg"; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	private void launch(Intent intent) {
		// setup() runs create, start, resume and visible before it returns, so whatever the
		// activity does at start is done when a test reads its views.
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		activity = controller.get();
	}

	private void launch() {
		launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	private WebView page() {
		return (WebView) activity.findViewById(pr.sna.snaprkit.R.id.webview);
	}

	private void play(String url) {
		// The page's messages reach the app only this way in these tests: the URL is handed to the
		// client as if the page had navigated to it.
		shadowOf(page()).getWebViewClient().shouldOverrideUrlLoading(page(), url);
	}

	private Uri pageUrl() {
		return Uri.parse(shadowOf(page()).getLastLoadedUrl());
	}

	private int splash() {
		return activity.findViewById(R.id.splash).getVisibility();
	}

	@Test
	public void startRegistersTheDeviceMakesThePhotoFileAndLoadsThePageWithThePackPaths() throws Exception {
		launch();
		// The device record holds the fields the SDK sent when it registered, so a non-empty token
		// shows the registration reached the server with a push token.
		assertTrue(TestSupport.server(".json").getJSONObject("device").getString("token").length() > 0);
		assertTrue(MainActivity.photoFile.exists());
		assertEquals(FileUtils.getDCIMCameraDirectory(), MainActivity.photoFile.getParentFile());
		assertEquals("LilBub", app.getSharedPreferences("photo_shared_preferences", 0).getString("photo_folder", null));
		assertEquals(View.VISIBLE, splash());
		assertEquals("/android_asset/snaprkit/index.html", pageUrl().getPath());
		assertEquals("filter_packs/lilbub", pageUrl().getQueryParameter("filter_pack"));
		// getQueryParameters returns every value, so this also proves that exactly one sticker
		// pack is passed.
		assertEquals(Arrays.asList("sticker_packs/lilbub"), pageUrl().getQueryParameters("sticker_pack"));
		assertNull(pageUrl().getQueryParameter("photo"));
	}

	@Test
	public void splashHidesOnUiReadyAndStaysHiddenWhenRecreated() {
		launch();
		play("snaprkit://ui-ready");
		assertEquals(View.GONE, splash());
		// recreate() destroys the activity and builds a new one, as on rotation; the splash must
		// stay gone in the new instance too.
		controller.recreate();
		activity = controller.get();
		assertEquals(View.GONE, splash());
	}

	@Test
	public void splashHidesAfterTenSeconds() {
		launch();
		// idleFor moves the main looper's clock and runs what falls due: at 9 s the splash still
		// shows, after 1.5 s more (10.5 s in all) it is gone, so the hide lies between the two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9000));
		assertEquals(View.VISIBLE, splash());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(View.GONE, splash());
	}

	@Test
	public void sharedImageStartsTheShareFlowOnItsFilePath() {
		// Registered before launch because setup() runs the whole start, and the shared URI must
		// already resolve then.
		Robolectric.setupContentProvider(Images.class, IMAGES);
		launch(new Intent(Intent.ACTION_SEND).setType("image/jpeg")
				.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://" + IMAGES + "/1")));
		assertEquals("/sdcard/DCIM/bub.jpg", pageUrl().getQueryParameter("photo"));
	}

	@Test // what is not a content stream, or has no file path, starts the normal flow
	public void shareWithoutAContentStreamStartsTheNormalFlow() {
		launch(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "hi"));
		assertNull(pageUrl().getQueryParameter("photo"));
		launch(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File("/sdcard/bub.jpg"))));
		assertNull(pageUrl().getQueryParameter("photo"));
		// The /opened row has no DATA column, so no file path can be read from it, and the page
		// loads without photo.
		Robolectric.setupContentProvider(Images.class, IMAGES);
		launch(new Intent(Intent.ACTION_SEND).setType("image/jpeg")
				.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://" + IMAGES + "/opened")));
		assertEquals("/android_asset/snaprkit/index.html", pageUrl().getPath());
		assertNull(pageUrl().getQueryParameter("photo"));
	}

	@Test
	public void carnivalShowOpensTheMessageStream() {
		launch();
		play("snaprkit-parent://carnival-show");
		assertEquals(CarnivalStreamActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void carnivalGetCountSendsTheUnreadCountToThePage() throws Exception {
		launch();
		TestSupport.registeredDeviceId();
		// The server counts unread as its number of messages less those this device marked read;
		// the wait drains the main looper while the SDK fetches it.
		TestSupport.waitUntil(() -> Carnival.getUnreadMessageCount() == 3);
		play("snaprkit-parent://carnival-get-count");
		// The reply is a JSON object inside a JavaScript string literal, hence the escaped quotes:
		// type carnival_message_count, count 3.
		assertEquals("javascript:snaprkitReceive(\"{\\\"type\\\":\\\"carnival_message_count\\\",\\\"count\\\":3}\")",
				shadowOf(page()).getLastLoadedUrl());
	}

	@Test // also without both markers
	public void shareAppOpensTheShareSheetWithTheDecodedTextAndUrl() {
		launch();
		// In the query + decodes to a space and %2B to a plus, so text becomes "Hi there+", joined
		// to the decoded url by one space.
		play("snaprkit-parent://share-app?text=Hi+there%2B&url=http%3A%2F%2Fbub.example%2F");
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("Hi there+ http://bub.example/", share.getStringExtra(Intent.EXTRA_TEXT));

		play("snaprkit-parent://share-app?url=http%3A%2F%2Fbub.example%2F");
		assertNull(shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backClosesTheCameraThenGoesBackInThePageThenFinishes() {
		launch();
		play("snaprkit://camera");
		CameraView camera = CameraView.getCameraView();
		activity.onBackPressed();
		assertEquals(View.GONE, camera.getVisibility());
		assertEquals(View.GONE, camera.mPreview.getVisibility());

		// Two history entries let the page go back once, so this press goes to goBack instead of
		// finishing the activity.
		shadowOf(page()).pushEntryToHistory("file:///android_asset/snaprkit/index.html");
		shadowOf(page()).pushEntryToHistory("file:///android_asset/snaprkit/index.html?photo=x");
		activity.onBackPressed();
		assertEquals(1, shadowOf(page()).getGoBackInvocations());
		assertFalse(activity.isFinishing());

		// No earlier entry is left, so the press finishes the activity.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cameraShowsThePreviewAndItsCaptureSavesAJpegThatThePageShows() {
		launch();
		play("snaprkit://camera");
		CameraView camera = CameraView.getCameraView();
		assertEquals(View.VISIBLE, camera.getVisibility());
		assertSame(camera.findViewById(pr.sna.snaprkit.R.id.camera_preview), camera.mPreview.getParent());

		// The capture saves the photo and passes its path to the page as photo; the folder name
		// matches the photo_folder preference checked at start.
		camera.findViewById(pr.sna.snaprkit.R.id.button_capture).performClick();
		File photo = new File(pageUrl().getQueryParameter("photo"));
		assertTrue(photo.exists());
		assertTrue(photo.getName().endsWith(".jpg"));
		assertEquals("LilBub", photo.getParentFile().getName());
		assertEquals(View.GONE, camera.getVisibility());
	}

	@Test
	public void pickedPhotoReachesTheFragmentThroughTheMaskedRequestCode() {
		Robolectric.setupContentProvider(Images.class, IMAGES);
		launch();
		play("snaprkit://photo-library");
		// The pick is recorded, not run; receiveResult answers it with the request code it was
		// started with, so a photo parameter shows the result reached the fragment despite any
		// bits added to that code.
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://" + IMAGES + "/7")));
		assertEquals("/sdcard/DCIM/bub.jpg", pageUrl().getQueryParameter("photo"));
	}

	@Test
	public void setFragmentVisibilityHidesAndShowsTheSnaprKitFragment() {
		launch();
		Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.snaprKitFragment);
		activity.setFragmentVisibility(fragment, View.GONE);
		// Runs any transaction the call committed, which would otherwise wait for the main thread,
		// before isHidden is read.
		activity.getSupportFragmentManager().executePendingTransactions();
		assertTrue(fragment.isHidden());
		activity.setFragmentVisibility(fragment, View.VISIBLE);
		activity.getSupportFragmentManager().executePendingTransactions();
		assertFalse(fragment.isHidden());
	}

	@Test
	public void pageFinishedLogsTheUrlAndItsNormalForm() {
		launch();
		shadowOf(page()).getWebViewClient().onPageFinished(page(), "file:///android_asset/snaprkit/index.html?photo=x#top");
		boolean logged = false;
		// The flag is OR-ed over every message of the tag, so one match suffices; the expected
		// normal form drops the query and fragment of the URL handed in.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SNAPRKIT")) {
			logged |= item.msg.endsWith("normal url in SNAPR App with valuefile:///android_asset/snaprkit/index.html");
		}
		assertTrue(logged);
	}
}
