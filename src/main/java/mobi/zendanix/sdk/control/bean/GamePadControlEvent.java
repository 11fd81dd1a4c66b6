/*
 * Plain holder for one gamepad model's key codes. It has a device name and id, plus one int for
 * each D-pad direction and button. Setters fill it, and callers read the public fields.
 */
package mobi.zendanix.sdk.control.bean;

/**
 * 一种游戏手柄的按键码（GamePadControlDivce.xml）
 */
public class GamePadControlEvent {
	/**
	 * exDeviceId has no setter, unlike every other field here, so it can only be set by writing
	 * the field directly.
	 */
	public String exDeviceName;
	public int exDeviceId;
	/**
	 * Each key code stays 0 until set, and 0 is KeyEvent.KEYCODE_UNKNOWN, so an unset button
	 * matches no real key.
	 */
	public int dpadUp;
	public int dpadDown;
	public int dpadLeft;
	public int dpadRight;
	public int buttonMenu;
	public int buttonBack;
	public int buttonStart;
	public int buttonThumbL;
	public int buttonThumbR;
	public int buttonA;
	public int buttonB;
	public int buttonX;
	public int buttonY;
	public int buttonL1;
	public int buttonL2;
	public int buttonR1;
	public int buttonR2;

	public void setExDeviceName(String exDeviceName) {
		this.exDeviceName = exDeviceName;
	}

	public void setDpadUp(int dpadUp) {
		this.dpadUp = dpadUp;
	}

	public void setDpadDown(int dpadDown) {
		this.dpadDown = dpadDown;
	}

	public void setDpadLeft(int dpadLeft) {
		this.dpadLeft = dpadLeft;
	}

	public void setDpadRight(int dpadRight) {
		this.dpadRight = dpadRight;
	}

	public void setButtonMenu(int buttonMenu) {
		this.buttonMenu = buttonMenu;
	}

	public void setButtonBack(int buttonBack) {
		this.buttonBack = buttonBack;
	}

	public void setButtonStart(int buttonStart) {
		this.buttonStart = buttonStart;
	}

	public void setButtonThumbL(int buttonThumbL) {
		this.buttonThumbL = buttonThumbL;
	}

	public void setButtonThumbR(int buttonThumbR) {
		this.buttonThumbR = buttonThumbR;
	}

	public void setButtonA(int buttonA) {
		this.buttonA = buttonA;
	}

	public void setButtonB(int buttonB) {
		this.buttonB = buttonB;
	}

	public void setButtonX(int buttonX) {
		this.buttonX = buttonX;
	}

	public void setButtonY(int buttonY) {
		this.buttonY = buttonY;
	}

	public void setButtonL1(int buttonL1) {
		this.buttonL1 = buttonL1;
	}

	public void setButtonL2(int buttonL2) {
		this.buttonL2 = buttonL2;
	}

	public void setButtonR1(int buttonR1) {
		this.buttonR1 = buttonR1;
	}

	public void setButtonR2(int buttonR2) {
		this.buttonR2 = buttonR2;
	}
}
