/*
 * Stand-in for the TV system's external device service (YunOS exdeviceservice), which only the
 * TV itself has. It holds the listeners it is given and hands on what the host part (a test or
 * the TV) registers and sends; it reads no hardware.
 */
package com.yunos.tv.exdeviceservice.client;

import com.yunos.tv.exdeviceservice.exdevice.EXDeviceEvent;

public interface OnEXDeviceListener {
	void onEXDevice(EXDeviceEvent event);
}
