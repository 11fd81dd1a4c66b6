package mobi.zendanix.sdk.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.sdk.ZendaNixSDK;
import mobi.zendanix.sdk.android.app.AppInfo;
import mobi.zendanix.sdk.android.app.MetaData;
import mobi.zendanix.sdk.android.log.Logger;
import mobi.zendanix.sdk.android.server.ServerCallback;
import mobi.zendanix.sdk.android.server.ServerResponse;
import mobi.zendanix.sdk.billing.code.index.IndexCode;
import mobi.zendanix.sdk.billing.code.index.IndexCodes;
import mobi.zendanix.sdk.billing.exit.DefaultExitDialog;
import mobi.zendanix.sdk.billing.exit.ExitDialog;
import mobi.zendanix.sdk.billing.exit.ExitListener;
import mobi.zendanix.sdk.billing.methods.DefaultPaymentMethod;
import mobi.zendanix.sdk.billing.methods.Operator;
import mobi.zendanix.sdk.billing.methods.PaymentMethodFactory;
import mobi.zendanix.sdk.billing.methods.PaymentMethodInterface;
import mobi.zendanix.sdk.billing.methods.PaymentMethodInvoker;
import mobi.zendanix.sdk.billing.server.ServerRequestUtil;
import mobi.zendanix.sdk.billing.server.response.InitResponse;
import mobi.zendanix.sdk.util.StringUtil;

/**
 * 计费SDK
 * 
 */
public class BillingSDK {
	/**
	 * Process-wide singleton. lock guards its creation and the cached channel ID.
	 */
	private static BillingSDK instance;
	private static final Object lock = new Object();
	
	private Context context;
	private PaymentMethodInterface paymentMethod;
	private String gameName;
	private String servicePhone;
	private String channelId;
	private ZendaNixSDK coreSDK ;
	
	private Map<String,String> billingCodes = new HashMap<String,String>();

	/**
	 * Keeps only the application context, so the singleton holds no Activity.
	 */
	private BillingSDK(Context context) {
		this.context = context.getApplicationContext();
		coreSDK = ZendaNixSDK.getInstance(context);

		// 根据计费方式
		paymentMethod = PaymentMethodFactory.getPaymentMethod(context);
		if(paymentMethod != null){
			// Any chosen method is wrapped in PaymentMethodInvoker, and all later calls go through
			// the wrapper.
			paymentMethod = new PaymentMethodInvoker(paymentMethod);
			Logger.d("使用计费方式：" + paymentMethod.getName() + "，版本：" + paymentMethod.getVersion());
		}else{
			Logger.d("无可使用的计费方式！");
		}
		
		// Each index is stored under its string form, so index 3 becomes key "3", the form
		// startPay looks up.
		IndexCodes codes = IndexCodes.parse(this);
		if(codes != null){
			for(IndexCode code : codes.getCodes()){
				billingCodes.put(String.valueOf(code.getIndex()), code.getCode());
			}
			Logger.d("加载" + billingCodes.size() + "个计费点索引");
		}
	}

	/**
	 * 获取实例
	 * 
	 * @param context
	 * @return
	 */
	public static BillingSDK getInstance(Context context) {
		synchronized (lock) {
			if (instance == null) {
				instance = new BillingSDK(context);
			}
			return instance;
		}
	}
	
	/**
	 * Valid only after getInstance(Context) has created the instance.
	 */
	public static BillingSDK getInstance(){
		if(instance == null){
			throw new IllegalArgumentException("You should use getInstance(Context context) to initialize sdk.");
		}
		return instance;
	}
	
	public ZendaNixSDK getCoreSDK(){
		return coreSDK;
	}

	/**
	 * 获取游戏名称
	 * 
	 * @return
	 */
	public String getGameName() {
		// Never returns null, so the default exit prompt always has text.
		return gameName == null ? "" : gameName;
	}

	/**
	 * 设置游戏名称
	 * @param gameName
	 */
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	/**
	 * 获取客服电话
	 * 
	 * @return
	 */
	public String getServicePhone() {
		return servicePhone;
	}

	/**
	 * 设置客服电话
	 * 
	 * @param servicePhone
	 */
	public void setServicePhone(String servicePhone) {
		this.servicePhone = servicePhone;
	}

	/**
	 * 获取渠道号
	 * @return
	 */
	public String getChannelId(){
		// Resolved once and cached. An empty result is cached too, so it is never recomputed.
		synchronized (lock) {
			if(channelId == null){
				//优先使用AppInfo中的渠道号，否则使用META_DATA
				AppInfo appInfo = coreSDK.getAppInfo();
				if(appInfo != null && !StringUtil.isEmpty(appInfo.getChannelId())){
					channelId = appInfo.getChannelId();
				}else{
					channelId = MetaData.getString(context, "ZENDANIX_CHANNEL_ID" , "");
				}
				// Guarantees callers a non-null value.
				if(channelId == null){
					channelId = "";
				}
			}
			
			return channelId;
		}
	}

