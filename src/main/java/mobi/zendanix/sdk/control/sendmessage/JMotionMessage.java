/*
 * Mutable message with a key code, device id, action and device type, plus a toString for logging.
 */
package mobi.zendanix.sdk.control.sendmessage;

/**
 * 摇杆转换成的方向键消息，字段同ControlMessage
 */
public class JMotionMessage {
	public int keycode;
	public int deviceId;
	public int action;
	public String deviceType;

	@Override
	public String toString() {
		return "JMotionMessage [keycode=" + keycode + ", deviceId=" + deviceId
				+ ", action=" + action + ", deviceType=" + deviceType + "]";
	}
}
