/*
 * Hosts the SnaprKit fragment behind a splash view. It chooses between the fragment's normal flow
 * and a share flow, and answers messages that the fragment's page sends up to the app. onCreate
 * prepares a photo file and a preference, then init restores the splash flag, wires the listener,
 * applies the filter and sticker pack paths and starts one flow. The splash is hidden either by a
 * ten-second timer posted on resume or by a ui-ready message, and both paths set the flag that is
 * saved across re-creation. Back presses and activity results go to the fragment first.
 */
package pr.sna.lilbub;

import static pr.sna.snaprkit.Global.LOG_MODE;
import static pr.sna.snaprkit.Global.getCurrentMethod;
import static pr.sna.snaprkit.Global.log;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.belmenia.sdk.Carnival;
import com.belmenia.sdk.CarnivalStreamActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import pr.sna.snaprkit.CameraView;
import pr.sna.snaprkit.Global;
import pr.sna.snaprkit.SnaprKitFragment;
import pr.sna.snaprkit.SnaprKitFragment.SnaprKitListener;
import pr.sna.snaprkit.utils.CameraUtils;
import pr.sna.snaprkit.utils.FileUtils;
import pr.sna.snaprkit.utils.MessagesUtils;
import pr.sna.snaprkit.utils.UrlUtils;

public class MainActivity extends FragmentActivity {
	// fragments related variables
	private SnaprKitFragment mSnaprKitFragment = null;
	private SnaprKitFragment.SnaprKitListener mSnaprKitListener = null;

	/**
	 * Created with the activity on the main thread, so the timeout runs there. The same instance
	 * must both post and remove the runnable.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Saved in onSaveInstanceState, so a re-created activity hides the splash at once in init and
	 * onResume posts no timer.
	 */
	private boolean mSplashHidden = false;

	/**
	 * Replaced on every onCreate. Being static, it can be read without a reference to this
	 * activity.
	 */
	public static File photoFile = null;

	/**
	 * The splash timeout. It hides the splash and records that, so later resumes stop re-arming
	 * it.
	 */
	private Runnable mHideSplashScreen = new Runnable() {
		@Override
		public void run() {
			hideSplashAndShowMenu();
			mSplashHidden = true;
		}
	};

	@Override
	protected void onPause() {
		// Cancels a pending timeout while paused. Because onResume posts a fresh one, the ten
		// seconds restart on each resume until the splash is gone.
		mHandler.removeCallbacks(mHideSplashScreen);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!mSplashHidden)
			mHandler.postDelayed(mHideSplashScreen, 10000);
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// The key must match the one read back in init.
		savedInstanceState.putBoolean("mSplashHidden", mSplashHidden);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// The name comes from CameraUtils, and the file sits under the DCIM camera directory.
		photoFile = new File(FileUtils.getDCIMCameraDirectory(), CameraUtils.getPictureName());

		SharedPreferences.Editor photoSharedPreferencesEditor = getSharedPreferences("photo_shared_preferences", Context.MODE_PRIVATE).edit();
		// commit writes synchronously, so the value is stored before the fragment is set up in
		// init.
		photoSharedPreferencesEditor.putString("photo_folder", "LilBub").commit();
		try {
			// mkdirs creates any missing folders and createNewFile leaves an empty file. On
			// IOException the failure is only logged, and photoFile still names a path that may
			// not exist.
			if (!photoFile.exists()) {
				photoFile.getParentFile().mkdirs();
				photoFile.createNewFile();
			}
		} catch (IOException e) {
			if (Global.LOG_MODE) {
				Global.log(getCurrentMethod() + " Could not create file " + photoFile.getAbsolutePath());
			}
			e.printStackTrace();
		}

