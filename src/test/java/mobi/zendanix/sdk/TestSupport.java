package mobi.zendanix.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.input.InputManager;
import android.os.Build;
import android.os.Looper;
import android.view.InputDevice;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadows.ShadowInputManager;
import org.robolectric.util.ReflectionHelpers;

import sdkserver.SdkServer;

/** Shared by the tests: fresh singletons, the server replacement, the paused main looper. */
public class TestSupport {
	protected SdkServer server;

	@Before
	public void startServer() throws Exception {
		server = reset();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static final String[][] SINGLETONS = {
			{ "mobi.zendanix.sdk.ZendaNixSDK", "instance" },
			{ "mobi.zendanix.sdk.billing.BillingSDK", "instance" },
			{ "mobi.zendanix.sdk.android.util.LocalBroadcastManager", "instance" },
			{ "mobi.zendanix.sdk.stat.StatSDK", "instance" },
			{ "mobi.zendanix.sdk.stat.core.StatCore", "instance" },
			{ "mobi.zendanix.sdk.control.manager.GameControlSDK", "instance" } };

	/** Each test starts as a new process would: no SDK singleton left from an earlier test. */
	public static SdkServer reset(Map<String, String> paymentMethods) throws Exception {
		for (String[] singleton : SINGLETONS) {
			Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
			field.setAccessible(true);
			field.set(null, null);
		}
		mobi.zendanix.sdk.control.manager.GameControlSDK.TVModel = Build.MANUFACTURER;
		SdkServer server = new SdkServer(paymentMethods);
		server.start();
		return server;
	}

	public static SdkServer reset() throws Exception {
		return reset(Collections.<String, String>emptyMap());
	}

	/** Runs the main looper until the condition holds. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Runs the main looper for a while, for what should not happen. */
	public static void settle() throws InterruptedException {
		for (int i = 0; i < 30; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static int nextDeviceId = 100;

	/** A connected input device with an id of its own. */
	public static InputDevice addInputDevice(Context context, String name) {
		InputDevice device = ShadowInputDevice.makeInputDeviceNamed(name);
		ReflectionHelpers.setField(device, "mId", nextDeviceId++);
		((ShadowInputManager) Shadow.extract(context.getSystemService(InputManager.class)))
				.addInputDevice(device);
		return device;
	}
}
