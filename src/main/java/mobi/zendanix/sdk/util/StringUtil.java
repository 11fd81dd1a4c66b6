/*
 * Null-safe string checks: emptiness, and integer parsing that turns null or non-numeric text into
 * 0.
 */
package mobi.zendanix.sdk.util;

public class StringUtil {
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 不是整数时返回0
	 */
	public static int toInt(String str) {
		try {
			return Integer.parseInt(str);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
