/*
 * Shows a ringing call screen filled from the extras that buildBundle packs from a Message.
 * Accepting prepares the video from the URL extra and starts it once it is ready. Declining, or
 * the end of the video, runs hangUp, which stops playback and finishes. The status text goes from
 * incoming to connecting, connected and disconnected, or shows an error when the URL is missing or
 * playback fails.
 */
package com.belmenia.sdk;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.belmenia.R;

/**
 * The incoming-call screen of a fake_call_message: accepting plays the message's video as the
 * call, declining or the end of the video hangs up.
 */
public final class FakePhoneCallActivity extends Activity {
	/**
	 * Keys under which buildBundle stores the caller, subtitle and video URL, and under which
	 * onCreate and accept read them back.
	 */
	static final String EXTRA_CALLER = "com.belmenia.sdk.CALLER";
	static final String EXTRA_SUBTITLE = "com.belmenia.sdk.CALL_SUBTITLE";
	static final String EXTRA_VIDEO_URL = "com.belmenia.sdk.CALL_VIDEO_URL";

	private TextView statusTextView;
	private VideoView videoView;

	/**
	 * @return The extras that the call screen needs from the message
	 */
	public static Bundle buildBundle(Message message) {
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_CALLER, message.getTitle());
		bundle.putString(EXTRA_SUBTITLE, message.getText());
		bundle.putString(EXTRA_VIDEO_URL, message.getVideoURL());
		return bundle;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fake_phone_call);

		String caller = getIntent().getStringExtra(EXTRA_CALLER);
		String subtitle = getIntent().getStringExtra(EXTRA_SUBTITLE);
		((TextView) findViewById(R.id.callerNameTextView)).setText(caller != null ? caller : getString(R.string.call_name_demo));
		((TextView) findViewById(R.id.callSubtitleTextView)).setText(subtitle != null ? subtitle : getString(R.string.call_subtitle));
		statusTextView = (TextView) findViewById(R.id.callStatusTextView);
		statusTextView.setText(R.string.call_status_incoming);
		videoView = (VideoView) findViewById(R.id.videoView);

		findViewById(R.id.callAcceptButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hiding the accept button stops a second tap from setting the listeners and the
				// URI again while a call is already under way.
				v.setVisibility(View.GONE);
				accept();
			}
		});
		findViewById(R.id.callDeclineButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hangUp();
			}
		});
	}

	private void accept() {
		statusTextView.setText(R.string.call_status_connecting);
		String videoURL = getIntent().getStringExtra(EXTRA_VIDEO_URL);
		// A message without a video carries the empty string here, so the call shows the error
		// status and stays open until it is declined.
		if (videoURL == null || videoURL.isEmpty()) {
			statusTextView.setText(R.string.call_error);
			return;
		}
		// Playback starts only in onPrepared, once the stream is ready to play.
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				statusTextView.setText(R.string.call_status_connected);
				videoView.start();
			}
		});
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				hangUp();
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				statusTextView.setText(R.string.call_error);
				// Returning true marks the error as handled, so VideoView shows no dialog of its
				// own and the completion listener does not run; the call stays up and shows the
				// error.
				return true;
			}
		});
		videoView.setVideoURI(Uri.parse(videoURL));
	}

	/**
	 * Runs on decline, whether before accept or during the video, and at the video's end.
	 */
	private void hangUp() {
		statusTextView.setText(R.string.call_status_disconnected);
		videoView.stopPlayback();
		finish();
	}
}
