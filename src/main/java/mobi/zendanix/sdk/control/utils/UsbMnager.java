/*
 * Keeps per-context state for looking up attached input devices: fixed 32-slot id and device
 * arrays, a public list of gamepad types and a device list. getEXDeviceId resolves an Android
 * input device id through the InputDevice registry into one shared EXDeviceLocal, and
 * getDeviceList hands out the device list.
 */
package mobi.zendanix.sdk.control.utils;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.InputDevice;

import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.sdk.control.bean.EXDeviceLocal;
import mobi.zendanix.sdk.control.bean.GamePadType;

public class UsbMnager {

	protected static final String TAG = UsbMnager.class.getSimpleName();

	private native int getDeviceIdListNative(int[] deviceIds);

	UsbDevice myUsbDevice;
	UsbManager myUsbManager;

	Context context;
	private int[] mDevicesID = new int[32];
	private EXDeviceLocal[] mDevices = new EXDeviceLocal[32];
	public List<GamePadType> gamePadTypes = new ArrayList<GamePadType>();
	
	private List<EXDeviceLocal> mDeviceList = new ArrayList<EXDeviceLocal>();
	EXDeviceLocal exDevice = new EXDeviceLocal();

	/**
	 * The same exDevice object is filled and returned on every call, so callers holding an earlier
	 * result see it change; if no InputDevice matches aid, the fields keep whatever the last
	 * successful lookup wrote.
	 */
	public EXDeviceLocal getEXDeviceId(int aid) {

		InputDevice d = InputDevice.getDevice(aid);
		if(d != null){
			exDevice.exDeviceId = d.getId();
			exDevice.exDeviceName = d.getName();
			Log.e("getEXDeviceId","exDeviceId ="+exDevice.exDeviceId);
			Log.e("getEXDeviceId","exDeviceName ="+exDevice.exDeviceName);
		}
		return exDevice;
	}
	
	public List<EXDeviceLocal> getDeviceList() {
		// Gives null rather than an empty list when nothing is held, so callers must null-check.
		return mDeviceList.size() > 0 ? mDeviceList : null;
	}

	// 和handler联系起来
	private Handler _handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			}
			super.handleMessage(msg);
		}
	};

	public UsbMnager(Context context) {
		this.context = context;
	}

}
