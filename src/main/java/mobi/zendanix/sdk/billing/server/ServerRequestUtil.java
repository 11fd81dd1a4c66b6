/*
 * Builds ServerRequest objects for the billing server. Each request starts from a shared parameter
 * map holding app info, device info and channel id, all taken from the BillingSDK singleton. The
 * init request pairs that map with the init URL from URLS and names InitResponse as the type the
 * reply is parsed into.
 */
package mobi.zendanix.sdk.billing.server;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.sdk.android.server.ServerRequest;
import mobi.zendanix.sdk.billing.BillingSDK;
import mobi.zendanix.sdk.billing.server.response.InitResponse;

public class ServerRequestUtil {
	private static Map<String, Object> buildCommonParams(Context context) {
		BillingSDK billingSDK = BillingSDK.getInstance(context);

		// A new map on each call lets a caller add keys without affecting other requests.
		Map<String, Object> params = new HashMap<>();
		params.put("app_info", billingSDK.getCoreSDK().getAppInfo());
		params.put("device", billingSDK.getCoreSDK().getDeviceInfo());
		params.put("channel_id", billingSDK.getChannelId());

		return params;
	}

	public static ServerRequest makeInitRequest(Context context) {
		Map<String, Object> params = buildCommonParams(context);
		return new ServerRequest(URLS.get(URLS.PROTOCOL_INIT), params,
				InitResponse.class);
	}

	public static ServerRequest makeTVWoStoreOrderIdRequest(Context context,
			String billingCode) {
		return null;
	}

	public static ServerRequest makeGooglePayPayloadRequest(Context context,
			int serverId, String sku, int ext1,
			String ext2) {
		return null;
	}

	public static ServerRequest makeGooglePayVerifyRequest(Context context,
			String purchaseData, String dataSignature) {
		return null;
	}
}