		init(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {
		// When goBack returns false the fragment had nothing to undo, so the default back handling
		// runs. Otherwise the shared camera view is hidden and its camera released.
		if (!mSnaprKitFragment.goBack()) {
			super.onBackPressed();
		} else {
			if (CameraView.getCameraView() != null) {
				if (CameraView.getCameraView().mPreview != null) {
					CameraView.getCameraView().mPreview.setVisibility(View.GONE);
				}
				CameraView.getCameraView().releaseCamera();
				CameraView.getCameraView().setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Must run after setContentView, since it looks up both the splash view and the fragment in
	 * the layout.
	 */
	private void init(final Bundle savedInstanceState) {
		// restore the splash state if the activity is being re-created.
		if (savedInstanceState != null && !savedInstanceState.isEmpty())
			mSplashHidden = savedInstanceState.getBoolean("mSplashHidden");

		// On re-creation with the flag set, the splash is hidden now because no timer will do it.
		if (mSplashHidden) {
			hideSplashAndShowMenu();
		}

		// find the SnaprKit fragment
		mSnaprKitFragment = (SnaprKitFragment) getSupportFragmentManager().findFragmentById(R.id.snaprKitFragment);

		String sharedPictureFileName = getSharedPictureFileName();

		mSnaprKitListener = new SnaprKitListener() {

			@Override
			public void onPageFinished(String url) {
				if (LOG_MODE) {
					log(getCurrentMethod() + ": Got onPageFinished url in SNAPR App with value" + url);
				}

				String normalUrl = UrlUtils.normalUrl(url);
				if (LOG_MODE) {
					log(getCurrentMethod() + ": Got onPageFinished normal url in SNAPR App with value" + normalUrl);
				}

			}

			@Override
			public void onSnaprKitParent(String message) {
				if (LOG_MODE) {
					log(getCurrentMethod() + ": onSnaprKitParent received message " + message);
				}

				// ui-ready and share-app are matched by prefix so they can carry parameters. The
				// two carnival messages must match exactly, ignoring case.
				if (message != null && message.startsWith("snaprkit://ui-ready")) {
					// The page is ready before the timeout, so the pending timer is cancelled and
					// the splash is hidden at once.
					mHandler.removeCallbacks(mHideSplashScreen);
					hideSplashAndShowMenu();
					mSplashHidden = true;
				} else if (message != null && message.equalsIgnoreCase("snaprkit-parent://carnival-show")) {
					Intent i = new Intent(MainActivity.this, CarnivalStreamActivity.class);
					startActivity(i);
				} else if (message != null && message.equalsIgnoreCase("snaprkit-parent://carnival-get-count")) {
					// The reply has the form {"type":"carnival_message_count","count":N}. If put
					// throws, whatever was added is still sent.
					JSONObject json = new JSONObject();
					try {
						json.put("type", "carnival_message_count");
						json.put("count", Carnival.getUnreadMessageCount());
					} catch (JSONException e) {
						// ignore
					}
					MessagesUtils.sendMessageToHtml(json.toString(), MainActivity.this);
				} else if (message != null && message.startsWith("snaprkit-parent://share-app")) {
					// the message carries the share text and url as "text=...&url=..."
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					// With both markers present, "text=Hi+there%21&url=x" gives text "Hi there!"
					// and url "x", sent as "Hi there! x". The plus signs are turned into spaces
					// before percent-decoding, so an encoded %2B still ends up as a literal plus.
					// Without both markers, the chooser gets no text.
					if (message.indexOf("text=") != -1 && message.indexOf("&url=") != -1) {
						String text = message.substring(message.indexOf("text=") + 5, message.indexOf("&url="));
						text = text.replaceAll("\\+", " ");
						text = Uri.decode(text);
						String url = message.substring(message.indexOf("&url=") + 5);
						url = Uri.decode(url);
						sendIntent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
					}
					sendIntent.setType("text/plain");
					MainActivity.this.startActivity(sendIntent);
				}
			}
		};
		mSnaprKitFragment.setSnaprKitListener(mSnaprKitListener);

		String filtersPath = getResources().getString(R.string.filters_path);
		String stickersPath = getResources().getString(R.string.stickers_path);

		// Each pack path is passed on only when its string resource is non-empty, otherwise the
		// fragment keeps its own default.
		if (filtersPath != null && filtersPath.length() > 0) {
			mSnaprKitFragment.setFilterPackPath(filtersPath);
		}

		ArrayList<String> paths = new ArrayList<String>();
		paths.add(stickersPath);

		if (stickersPath != null && stickersPath.length() > 0) {
			mSnaprKitFragment.setStickerPackPaths(paths);
		}

		// A null path means the app was not opened through a usable share, so the normal flow
		// starts.
		if (sharedPictureFileName == null) {
			mSnaprKitFragment.startNormalFlow();
		} else {
			mSnaprKitFragment.startShareFlow(sharedPictureFileName);
		}
	}

	/**
	 *
	 * @return path of picture file to share or NULL if nothing to share
	 */
	private String getSharedPictureFileName() {
		if (Global.LOG_MODE) {
			Global.log(" -> " + getCurrentMethod());
		}

		String sharedPictureFileName = null;

		Intent startingIntent = getIntent();
		// Only ACTION_SEND carrying EXTRA_STREAM with a content scheme can yield a path. A
		// file-scheme stream or any other action returns null.
		if (startingIntent.getAction().equals(Intent.ACTION_SEND)) {
			if (Global.LOG_MODE) {
				Global.log(getCurrentMethod() + ": Found intent with ACTION_SEND");
			}
			Bundle extras = startingIntent.getExtras();
			if (extras.containsKey(Intent.EXTRA_STREAM)) {
				if (Global.LOG_MODE) {
					Global.log(getCurrentMethod() + ": Bundle contains EXTRA_STREAM");
				}
				Uri uri = extras.getParcelable(Intent.EXTRA_STREAM);
				if (Global.LOG_MODE) {
					Global.log(getCurrentMethod() + ": EXTRA_STREAM URI is " + uri);
				}

				// get file path of the uri
				String scheme = uri.getScheme();
				if (Global.LOG_MODE) {
					Global.log(getCurrentMethod() + ": EXTRA_STREAM URI scheme is " + scheme);
				}
				if (scheme.equals("content")) {
					String mimeType = startingIntent.getType();
					if (Global.LOG_MODE) {
						Global.log(getCurrentMethod() + ": MIME Type is " + mimeType);
					}
					// The query asks for all columns with no selection. moveToFirst reads the
					// first row only.
					Cursor cursor = getContentResolver().query(uri, null, null, null, null);
					if (Global.LOG_MODE) {
						Global.log(getCurrentMethod() + ": cursor is " + cursor);
					}
					cursor.moveToFirst();

					// A provider without the file path column gives no path, and the normal flow starts
					int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					String filePath = dataColumn != -1 ? cursor.getString(dataColumn) : null;
					// getColumnIndexOrThrow throws IllegalArgumentException when the provider
					// lacks the display name or size column. These two values are only logged.
					String fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
					long fileSize = cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE));
					cursor.close();

					if (Global.LOG_MODE) {
						Global.log(getCurrentMethod() + ": File path is " + filePath);
					}
					if (Global.LOG_MODE) {
						Global.log(getCurrentMethod() + ": File name is " + fileName);
					}
					if (Global.LOG_MODE) {
						Global.log(getCurrentMethod() + ": File size is " + fileSize);
					}

					// This may still be null if the DATA column was absent or empty.
					sharedPictureFileName = filePath;
				}
			}
			if (sharedPictureFileName == null) {
				if (Global.LOG_MODE) {
					Global.log(getCurrentMethod() + ": Failed to process ACTION_SEND shared data!");
				}
			}
		}
		return sharedPictureFileName;
	}

	/**
	 * Hides the splash screen view.
	 */
	public void hideSplashAndShowMenu() {
		if (LOG_MODE) {
			log("SNAPRKIT", " -> " + getCurrentMethod());
		}

		// splash screen view
		RelativeLayout splashView = (RelativeLayout) findViewById(R.id.splash);
		// hide it
		splashView.setVisibility(View.GONE);

		if (LOG_MODE) {
			log("SNAPRKIT", " <- " + getCurrentMethod());
		}
	}

	void setFragmentVisibility(Fragment fragment, int visible) {
		// Get an instance of the fragment manager and start a transaction.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Show or hide the SnaprKit fragment.
		if (visible == View.VISIBLE) {
			// Shows or hides the SnaprKit fragment held in the field.
			ft.show(mSnaprKitFragment);
		} else {
			ft.hide(mSnaprKitFragment);
		}

		// Commit the transaction.
		ft.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mSnaprKitFragment != null) {
			// Keeps the low 16 bits only. FragmentActivity stores the fragment index in the upper
			// bits for requests started from a fragment, so for example 0x00010005 reaches the
			// fragment as 5. When the fragment exists, super is not called.
			mSnaprKitFragment.onActivityResult(requestCode & 0xffff, resultCode, data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
