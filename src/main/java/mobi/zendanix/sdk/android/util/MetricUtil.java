/*
 * Converts dip to pixels using the screen density and rounds half up; at density 1.5, 11 dip gives
 * (int)(16.5 + 0.5) = 17.
 */
package mobi.zendanix.sdk.android.util;

import android.content.Context;

public class MetricUtil {
	/**
	 * dip转换为像素
	 */
	public static int getDip(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
