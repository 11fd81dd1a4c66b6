/*
 * Plain holder for one TV remote model's key codes, named by TV model, with a setter for every
 * public field.
 */
package mobi.zendanix.sdk.control.bean;

/**
 * 一种电视遥控器的按键码（RemoteControlDivce.xml）
 */
public class RemoteControlEvent {
	public String TVModel;
	/**
	 * The confirm, back, direction, menu and volume codes all stay 0 until their setter runs.
	 */
	public int keycodeEnter;
	public int keycodeBack;
	public int dpadUp;
	public int dpadRight;
	public int dpadDown;
	public int dpadLeft;
	public int menu;
	public int volumeUp;
	public int volumeDown;

	public void setTVModel(String TVModel) {
		this.TVModel = TVModel;
	}

	public void setKeycodeEnter(int keycodeEnter) {
		this.keycodeEnter = keycodeEnter;
	}

	public void setKeycodeBack(int keycodeBack) {
		this.keycodeBack = keycodeBack;
	}

	public void setDpadUp(int dpadUp) {
		this.dpadUp = dpadUp;
	}

	public void setDpadRight(int dpadRight) {
		this.dpadRight = dpadRight;
	}

	public void setDpadDown(int dpadDown) {
		this.dpadDown = dpadDown;
	}

	public void setDpadLeft(int dpadLeft) {
		this.dpadLeft = dpadLeft;
	}

	public void setMenu(int menu) {
		this.menu = menu;
	}

	public void setVolumeUp(int volumeUp) {
		this.volumeUp = volumeUp;
	}

	public void setVolumeDown(int volumeDown) {
		this.volumeDown = volumeDown;
	}
}
