/*
 * Checks how GameControlSDK turns raw key and motion events into ControlMessage values using the
 * key profiles in the app assets. The sdk helper sets the static TVModel before getInstance, which
 * picks the remote profile. Pads are registered through TestSupport, and their names pick the
 * game-pad profile. Results are compared on keycode, deviceId and deviceType. The last test drives
 * the YunOS device service through EXDeviceManager and checks what reaches the two listeners.
 */
package mobi.zendanix.sdk.control;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.yunos.tv.exdeviceservice.client.EXDevice;
import com.yunos.tv.exdeviceservice.client.EXDeviceManager;
import com.yunos.tv.exdeviceservice.keyboard.DKeyEvent;
import com.yunos.tv.exdeviceservice.motion.JMotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.zendanix.sdk.TestSupport;
import mobi.zendanix.sdk.control.manager.GameControlSDK;
import mobi.zendanix.sdk.control.sendmessage.ControlMessage;

/** GameControlSDK as a game calls it from dispatchKeyEvent, with the profiles in the assets. */
@RunWith(RobolectricTestRunner.class)
public class GameControlSDKTest extends TestSupport {
	private final Application app = RuntimeEnvironment.getApplication();

	private GameControlSDK sdk(String tvModel) {
		// TVModel must be set before getInstance. Tests switch models partway through and expect
		// the new model's profile to apply.
		GameControlSDK.TVModel = tvModel;
		return GameControlSDK.getInstance(app);
	}

