/*
 * Delivers intents to receivers inside the process. Receivers and their filters sit in two
 * parallel lists, paired by index. sendBroadcast matches each filter and posts onReceive to the
 * main looper. Registering, unregistering and sending are all synchronised on the single instance.
 */
package mobi.zendanix.sdk.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 进程内广播：在主线程把广播交给每个匹配的接收者
 */
public class LocalBroadcastManager {
	private static LocalBroadcastManager instance;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Both lists must stay the same length, because index i in receivers pairs with index i in
	 * filters.
	 */
	private final List<BroadcastReceiver> receivers = new ArrayList<BroadcastReceiver>();
	private final List<IntentFilter> filters = new ArrayList<IntentFilter>();

	private LocalBroadcastManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized LocalBroadcastManager getInstance(Context context) {
		if (instance == null) {
			instance = new LocalBroadcastManager(context);
		}
		return instance;
	}

	public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		receivers.add(receiver);
		filters.add(filter);
	}

	/**
	 * Loops until the receiver is gone, so every registration of it is removed, even one repeated
	 * with different filters.
	 */
	public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
		int index;
		while ((index = receivers.indexOf(receiver)) >= 0) {
			receivers.remove(index);
			filters.remove(index);
		}
	}

	public synchronized void sendBroadcast(final Intent intent) {
		// Filters are matched at send time, but delivery is posted. A receiver unregistered after
		// sendBroadcast still gets intents that were already posted to it.
		for (int i = 0; i < receivers.size(); i++) {
			// match returns a negative value when the filter rejects the action, data, type or
			// category.
			if (filters.get(i).match(context.getContentResolver(), intent, false,
					"LocalBroadcastManager") >= 0) {
				final BroadcastReceiver receiver = receivers.get(i);
				handler.post(new Runnable() {
					@Override
					public void run() {
						receiver.onReceive(context, intent);
					}
				});
			}
		}
	}
}
