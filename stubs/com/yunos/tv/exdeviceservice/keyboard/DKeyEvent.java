/*
 * Stand-in for the TV system's external device service (YunOS exdeviceservice), which only the
 * TV itself has. It holds the listeners it is given and hands on what the host part (a test or
 * the TV) registers and sends; it reads no hardware.
 */
package com.yunos.tv.exdeviceservice.keyboard;

public class DKeyEvent {
	public static class DKeyData {
		public int mSize;
		public int[] mKeyCodes;
		public int[] mActions;
	}

	private final int deviceId;
	private final DKeyData data = new DKeyData();

	/** One entry per key pressed together: keyCodes[i] with actions[i]. */
	public DKeyEvent(int deviceId, int[] keyCodes, int[] actions) {
		this.deviceId = deviceId;
		data.mSize = keyCodes.length;
		data.mKeyCodes = keyCodes;
		data.mActions = actions;
	}

	public int getDeviceId() {
		return deviceId;
	}

	public DKeyData getEventData() {
		return data;
	}
}
