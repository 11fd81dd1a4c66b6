/*
 * Like EventMessage but with code 0x00030002 and an int duration; the attribute map is kept as the
 * same reference passed in, not a copy.
 */
package mobi.zendanix.sdk.stat.message;

import java.util.HashMap;

public class EventValueMessage extends BaseMessage {

	private String eventId;

	private HashMap<String, String> map;

	private int duration;

	public EventValueMessage(String eventId, HashMap<String, String> map,
			int duration) {
		super(0x00030002);

		this.eventId = eventId;
		this.map = map;
		this.duration = duration;
	}

	public String getEventId() {
		return eventId;
	}

	public HashMap<String, String> getMap() {
		return map;
	}

	public int getDuration() {
		return duration;
	}
}
