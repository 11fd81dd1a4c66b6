/*
 * Overlay that shows a payment QR page from a server inside a WebView and turns that page's loads
 * into pay results. Construction posts the billing code, IMEI, channel id and package name to the
 * request endpoint, and a loading view covers the page until that load ends. The WebViewClient
 * writes any load error into the shared error fields. onPageFinished then either reports that
 * error or hides the loading view. When the page later navigates to the result endpoint, it reads
 * the code query parameter and calls paySuccess or payFail.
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

public class TVWechatPayView extends RelativeLayout implements View.OnKeyListener {
	private static final String REQUEST_URL = "http://api.sdk.example/tv/wechat/request";
	private static final String RESULT_URL = "http://api.sdk.example/tv/wechat/result";
	private static final int WEB_VIEW_ID = 4;

	private BillingCode billingCode;
	private String imei;
	private String channelId;
	private TVPayResultListener payResultListener;

	private String errorDescription;
	private int errorCode;

	public TVWechatPayView(Context context, BillingCode billingCode,
			String imei, String channelId,
			TVPayResultListener tvPayResultListener) {
		super(context);
		this.billingCode = billingCode;
		this.imei = imei;
		this.channelId = channelId;
		payResultListener = tvPayResultListener;
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutParams mainLayoutParam = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		this.setLayoutParams(mainLayoutParam);
		// Alpha 90 of 255 gives a translucent black dim over whatever lies beneath the overlay.
		this.setBackgroundColor(Color.argb(90, 0, 0, 0));
		this.setClickable(false);
		FrameLayout wrapperLayout = new FrameLayout(context);
		int width = MetricUtil.getDip(context, 320.0F);
		int height = MetricUtil.getDip(context, 320.0F);
		// A fixed 320 by 320 dp box, centred in the overlay, holds both the page and the loading
		// view.
		LayoutParams wrapperLayoutParam = new LayoutParams(width, height);
		wrapperLayoutParam.addRule(CENTER_IN_PARENT);
		wrapperLayout.setLayoutParams(wrapperLayoutParam);
		addView(wrapperLayout);

		final LoadingView loadingView = new LoadingView(context, "正在加载二维码...");
		WebView webView = new WebView(context);
		webView.setId(WEB_VIEW_ID);
		webView.setFocusable(false);
		webView.getSettings()
				.setUserAgentString(
						"Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 6.1; WOW64; Trident/5.0; SLCC2; .NET CLR 2.0.50727; .NET CLR 3.5.30729; .NET CLR 3.0.30729; Media Center PC 6.0; .NET4.0C; .NET4.0E)");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setOnKeyListener(this);
		// Returning false lets the WebView follow navigations itself, which is how the page
		// reaches the result URL that onPageFinished checks.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// The error is only stored here, because onPageFinished still runs for the failed
				// page and decides whether to report it.
				TVWechatPayView.this.errorCode = errorCode;
				TVWechatPayView.this.errorDescription = description;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (REQUEST_URL.equals(url)) {
					if (errorCode == 0) {
						loadingView.setVisibility(View.GONE);
					} else {
						if (payResultListener != null) {
							payResultListener.payFail(errorCode,
									TVWechatPayView.this.errorDescription);
						}
					}
				} else if (url.startsWith(RESULT_URL)) {
					Uri uri = Uri.parse(url);
					String codeStr = uri.getQueryParameter("code");
					int code = StringUtil.toInt(codeStr);
					// Only code 1 counts as success; any other value from StringUtil.toInt is
					// passed to payFail as the error code.
					if (code == 1) {
						payResultListener.paySuccess();
					} else {
						payResultListener.payFail(code, "支付失败");
					}
				}
			}
		});

		wrapperLayout.addView(webView);
		// Added after the WebView so it is drawn on top of the page until hidden.
		wrapperLayout.addView(loadingView);

		// Reset before the request so that a load with no error leaves 0 here and onPageFinished
		// hides the loading view.
		errorCode = 0;
		errorDescription = "success";

		webView.postUrl(
				REQUEST_URL,
				EncodingUtils.getBytes(
						"billing_code=" + billingCode.getBillingCode() + "&imei="
								+ imei + "&channel_id=" + channelId
								+ "&package_name=" + context.getPackageName(),
						"BASE64"));
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returning false leaves every key event unconsumed, so the WebView and its parents handle
		// keys normally.
		return false;
	}
}
