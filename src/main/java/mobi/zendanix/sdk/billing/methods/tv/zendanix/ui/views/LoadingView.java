/*
 * Fills its area with white and shows a 64dp image in the centre that spins without end, with a
 * text label below it. TVAlipayView places it over its WebView and hides it once the request page
 * loads cleanly.
 */
package mobi.zendanix.sdk.billing.methods.tv.zendanix.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.sdk.android.util.Decorator;
import mobi.zendanix.sdk.android.util.MetricUtil;
import mobi.zendanix.sdk.billing.methods.tv.zendanix.TVZendanixConstants;
import mobi.zendanix.sdk.resource.ResourceLoader;

public class LoadingView extends RelativeLayout {
	private String loadingText;

	/**
	 * Ids only need to be unique inside this layout; the label's BELOW rule finds the image
	 * through imageViewId.
	 */
	private static final int imageViewId = 0x01;
	private static final int labelId = 0x02;

	public LoadingView(Context context, String text) {
		super(context);

		loadingText = text;
		initViews(context);
	}

	private void initViews(Context context) {
		setBackgroundColor(Color.WHITE);

		LayoutParams params = new LayoutParams(MetricUtil.getDip(context, 64),
				MetricUtil.getDip(context, 64));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);

		ImageView imageView = new ImageView(context);
		imageView.setId(imageViewId);
		imageView.setLayoutParams(params);

		addView(imageView);

		Decorator
				.setImage(
						imageView,
						ResourceLoader
								.getBitmapDrawable(TVZendanixConstants.ASSET_BASE + "loading.png"));

		RotateAnimation animation = new RotateAnimation(0, 360,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F);
		// One full turn about the image centre every 1000 ms, repeated forever, and the linear
		// interpolator keeps the speed even.
		animation.setRepeatCount(Animation.INFINITE);
		animation.setDuration(1000);
		animation.setInterpolator(new LinearInterpolator());

		// setAnimation only attaches the animation; with no start time given it begins when the
		// image is first drawn.
		imageView.setAnimation(animation);

		TextView label = new TextView(context);
		label.setId(labelId);

		// A null text becomes empty, so the label still takes its place under the image.
		if (loadingText == null) {
			loadingText = "";
		}

		label.setText(loadingText);
		label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
		label.setTextColor(Color.BLACK);

		RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		labelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The label sits 20dp under the image and is centred horizontally, so the pair reads as
		// one block.
		labelParams.addRule(RelativeLayout.BELOW, imageViewId);
		labelParams.topMargin = MetricUtil.getDip(context, 20);

		label.setLayoutParams(labelParams);

		addView(label);
	}
}
