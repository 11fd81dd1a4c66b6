/*
 * Static facade for the statistics module. init resolves a channel id, fetches the StatCore
 * singleton for the context and stores it in a static field. Every later call forwards to that
 * core and silently does nothing until init has run, so init must come first. The shorter
 * overloads only fill default arguments before forwarding.
 */
package mobi.zendanix.sdk.stat;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.HashMap;

import mobi.zendanix.sdk.stat.core.StatCore;

public class StatSDK {
	/**
	 * ClientInfo uses this as the default version it serialises.
	 */
	public static final int VERSION = 2;

	/**
	 * Set only by init; replaced on each init call.
	 */
	private static StatCore instance;

	public static void init(Context context) {
		init(context, null);
	}

	/**
	 * Channel id is resolved in this order: a non-empty argument, then BillingSDK's channel id,
	 * then the ZENDANIX_CHANNEL_ID manifest meta-data. It may stay null and is still passed on.
	 */
	public static void init(Context context, String channelID) {
		if (context == null) {
			throw new IllegalArgumentException("context is null");
		}

		String id = null;

		// An empty string counts as absent, the same as null.
		if (channelID != null && !"".equals(channelID)) {
			id = channelID;
		} else {
			// BillingSDK is looked up by name, so this works whether or not that class is present;
			// a missing class or any invocation failure is swallowed and falls through to the
			// manifest lookup.
			try {
				Class<?> billingSDKClass = Class
						.forName("mobi.zendanix.sdk.billing.BillingSDK");
				Method m = billingSDKClass.getMethod("getInstance", Context.class);
				Object billingSDK = m.invoke(null, context);
				Method m2 = billingSDKClass.getMethod("getChannelId");
				String cid = (String) m2.invoke(billingSDK);

				if (cid != null && !"".equals(cid)) {
					id = cid;
				}
			} catch (Exception e) {
			}

			// Reached only when BillingSDK gave no usable id; a missing package or meta-data entry
			// leaves id null.
			if (id == null || "".equals(id)) {
				try {
					PackageManager mPackageManager = context
							.getPackageManager();
					ApplicationInfo appi = mPackageManager
							.getApplicationInfo(context.getPackageName(),
									PackageManager.GET_META_DATA);
					if (appi != null) {
						Bundle metaData = appi.metaData;
						if (metaData != null) {
							String cid = metaData.getString("ZENDANIX_CHANNEL_ID");
							if (cid != null && !"".equals(cid)) {
								id = cid;
							}
						}
					}
				} catch (Exception e) {
				}
			}
		}

		// The channel id is applied after the core is obtained, so a repeated init overwrites any
		// earlier channel id.
		instance = StatCore.getInstance(context);
		instance.setChannelId(id);
	}

	public static void onResume(Activity activity) {
		if (instance != null) {
			instance.onResume(activity);
		}
	}

	public static void onPause(Activity activity) {
		if (instance != null) {
			instance.onPause(activity);
		}
	}

	public static void startLevel(String level) {
		if (instance != null) {
			instance.startLevel(level);
		}
	}

	public static void failLevel(String level) {
		if (instance != null) {
			instance.failLevel(level);
		}
	}

	public static void finishLevel(String level) {
		if (instance != null) {
			instance.finishLevel(level);
		}
	}

	public static void pay(double money, String item, int number,
			double price, int source) {
		if (instance != null) {
			instance.pay(money, item, number, price, source);
		}
	}

	/**
	 * Fills item with "" and price with 0, e.g. pay(6.0, 1, 2) becomes pay(6.0, "", 1, 0, 2).
	 */
	public static void pay(double money, int number, int source) {
		pay(money, "", number, 0, source);
	}

	public static void use(String item, int number, double price) {
		if (instance != null) {
			instance.use(item, number, price);
		}
	}

	/**
	 * The coin amount travels as the price with an empty item and number 0, e.g. bonus(50, 1)
	 * becomes bonus("", 0, 50.0, 1).
	 */
	public static void bonus(double coin, int trigger) {
		bonus("", 0, coin, trigger);
	}

	public static void bonus(String item, int number, double price, int trigger) {
		if (instance != null) {
			instance.bonus(item, number, price, trigger);
		}
	}

	public static void onProfileSignIn(String ID) {
		// The provider defaults to an empty string.
		onProfileSignIn("", ID);
	}

	public static void onProfileSignIn(String Provider, String ID) {
		if (instance != null) {
			instance.onProfileSignIn(Provider, ID);
		}
	}

	public static void onProfileSignOff() {
		if (instance != null) {
			instance.onProfileSignOff();
		}
	}

	public static void setPlayerLevel(int level) {
		if (instance != null) {
			instance.setPlayerLevel(level);
		}
	}

	public static void onEvent(String id) {
		// A null map is forwarded for events without attributes.
		onEvent(id, null);
	}

	public static void onEvent(String id, HashMap<String, String> m) {
		if (instance != null) {
			instance.onEvent(id, m);
		}
	}

	public static void onEventValue(String id, HashMap<String, String> m, int du) {
		if (instance != null) {
			instance.onEventValue(id, m, du);
		}
	}

	/**
	 * A null context throws even when init never ran. The static instance stays set after destroy,
	 * so later calls still reach the same core unless init runs again.
	 */
	public static void onDestroy(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("context is null");
		}
		if (instance != null) {
			instance.destroy();
		}
	}
}
