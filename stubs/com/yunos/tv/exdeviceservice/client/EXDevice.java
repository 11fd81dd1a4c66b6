/*
 * Stand-in for the TV system's external device service (YunOS exdeviceservice), which only the
 * TV itself has. It holds the listeners it is given and hands on what the host part (a test or
 * the TV) registers and sends; it reads no hardware.
 */
package com.yunos.tv.exdeviceservice.client;

import java.util.ArrayList;
import java.util.List;

import com.yunos.tv.exdeviceservice.keyboard.DKeyEvent;

public class EXDevice {
	private final int type;
	/** The key events forwarded to the system through sendSysKeyEvent. */
	public final List<DKeyEvent> sentSysKeyEvents = new ArrayList<DKeyEvent>();

	/** type 1 is a game pad. */
	public EXDevice(int type) {
		this.type = type;
	}

	public int getDevicetType() {
		return type;
	}

	public void sendSysKeyEvent(DKeyEvent event) {
		sentSysKeyEvents.add(event);
	}
}
