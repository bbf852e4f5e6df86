/*
 * Fetches the message through WebServicesHelper, whose handler runs on its worker thread. There
 * loadImage downloads the image, and then showMessage fills the views on the UI thread, queues the
 * mark-as-read request and broadcasts ACTION_MESSAGE_READ with the message's id and type. A failed
 * fetch is only logged, which leaves the empty layout with its close button.
 */
package com.belmenia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmenia.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Shows one message, from its id in _m or from the last path segment of EXTRA_MESSAGE_URI, and
 * marks it read.
 */
public final class MessageActivity extends Activity {
	private static final String TAG = MessageActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.message);
		setContentView(R.layout.fragment_message);

		findViewById(R.id.button2).setVisibility(View.GONE);
		findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		String messageId = getIntent().getStringExtra("_m");
		String messageUri = getIntent().getStringExtra("EXTRA_MESSAGE_URI");
		// _m wins when both extras are present; for example, a URI ending in /messages/42 gives
		// the id 42.
		if (messageId == null && messageUri != null) {
			messageId = Uri.parse(messageUri).getLastPathSegment();
		}

		WebServicesHelper.getMessage(messageId, new WebServicesHelper.MessageResponseHandler() {
			@Override
			public void onSuccess(int statusCode, final Message message) {
				// The download runs here, off the UI thread, because this handler runs on the
				// helper's worker thread; only the view updates go through runOnUiThread.
				final Bitmap image = loadImage(message.getImageURL());
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showMessage(message, image);
					}
				});
			}

			@Override
			public void onFailure(int errorType, Error error) {
				Log.e(TAG, "Failed to fetch the message: " + error.getCause());
			}
		});
	}

	private static Bitmap loadImage(String imageURL) {
		// An empty URL means the message has no image, so this returns null and showMessage hides
		// the image view.
		if (imageURL.isEmpty()) {
			return null;
		}
		try {
			InputStream input = new URL(imageURL).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(input);
			input.close();
			return bitmap;
		} catch (IOException e) {
			// An IO failure also gives null, so a broken image only hides the image view and the
			// text is still shown.
			Log.e(TAG, "IO Error loading message image:" + e.getLocalizedMessage());
			return null;
		}
	}

	private void showMessage(Message message, Bitmap image) {
		((TextView) findViewById(R.id.textView1)).setText(message.getTitle());
		((TextView) findViewById(R.id.textView2)).setText(message.getText());
		ImageView imageView = (ImageView) findViewById(R.id.imageView1);
		if (image == null) {
			imageView.setVisibility(View.GONE);
		} else {
			imageView.setImageBitmap(image);
		}

		// The read request, and the unread-count refresh that follows it, run later on the worker
		// thread; the broadcast below goes out without waiting for them.
		WebServicesHelper.postMessageMarkAsRead(message.getMessageID());

		Intent read = new Intent(Carnival.ACTION_MESSAGE_READ);
		read.putExtra(Carnival.EXTRA_MESSAGE_ID, message.getMessageID());
		read.putExtra(Carnival.EXTRA_MESSAGE_TYPE, message.getType());
		sendBroadcast(read);
	}
}
