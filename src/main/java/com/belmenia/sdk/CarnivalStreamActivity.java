/*
 * Shows the device's message stream as HTML in a WebView and routes taps on its links to other
 * screens. onCreate stops at once if the engine has no application context; otherwise it builds
 * the layout, lays a thin progress bar over the content and runs a background task. That task
 * fetches the device, joins the base URL with the device's HTML messages path, downloads the page
 * and hands it to the WebView on the UI thread. Tapped links never load in place: a fake-call link
 * fetches its message and opens FakePhoneCallActivity, and any other opens MessageActivity with
 * the URL.
 */
package com.belmenia.sdk;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.belmenia.R;

public final class CarnivalStreamActivity extends Activity {
	private static final String TAG = CarnivalStreamActivity.class.getSimpleName();

	private WebView webView;
	/**
	 * An AsyncTask can run only once, so each activity instance gets its own task, and onCreate
	 * starts it a single time.
	 */
	private AsyncTask<Void, Void, Void> loadStreamTask = new AsyncTask<Void, Void, Void>() {
		@Override
		protected Void doInBackground(Void... params) {
			loadMessageStream();

			return null;
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without an application context there is no device or base URL to build the stream from,
		// so the screen logs and closes.
		if (!Carnival.getInstance().isStarted()) {
			Log.e(TAG, getString(R.string.error_carnival_not_started));

			this.finish();

		} else {
			// fall back to a default title when none is supplied
			if (TextUtils.isEmpty(getTitle())) {
				setTitle(R.string.messages);
			}
			setContentView(R.layout.activity_stream);

			setupActionBar();

			// setup progress bar
			final ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
			progressBar.setIndeterminate(true);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPixels(18));
			params.setMargins(0, -getPixels(7), 0, 0);
			progressBar.setLayoutParams(params);
			FrameLayout content = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
			content.addView(progressBar);

			webView = (WebView) findViewById(R.id.webView);
			webView.setWebViewClient(new StreamWebViewClient());

			// setup progress reporter for webview
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int progress) {
					// The bar spins until the first progress report arrives and then switches to a
					// filled bar.
					if (progressBar.isIndeterminate()) {
						progressBar.setIndeterminate(false);
					}
					progressBar.setProgress(progress);

					// At 100 the bar fades to alpha 0 over 600 ms and keeps its space; older
					// platforms lack ObjectAnimator and hide it with GONE.
					if (progress == 100) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							ObjectAnimator anim;
							anim = ObjectAnimator.ofFloat(progressBar, "alpha", 1f, 0f);
							anim.setDuration(600);
							anim.start();

						} else {
							progressBar.setVisibility(View.GONE);
						}
					}
				}
			});

			loadStreamTask.execute();
		}
	}

	/**
	 * Converts dip to pixels for the current screen density; at density 2.0, 18 dip gives 36 px.
	 */
	private int getPixels(int dipValue) {
		Resources r = getResources();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, r.getDisplayMetrics());
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}


	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupActionBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (getActionBar() != null) {
				getActionBar().setDisplayHomeAsUpEnabled(true);
			}
		}
	}


	/**
	 * Runs inside the task's doInBackground and makes two requests in turn: first the device, then
	 * the HTML it points to.
	 */
	private void loadMessageStream() {

		// get user specific stream url
		WebServicesHelper.DeviceResponseHandler handler = new WebServicesHelper.DeviceResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Device device) {
				String messagesPath = device.getMessagesPath(Device.ContentType.HTML);
				final String messagesUrl = Global.getBaseURL() + messagesPath;
				final String messagesData = WebServicesHelper.getHtml(messagesUrl);

				// UI changes for these requests must be made on the UI thread
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Loading with the base URL lets relative links in the downloaded HTML
						// resolve against the service, so taps reach shouldOverrideUrlLoading as
						// full URLs.
						webView.loadDataWithBaseURL(Global.getBaseURL(), messagesData, "text/html", "utf-8", null);
					}
				});
			}

			@Override
			public void onFailure(int errorType, Error error) {
				// without the device there is no stream to show
				Log.e(TAG, "Failed to load the message stream: " + error.getCause());
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				});
			}
		};

		WebServicesHelper.getDevice(handler);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false shows no options menu.
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;

		switch (item.getItemId()) {
			default:
				result = super.onOptionsItemSelected(item);
				break;

			// The action bar's up arrow, enabled in setupActionBar, closes this screen.
			case android.R.id.home:
				finish();
				result = true;
				break;
		}

		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.onPause();
		}
	}

	private class StreamWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// For a tapped URL ending in "/abc?type=fake_call_message", messageId is "abc" and
			// mediaType is "fake_call_message".
			final Uri messageUri = Uri.parse(url);
			final String messageId = messageUri.getLastPathSegment();
			final String mediaType = messageUri.getQueryParameter("type");

			if ("fake_call_message".equals(mediaType)) {
				// get the message so that it can be passed into the activity
				WebServicesHelper.getMessage(messageId, new WebServicesHelper.MessageResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Message message) {
						Intent intent = new Intent(CarnivalStreamActivity.this, FakePhoneCallActivity.class);
						// FakePhoneCallActivity reads the message from these extras, so the full
						// message has to be fetched before the activity starts.
						Bundle fpcBundle = FakePhoneCallActivity.buildBundle(message);
						intent.putExtras(fpcBundle);

						startActivity(intent);
					}

					@Override
					public void onFailure(int errorType, Error error) {
						// failed to fetch message detail, log the error
						Log.e(TAG, "Failed to fetch the message detail of the Fake Call.");
					}
				});

			} else {
				Intent intent = new Intent(CarnivalStreamActivity.this, MessageActivity.class);
				intent.putExtra("EXTRA_MESSAGE_URI", url);

				startActivity(intent);
			}

			// the url is always handled by the app
			return true;
		}
	}
}
