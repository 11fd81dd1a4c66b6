/*
 * Drives MainActivity under Robolectric while the SdkServer from TestSupport runs. The test waits
 * for one init request and at least two stat reports, then sends key events from a registered
 * input device. ENTER must start the payment action with billing code TV001. BACK must show the
 * exit dialog, and its positive button must finish the activity.
 */
package com.zendanix.qmtkdz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import mobi.zendanix.sdk.TestSupport;
import mobi.zendanix.sdk.billing.methods.tv.zendanix.TVZendanixConstants;

/** Starts the app as its launcher does, with the server replacement running. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends TestSupport {

	@Test
	public void keyPressOpensPaymentAndBackAsksToExit() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		int pad = addInputDevice(activity, "Remote").getId();
		// Init and the stat reports arrive asynchronously, and await keeps idling the main looper
		// until both have reached the server, before any key is sent.
		await(() -> server.initRequests.size() == 1 && server.reports.size() >= 2);

		activity.dispatchKeyEvent(key(KeyEvent.KEYCODE_ENTER, pad));
		Intent pay = shadowOf(activity).getNextStartedActivity();
		assertEquals(TVZendanixConstants.START_PAY, pay.getAction());
		assertEquals("TV001", ((mobi.zendanix.sdk.billing.code.BillingCode) pay
				.getSerializableExtra("code")).getBillingCode());

		activity.dispatchKeyEvent(key(KeyEvent.KEYCODE_BACK, pad));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("确定要退出QMTKDZ吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The click's follow-up work waits on the main looper, so it is idled before checking
		// isFinishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	/**
	 * Builds a DPAD-sourced key-down event that carries the id given by addInputDevice, tying it
	 * to the named device.
	 */
	private static KeyEvent key(int code, int deviceId) {
		return new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, code, 0, 0, deviceId, 0, 0,
				InputDevice.SOURCE_DPAD);
	}
}
