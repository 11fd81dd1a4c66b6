/*
 * Plain data holder for one controller input report: a key code, the id of the sending device, its
 * connection action and a device type string, with toString giving a one-line dump for logging.
 */
package mobi.zendanix.sdk.control.sendmessage;

public class ControlMessage {
	/**
	 * 按键码
	 */
	public int keycode;

	/**
	 * 设备ID
	 */
	public int deviceId;

	/**
	 * 手柄与设备连接的情况
	 */
	public int action;

	/**
	 * 设备类型
	 */
	public String deviceType;
	
	public ControlMessage() {
		super();
	}

	public ControlMessage(int keycode, int deviceId, int action,
			String deviceType) {
		super();
		this.keycode = keycode;
		this.deviceId = deviceId;
		this.action = action;
		this.deviceType = deviceType;
	}

	@Override
	public String toString() {
		return "ControlMessage [keycode=" + keycode + ", deviceId=" + deviceId
				+ ", action=" + action + ", deviceType=" + deviceType + "]";
	}

}
