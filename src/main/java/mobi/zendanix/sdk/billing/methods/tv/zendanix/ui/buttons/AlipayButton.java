/*
 * A Button that shows bundled Alipay images, so the chooser's icon changes when the button is
 * selected.
 */
package mobi.zendanix.sdk.billing.methods.tv.zendanix.ui.buttons;

import android.content.Context;
import android.widget.Button;

import mobi.zendanix.sdk.android.util.Decorator;
import mobi.zendanix.sdk.billing.methods.tv.zendanix.TVZendanixConstants;
import mobi.zendanix.sdk.resource.ResourceLoader;

public class AlipayButton extends Button {

	public AlipayButton(Context context) {
		super(context);

		init();
	}

	private void init() {
		// The normal asset fills the first and third image slots, and the selected asset fills
		// only the second.
		Decorator
				.setStateImage(
						this,
						ResourceLoader
								.getBitmapDrawable(TVZendanixConstants.ASSET_BASE + "alipay_normal.png"),
						ResourceLoader
								.getBitmapDrawable(TVZendanixConstants.ASSET_BASE + "alipay_selected.png"),
						ResourceLoader
								.getBitmapDrawable(TVZendanixConstants.ASSET_BASE + "alipay_normal.png"));
	}
}
