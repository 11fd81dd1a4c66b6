/*
 * Wraps another PaymentMethodInterface and forwards every call to it, making sure init,
 * viewMoreGames, startPay, onExit and finalize run on the Android main thread. A call to one of
 * those five made on the main thread goes straight through. From any other thread, the call is
 * packed into a small Runnable holding its arguments and posted with Activity.runOnUiThread, so it
 * returns before the delegate has run. Getters, transaction flag access and the event, resume,
 * pause and activity-result hooks run on the caller's thread.
 */
package mobi.zendanix.sdk.billing.methods;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import mobi.zendanix.sdk.billing.BillingSDKListener;
import mobi.zendanix.sdk.billing.exit.ExitDialog;
import mobi.zendanix.sdk.billing.exit.ExitListener;

/**
 * 代理类。确保支付方法在主线程中被调用。
 */
public class PaymentMethodInvoker implements PaymentMethodInterface {
	/**
	 * Set once in the constructor and never null.
	 */
	private PaymentMethodInterface delegate;

	public PaymentMethodInvoker(PaymentMethodInterface paymentMethod) {
		// Rejecting null here lets every method call the delegate without a check.
		if (paymentMethod == null) {
			throw new IllegalArgumentException("paymentMethod is null");
		}

		this.delegate = paymentMethod;
	}

	@Override
	public Operator getType() {
		return delegate.getType();
	}

	@Override
	public String getName() {
		return delegate.getName();
	}

	@Override
	public String getClassName() {
		return delegate.getClassName();
	}

	@Override
	public String getVersion() {
		return delegate.getVersion();
	}

	@Override
	public void init(Activity activity) {
		if (this.isOnMainThread()) {
			delegate.init(activity);
		} else {
			// Posting needs a non-null activity, and posted calls run later on the main thread in
			// the order they were posted.
			activity.runOnUiThread(new InitInvoker(delegate, activity));
		}
	}

	@Override
	public boolean isSoundEnabled() {
		return delegate.isSoundEnabled();
	}

	@Override
	public void viewMoreGames(Activity activity) {
		if (this.isOnMainThread()) {
			delegate.viewMoreGames(activity);
		} else {
			activity.runOnUiThread(new ViewMoreGamesInvoker(delegate, activity));
		}
	}

	@Override
	public boolean inTransaction() {
		// Read on the caller's thread, so just after a posted startPay this can still show the
		// state from before the payment began.
		return delegate.inTransaction();
	}

	@Override
	public void setTransactionFinish(boolean finished) {
		delegate.setTransactionFinish(finished);
	}

	@Override
	public void startPay(Activity activity, String originCode, String payCode,
			BillingSDKListener listener) {
		if (this.isOnMainThread()) {
			delegate.startPay(activity, originCode, payCode, listener);
		} else {
			// The arguments are captured now, and the listener hears the outcome only after the
			// posted PayInvoker has run.
			activity.runOnUiThread(new PayInvoker(delegate, activity,
					originCode, payCode, listener));
		}
	}

	@Override
	public boolean useSDKExitDialog() {
		return delegate.useSDKExitDialog();
	}

	@Override
	public void onExit(Activity activity, ExitDialog exitDialog,
			ExitListener exitListener) {
		if (this.isOnMainThread()) {
			delegate.onExit(activity, exitDialog, exitListener);
		} else {
			activity.runOnUiThread(new ExitInvoker(delegate, activity, exitDialog, exitListener));
		}
	}

	@Override
	public void onEvent(Activity activity, String eventName) {
		delegate.onEvent(activity, eventName);
	}

	@Override
	public void onResume(Activity activity) {
		delegate.onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		delegate.onPause(activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent intent) {
		delegate.onActivityResult(activity, requestCode, resultCode, intent);
	}

	@Override
	public void finalize(Activity activity) {
		if (this.isOnMainThread()) {
			delegate.finalize(activity);
		} else {
			activity.runOnUiThread(new FinalizeInvoker(delegate, activity));
		}
	}

	/**
	 * Compares the current thread's looper with the main looper. A thread without a looper gets
	 * null from myLooper and counts as off the main thread.
	 */
	private boolean isOnMainThread() {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			return true;
		}
		return false;
	}

	// -----------------------------------------------------------------
	// 内部类
	// -----------------------------------------------------------------
	private class InitInvoker implements Runnable {
		/**
		 * Each invoker keeps its own reference to the delegate and the call's arguments, and its
		 * run replays that single call.
		 */
		private PaymentMethodInterface delegate;
		private Activity activity;

		public InitInvoker(PaymentMethodInterface delegate, Activity activity) {
			this.delegate = delegate;
			this.activity = activity;
		}

		@Override
		public void run() {
			delegate.init(activity);
		}
	}

	private class ViewMoreGamesInvoker implements Runnable {
		private PaymentMethodInterface delegate;
		private Activity activity;

		public ViewMoreGamesInvoker(PaymentMethodInterface delegate,
				Activity activity) {
			this.delegate = delegate;
			this.activity = activity;
		}

		@Override
		public void run() {
			delegate.viewMoreGames(activity);
		}
	}
	
	private class FinalizeInvoker implements Runnable {
		private PaymentMethodInterface delegate;
		private Activity activity;

		public FinalizeInvoker(PaymentMethodInterface delegate,
				Activity activity) {
			this.delegate = delegate;
			this.activity = activity;
		}

		@Override
		public void run() {
			delegate.finalize(activity);
		}
	}
	
	private class ExitInvoker implements Runnable{
		private PaymentMethodInterface delegate;
		private Activity activity;
		private ExitDialog exitDialog;
		private ExitListener exitListener;
		
		public ExitInvoker(PaymentMethodInterface delegate,
				Activity activity, ExitDialog exitDialog, ExitListener exitListener){
			this.delegate = delegate;
			this.activity = activity;
			this.exitDialog = exitDialog;
			this.exitListener = exitListener;
		}
		
	
		@Override
		public void run() {
			delegate.onExit(activity, exitDialog, exitListener);
		}
		
	}
	
	/**
	 * Carries all four startPay arguments so the posted call matches the one made off the main
	 * thread.
	 */
	private class PayInvoker implements Runnable {
		private PaymentMethodInterface delegate;
		private Activity activity;
		private String originCode;
		private String payCode;
		private BillingSDKListener listener;

		public PayInvoker(PaymentMethodInterface delegate, Activity activity, String originCode,
				String payCode, BillingSDKListener listener) {
			this.delegate = delegate;
			this.activity = activity;
			this.originCode = originCode;
			this.payCode = payCode;
			this.listener = listener;
		}

		@Override
		public void run() {
			delegate.startPay(activity, originCode, payCode, listener);
		}
	}
}