	private static KeyEvent key(int code, int deviceId, int source) {
		return new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, code, 0, 0, deviceId, 0, 0, source);
	}

	private int pad(String name) {
		return addInputDevice(app, name).getId();
	}

	@Test
	public void remoteOfAListedModelIsMappedAndOthersFallBack() {
		GameControlSDK sdk = sdk("MiTV");
		// On MiTV, 203 maps to DPAD_UP and 202 to BACK, and the event's device id is carried
		// through unchanged.
		assertEquals(KeyEvent.KEYCODE_DPAD_UP, sdk.onRemoteControl(key(203, 1, 0)).keycode);
		assertEquals(KeyEvent.KEYCODE_BACK, sdk.onRemoteControl(key(202, 1, 0)).keycode);
		assertEquals(1, sdk.onRemoteControl(key(209, 1, 0)).deviceId);

		sdk = sdk("UnlistedTV");
		// An unlisted model falls back to a default profile: ENTER becomes DPAD_CENTER, and 203,
		// which that profile does not list, passes through.
		assertEquals(KeyEvent.KEYCODE_DPAD_CENTER, sdk.onRemoteControl(key(KeyEvent.KEYCODE_ENTER, 1, 0)).keycode);
		assertEquals(203, sdk.onRemoteControl(key(203, 1, 0)).keycode);
	}

	@Test
	public void padNamedInTheProfileIsMappedAndOthersPassThrough() {
		GameControlSDK sdk = sdk("UnlistedTV");
		// The device name picks the profile; ids come from TestSupport's counter, so each
		// registered pad is distinct.
		int named = pad("Zendanix Pad");
		assertEquals(KeyEvent.KEYCODE_BUTTON_A, sdk.onGamePadControl(key(509, named, 0)).keycode);
		assertEquals(KeyEvent.KEYCODE_BUTTON_START, sdk.onGamePadControl(key(517, named, 0)).keycode);

		int unnamed = pad("Unknown Pad");
		// For a pad with no profile, codes pass through, except that MENU becomes DPAD_CENTER.
		assertEquals(509, sdk.onGamePadControl(key(509, unnamed, 0)).keycode);
		assertEquals(KeyEvent.KEYCODE_DPAD_CENTER, sdk.onGamePadControl(key(KeyEvent.KEYCODE_MENU, unnamed, 0)).keycode);
	}

	@Test
	public void onControlJoinsBothProfilesAndTellsTheDeviceType() {
		GameControlSDK sdk = sdk("LeTV");
		int named = pad("Generic X-Box pad");
		// onControl goes by the event source: a DPAD source is mapped as a remote and typed
		// phyRemote, a GAMEPAD source as a pad and typed joystick.
		ControlMessage remote = sdk.onControl(key(305, named, InputDevice.SOURCE_DPAD));
		assertEquals(KeyEvent.KEYCODE_DPAD_DOWN, remote.keycode);
		assertEquals("phyRemote", remote.deviceType);
		ControlMessage button = sdk.onControl(key(609, named, InputDevice.SOURCE_GAMEPAD));
		assertEquals(KeyEvent.KEYCODE_DPAD_CENTER, button.keycode);
		assertEquals("joystick", button.deviceType);
		// With source 0, MENU stays MENU for this named pad.
		assertEquals(KeyEvent.KEYCODE_MENU, sdk.onControl(key(KeyEvent.KEYCODE_MENU, named, 0)).keycode);

		sdk = sdk("UnlistedTV");
		int unnamed = pad("Unknown Pad");
		// For an unnamed pad on an unlisted model, ENTER still becomes DPAD_CENTER, while BUTTON_B
		// is kept.
		assertEquals(KeyEvent.KEYCODE_DPAD_CENTER, sdk.onControl(key(KeyEvent.KEYCODE_ENTER, unnamed, 0)).keycode);
		assertEquals(KeyEvent.KEYCODE_BUTTON_B, sdk.onControl(key(KeyEvent.KEYCODE_BUTTON_B, unnamed, 0)).keycode);
	}

	@Test
	public void stickAtItsEdgeBecomesADpadKey() {
		GameControlSDK sdk = sdk("UnlistedTV");
		// Only a full deflection on one axis becomes a dpad key. Half deflection on x gives
		// keycode 0, and every result is typed joystick.
		float[][] moves = { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 }, { 0.5f, 0 } };
		int[] codes = { KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT,
				KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP, 0 };
		for (int i = 0; i < moves.length; i++) {
			MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, moves[i][0], moves[i][1], 0);
			event.setSource(InputDevice.SOURCE_JOYSTICK);
			assertEquals(codes[i], sdk.onJMotionControl(event).keycode);
			assertEquals("joystick", sdk.onJMotionControl(event).deviceType);
		}
	}

	@Test
	public void yunOSServiceEventsReachTheListeners() {
		// With model Tmall, events dispatched by EXDeviceManager must reach both listeners.
		GameControlSDK sdk = sdk("Tmall");
		final List<String> received = new ArrayList<String>();
		sdk.setDataSetChangeListener(message -> received.add(message.toString()));
		sdk.onJMotionListener(message -> received.add(message.toString()));
		EXDeviceManager service = EXDeviceManager.getInstance();
		// Device 7 has type 1 and device 8 type 0; device 9, used below, is never registered.
		EXDevice pad = new EXDevice(1);
		service.putDevice(7, pad);
		service.putDevice(8, new EXDevice(0));

		// Kept, so the test can check that this event, and no other, was passed to
		// sendSysKeyEvent.
		DKeyEvent single = new DKeyEvent(7, new int[] { 96 }, new int[] { KeyEvent.ACTION_DOWN });
		service.dispatch(single);
		service.dispatch(new DKeyEvent(7, new int[] { 102 }, new int[] { KeyEvent.ACTION_DOWN }));
		// A two-key event yields a single message, for its first key.
		service.dispatch(new DKeyEvent(7, new int[] { 19, 21 }, new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_DOWN }));
		service.dispatch(new DKeyEvent(7, new int[] { KeyEvent.KEYCODE_MENU }, new int[] { KeyEvent.ACTION_DOWN }));
		service.dispatch(new DKeyEvent(8, new int[] { 4 }, new int[] { KeyEvent.ACTION_UP }));
		service.dispatch(new JMotionEvent(7, 0.3f, -0.8f));
		service.dispatch(new JMotionEvent(8, 0.9f, 0.2f));
		service.dispatch(new JMotionEvent(9, -1f, 0f));

		// Messages from device 7 are typed joystick, while those from device 8 and the
		// unregistered 9 are typed phyRemote. 96 becomes 23, 102 and MENU pass through, and each
		// stick move becomes one dpad code.
		assertEquals("[ControlMessage [keycode=23, deviceId=7, action=0, deviceType=joystick], "
				+ "ControlMessage [keycode=102, deviceId=7, action=0, deviceType=joystick], "
				+ "ControlMessage [keycode=19, deviceId=7, action=0, deviceType=joystick], "
				+ "ControlMessage [keycode=82, deviceId=7, action=0, deviceType=joystick], "
				+ "ControlMessage [keycode=4, deviceId=8, action=1, deviceType=phyRemote], "
				+ "JMotionMessage [keycode=19, deviceId=7, action=0, deviceType=joystick], "
				+ "JMotionMessage [keycode=22, deviceId=8, action=0, deviceType=phyRemote], "
				+ "JMotionMessage [keycode=21, deviceId=9, action=0, deviceType=phyRemote]]", received.toString());
		assertEquals(1, pad.sentSysKeyEvents.size());
		assertEquals(single, pad.sentSysKeyEvents.get(0));
		// After the last events came from devices other than device 7, getDataSet reports
		// phyRemote.
		assertEquals("phyRemote", sdk.getDataSet().deviceType);
		// Device 7 was never added to the input manager, yet ENTER from it still maps to
		// DPAD_CENTER.
		assertEquals(KeyEvent.KEYCODE_DPAD_CENTER, sdk.onControl(key(KeyEvent.KEYCODE_ENTER, 7, 0)).keycode);
	}
}
