/*
 * Checks that DynamicClassLoader instantiates a class out of a jar, whether loaded from a file or
 * from an asset, and that every load leaves no app_dcl folder under the data dir. Probe is the
 * class that gets loaded. While the folder still exists, its constructor reads lib/x.so from the
 * first app_dcl folder, so the static so shows which native library was extracted. assertLoads
 * runs a load, then checks the object type, that recorded text and the absence of any app_dcl
 * folder.
 */
package mobi.zendanix.sdk.android.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** target/test-assets/plugin.jar (made by the build, also served as an asset) names Probe as its Main-Class. */
@RunWith(RobolectricTestRunner.class)
public class DynamicClassLoaderTest {
	private static final File PACKAGE = new File("target/test-assets/plugin.jar");

	private final Application app = RuntimeEnvironment.getApplication();
	private final DynamicClassLoader loader = new DynamicClassLoader();

	/** Records, as it is made, the text of the package's .so in the dcl lib folder. */
	public static class Probe {
		static String so;

		public Probe() throws IOException {
			// The path has no ABI segment, so the loader is expected to have copied the chosen
			// ABI's library to lib/x.so before making the object.
			File lib = new File(new File(dataDir(), dclFolders().get(0)), "lib/x.so");
			so = lib.isFile() ? new String(Files.readAllBytes(lib.toPath())) : null;
		}
	}

	private static File dataDir() {
		// getDir creates an app_ prefixed folder; its parent is the data directory where the
		// loader's app_dcl folders appear.
		return RuntimeEnvironment.getApplication().getDir("x", 0).getParentFile();
	}

	private static java.util.List<String> dclFolders() {
		return Arrays.asList(dataDir().list((dir, name) -> name.startsWith("app_dcl")));
	}

	private interface Load {
		Object run() throws ClassNotFoundException;
	}

	private void assertLoads(String so, Load load) throws Exception {
		// Cleared first, so a value left by an earlier load cannot satisfy the check.
		Probe.so = null;
		assertTrue(load.run() instanceof Probe);
		assertEquals(so, Probe.so);
		assertEquals("[]", dclFolders().toString());
	}

	@Test
	public void loadsFromAFileAndFromAnAsset() throws Exception {
		assertLoads("so", () -> loader.loadObjectFromFile(app, PACKAGE, Probe.class.getName()));
		assertLoads("so", () -> loader.loadPackageFromFile(app, PACKAGE));
		// With a null class name, the result must still be a Probe, which is the jar's Main-Class.
		assertLoads("so", () -> loader.loadObjectFromAsset(app, "plugin.jar", null));
	}

	@Test
	public void onlyTheDevicesOwnAbiFolderIsExtracted() throws Exception {
		// Each lib entry below holds its own ABI name as content, so the extracted text tells
		// which entry was chosen.
		File pkg = new File("target/abi.jar");
		Manifest mf = new Manifest();
		mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		mf.getMainAttributes().put(Attributes.Name.MAIN_CLASS, Probe.class.getName());
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(pkg), mf)) {
			for (String abi : new String[] { "armeabi", "armeabi-v7a" }) {
				jar.putNextEntry(new ZipEntry("lib/" + abi + "/x.so"));
				jar.write(abi.getBytes());
			}
		}
		// With the device ABI forced to armeabi, the expected text "armeabi" shows that the
		// armeabi-v7a entry was not the one extracted.
		ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "armeabi");
		assertLoads("armeabi", () -> loader.loadPackageFromFile(app, pkg));
	}

	@Test
	public void missingPackageOrClassIsClassNotFound() throws Exception {
		// A missing jar, a missing class and a missing asset must each throw
		// ClassNotFoundException and still leave no app_dcl folder.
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
