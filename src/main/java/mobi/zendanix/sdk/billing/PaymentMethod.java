package mobi.zendanix.sdk.billing;

import java.util.ArrayList;
import java.util.List;

/**
 * 计费方式代码
 * 
 */
public enum PaymentMethod {

	/**
	 * 移动计费
	 */
	CHINA_MOBILE("CHINA_MOBILE"),

	/**
	 * 联通计费
	 */
	CHINA_UNICOM_WO_STORE("CHINA_UNICOM_WO_STORE"),

	/**
	 * 电信计费(EGAME)
	 */
	CHINA_TELECOM_EGAME("CHINA_TELECOM_EGAME"),

	/**
	 * 电信计费
	 */
	CHINA_TELECOM("CHINA_TELECOM"),

	/**
	 * 游戏基地计费
	 */
	CHINA_MOBILE_CMGAME("CHINA_MOBILE_CMGAME"),

	/**
	 * 电信21CN计费
	 */
	CHINA_TELECOM_21CN("CHINA_TELECOM_21CN"),
	/**
	 * TV计费
	 */
	TV_ZENDANIX("TV_ZENDANIX"),
	
	/**
	 * TEST
	 */
	TEST("TEST"),
	;

	/**
	 * Holds every constant's value. A new constant must be added here too, or contains() rejects
	 * it.
	 */
	private static List<String> list;

	static {
		list = new ArrayList<String>();
		list.add(CHINA_MOBILE.getValue());
		list.add(CHINA_MOBILE_CMGAME.getValue());
		list.add(CHINA_UNICOM_WO_STORE.getValue());
		list.add(CHINA_TELECOM_EGAME.getValue());
		list.add(CHINA_TELECOM.getValue());
		list.add(CHINA_TELECOM_21CN.getValue());
		list.add(TV_ZENDANIX.getValue());
		list.add(TEST.getValue());
	}

	/**
	 * 是否包含此计费代码
	 * 
	 * @param value
	 * @return
	 */
	public static boolean contains(String value) {
		// Exact, case-sensitive match on the value; null returns false.
		return list.contains(value);
	}

	/**
	 * For every constant, the value equals its name, and toString returns it.
	 */
	private String value;

	private PaymentMethod(String value) {
		this.value = value;
	}

	/**
	 * 获取具体内容
	 * 
	 * @return
	 */
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return value;
	}
}
