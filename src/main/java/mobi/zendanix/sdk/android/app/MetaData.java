/*
 * Looks up one manifest meta-data value for this app and returns it as text.
 */
package mobi.zendanix.sdk.android.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取应用的meta-data
 */
public class MetaData {
	public static String getString(Context context, String key, String defaultValue) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// Non-string values such as integers or booleans go through String.valueOf. A missing
			// key, an absent metaData bundle or a failed lookup returns defaultValue.
			if (info.metaData != null && info.metaData.get(key) != null) {
				return String.valueOf(info.metaData.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return defaultValue;
	}
}
