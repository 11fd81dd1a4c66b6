/*
 * Records that an activity resumed, with code 0x00000002, the counterpart of PauseMessage; the
 * Activity constructor keeps getLocalClassName.
 */
package mobi.zendanix.sdk.stat.message;

import android.app.Activity;

public class ResumeMessage extends BaseMessage {

	private String activityName;

	public ResumeMessage(String activityName) {
		super(0x00000002);
		this.activityName = activityName;
	}

	public ResumeMessage(Activity activity) {
		super(0x00000002);
		this.activityName = activity.getLocalClassName();
	}

	public String getActivityName() {
		return activityName;
	}

}
