package pr.sna.snaprkit.utils;

public class UrlUtils {
	/**
	 * @return The URL without its query and fragment: "a/b.html?x=1#top" gives "a/b.html"
	 */
	public static String normalUrl(String url) {
		if (url == null) {
			return null;
		}
		int end = url.length();
		int query = url.indexOf('?');
		int fragment = url.indexOf('#');
		if (query != -1) {
			end = query;
		}
		if (fragment != -1 && fragment < end) {
			end = fragment;
		}
		return url.substring(0, end);
	}
}
