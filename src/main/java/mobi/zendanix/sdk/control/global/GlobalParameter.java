/*
 * Process-wide static fields that any class can read and change: three int flags starting at 0 and
 * two shared ControlMessage instances created when the class loads.
 */
package mobi.zendanix.sdk.control.global;

import mobi.zendanix.sdk.control.sendmessage.ControlMessage;

public class GlobalParameter {
	
	public static int isTmall = 0;
	public static ControlMessage messageRemote  = new ControlMessage();
	public static ControlMessage messageGamePad  = new ControlMessage();
	public static int isDialogForGamePad  = 0;

	public static int deviceOutreach = 0;
	
}
