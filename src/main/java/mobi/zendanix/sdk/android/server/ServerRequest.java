/*
 * Holds a request's URL, its parameter map and the class to parse the reply into;
 * makeServerRequest sends the params as one JSON object.
 */
package mobi.zendanix.sdk.android.server;

import java.util.Map;

/**
 * 服务器请求：地址、参数与应答类型
 */
public class ServerRequest {
	private String url;
	private Map<String, Object> params;
	/**
	 * Needs an accessible no-argument constructor, because JSONParser creates it with newInstance.
	 */
	private Class<? extends ServerResponse> responseClass;

	public ServerRequest(String url, Map<String, Object> params,
			Class<? extends ServerResponse> responseClass) {
		this.url = url;
		this.params = params;
		this.responseClass = responseClass;
	}

	public String getUrl() {
		return url;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	public Class<? extends ServerResponse> getResponseClass() {
		return responseClass;
	}
}
