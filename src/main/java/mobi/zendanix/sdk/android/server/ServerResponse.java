/*
 * Base reply with a status code and a message; subclasses add their own JSONField fields.
 */
package mobi.zendanix.sdk.android.server;

import mobi.zendanix.sdk.json.JSONField;

/**
 * 服务器应答，code为0表示成功
 */
public class ServerResponse {
	/**
	 * With the -1 default, a reply that lacks a code key fails isOK.
	 */
	@JSONField("code")
	private int code = -1;
	@JSONField("message")
	private String message;

	public static boolean isOK(ServerResponse response) {
		return response != null && response.code == 0;
	}
}
