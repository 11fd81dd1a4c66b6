/*
 * Maps integer protocol codes to endpoint URLs. The table is filled once in the static
 * initializer, and get looks up a code, returning null for any code not registered.
 */
package mobi.zendanix.sdk.billing.server;

import android.util.SparseArray;

public class URLS {
	private static final String BASE_URL = String.format("%s://%s/billing/sdk/",
            "http", "api.sdk.example");

	public static final String DOMAIN = "api.sdk.example";
	public static final int PROTOCOL_INIT = 1;
	/**
	 * Evaluates to 24577; the two Google codes below come to 28673 and 28674.
	 */
	public static final int PROTOCOL_TV_WOSTORE_ORDER_ID = 1024 * 24 + 1;
	public static final int PROTOCOL_GET_GOOGLE_PLAYLOAD = 1024 * 28 + 1;
	public static final int PROTOCOL_GOOGLE_PAY_VERIFY = 1024 * 28 + 2;

	private static SparseArray<String> urlMap = new SparseArray<>();

	static {
		// Keys are appended in ascending order, which SparseArray.append handles by adding at the
		// end rather than by a sorted insert.
		urlMap.append(PROTOCOL_INIT, BASE_URL + "init");
		urlMap.append(PROTOCOL_TV_WOSTORE_ORDER_ID, BASE_URL
				+ "tv_wo_store_orderid");
		urlMap.append(PROTOCOL_GET_GOOGLE_PLAYLOAD,
                "http://globalapi.sdk.example/billing/sdk/google_payload");
		urlMap.append(PROTOCOL_GOOGLE_PAY_VERIFY,
                "http://globalapi.sdk.example/billing/sdk/google_verify");
	}

	public static String get(int reqCode) {
		return urlMap.get(reqCode);
	}
}
