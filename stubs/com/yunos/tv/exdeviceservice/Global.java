/*
 * Stand-in for the TV system's external device service (YunOS exdeviceservice), which only the
 * TV itself has. It holds the listeners it is given and hands on what the host part (a test or
 * the TV) registers and sends; it reads no hardware.
 */
package com.yunos.tv.exdeviceservice;

import android.util.Log;

public class Global {
	public static boolean ENABLE_LOGI = true;
	public static boolean ENABLE_LOGD = true;

	public static void logI(String message) {
		Log.i("EXDeviceService", message);
	}

	public static void logD(String message) {
		Log.d("EXDeviceService", message);
	}
}
