/*
 * Captures the package name, version name, version code and installer package once, at
 * construction; the JSONField keys let JSONParser serialise the object.
 */
package mobi.zendanix.sdk.android.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import mobi.zendanix.sdk.json.JSONField;

/**
 * 应用信息
 */
public class AppInfo {
	@JSONField("package_name")
	private String packageName;
	@JSONField("version_name")
	private String versionName;
	@JSONField("version_code")
	private int versionCode;
	/**
	 * 安装来源（应用市场）即渠道号，未知时为null
	 */
	@JSONField("channel_id")
	private String channelId;

	public AppInfo(Context context) {
		packageName = context.getPackageName();
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(packageName, 0);
			versionName = info.versionName;
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		// getInstallerPackageName returns null when no installer is recorded, for example for a
		// sideloaded app.
		channelId = pm.getInstallerPackageName(packageName);
	}

	public String getPackageName() {
		return packageName;
	}

	public String getVersionName() {
		return versionName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getChannelId() {
		return channelId;
	}
}
