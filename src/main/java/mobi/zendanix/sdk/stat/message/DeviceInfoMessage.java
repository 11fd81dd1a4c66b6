/*
 * Message with code 0x00000001 carrying a device description string set after construction.
 */
package mobi.zendanix.sdk.stat.message;

public class DeviceInfoMessage extends BaseMessage {

	private String device;

	public DeviceInfoMessage() {
		super(0x00000001);
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

}
