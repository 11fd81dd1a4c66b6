/*
 * Builds the pay-way chooser: a transparent full-screen layout with a centred 486 by 243 panel
 * drawn from bg.png. The panel holds a WeChat button on the left and an Alipay button on the
 * right, each with a caption underneath. Focus on either button turns its caption orange, which
 * marks the current choice when moving with a remote. A click calls the registered
 * TVPaywayChooseListener with the matching action constant, which TVPayActivity uses to open that
 * payment screen. Clicks are ignored until a listener is set.
 */
package mobi.zendanix.sdk.billing.methods.tv.zendanix.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.sdk.android.util.MetricUtil;
import mobi.zendanix.sdk.billing.methods.tv.zendanix.TVZendanixConstants;
import mobi.zendanix.sdk.billing.methods.tv.zendanix.ui.buttons.AlipayButton;
import mobi.zendanix.sdk.billing.methods.tv.zendanix.ui.buttons.WechatPayButton;
import mobi.zendanix.sdk.billing.methods.tv.zendanix.ui.listeners.TVPaywayChooseListener;
import mobi.zendanix.sdk.resource.ResourceLoader;

public class TVPayView extends RelativeLayout implements View.OnClickListener {
	/**
	 * Kept as fields so onClick can tell by identity which button was pressed.
	 */
	private Button wechatButton;
	private Button alipayButton;

	private TVPaywayChooseListener paywayChooseListener;

	/**
	 * Unique within the panel so that each caption's BELOW rule can refer to its button.
	 */
	private static final int alipayButtonId = 0x0101;
	private static final int wechatButtonId = 0x0102;
	private static final int alipayTextId = 0x0103;
	private static final int wechatTextId = 0x0104;

	public TVPayView(Context context) {
		super(context);

		initViews(context);
	}

	/**
	 * Every constructor builds the same children, so the view looks the same whether it is made in
	 * code or inflated from XML.
	 */
	public TVPayView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initViews(context);
	}

	public TVPayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initViews(context);
	}

	private void initViews(Context context) {
		LayoutParams mainLayoutParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		setLayoutParams(mainLayoutParam);
		setBackgroundColor(Color.TRANSPARENT);
		setClickable(false);

		RelativeLayout container = new RelativeLayout(context);
		container
				.setBackgroundDrawable(ResourceLoader
						.getBitmapDrawable(TVZendanixConstants.ASSET_BASE + "bg.png"));
		LayoutParams containerParam = new LayoutParams(
				MetricUtil.getDip(context, 486), MetricUtil.getDip(context,
						243));
		containerParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		container.setLayoutParams(containerParam);
		addView(container);

		// Button and caption share the width of 112, so each caption lines up under its button.
		// With margins of 80 on a 486 panel, the left pair spans 80 to 192 and the right pair
		// spans 294 to 406, which leaves a gap of 102.
		int width = MetricUtil.getDip(context, 112);
		int height = MetricUtil.getDip(context, 112);
		int marginWidth = MetricUtil.getDip(context, 80);

		int textWidth = MetricUtil.getDip(context, 112);
		int textHeight = MetricUtil.getDip(context, 32);

		// Final because the focus listeners below capture it; this is the orange used for the
		// focused caption.
		final int focusedColor = Color.rgb(238, 117, 26);

		wechatButton = new WechatPayButton(context);
		wechatButton.setId(wechatButtonId);
		RelativeLayout.LayoutParams wechatButtonParams = new RelativeLayout.LayoutParams(
				width, height);
		wechatButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Only the button is centred vertically; its 32-high caption hangs below it, so the pair
		// as a whole sits lower than the panel's middle.
		wechatButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		wechatButtonParams.leftMargin = marginWidth;
		wechatButton.setLayoutParams(wechatButtonParams);
		wechatButton.setOnClickListener(this);

		container.addView(wechatButton);

		final TextView wechatText = new TextView(context);
		wechatText.setId(wechatTextId);
		RelativeLayout.LayoutParams wechatTextParam = new RelativeLayout.LayoutParams(
				textWidth, textHeight);
		wechatTextParam.addRule(RelativeLayout.BELOW, wechatButtonId);
		wechatTextParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		wechatTextParam.leftMargin = marginWidth;
		wechatText.setLayoutParams(wechatTextParam);
		wechatText.setText("微信支付");
		wechatText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
		wechatText.setTextColor(Color.BLACK);
		wechatText.setGravity(Gravity.CENTER);

		container.addView(wechatText);

		// Recolors the caption as focus comes and goes, so only the focused choice is highlighted.
		wechatButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				wechatText.setTextColor(hasFocus ? focusedColor : Color.BLACK);
			}
		});

		alipayButton = new AlipayButton(context);
		alipayButton.setId(alipayButtonId);
		LayoutParams alipayButtonParam = new RelativeLayout.LayoutParams(width,
				height);
		alipayButtonParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		alipayButtonParam.addRule(RelativeLayout.CENTER_VERTICAL);
		alipayButtonParam.rightMargin = marginWidth;
		alipayButton.setLayoutParams(alipayButtonParam);
		alipayButton.setOnClickListener(this);

		container.addView(alipayButton);

		final TextView alipayText = new TextView(context);
		alipayText.setId(alipayTextId);
		RelativeLayout.LayoutParams alipayTextParam = new RelativeLayout.LayoutParams(
				textWidth, textHeight);
		// Mirrors the WeChat caption, using the right edge and the same 80 margin.
		alipayTextParam.rightMargin = marginWidth;
		alipayTextParam.addRule(RelativeLayout.BELOW, alipayButtonId);
		alipayTextParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		alipayText.setLayoutParams(alipayTextParam);
		alipayText.setText("支付宝支付");
		alipayText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
		alipayText.setTextColor(Color.BLACK);
		alipayText.setGravity(Gravity.CENTER);

		container.addView(alipayText);

		alipayButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				alipayText.setTextColor(hasFocus ? focusedColor : Color.BLACK);
			}
		});
	}

	/**
	 * TVPayActivity registers itself here. Without this call, clicks do nothing.
	 */
	public void setPaywayChooseListener(
			TVPaywayChooseListener paywayChooseListener) {
		this.paywayChooseListener = paywayChooseListener;
	}

	@Override
	public void onClick(View v) {
		if (paywayChooseListener == null) {
			return;
		}

		// Compared by identity with the stored buttons; a click from any other view is ignored.
		if (v == alipayButton) {
			paywayChooseListener
					.choosePayway(TVZendanixConstants.ALI_PAY);
		} else if (v == wechatButton) {
			paywayChooseListener
					.choosePayway(TVZendanixConstants.WECHAT_PAY);
		}
	}
}
