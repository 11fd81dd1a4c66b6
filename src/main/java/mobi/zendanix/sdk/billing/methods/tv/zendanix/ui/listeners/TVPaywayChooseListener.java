/*
 * Callback the chooser view uses to hand back the picked pay-way action.
 */
package mobi.zendanix.sdk.billing.methods.tv.zendanix.ui.listeners;

public interface TVPaywayChooseListener {
	public void choosePayway(String payway);
}
