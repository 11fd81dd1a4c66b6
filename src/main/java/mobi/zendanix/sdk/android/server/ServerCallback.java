/*
 * Callback type for ZendaNixSDK requests; it is invoked on the main thread.
 */
package mobi.zendanix.sdk.android.server;

/**
 * 请求失败时response为null
 */
public interface ServerCallback<T extends ServerResponse> {
	public void onResponse(T response);
}
