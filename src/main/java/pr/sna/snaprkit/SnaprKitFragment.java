package pr.sna.snaprkit;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows the SnaprKit UI page in a WebView. The page's snaprkit-parent:// messages and its
 * snaprkit:// events go to the listener; its camera and photo library requests are handled here.
 */
public class SnaprKitFragment extends Fragment implements CameraView.PictureListener {
	/**
	 * Bundled asset page; the query parameters added by loadPage are its only input from the host.
	 */
	private static final String PAGE_URL = "file:///android_asset/snaprkit/index.html";
	/**
	 * Matched by prefix, so any URL starting with this text counts as a camera request.
	 */
	private static final String CAMERA_REQUEST = "snaprkit://camera";
	private static final String PHOTO_LIBRARY_REQUEST = "snaprkit://photo-library";
	/**
	 * Ties the picker started in shouldOverrideUrlLoading to the result handled in
	 * onActivityResult.
	 */
	private static final int PICK_PHOTO_REQUEST_CODE = 1;

	private SnaprKitListener mSnaprKitListener = null;
	private String mFilterPackPath = "filter_packs/default";
	/**
	 * Default is a one-element list, so a load with no setter call still sends one sticker_pack
	 * parameter.
	 */
	private ArrayList<String> mStickerPackPaths = new ArrayList<String>(Arrays.asList("sticker_packs/default"));
	private WebView mWebView = null;

	/**
	 * Told of each finished page and of each message the page sends to its parent.
	 */
	public interface SnaprKitListener {
		void onPageFinished(String url);

		void onSnaprKitParent(String message);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.snaprkit_main, container, false);
		mWebView = (WebView) view.findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new SnaprKitWebViewClient());
		return view;
	}

	public void setSnaprKitListener(SnaprKitListener listener) {
		mSnaprKitListener = listener;
	}

	public void setFilterPackPath(String filterPackPath) {
		mFilterPackPath = filterPackPath;
	}

	/**
	 * The list is kept as passed and read on each load; it must not be null, because loadPage
	 * iterates it.
	 */
	public void setStickerPackPaths(ArrayList<String> stickerPackPaths) {
		mStickerPackPaths = stickerPackPaths;
	}

	/**
	 * Loads the page.
	 */
	public void startNormalFlow() {
		loadPage(null);
	}

	/**
	 * Loads the page with the photo at the given path.
	 */
	public void startShareFlow(String photoPath) {
		loadPage(photoPath);
	}

	private void loadPage(String photoPath) {
		Uri.Builder page = Uri.parse(PAGE_URL).buildUpon().appendQueryParameter("filter_pack", mFilterPackPath);
		for (String stickerPackPath : mStickerPackPaths) {
			page.appendQueryParameter("sticker_pack", stickerPackPath);
		}
		if (photoPath != null) {
			page.appendQueryParameter("photo", photoPath);
		}
		// Throws if called before onCreateView, since mWebView is still null then.
		mWebView.loadUrl(page.build().toString());
	}

	/**
	 * @return true when Back was handled here: the camera is showing (the caller hides and
	 *         releases it), or the page went back in its history
	 */
	public boolean goBack() {
		// Checked before the page history so that Back never moves the page underneath a visible
		// camera.
		CameraView cameraView = CameraView.getCameraView();
		if (cameraView != null && cameraView.getVisibility() == View.VISIBLE) {
			return true;
		}
		if (mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return false;
	}

	@Override
	public void onPictureSaved(String path) {
		CameraView cameraView = CameraView.getCameraView();
		// The camera is released before the view is hidden and the page reloaded, so it is not
		// held while the share page runs.
		cameraView.releaseCamera();
		cameraView.setVisibility(View.GONE);
		startShareFlow(path);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker gives a result other than RESULT_OK, and a null intent has no URI to
		// resolve; both are ignored.
		if (requestCode == PICK_PHOTO_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
			// Resolves the picked content URI to a file path through the DATA column, because the
			// page receives a path rather than a content URI.
			Cursor cursor = getActivity().getContentResolver().query(data.getData(),
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// Index 0 is the only projected column; with no row nothing loads, and the
					// cursor is closed in both cases.
					startShareFlow(cursor.getString(0));
				}
				cursor.close();
			}
		}
	}

	/**
	 * Returning true consumes a URL so the WebView does not try to navigate to a snaprkit scheme;
	 * false lets ordinary URLs load as usual.
	 */
	private class SnaprKitWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith(CAMERA_REQUEST)) {
				// Passing this fragment as the listener makes onPictureSaved the route back from
				// the camera.
				CameraView.getCameraView().open(SnaprKitFragment.this);
			} else if (url.startsWith(PHOTO_LIBRARY_REQUEST)) {
				Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// Started from the fragment, so the result comes to this fragment's
				// onActivityResult and not only to the activity's.
				startActivityForResult(pick, PICK_PHOTO_REQUEST_CODE);
			} else if (url.startsWith("snaprkit://") || url.startsWith("snaprkit-parent://")) {
				if (mSnaprKitListener != null) {
					mSnaprKitListener.onSnaprKitParent(url);
				}
			} else {
				return false;
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Fires for every load, including each share-flow reload, so the listener may see the
			// page URL more than once.
			super.onPageFinished(view, url);
			if (mSnaprKitListener != null) {
				mSnaprKitListener.onPageFinished(url);
			}
		}
	}
}
