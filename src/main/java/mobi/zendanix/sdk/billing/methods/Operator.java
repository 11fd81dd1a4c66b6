/*
 * Classifies the SIM operator from its MCC+MNC string.
 */
package mobi.zendanix.sdk.billing.methods;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 运营商
 */
public enum Operator {
	CHINA_MOBILE, CHINA_UNICOM, CHINA_TELECOM, UNKNOWN;

	/**
	 * 根据SIM卡的MCC+MNC判断运营商
	 */
	public static Operator get(Activity activity) {
		TelephonyManager tm = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// No telephony service, no SIM code, or any code that does not match gives UNKNOWN.
		// matches needs the whole string, so 46001 fits 4600[169] and gives CHINA_UNICOM, while
		// 46011 fits the second alternative of the telecom pattern.
		String operator = tm == null ? null : tm.getSimOperator();
		if (operator != null) {
			if (operator.matches("4600[0247]")) {
				return CHINA_MOBILE;
			} else if (operator.matches("4600[169]")) {
				return CHINA_UNICOM;
			} else if (operator.matches("4600[35]|46011")) {
				return CHINA_TELECOM;
			}
		}
		return UNKNOWN;
	}
}
