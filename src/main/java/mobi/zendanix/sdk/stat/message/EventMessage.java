/*
 * Immutable event record with code 0x00030001; the attribute map is kept as the same reference
 * passed in and is null when sent through StatSDK.onEvent(id).
 */
package mobi.zendanix.sdk.stat.message;

import java.util.HashMap;

public class EventMessage extends BaseMessage {

	private String eventId;

	private HashMap<String, String> map;

	public EventMessage(String eventId, HashMap<String, String> map) {
		super(0x00030001);

		this.eventId = eventId;
		this.map = map;
	}

	public String getEventId() {
		return eventId;
	}

	public HashMap<String, String> getMap() {
		return map;
	}

}
