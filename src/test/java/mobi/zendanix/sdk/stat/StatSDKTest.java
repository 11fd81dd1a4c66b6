/*
 * Checks StatSDK's reports as the SdkServer decodes them into maps, read in arrival order from
 * server.reports. next takes one report and checks its type and its package and version fields.
 * fields keeps only the keys after the ninth, so message content can be compared as a string in
 * key order. The init helper starts the SDK with channel ch1 and consumes its first report, of
 * type 0x00000001.
 */
package mobi.zendanix.sdk.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.zendanix.sdk.TestSupport;

/** StatSDK as a game calls it; each report is read back as the server replacement decoded it. */
@RunWith(RobolectricTestRunner.class)
public class StatSDKTest extends TestSupport {
	private final Application app = RuntimeEnvironment.getApplication();

	private Map<String, Object> next(int type) throws InterruptedException {
		Map<String, Object> report = server.reports.poll(10, TimeUnit.SECONDS);
		assertEquals(type, report.get("type"));
		assertEquals("com.zendanix.qmtkdz", report.get("package_name"));
		assertEquals("1.0", report.get("version_name"));
		assertEquals(1, report.get("version_code"));
		return report;
	}

	private void init() throws InterruptedException {
		StatSDK.init(app, "ch1");
		next(0x00000001);
	}

	@Test
	public void initTakesTheChannelInOrderAndReportsTheDeviceOncePerInstall() throws Exception {
		// Called before init, yet the first report read must be the device report.
		StatSDK.startLevel("before init");
		StatSDK.init(app, "ch1");
		Map<String, Object> device = next(0x00000001);
		assertEquals("ch1", device.get("channel_id"));
		assertTrue(((String) device.get("device")).contains("\"model\":\"robolectric\""));
		// The device id has 32 characters, and the level report after a re-init must carry the
		// same id.
		assertEquals(32, ((String) device.get("device_id")).length());

		app.getPackageManager().setInstallerPackageName("com.zendanix.qmtkdz", "tv.market");
		server.stop();
		server = reset();
		// With no channel given, the installer package becomes the channel. With an empty channel
		// and no installer, zendanix_tv is used.
		StatSDK.init(app);
		StatSDK.startLevel("1");
		// The first report after this re-init is the level report, so the device is not reported a
		// second time.
		Map<String, Object> level = next(0x00020002);
		assertEquals("tv.market", level.get("channel_id"));
		assertEquals(device.get("device_id"), level.get("device_id"));

		app.getPackageManager().setInstallerPackageName("com.zendanix.qmtkdz", null);
		server.stop();
		server = reset();
		StatSDK.init(app, "");
		StatSDK.startLevel("1");
		assertEquals("zendanix_tv", next(0x00020002).get("channel_id"));
	}

	@Test
	public void resumeAndPauseNameTheActivity() throws Exception {
		init();
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		StatSDK.onResume(activity);
		StatSDK.onPause(activity);
		// Resume and pause each send a report naming the activity's class, in call order.
		assertEquals("android.app.Activity", next(0x00000002).get("activity"));
		assertEquals("android.app.Activity", next(0x00000003).get("activity"));
	}

	@Test
	public void levels() throws Exception {
		init();
		StatSDK.startLevel("1-1");
		StatSDK.failLevel("1-2");
		StatSDK.finishLevel("1-3");
		assertEquals("1-1", next(0x00020002).get("level"));
		assertEquals("1-2", next(0x00020003).get("level"));
		assertEquals("1-3", next(0x00020001).get("level"));
	}

	@Test
	public void payUseAndBonus() throws Exception {
		init();
		// The shorter pay form sends an empty item and a price of 0.0. bonus puts its amount in
		// price, with number 0.
		StatSDK.pay(6.0, "gold", 3, 2.0, 1);
		StatSDK.pay(12.0, 1, 2);
		StatSDK.use("shell", 5, 0.5);
		StatSDK.bonus(100, 4);
		assertEquals("{money=6.0, item=gold, number=3, price=2.0, source=1}", fields(next(0x00022001)));
		assertEquals("{money=12.0, item=, number=1, price=0.0, source=2}", fields(next(0x00022001)));
		assertEquals("{item=shell, number=5, price=0.5}", fields(next(0x00022002)));
		assertEquals("{item=, number=0, price=100.0, trigger=4}", fields(next(0x00022003)));
	}

	@Test
	public void events() throws Exception {
		init();
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("boss", "tank");
		StatSDK.onEvent("start");
		StatSDK.onEvent("kill", values);
		StatSDK.onEventValue("fight", values, 30);
		// onEvent without values sends map=null; onEventValue adds a duration field.
		assertEquals("{event_id=start, map=null}", fields(next(0x00030001)));
		assertEquals("{event_id=kill, map={boss=tank}}", fields(next(0x00030001)));
		assertEquals("{event_id=fight, map={boss=tank}, duration=30}", fields(next(0x00030002)));
	}

	@Test
	public void signInAndOffChangeTheUserOfLaterReports() throws Exception {
		init();
		StatSDK.onProfileSignIn("player7");
		StatSDK.setPlayerLevel(12);
		StatSDK.onProfileSignOff();
		StatSDK.startLevel("2");
		// setPlayerLevel is sent as a player_level event carrying the signed-in user. After
		// sign-off, the level report has no user_id.
		Map<String, Object> level = next(0x00030001);
		assertEquals("player7", level.get("user_id"));
		assertEquals("{event_id=player_level, map={level=12}}", fields(level));
		assertNull(next(0x00020002).get("user_id"));
	}

	@Test
	public void destroySendsWhatIsPendingThenStops() throws Exception {
		init();
		for (int i = 0; i < 5; i++) {
			StatSDK.startLevel("L" + i);
		}
		// The five queued level reports are still sent, in order. The finishLevel after onDestroy
		// is never sent, as the 300 ms poll shows.
		StatSDK.onDestroy(app);
		StatSDK.finishLevel("after");
		for (int i = 0; i < 5; i++) {
			assertEquals("L" + i, next(0x00020002).get("level"));
		}
		assertNull(server.reports.poll(300, TimeUnit.MILLISECONDS));
		try {
			// init and onDestroy both reject a null context with IllegalArgumentException.
			StatSDK.init(null);
			fail();
		} catch (IllegalArgumentException expected) {
		}
		try {
			StatSDK.onDestroy(null);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	/** The message's own fields, after the header, type and time. */
	private static String fields(Map<String, Object> report) {
		Map<String, Object> fields = new java.util.LinkedHashMap<String, Object>(report);
		// The keys are copied to a list so subList can take those after position 9; only the copy
		// is trimmed, and the report is left unchanged.
		fields.keySet().retainAll(new java.util.ArrayList<String>(report.keySet())
				.subList(9, report.size()));
		return fields.toString();
	}
}
