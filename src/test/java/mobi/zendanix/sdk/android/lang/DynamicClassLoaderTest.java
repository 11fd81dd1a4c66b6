package mobi.zendanix.sdk.android.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** target/test-assets/plugin.jar (made by the build, also served as an asset) names Probe as its Main-Class. */
@RunWith(RobolectricTestRunner.class)
public class DynamicClassLoaderTest {
	private static final File PACKAGE = new File("target/test-assets/plugin.jar");

	private final Application app = RuntimeEnvironment.getApplication();
	private final DynamicClassLoader loader = new DynamicClassLoader();

	/** Records, as it is made, whether the package's .so lies in a dcl lib folder. */
	public static class Probe {
		static boolean soExtracted;

		public Probe() {
			soExtracted = !dclFolders().isEmpty()
					&& new File(new File(dataDir(), dclFolders().get(0)), "lib/x.so").isFile();
		}
	}

	private static File dataDir() {
		return RuntimeEnvironment.getApplication().getDir("x", 0).getParentFile();
	}

	private static java.util.List<String> dclFolders() {
		return Arrays.asList(dataDir().list((dir, name) -> name.startsWith("app_dcl")));
	}

	private interface Load {
		Object run() throws ClassNotFoundException;
	}

	private void assertLoads(Load load) throws Exception {
		Probe.soExtracted = false;
		assertTrue(load.run() instanceof Probe);
		assertTrue(Probe.soExtracted);
		assertEquals("[]", dclFolders().toString());
	}

	@Test
	public void loadsFromAFileAndFromAnAsset() throws Exception {
		assertLoads(() -> loader.loadObjectFromFile(app, PACKAGE, Probe.class.getName()));
		assertLoads(() -> loader.loadPackageFromFile(app, PACKAGE));
		assertLoads(() -> loader.loadObjectFromAsset(app, "plugin.jar", null));
	}

	@Test
	public void missingPackageOrClassIsClassNotFound() throws Exception {
		Load[] loads = { () -> loader.loadPackageFromFile(app, new File("target/none.jar")),
				() -> loader.loadObjectFromFile(app, PACKAGE, "no.such.Plugin"),
				() -> loader.loadObjectFromAsset(app, "none.jar", Probe.class.getName()) };
		for (Load load : loads) {
			try {
				load.run();
				fail();
			} catch (ClassNotFoundException expected) {
			}
			assertEquals("[]", dclFolders().toString());
		}
	}
}
