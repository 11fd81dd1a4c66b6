/*
 * Stand-in for the SDK's own servers (billing init and statistics), which are the maker's and
 * can't be had. It runs on loopback and points the JVM's HTTP proxy setting at itself, so the
 * SDK's http://api.sdk.example/... requests reach it with their paths unchanged. As a billing
 * stand-in it names a payment method only for the channels it was given at its start.
 */
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import mobi.zendanix.sdk.util.IOUtil;

public class SdkServer {
	/** Field layout of each statistics message type: name and kind (S string, I int, D double, M map). */
	private static final Map<Integer, String[]> MESSAGES = new HashMap<Integer, String[]>();

	static {
		MESSAGES.put(0x00000001, new String[] { "device:S" });
		MESSAGES.put(0x00000002, new String[] { "activity:S" });
		MESSAGES.put(0x00000003, new String[] { "activity:S" });
		MESSAGES.put(0x00020001, new String[] { "level:S" });
		MESSAGES.put(0x00020002, new String[] { "level:S" });
		MESSAGES.put(0x00020003, new String[] { "level:S" });
		MESSAGES.put(0x00022001, new String[] { "money:D", "item:S", "number:I", "price:D", "source:I" });
		MESSAGES.put(0x00022002, new String[] { "item:S", "number:I", "price:D" });
		MESSAGES.put(0x00022003, new String[] { "item:S", "number:I", "price:D", "trigger:I" });
		MESSAGES.put(0x00030001, new String[] { "event_id:S", "map:M" });
		MESSAGES.put(0x00030002, new String[] { "event_id:S", "map:M", "duration:I" });
	}

	private final Map<String, String> paymentMethods;
	private HttpServer http;

	/** The init requests' posted JSON, in the order they came. */
	public final BlockingQueue<JSONObject> initRequests = new LinkedBlockingQueue<JSONObject>();
	/** The decoded statistics reports, in the order they came. */
	public final BlockingQueue<Map<String, Object>> reports = new LinkedBlockingQueue<Map<String, Object>>();

	/** @param paymentMethods channel id to the payment method class that init names for it */
	public SdkServer(Map<String, String> paymentMethods) {
		this.paymentMethods = paymentMethods;
	}

	public void start() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/billing/sdk/init", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String reply;
				try {
					JSONObject request = new JSONObject(new String(read(exchange), "UTF-8"));
					initRequests.add(request);
					JSONObject answer = new JSONObject();
					if (!request.has("app_info") || !request.has("device") || !request.has("channel_id")) {
						answer.put("code", 1).put("message", "missing app_info, device or channel_id");
					} else {
						answer.put("code", 0).put("message", "ok");
						String method = paymentMethods.get(request.optString("channel_id"));
						if (method != null) {
							answer.put("switch_payment_method", method);
						}
					}
					reply = answer.toString();
				} catch (Exception e) {
					reply = "{\"code\":1,\"message\":" + JSONObject.quote(String.valueOf(e)) + "}";
				}
				System.out.println("[sdk server] init -> " + reply);
				answer(exchange, reply.getBytes("UTF-8"));
			}
		});
		http.createContext("/stat/report", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, Object> report = decodeReport(read(exchange));
				System.out.println("[sdk server] stat " + report);
				reports.add(report);
				answer(exchange, "ok".getBytes("UTF-8"));
			}
		});
		http.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
		}
	}

	/** The ClientInfo header in its order, then the message's type, time and fields. */
	static Map<String, Object> decodeReport(byte[] data) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		Map<String, Object> report = new LinkedHashMap<String, Object>();
		report.put("version", in.readInt());
		report.put("package_name", readString(in));
		report.put("version_name", readString(in));
		report.put("version_code", in.readInt());
		report.put("device_id", readString(in));
		report.put("channel_id", readString(in));
		report.put("user_id", readString(in));
		int type = in.readInt();
		report.put("type", type);
		report.put("time", in.readLong());
		String[] fields = MESSAGES.get(type);
		if (fields == null) {
			throw new IOException("unknown message type " + type);
		}
		for (String field : fields) {
			String[] nameKind = field.split(":");
			char kind = nameKind[1].charAt(0);
			Object value;
			if (kind == 'S') {
				value = readString(in);
			} else if (kind == 'I') {
				value = in.readInt();
			} else if (kind == 'D') {
				value = in.readDouble();
			} else {
				int size = in.readInt();
				Map<String, String> map = null;
				if (size >= 0) {
					map = new LinkedHashMap<String, String>();
					for (int i = 0; i < size; i++) {
						map.put(readString(in), readString(in));
					}
				}
				value = map;
			}
			report.put(nameKind[0], value);
		}
		if (in.available() > 0) {
			throw new IOException(in.available() + " bytes left after the message");
		}
		return report;
	}

	private static String readString(DataInputStream in) throws IOException {
		int length = in.readInt();
		if (length < 0) {
			return null;
		}
		byte[] bytes = new byte[length];
		in.readFully(bytes);
		return new String(bytes, "UTF-8");
	}

	private static byte[] read(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		IOUtil.copyStream(exchange.getRequestBody(), out);
		return out.toByteArray();
	}

	private static void answer(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
