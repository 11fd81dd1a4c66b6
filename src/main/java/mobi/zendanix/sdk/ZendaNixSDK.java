/*
 * Holds one process-wide core object with app and device info, built once from the application
 * context. It also offers helpers to other SDK parts: a network check, a JSON request, a static
 * POST that statistics calls directly, main-thread toasts and reading text assets. A JSON request
 * runs on a new background thread and its result comes back on the main thread. The first
 * getInstance call fixes the context, and later calls ignore their argument.
 */
package mobi.zendanix.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import mobi.zendanix.sdk.android.app.AppInfo;
import mobi.zendanix.sdk.android.device.DeviceInfo;
import mobi.zendanix.sdk.android.log.Logger;
import mobi.zendanix.sdk.android.server.ServerCallback;
import mobi.zendanix.sdk.android.server.ServerRequest;
import mobi.zendanix.sdk.android.server.ServerResponse;
import mobi.zendanix.sdk.json.JSONParser;
import mobi.zendanix.sdk.util.IOUtil;

/**
 * 核心SDK：应用与设备信息、网络请求、资源读取
 */
public class ZendaNixSDK {
	private static ZendaNixSDK instance;

	private Context context;
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	private AppInfo appInfo;
	private DeviceInfo deviceInfo;

	private ZendaNixSDK(Context context) {
		// The application context is kept, so the singleton does not hold on to an Activity passed
		// by the first caller.
		this.context = context.getApplicationContext();
		Logger.enable(this.context);
		appInfo = new AppInfo(this.context);
		deviceInfo = new DeviceInfo(this.context);
	}

	/**
	 * Created lazily under the class lock; the context argument only matters on the first call.
	 */
	public static synchronized ZendaNixSDK getInstance(Context context) {
		if (instance == null) {
			instance = new ZendaNixSDK(context);
		}
		return instance;
	}

	public AppInfo getAppInfo() {
		return appInfo;
	}

	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	/**
	 * Returns false when the connectivity service is missing, when no network is active, or when
	 * the active network is not connected.
	 */
	public boolean isNetworkAvaliable() {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 在后台线程以JSON提交请求，在主线程回调；请求失败时回调null
	 */
	@SuppressWarnings("unchecked")
	public <T extends ServerResponse> void makeServerRequest(final ServerRequest request,
			final ServerCallback<T> callback) {
		// Each request starts its own thread, with no pool and no way to cancel it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				T response = null;
				try {
					String reply = post(request.getUrl(), JSONParser.toJSONString(request.getParams())
							.getBytes("UTF-8"), "application/json; charset=UTF-8");
					// JSONParser.parse logs and returns null instead of throwing, so a parse
					// failure also reaches the callback as null, just like a network error.
					response = (T) JSONParser.parse(request.getResponseClass(), reply);
				} catch (IOException e) {
					Logger.e(e);
				}
				final T result = response;
				// The callback always runs on the main thread, even when the response is null; a
				// null callback is skipped.
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.onResponse(result);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * POST请求，返回应答文本；非200应答抛出IOException
	 */
	public static String post(String url, byte[] body, String contentType) throws IOException {
		// Both timeouts are 10 seconds. Any status other than 200 throws, including other 2xx
		// codes, and the finally block disconnects on every path.
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", contentType);
			OutputStream os = conn.getOutputStream();
			os.write(body);
			os.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
			}
			return readString(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}

	private static String readString(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		IOUtil.copyStream(is, out);
		// The reply is decoded as UTF-8, whatever charset the response declares.
		return out.toString("UTF-8");
	}

	public void makeToast(final String message) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * 读取资源文本；资源以原文保存，没有时返回null
	 */
	public String decryptAssetString(String name) {
		// A missing asset or a read error is logged and gives null.
		try {
			return readString(context.getAssets().open(name));
		} catch (IOException e) {
			Logger.e(e);
			return null;
		}
	}
}
