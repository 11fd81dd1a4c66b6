/*
 * Turns statistics calls into binary reports and posts them, one at a time, from a single
 * background thread to the report URL. Each report is the current ClientInfo bytes, then the
 * message type, its timestamp and its own fields. Changes to ClientInfo, from setChannelId or
 * sign-in, only affect reports built afterwards. The device id is the IMEI, or else a random id
 * kept in the preference store. After destroy, further calls are dropped, and a later getInstance
 * builds a new core.
 */
package mobi.zendanix.sdk.stat.core;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobi.zendanix.sdk.ZendaNixSDK;
import mobi.zendanix.sdk.android.app.AppInfo;
import mobi.zendanix.sdk.android.device.DeviceInfo;
import mobi.zendanix.sdk.android.log.Logger;
import mobi.zendanix.sdk.json.JSONParser;
import mobi.zendanix.sdk.stat.message.BaseMessage;
import mobi.zendanix.sdk.stat.message.BonusMessage;
import mobi.zendanix.sdk.stat.message.ClientInfo;
import mobi.zendanix.sdk.stat.message.DeviceInfoMessage;
import mobi.zendanix.sdk.stat.message.EventMessage;
import mobi.zendanix.sdk.stat.message.EventValueMessage;
import mobi.zendanix.sdk.stat.message.FailLevelMessage;
import mobi.zendanix.sdk.stat.message.FinishLevelMessage;
import mobi.zendanix.sdk.stat.message.PauseMessage;
import mobi.zendanix.sdk.stat.message.PayMessage;
import mobi.zendanix.sdk.stat.message.ResumeMessage;
import mobi.zendanix.sdk.stat.message.StartLevelMessage;
import mobi.zendanix.sdk.stat.message.UseMessage;
import mobi.zendanix.sdk.stat.message.io.DataWriter;
import mobi.zendanix.sdk.stat.storage.PreferenceStore;
import mobi.zendanix.sdk.util.RandomUtil;
import mobi.zendanix.sdk.util.StringUtil;

/**
 * 统计核心：把每次调用写成一条报告（ClientInfo加消息），在后台线程依次发往统计服务器
 */
public class StatCore {
	private static final String REPORT_URL = "http://api.sdk.example/stat/report";
	/**
	 * Preference key for the generated device id; once stored, it is reused on later launches.
	 */
	private static final String KEY_DEVICE_ID = "device_id";
	/**
	 * Marks that device info was already reported; only the key's presence is checked, not its
	 * value.
	 */
	private static final String KEY_DEVICE_REPORTED = "device_reported";

	private static StatCore instance;

	/**
	 * Header shared by every report; its setters change it for the reports built after them.
	 */
	private ClientInfo clientInfo = new ClientInfo();
	private PreferenceStore store;
	private DeviceInfo deviceInfo;
	/**
	 * A single worker thread sends reports in the order report queued them.
	 */
	private ExecutorService sender = Executors.newSingleThreadExecutor();

	private StatCore(Context context) {
		ZendaNixSDK coreSDK = ZendaNixSDK.getInstance(context);
		AppInfo appInfo = coreSDK.getAppInfo();
		deviceInfo = coreSDK.getDeviceInfo();
		store = PreferenceStore.create(context);

		clientInfo.setPackageName(appInfo.getPackageName());
		clientInfo.setVersionName(appInfo.getVersionName());
		clientInfo.setVersionCode(appInfo.getVersionCode());
		// 设备没有IMEI时使用生成并保存的设备号
		String deviceId = deviceInfo.getImei();
		// The stored id is tried first. A 32-character random id is created and saved only when
		// that is empty too, so the id stays the same across restarts.
		if (StringUtil.isEmpty(deviceId)) {
			deviceId = store.getString(KEY_DEVICE_ID);
			if (StringUtil.isEmpty(deviceId)) {
				deviceId = RandomUtil.getRandomString(32);
				store.putString(KEY_DEVICE_ID, deviceId);
			}
		}
		clientInfo.setDeviceId(deviceId);
	}

	/**
	 * Created lazily; destroy clears it, so the next call creates a fresh core with a new
	 * executor.
	 */
	public static synchronized StatCore getInstance(Context context) {
		if (instance == null) {
			instance = new StatCore(context);
		}
		return instance;
	}

	/**
	 * 设置渠道号；每次安装后第一次设置时报告设备信息
	 */
	public void setChannelId(String channelId) {
		clientInfo.setChannelId(channelId);
		// Only the first call after install reports device info, because the key is stored after
		// queuing. The channel id is set first, so that report's header carries it.
		if (!store.containsKey(KEY_DEVICE_REPORTED)) {
			DeviceInfoMessage message = new DeviceInfoMessage();
			// Device info is sent as its JSON text, with the keys imei, model and os_version.
			message.setDevice(JSONParser.toJSONString(deviceInfo));
			report(message);
			store.putString(KEY_DEVICE_REPORTED, "1");
		}
	}

	public void onResume(Activity activity) {
		report(new ResumeMessage(activity));
	}

	public void onPause(Activity activity) {
		report(new PauseMessage(activity));
	}

	public void startLevel(String level) {
		report(new StartLevelMessage(level));
	}

	public void failLevel(String level) {
		report(new FailLevelMessage(level));
	}

