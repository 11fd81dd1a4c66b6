/*
 * Stand-in for the TV system's external device service (YunOS exdeviceservice), which only the
 * TV itself has. It holds the listeners it is given and hands on what the host part (a test or
 * the TV) registers and sends; it reads no hardware.
 */
package com.yunos.tv.exdeviceservice.exdevice;

public class EXDeviceEvent {
	public static class EXDeviceData {
		public int mConnectionState;
	}

	private final int deviceId;
	private final EXDeviceData data = new EXDeviceData();

	public EXDeviceEvent(int deviceId, int connectionState) {
		this.deviceId = deviceId;
		data.mConnectionState = connectionState;
	}

	public int getDeviceId() {
		return deviceId;
	}

	public EXDeviceData getEventData() {
		return data;
	}
}
