/*
 * Stand-in for the TV system's external device service (YunOS exdeviceservice), which only the
 * TV itself has. It holds the listeners it is given and hands on what the host part (a test or
 * the TV) registers and sends; it reads no hardware.
 */
package com.yunos.tv.exdeviceservice.motion;

public class JMotionEvent {
	/** The stick axes; the SDK's own bean holds their logic. */
	public static class JMotionData extends mobi.zendanix.sdk.control.bean.JMotionData {
	}

	private final int deviceId;
	private final JMotionData data = new JMotionData();

	/** Axis 0 is x and axis 1 is y, each from -1 to 1. */
	public JMotionEvent(int deviceId, float x, float y) {
		this.deviceId = deviceId;
		data.setValue(0, x);
		data.setValue(1, y);
	}

	public int getDeviceId() {
		return deviceId;
	}

	public JMotionData getEventData() {
		return data;
	}
}
