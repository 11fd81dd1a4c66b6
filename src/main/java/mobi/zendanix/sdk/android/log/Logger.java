package mobi.zendanix.sdk.android.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * 日志输出工具
 * 
 */
public class Logger {
	public static String TAG = Logger.class.getSimpleName();
	public static boolean ENABLE = true;

	/**
	 * Uses the package name as the tag and enables logging only for debuggable builds. Until this
	 * is called, logging is on under the "Logger" tag.
	 */
	public static void enable(Context context){
		TAG = context.getPackageName();
		ApplicationInfo appInfo = context.getApplicationInfo();
		ENABLE = (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static void d(String message){
		if(ENABLE) {
			Log.d(TAG, message);
		}
	}

	public static void e(String message){
		if(ENABLE) {
			Log.e(TAG, message);
		}
	}

	public static void e(Exception ex){
		if(ENABLE) {
			Log.e(TAG, "Exception Caught:" + ex.getMessage(), ex);
		}
	}
}
