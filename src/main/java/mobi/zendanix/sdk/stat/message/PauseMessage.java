/*
 * Records that an activity paused, with code 0x00000003, keeping only the activity's name.
 */
package mobi.zendanix.sdk.stat.message;

import android.app.Activity;

public class PauseMessage extends BaseMessage {

	private String activityName;

	public PauseMessage(String activityName) {
		super(0x00000003);
		this.activityName = activityName;
	}

	/**
	 * Stores getLocalClassName, the class name relative to the app package; a null activity throws
	 * NullPointerException.
	 */
	public PauseMessage(Activity activity) {
		super(0x00000003);
		this.activityName = activity.getLocalClassName();
	}

	public String getActivityName() {
		return activityName;
	}

}
