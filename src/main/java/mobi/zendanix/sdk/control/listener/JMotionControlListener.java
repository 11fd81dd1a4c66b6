package mobi.zendanix.sdk.control.listener;

import mobi.zendanix.sdk.control.sendmessage.JMotionMessage;

/**
 * Callback with one method through which an implementer receives a JMotionMessage.
 */
public interface JMotionControlListener {

    public void onJMotionForThird(JMotionMessage jMotionMessage);

}
