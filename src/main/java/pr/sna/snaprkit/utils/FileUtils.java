package pr.sna.snaprkit.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {
	/**
	 * @return The Camera folder in the external DCIM directory
	 */
	public static File getDCIMCameraDirectory() {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
	}
}
