package pr.sna.snaprkit.utils;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import org.json.JSONObject;

import pr.sna.snaprkit.R;

public class MessagesUtils {
	/**
	 * Delivers the message to the JavaScript of the SnaprKit page in the activity's WebView.
	 */
	public static void sendMessageToHtml(String message, Context context) {
		WebView webView = (WebView) ((Activity) context).findViewById(R.id.webview);
		webView.loadUrl("javascript:snaprkitReceive(" + JSONObject.quote(message) + ")");
	}
}
