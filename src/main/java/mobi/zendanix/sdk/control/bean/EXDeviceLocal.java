/*
 * Mutable pair of a numeric device id and a name, with public fields that are also reachable
 * through getters and setters. The no-argument constructor leaves id 0 and name null.
 */
package mobi.zendanix.sdk.control.bean;

public class EXDeviceLocal {
	public int exDeviceId;
	public String exDeviceName;

	public EXDeviceLocal() {

	}

	public EXDeviceLocal(int exDeviceId, String exDeviceName) {
		this.exDeviceId = exDeviceId;
		this.exDeviceName = exDeviceName;
	}

	public int getExDeviceId() {
		return exDeviceId;
	}

	public void setExDeviceId(int exDeviceId) {
		this.exDeviceId = exDeviceId;
	}

	public String getExDeviceName() {
		return exDeviceName;
	}

	public void setExDeviceName(String exDeviceName) {
		this.exDeviceName = exDeviceName;
	}

	@Override
	public String toString() {
		// The printed prefix reads EXDevice, not the class name.
		return "EXDevice [exDeviceId=" + exDeviceId+
			", exDeviceName=" + exDeviceName +
			"]";
	}
}
