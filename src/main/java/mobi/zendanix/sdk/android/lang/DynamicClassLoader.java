package mobi.zendanix.sdk.android.lang;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.jar.Attributes;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import mobi.zendanix.sdk.util.IOUtil;
import mobi.zendanix.sdk.util.RandomUtil;

/**
 * 动态加载类
 * 
 */
public class DynamicClassLoader {

	/**
	 * Copies pkgFile into a fresh private scratch directory, extracts it there and instantiates
	 * className. Returns null without touching disk when context or pkgFile is null.
	 */
	@SuppressWarnings("unchecked")
	public <E> E loadObjectFromFile(Context context, File pkgFile, String className)
			throws ClassNotFoundException {
		E obj = null;
		if (context != null && pkgFile != null) {
			// Four random characters give each call its own "dcl" directory, so concurrent loads
			// do not share their dex, odex and lib folders.
			File dcl = context.getDir("dcl" + RandomUtil.getRandomString(4), Context.MODE_PRIVATE);
			try {
				File dex = IOUtil.createDir(dcl, "dex");
				File odex = IOUtil.createDir(dcl, "odex");
				File lib = IOUtil.createDir(dcl, "lib");
				File jar_out = new File(dcl, "dcl.jar");

				// 将软件包复制到dcl
				IOUtil.copyFile(pkgFile, jar_out);

				// 打开软件包
				File dex_out = new File(dex, "classes.dex");
				obj = (E) loadObjectFromJar(jar_out, dex_out, odex, lib, className);

			} catch (Exception e) {
				e.printStackTrace();
				throw new ClassNotFoundException("Error loading "
						+ pkgFile.getAbsolutePath(), e);
			} finally {
				// The scratch directory is removed on success and on failure, so the files
				// extracted there do not outlive this call.
				IOUtil.deleteDir(dcl);
			}
		}
		return obj;
	}

	/**
	 * With a null class name, the class comes from the package's Main-Class manifest attribute.
	 */
	public <E> E loadPackageFromFile(Context context, File pkgFile)
			throws ClassNotFoundException {
		return loadObjectFromFile(context, pkgFile, null);
	}

	/**
	 * Same flow as loadObjectFromFile, but the package is read from the app's assets under
	 * assetName.
	 */
	@SuppressWarnings("unchecked")
	public <E> E loadObjectFromAsset(Context context, String assetName, String className)
			throws ClassNotFoundException {
		E obj = null;
		if (context != null && assetName != null) {
			File dcl = context.getDir("dcl" + RandomUtil.getRandomString(4), Context.MODE_PRIVATE);
			try {
				File dex = IOUtil.createDir(dcl, "dex");
				File odex = IOUtil.createDir(dcl, "odex");
				File lib = IOUtil.createDir(dcl, "lib");
				File jar_out = new File(dcl, "dcl.jar");

				// 将软件包复制出来
				AssetManager assets = context.getAssets();
				InputStream is = assets.open(assetName);
				IOUtil.copyStream(is, new FileOutputStream(jar_out));

				// 打开软件包
				File dex_out = new File(dex, "classes.dex");
				obj = (E) loadObjectFromJar(jar_out, dex_out, odex, lib,
						className);

			} catch (Exception e) {
				throw new ClassNotFoundException("Error loading "
						+ assetName, e);
			} finally {
				IOUtil.deleteDir(dcl);
			}
		}
		return obj;
	}

	private Object loadObjectFromJar(File jar_out, File dex_out,
			File optimizedDirectory, File librarySearchPath, String className)
			throws Exception {
		
		// Native libraries are chosen by whether the entry path holds the primary ABI as a folder.
		// For example, "lib/armeabi/libx.so" matches "armeabi", and "lib/armeabi-v7a/libx.so" does not.
		String cpuAbi = Build.CPU_ABI;
		
		Manifest mf = null;
		ZipFile zip = new ZipFile(jar_out, ZipFile.OPEN_READ);
		try {
			Enumeration<? extends ZipEntry> enumration = zip.entries();
			while (enumration.hasMoreElements()) {
				ZipEntry ze = enumration.nextElement();
				String entryName = ze.getName();
				if (entryName.equals("classes.dex")) {
					// 复制出dex文件
					IOUtil.copyStream(zip.getInputStream(ze),
							new FileOutputStream(dex_out));
				} else if (entryName.equals("META-INF/MANIFEST.MF")) {
					// 复制出MANIFEST文件
					mf = new Manifest(zip.getInputStream(ze));
				} 
				else if(entryName.contains("/" + cpuAbi + "/"))
				{
					if(entryName.endsWith(".so"))
					{
						// Only the name after the last slash is kept, so matching .so files land flat
						// in the library directory. An entry without a slash is skipped.
						int labelPos = entryName.lastIndexOf("/");
						if(labelPos!=-1)
						{
							String name = entryName.substring(labelPos+1);
							// 复制出lib文件
							IOUtil.copyStream(zip.getInputStream(ze),
									new FileOutputStream(new File(librarySearchPath, name)));
						}
					}
				}
			}
		} finally {
			zip.close();
		}

		DexClassLoader loader = new DexClassLoader(dex_out.getAbsolutePath(),
				optimizedDirectory.getAbsolutePath(),
				librarySearchPath.getAbsolutePath(),
				DynamicClassLoader.class.getClassLoader());

		// An explicit className takes precedence over the manifest.
		if (className == null && mf != null) {
			Attributes mainAttri = mf.getMainAttributes();
			if (mainAttri != null) {
				className = mainAttri.getValue("Main-Class");
			}
		}

		if (className == null) {
			throw new IllegalArgumentException("className is null");
		}

		// The loaded class needs an accessible no-argument constructor for newInstance.
		Class<?> clazz = loader.loadClass(className);
		return clazz.newInstance();
	}
}
