/*
 * Checks that MatchDivce matches pads by name and keeps one eventToCache entry per distinct name.
 * Four lookups of two names, each asked twice, leave two entries, and each result carries the name
 * it was asked for.
 */
package mobi.zendanix.sdk.control.matching_model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.zendanix.sdk.control.bean.EXDeviceLocal;

/** The pad cache that GameControlSDK's key handlers fill through matchForGamePad2. */
@RunWith(RobolectricTestRunner.class)
public class MatchDivceTest {
	@Test
	public void eachPadIsCachedOnce() {
		MatchDivce match = new MatchDivce(RuntimeEnvironment.getApplication());
		for (String name : new String[] { "Zendanix Pad", "Generic X-Box pad", "Generic X-Box pad", "Zendanix Pad" }) {
			assertEquals(name, match.matchForGamePad2(new EXDeviceLocal(1, name)).exDeviceName);
		}
		assertEquals(2, match.eventToCache.size());
	}
}
