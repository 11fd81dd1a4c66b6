/*
 * Callback with one method through which an implementer receives a ControlMessage.
 */
package mobi.zendanix.sdk.control.listener;

import mobi.zendanix.sdk.control.sendmessage.ControlMessage;

public interface GameControlListener {

    public void onDKeyForThird(ControlMessage gamePadMessage);

}
