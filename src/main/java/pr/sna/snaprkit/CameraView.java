package pr.sna.snaprkit;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import pr.sna.snaprkit.utils.CameraUtils;

/**
 * The view the camera opens in: the live preview, a capture button that saves a JPEG into the
 * photo folder, and an exit button that closes it as Back does.
 */
public class CameraView extends FrameLayout implements SurfaceHolder.Callback {
	private static CameraView sCameraView = null;

	/** Shows the camera's live preview while the camera is open. */
	public SurfaceView mPreview = null;

	private Camera mCamera = null;
	private PictureListener mPictureListener = null;

	/**
	 * Told the path of each picture saved.
	 */
	public interface PictureListener {
		void onPictureSaved(String path);
	}

	public CameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @return The live camera view, the one last inflated
	 */
	public static CameraView getCameraView() {
		return sCameraView;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		sCameraView = this;
		findViewById(R.id.exit_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) getContext()).onBackPressed();
			}
		});
		findViewById(R.id.button_capture).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				takePicture();
			}
		});
	}

	/**
	 * Opens the camera and shows its live preview.
	 */
	public void open(PictureListener listener) {
		mPictureListener = listener;
		mCamera = Camera.open();
		mPreview = new SurfaceView(getContext());
		mPreview.getHolder().addCallback(this);
		FrameLayout previewFrame = (FrameLayout) findViewById(R.id.camera_preview);
		previewFrame.removeAllViews();
		previewFrame.addView(mPreview);
		setVisibility(View.VISIBLE);
	}

	/**
	 * Stops the preview and frees the camera.
	 */
	public void releaseCamera() {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (mCamera != null) {
			try {
				mCamera.setPreviewDisplay(holder);
				mCamera.startPreview();
			} catch (IOException e) {
				Global.log(Global.getCurrentMethod() + ": could not start the preview: " + e.getMessage());
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	private void takePicture() {
		if (mCamera == null) {
			return;
		}
		mCamera.takePicture(null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				File picture = savePicture(data);
				if (picture != null && mPictureListener != null) {
					mPictureListener.onPictureSaved(picture.getAbsolutePath());
				}
			}
		});
	}

	/**
	 * Saves the JPEG into the folder named by photo_folder in photo_shared_preferences.
	 */
	private File savePicture(byte[] jpeg) {
		String folder = getContext().getSharedPreferences("photo_shared_preferences", Context.MODE_PRIVATE)
				.getString("photo_folder", "SnaprKit");
		File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
		File picture = new File(directory, CameraUtils.getPictureName());
		try {
			directory.mkdirs();
			FileOutputStream out = new FileOutputStream(picture);
			out.write(jpeg);
			out.close();
			return picture;
		} catch (IOException e) {
			Global.log(Global.getCurrentMethod() + ": could not save " + picture + ": " + e.getMessage());
			return null;
		}
	}
}