	public void finishLevel(String level) {
		report(new FinishLevelMessage(level));
	}

	public void pay(double money, String item, int number, double price, int source) {
		report(new PayMessage(money, item, number, price, source));
	}

	public void use(String item, int number, double price) {
		report(new UseMessage(item, number, price));
	}

	public void bonus(String item, int number, double price, int trigger) {
		report(new BonusMessage(item, number, price, trigger));
	}

	public void onProfileSignIn(String provider, String id) {
		// Later report headers carry this id as the user id.
		clientInfo.setUserId(id);
	}

	public void onProfileSignOff() {
		// Later report headers carry a null user id.
		clientInfo.setUserId(null);
	}

	/**
	 * 玩家等级作为事件"player_level"报告，值在"level"中
	 */
	public void setPlayerLevel(int level) {
		// Level 7 is reported as the event player_level with the map {level=7}.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("level", String.valueOf(level));
		onEvent("player_level", map);
	}

	public void onEvent(String id, HashMap<String, String> map) {
		report(new EventMessage(id, map));
	}

	public void onEventValue(String id, HashMap<String, String> map, int duration) {
		report(new EventValueMessage(id, map, duration));
	}

	/**
	 * 发送完已有的报告后停止，之后的调用不再报告
	 */
	public void destroy() {
		// Clears the singleton only if it is still this instance, so a newer core is left in
		// place.
		synchronized (StatCore.class) {
			if (instance == this) {
				instance = null;
			}
		}
		// shutdown lets queued sends finish but refuses new tasks; report checks isShutdown first,
		// so calls made after this return without queuing.
		sender.shutdown();
	}

	/**
	 * Synchronized, so each report is built against one header state and queued in call order.
	 */
	private synchronized void report(BaseMessage message) {
		if (sender.isShutdown()) {
			return;
		}
		final byte[] data;
		try {
			DataWriter writer = new DataWriter();
			// Body layout: a 4-byte type, an 8-byte time in milliseconds, then that type's fields.
			writer.writeInt(message.getType());
			writer.writeLong(message.getTime());
			writeFields(writer, message);
			// data is assembled here, so a queued report keeps the header bytes from this call.
			// With a 40-byte header and a 20-byte body, data is 60 bytes, and the body starts at
			// offset 40.
			byte[] header = clientInfo.getBytes();
			byte[] body = writer.getData();
			data = new byte[header.length + body.length];
			System.arraycopy(header, 0, data, 0, header.length);
			System.arraycopy(body, 0, data, header.length, body.length);
		} catch (IOException e) {
			Logger.e(e);
			return;
		}
		sender.execute(new Runnable() {
			@Override
			public void run() {
				send(data);
			}
		});
	}

	/**
	 * The field order here defines each message type's layout in the report. A message type not
	 * listed adds no fields beyond the type and time.
	 */
	private static void writeFields(DataWriter writer, BaseMessage message) throws IOException {
		if (message instanceof DeviceInfoMessage) {
			writer.writeUTF(((DeviceInfoMessage) message).getDevice());
		} else if (message instanceof ResumeMessage) {
			writer.writeUTF(((ResumeMessage) message).getActivityName());
		} else if (message instanceof PauseMessage) {
			writer.writeUTF(((PauseMessage) message).getActivityName());
		} else if (message instanceof StartLevelMessage) {
			writer.writeUTF(((StartLevelMessage) message).getLevel());
		} else if (message instanceof FailLevelMessage) {
			writer.writeUTF(((FailLevelMessage) message).getLevel());
		} else if (message instanceof FinishLevelMessage) {
			writer.writeUTF(((FinishLevelMessage) message).getLevel());
		} else if (message instanceof PayMessage) {
			// Pay layout: money as a double, item as a string, number as an int, price as a double
			// and source as an int.
			PayMessage pay = (PayMessage) message;
			writer.writeDouble(pay.getMoney());
			writer.writeUTF(pay.getItem());
			writer.writeInt(pay.getNumber());
			writer.writeDouble(pay.getPrice());
			writer.writeInt(pay.getSource());
		} else if (message instanceof UseMessage) {
			UseMessage use = (UseMessage) message;
			writer.writeUTF(use.getItem());
			writer.writeInt(use.getNumber());
			writer.writeDouble(use.getPrice());
		} else if (message instanceof BonusMessage) {
			BonusMessage bonus = (BonusMessage) message;
			writer.writeUTF(bonus.getItem());
			writer.writeInt(bonus.getNum());
			writer.writeDouble(bonus.getPrice());
			writer.writeInt(bonus.getTrigger());
		} else if (message instanceof EventMessage) {
			// Events write the id, then the map: an entry count followed by key and value strings,
			// or -1 for a null map.
			writer.writeUTF(((EventMessage) message).getEventId());
			writer.writeMap(((EventMessage) message).getMap());
		} else if (message instanceof EventValueMessage) {
			EventValueMessage event = (EventValueMessage) message;
			writer.writeUTF(event.getEventId());
			writer.writeMap(event.getMap());
			writer.writeInt(event.getDuration());
		}
	}

	/**
	 * A failed send is logged only; the report is not retried.
	 */
	private static void send(byte[] data) {
		try {
			ZendaNixSDK.post(REPORT_URL, data, "application/octet-stream");
		} catch (IOException e) {
			Logger.e(e);
		}
	}
}
