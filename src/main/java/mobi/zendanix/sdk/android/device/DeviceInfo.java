/*
 * Collects the device model, the OS release and, when allowed, the telephony device id, with JSON
 * keys for serialisation.
 */
package mobi.zendanix.sdk.android.device;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import mobi.zendanix.sdk.json.JSONField;

/**
 * 设备信息
 */
public class DeviceInfo {
	/**
	 * Stays empty when there is no telephony service, when no id is returned, or when the
	 * permission is refused.
	 */
	@JSONField("imei")
	private String imei = "";
	/**
	 * The model and OS version are read from Build when the object is created.
	 */
	@JSONField("model")
	private String model = Build.MODEL;
	@JSONField("os_version")
	private String osVersion = Build.VERSION.RELEASE;

	public DeviceInfo(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String id = tm == null ? null : tm.getDeviceId();
			if (id != null) {
				imei = id;
			}
		} catch (SecurityException e) {
			// 无READ_PHONE_STATE权限
		}
	}

	public String getImei() {
		return imei;
	}
}