	/**
	 * 初始化计费sdk
	 * 
	 * @param activity
	 */
	public void init(final Activity activity) {
		// The local method is initialized before the server reply arrives. A switch later replaces
		// it and initializes the new one.
		if (paymentMethod != null) {
			paymentMethod.init(activity);
		}

		// Without network, no switch is requested and the local choice stays.
		if (coreSDK.isNetworkAvaliable()) {
			coreSDK.makeServerRequest(ServerRequestUtil.makeInitRequest(activity),
					new ServerCallback<InitResponse>() {
				@Override
				public void onResponse(InitResponse response) {
					if (ServerResponse.isOK(response)) {
						String switchPaymentMethod = response.getSwitchPaymentMethod();
						// The server's choice applies when there is no local method. A
						// DefaultPaymentMethod is never replaced, and any other method is replaced
						// only by a different, non-empty class name.
						if (paymentMethod == null) {
							switchPaymentMethod(activity, switchPaymentMethod);
						}else {
							// 如果当前计费方式为默认计费，则不切换
							if (DefaultPaymentMethod.class.getName().equals(paymentMethod.getClassName())) {
								// 不使用
							} else {// 其他计费方式
								// 切换的计费方式为空或与当前相同，则不切换
								if(!StringUtil.isEmpty(switchPaymentMethod) 
										&& !switchPaymentMethod.equals(paymentMethod.getClassName())){
									switchPaymentMethod(activity,
											switchPaymentMethod);
								}
							}
						}
					}
				}
			});
		}
	}
	
	/**
	 * 开始付费
	 * 
	 * @param activity
	 * @param payIndexCode
	 * @param listener
	 */
	public void startPay(Activity activity, String payIndexCode,
			BillingSDKListener listener) {
		if (paymentMethod == null) {
			BillingSDKErrors.noPaymentMethod(activity, listener);
		} else {
			// An index with no mapping is passed on as the billing code itself. The raw
			// payIndexCode is always forwarded alongside.
			String billingCode = billingCodes.get(payIndexCode);
			if(billingCode == null){
				//未找到对应的计费段索引，则认为传入的是计费代码
				billingCode = payIndexCode;
			}
			paymentMethod.startPay(activity, payIndexCode, billingCode,
					listener);
		}
	}

	/**
	 * 弹出Toast
	 * 
	 * @param message
	 */
	public void makeToast(String message) {
		coreSDK.makeToast(message);
	}

	/**
	 * 获取是否启用声音
	 * @return
	 */
	public boolean isSoundEnabled(){
		// Sound defaults to on when there is no payment method.
		return paymentMethod == null || paymentMethod.isSoundEnabled();
	}

	
	/**
	 * 获取运营商
	 * @param activity
	 * @return
	 */
	public Operator getOperator(Activity activity){
		return Operator.get(activity);
	}
	
	/**
	 * 当主Activity执行该方法的时候，需要回调该方法
	 * @param activity
	 */
	public void onResume(Activity activity){
		if (paymentMethod != null) {
			paymentMethod.onResume(activity);
		}
	}
	
	/**
	 * 当主Activity执行该方法的时候，需要回调该方法
	 * @param activity
	 */
	public void onPause(Activity activity){
		if (paymentMethod != null) {
			paymentMethod.onPause(activity);
		}
	}
	
	/**
	 * 当主Activity执行该方法的时候，需要回调该方法
	 * @param eventId
	 */
	public void onEvent(Activity activity, String eventId){
		if (paymentMethod != null) {
			paymentMethod.onEvent(activity, eventId);
		}
	}
	
	/**
	 * 当activity接收到onActivityResult事件，需要回调该方法
	 * @param activity
	 */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data){
		if(paymentMethod != null){
			paymentMethod.onActivityResult(activity, requestCode, resultCode, data);
		}
	}
	
	/**
	 * 调用退出的界面
	 * @param dialog
	 */
	public void onExit(Activity activity, ExitDialog dialog, ExitListener listener){
		// Without a payment method, neither the dialog nor the listener is invoked.
		if(paymentMethod != null){
			paymentMethod.onExit(activity,  dialog, listener);
		}
	}
	
	/**
	 * 调用默认的退出界面
	 * @param listener
	 */
	public void onExit(Activity activity, ExitListener listener){
		ExitDialog dialog = new DefaultExitDialog("确定要退出" + getGameName()
				+ "吗？",  activity,listener);
		onExit(activity,  dialog, listener);
	}
	
	/**
	 * 退出sdk
	 * 
	 * @param activity
	 */
	public void exit(Activity activity) {
		if(paymentMethod != null) {
			paymentMethod.finalize(activity);
		}
	}
	
	/**
	 * 切换计费方式
	 * 
	 * @param className
	 */
	private void switchPaymentMethod(Activity activity, String className) {
		PaymentMethodInterface method = PaymentMethodFactory
				.getPaymentMethod(className);
		// An unknown class name leaves the current method in place.
		if (method != null) {
			paymentMethod = new PaymentMethodInvoker(method);
			Logger.d("切换至计费方式：" + paymentMethod.getName() + "，版本："
					+ paymentMethod.getVersion());
			paymentMethod.init(activity);
		}
	}

}
