/*
 * Loads an image bundled on the class path and wraps it as a drawable.
 */
package mobi.zendanix.sdk.resource;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * 从SDK的jar（类路径）中读取图片
 */
public class ResourceLoader {
	/**
	 * 没有该图片时返回null
	 */
	public static BitmapDrawable getBitmapDrawable(String path) {
		// The class loader resolves the path from the class path root, so the name takes no
		// leading slash.
		InputStream is = ResourceLoader.class.getClassLoader().getResourceAsStream(path);
		if (is == null) {
			return null;
		}
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			// A stream that does not decode as a bitmap also gives null. The stream is closed in
			// finally on both outcomes.
			return bitmap == null ? null : new BitmapDrawable(Resources.getSystem(), bitmap);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}
}
