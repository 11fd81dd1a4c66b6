/*
 * Small file helpers: making a directory, copying a file or stream through an 8 KB buffer, and
 * deleting a directory tree depth first. copyFile builds on copyStream, so it also gets its
 * closing of both streams.
 */
package mobi.zendanix.sdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtil {
	public static File createDir(File parent, String name) {
		File dir = new File(parent, name);
		dir.mkdirs();
		return dir;
	}

	public static void copyFile(File from, File to) throws IOException {
		copyStream(new FileInputStream(from), new FileOutputStream(to));
	}

	/**
	 * 复制后关闭两个流
	 */
	public static void copyStream(InputStream is, OutputStream os) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = is.read(buffer)) != -1) {
				os.write(buffer, 0, n);
			}
		} finally {
			is.close();
			os.close();
		}
	}

	/**
	 * Children are deleted before the directory because File.delete removes only empty
	 * directories. For a plain file, listFiles returns null, so the file itself is simply deleted.
	 */
	public static void deleteDir(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				deleteDir(file);
			}
		}
		dir.delete();
	}
}
