/*
 * Shows a dimmed overlay with a 320dp square holding a WebView, which posts the billing details to
 * the request URL, and a LoadingView on top of it. The WebViewClient stores any load error in
 * errorCode and errorDescription. When the request page finishes, no stored error hides the
 * loading view, and a stored error goes to the listener's payFail. When the page later navigates
 * to a URL that starts with the result URL, its code query parameter chooses between paySuccess
 * and payFail. The listener is TVPayActivity, which turns these calls into its activity result.
 */
package mobi.zendanix.sdk.billing.methods.tv.zendanix.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import mobi.zendanix.sdk.android.util.MetricUtil;
import mobi.zendanix.sdk.billing.code.BillingCode;
import mobi.zendanix.sdk.billing.methods.tv.zendanix.ui.listeners.TVPayResultListener;
import mobi.zendanix.sdk.util.StringUtil;

import org.apache.http.util.EncodingUtils;

public class TVAlipayView extends RelativeLayout implements
		View.OnKeyListener {
	private BillingCode billingCode;
	private String imei;
	private String channelId;

	/**
	 * 0 means no error. It is reset just before the request is posted and set by onReceivedError
	 * during the load.
	 */
	private int errorCode;
	private String errorDescription;

	private TVPayResultListener resultListener;

	private static final String ALIPAY_REQUEST_URL = "http://api.payment.example/tv/alipay/request";
	private static final String ALIPAY_RESULT_URL = "http://api.payment.example/tv/alipay/result";

	private static final int webViewId = 0x04;

	public TVAlipayView(Context context, BillingCode code, String imei,
			String channelId, TVPayResultListener listener) {
		super(context);

		this.billingCode = code;
		this.imei = imei;
		this.channelId = channelId;
		this.resultListener = listener;

		initViews(context);
	}

	private void initViews(Context context) {
		LayoutParams mainLayoutParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		setLayoutParams(mainLayoutParam);
		setBackgroundColor(Color.argb(90, 0, 0, 0));
		setClickable(false);

		FrameLayout container = new FrameLayout(context);
		LayoutParams containerParam = new LayoutParams(
				MetricUtil.getDip(context, 320), MetricUtil.getDip(context, 320));
		containerParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		container.setLayoutParams(containerParam);
		addView(container);

		final LoadingView loadingView = new LoadingView(context, "正在加载二维码...");

		final WebView webView = new WebView(context);
		webView.setId(webViewId);
		webView.setFocusable(false);
		webView.getSettings()
				.setUserAgentString(
						"Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 6.1; WOW64; Trident/5.0; SLCC2; .NET CLR 2.0.50727; .NET CLR 3.5.30729; .NET CLR 3.0.30729; Media Center PC 6.0; .NET4.0C; .NET4.0E)");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setOnKeyListener(this);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load every link itself, so the page's move to
				// the result URL happens here and reaches onPageFinished.
				return false;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				TVAlipayView.this.errorCode = errorCode;
				TVAlipayView.this.errorDescription = description;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Needs an exact match; a request page URL with any extra query or fragment would
				// not match.
				if (ALIPAY_REQUEST_URL.equals(url)) {
					// On an error the loading view stays visible. For example, a failed DNS lookup
					// stores ERROR_HOST_LOOKUP, which the chooser shows as a network message.
					if (TVAlipayView.this.errorCode == 0) {
						loadingView.setVisibility(View.GONE);
					} else {
						if (resultListener != null) {
							resultListener.payFail(
									TVAlipayView.this.errorCode,
									TVAlipayView.this.errorDescription);
						}
					}
				} else if (url.startsWith(ALIPAY_RESULT_URL)) {
					Uri uri = Uri.parse(url);
					int code = StringUtil.toInt(uri.getQueryParameter("code"));

					// For example, "...result?code=1" calls paySuccess, while "...result?code=3"
					// calls payFail with 3 and a fixed failure message.
					if (code == 1) {
						resultListener.paySuccess();
					} else {
						resultListener.payFail(code, "支付失败");
					}
				}
			}
		});

		container.addView(webView);
		// Added after the WebView, so in the FrameLayout it draws on top until it is hidden.
		container.addView(loadingView);

		// Reset before posting so that only errors from this load decide the outcome in
		// onPageFinished.
		errorCode = 0;
		errorDescription = "success";

		// The form body carries the billing code, imei, channel id and the host app's package
		// name, joined as name=value pairs.
		webView.postUrl(
				ALIPAY_REQUEST_URL,
				EncodingUtils.getBytes("billing_code="
						+ billingCode.getBillingCode() + "&imei=" + imei
						+ "&channel_id=" + channelId + "&package_name="
						+ context.getPackageName(), "BASE64"));
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returning false leaves every key event to the WebView's normal handling.
		return false;
	}
}
