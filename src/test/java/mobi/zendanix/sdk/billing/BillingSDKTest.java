/*
 * Exercises BillingSDK end to end under Robolectric against the SdkServer. start stops the running
 * server and calls TestSupport's reset, which clears the SDK singletons and starts a server that
 * may name a payment-method class for the zendanix_tv channel. It then calls getInstance and init.
 * results records each listener callback as a string, so whole call sequences are compared at
 * once. The TV flow is replayed by hand: the started intent builds the chooser, a button click
 * starts a QR TVPayActivity for result, and finishQRView drives that activity's WebViewClient and
 * passes its result back to the chooser.
 */
package mobi.zendanix.sdk.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import mobi.zendanix.sdk.TestSupport;
import mobi.zendanix.sdk.billing.exit.ExitListener;
import mobi.zendanix.sdk.billing.methods.DefaultPaymentMethod;
import mobi.zendanix.sdk.billing.methods.Operator;
import mobi.zendanix.sdk.billing.methods.tv.zendanix.TVZendanixConstants;
import mobi.zendanix.sdk.billing.methods.tv.zendanix.ui.TVPayActivity;

/** BillingSDK as a game calls it, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class BillingSDKTest extends TestSupport {
	private Activity activity;
	private final List<String> results = new ArrayList<String>();
	private final BillingSDKListener listener = new BillingSDKListener() {
		@Override
		public void onTransactionFinished(PaymentMethod method, String code, double fee) {
			// Produces strings such as "TEST TV001 0.0": the method, the code and the fee, in that
			// order.
			results.add(method + " " + code + " " + fee);
		}

		@Override
		public void onTransactionError(int errorCode, String errorMessage) {
			results.add(errorCode + " " + errorMessage);
		}
	};

	/** getInstance and init as the game calls them, with the server naming methods by channel. */
	private BillingSDK start(String switchTo) throws Exception {
		// The server started by @Before is stopped first, so reset can start one with this test's
		// payment-method map.
		server.stop();
		server = reset(switchTo == null ? Collections.<String, String>emptyMap()
				: Collections.singletonMap("zendanix_tv", switchTo));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		BillingSDK sdk = BillingSDK.getInstance(activity);
		sdk.init(activity);
		return sdk;
	}

	private void awaitInit() throws Exception {
		JSONObject request = server.initRequests.poll(10, java.util.concurrent.TimeUnit.SECONDS);
		// The init request must carry the channel, the package name and the Robolectric device
		// model.
		assertEquals("zendanix_tv", request.getString("channel_id"));
		assertEquals("com.zendanix.qmtkdz", request.getJSONObject("app_info").getString("package_name"));
		assertEquals("robolectric", request.getJSONObject("device").getString("model"));
		// Lets the init answer be applied on the main looper before the test calls startPay.
		settle();
	}

	@Test
	public void initSwitchesToTheMethodTheServerNamesForTheChannel() throws Exception {
		BillingSDK sdk = start(DefaultPaymentMethod.class.getName());
		awaitInit();
		sdk.startPay(activity, "1", listener);
		// After switching to DefaultPaymentMethod, code 1 finishes at once with method TEST,
		// billing code TV001 and fee 0.0, and no activity is started.
		assertEquals("[TEST TV001 0.0]", results.toString());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void initKeepsTheTVMethodForAnUnknownClassOrNoAnswer() throws Exception {
		// A class name that cannot be loaded leaves the TV method in place.
		BillingSDK sdk = start("no.such.PaymentMethod");
		awaitInit();
		sdk.startPay(activity, "1", listener);
		assertEquals(TVZendanixConstants.START_PAY, shadowOf(activity).getNextStartedActivity().getAction());

		server.stop();
		server = reset();
		// The new server is stopped before init, so init gets no answer. The SDK must still start
		// the TV payment and report no error.
		server.stop();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		sdk = BillingSDK.getInstance(activity);
		sdk.init(activity);
		settle();
		sdk.startPay(activity, "1", listener);
		assertEquals(TVZendanixConstants.START_PAY, shadowOf(activity).getNextStartedActivity().getAction());
		assertTrue(results.isEmpty());
	}

	/** The chooser, the QR view the player picks, and its result page. */
	private TVPayActivity chooser;

	private TVPayActivity openQRView(BillingSDK sdk, int button) {
		sdk.startPay(activity, "2", listener);
		chooser = Robolectric.buildActivity(TVPayActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		return choose(button);
	}

	private TVPayActivity choose(int button) {
		chooser.findViewById(button).performClick();
		return Robolectric.buildActivity(TVPayActivity.class,
				shadowOf(chooser).getNextStartedActivityForResult().intent).setup().get();
	}

	private void finishQRView(TVPayActivity qr, String url, Integer errorCode) {
		WebView web = (WebView) qr.findViewById(4);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// When an error code is given, onReceivedError comes before onPageFinished, the order a
		// failing load produces.
		if (errorCode != null) {
			client.onReceivedError(web, errorCode, "net::ERR_NAME_NOT_RESOLVED", url);
		}
		client.onPageFinished(web, url);
		// Finishing the page must close the QR view on its own.
		assertTrue(qr.isFinishing());
		// Robolectric does not pass results between these activities. The QR view's result code
		// and intent are therefore handed to the chooser, and the looper is idled so the chooser
		// handles them.
		shadowOf(chooser).receiveResult(qr.getIntent(),
				shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void wechatPaymentReportsTheIndexAndFee() throws Exception {
		BillingSDK sdk = start(null);
		TVPayActivity qr = openQRView(sdk, 0x0102);
		assertEquals(TVZendanixConstants.WECHAT_PAY, qr.getIntent().getAction());
		// A result URL with code=1 counts as paid: the listener sees TV_ZENDANIX, code 2 and fee
		// 6.0, and the chooser closes.
		finishQRView(qr, "http://api.sdk.example/tv/wechat/result?code=1", null);
		assertEquals("[TV_ZENDANIX 2 6.0]", results.toString());
		assertTrue(chooser.isFinishing());
	}

	@Test
	public void alipayFailureAndLoadErrorLeaveAToastOnTheChooser() throws Exception {
		BillingSDK sdk = start(null);
		TVPayActivity qr = openQRView(sdk, 0x0101);
		assertEquals(TVZendanixConstants.ALI_PAY, qr.getIntent().getAction());
		// code=0 is a failure. The chooser stays open and shows a toast asking the player to try
		// another payment method.
		finishQRView(qr, "http://api.payment.example/tv/alipay/result?code=0", null);
		assertEquals("支付失败，请尝试另一种支付方式！", ShadowToast.getTextOfLatestToast());

		qr = choose(0x0101);
		// A load error gives the network-failure toast instead, and again no listener callback.
		finishQRView(qr, "http://api.payment.example/tv/alipay/request", -2);
		assertEquals("网络连接失败，请检查您的网络。", ShadowToast.getTextOfLatestToast());
		assertTrue(results.isEmpty());

		// Only backing out of the chooser reaches the listener, with error 2 (user cancelled).
		chooser.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[2 用户取消支付]", results.toString());
	}

	@Test
	public void payErrors() throws Exception {
		BillingSDK sdk = start(null);
		sdk.startPay(activity, "XYZ", listener);
		sdk.startPay(activity, "3", listener);
		sdk.startPay(activity, "1", listener);
		BillingSDKErrors.noPaymentMethod(activity, listener);
		// Four calls give exactly three errors, in this order: 4 for the unknown code XYZ, 3 for a
		// payment in progress, and 1 for billing codes that cannot be loaded.
		assertEquals("[4 无此计费代码：XYZ, 3 支付进行中, 1 无法加载计费代码]", results.toString());
	}

	@Test
	public void exitDialogs() throws Exception {
		BillingSDK sdk = start(null);
		sdk.setGameName("坦克");
		ExitListener exit = new ExitListener() {
			@Override
			public void onConfirmExit() {
				results.add("confirm");
			}

			@Override
			public void onCancelExcit() {
				results.add("cancel");
			}
		};
		// Each pass opens a fresh dialog whose message includes the name from setGameName. The
		// positive button must call onConfirmExit and the negative one onCancelExcit.
		for (int button : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE }) {
			sdk.onExit(activity, exit);
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			assertEquals("确定要退出坦克吗？", shadowOf(dialog).getMessage().toString());
			dialog.getButton(button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The form that takes a Runnable runs it, and neither exit callback fires, as the final
		// list shows.
		sdk.onExit(activity, () -> results.add("own dialog"), exit);
		assertEquals("[confirm, cancel, own dialog]", results.toString());
	}

	@Test
	public void makeToastShowsTheText() throws Exception {
		start(null).makeToast("支付成功");
		// The toast is read only after the main looper has been idled.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void channelOperatorAndSound() throws Exception {
		BillingSDK sdk = start(null);
		assertEquals("zendanix_tv", sdk.getChannelId());
		// With no SIM operator set, the operator is UNKNOWN; setting the SIM operator code changes
		// the result.
		assertEquals(Operator.UNKNOWN, sdk.getOperator(activity));
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
				.setSimOperator("46001");
		assertEquals(Operator.CHINA_UNICOM, sdk.getOperator(activity));
		assertTrue(sdk.isSoundEnabled());

		// After a fresh reset with an installer package name set, getChannelId returns that
		// installer instead of zendanix_tv.
		server.stop();
		server = reset();
		activity.getPackageManager().setInstallerPackageName("com.zendanix.qmtkdz",
				"tv.market");
		assertEquals("tv.market", BillingSDK.getInstance(activity).getChannelId());
	}
}
