package pr.sna.snaprkit.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraUtils {
	/**
	 * @return A new picture file name from the current time, such as IMG_20150301_142501_123.jpg
	 */
	public static String getPictureName() {
		return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
	}
}
