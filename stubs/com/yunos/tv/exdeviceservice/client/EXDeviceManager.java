/*
 * Stand-in for the TV system's external device service (YunOS exdeviceservice), which only the
 * TV itself has. It holds the listeners it is given and hands on what the host part (a test or
 * the TV) registers and sends; it reads no hardware.
 */
package com.yunos.tv.exdeviceservice.client;

import android.content.Context;
import android.util.SparseArray;

import com.yunos.tv.exdeviceservice.exdevice.EXDeviceEvent;
import com.yunos.tv.exdeviceservice.keyboard.DKeyEvent;
import com.yunos.tv.exdeviceservice.motion.JMotionEvent;

public class EXDeviceManager {
	public interface InitListener {
		void onSuccess();

		void onFailed();
	}

	private static final EXDeviceManager instance = new EXDeviceManager();

	private final SparseArray<EXDevice> devices = new SparseArray<EXDevice>();
	private OnDKeyListener dKeyListener;
	private OnEXDeviceListener exDeviceListener;
	private OnJMotionListener jMotionListener;

	public static EXDeviceManager getInstance() {
		return instance;
	}

	public void setOnDKeyListener(OnDKeyListener listener) {
		dKeyListener = listener;
	}

	public void setOnEXDeviceListener(OnEXDeviceListener listener) {
		exDeviceListener = listener;
	}

	public void setOnJMotionListener(OnJMotionListener listener) {
		jMotionListener = listener;
	}

	public void setExpectedDeviceProperty(boolean exclusive, long deviceTypes, boolean simulateMouse) {
	}

	public void init(Context context, InitListener listener) {
		listener.onSuccess();
	}

	public EXDevice getDevice(int deviceId) {
		return devices.get(deviceId);
	}

	/** Host part: a device that is connected (null disconnects it). */
	public void putDevice(int deviceId, EXDevice device) {
		devices.put(deviceId, device);
		exDeviceListener.onEXDevice(new EXDeviceEvent(deviceId, device == null ? 0 : 1));
	}

	/** Host part: a key event from a device. */
	public void dispatch(DKeyEvent event) {
		dKeyListener.onDKey(event);
	}

	/** Host part: a stick event from a device. */
	public void dispatch(JMotionEvent event) {
		jMotionListener.onJMotion(event);
	}
}
