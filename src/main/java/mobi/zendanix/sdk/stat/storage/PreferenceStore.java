/*
 * Thin wrapper over one private SharedPreferences file named after the app package, adding guards
 * against empty keys and values.
 */
package mobi.zendanix.sdk.stat.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PreferenceStore {
	private SharedPreferences preferences;

	private PreferenceStore(Context context) {
		String packageName = context.getPackageName();
		preferences = context.getSharedPreferences(packageName,
				Context.MODE_PRIVATE);
	}

	public static PreferenceStore create(Context context) {
		return new PreferenceStore(context);
	}

	public boolean containsKey(String key) {
		if (TextUtils.isEmpty(key)) {
			return false;
		}

		return preferences.contains(key);
	}

	public void putString(String key, String value) {
		// Empty or null values are dropped, so a key can't be cleared by storing "". commit writes
		// synchronously before returning.
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
			return;
		}

		preferences.edit().putString(key, value).commit();
	}

	/**
	 * An empty key yields null, not the default. The default is the first extra argument, or ""
	 * when none is given; later extras are ignored, e.g. getString("k", "a", "b") falls back to
	 * "a".
	 */
	public String getString(String key, String... values) {
		if (TextUtils.isEmpty(key)) {
			return null;
		}

		String defaultValue = "";

		if (values.length >= 1) {
			defaultValue = values[0];
		}

		return preferences.getString(key, defaultValue);
	}
}
