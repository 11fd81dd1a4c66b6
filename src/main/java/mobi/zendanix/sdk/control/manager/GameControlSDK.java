/*
 * A singleton that turns Android key and motion events, and events pushed by the YunOS external
 * device service, into ControlMessage and JMotionMessage objects. getInstance builds the model
 * matchers, registers this object as the service's key, device and motion listener, starts the
 * service, then looks up a remote model for the manufacturer string. Caller-supplied events go
 * through onControl or its remote and gamepad variants, which choose between the Tmall path, a
 * locally matched model and a default fallback. Service events arrive at onDKey and onJMotion,
 * which fill shared message fields and notify registered listeners. Several paths return shared
 * fields, so a caller should read a result before the next event overwrites it.
 */
package mobi.zendanix.sdk.control.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.yunos.tv.exdeviceservice.Global;
import com.yunos.tv.exdeviceservice.client.EXDevice;
import com.yunos.tv.exdeviceservice.client.EXDeviceManager;
import com.yunos.tv.exdeviceservice.client.OnDKeyListener;
import com.yunos.tv.exdeviceservice.client.OnEXDeviceListener;
import com.yunos.tv.exdeviceservice.client.OnJMotionListener;
import com.yunos.tv.exdeviceservice.exdevice.EXDeviceEvent;
import com.yunos.tv.exdeviceservice.keyboard.CombKeyEvent;
import com.yunos.tv.exdeviceservice.keyboard.DKeyEvent;
import com.yunos.tv.exdeviceservice.motion.JMotionEvent;

import java.util.List;

import mobi.zendanix.sdk.control.bean.EXDeviceLocal;
import mobi.zendanix.sdk.control.bean.GamePadControlEvent;
import mobi.zendanix.sdk.control.bean.RemoteControlEvent;
import mobi.zendanix.sdk.control.listener.GameControlListener;
import mobi.zendanix.sdk.control.listener.JMotionControlListener;
import mobi.zendanix.sdk.control.matching_model.MatchDivce;
import mobi.zendanix.sdk.control.sendmessage.ControlMessage;
import mobi.zendanix.sdk.control.sendmessage.JMotionMessage;
import mobi.zendanix.sdk.control.utils.UsbMnager;

public class GameControlSDK implements OnEXDeviceListener,OnDKeyListener,OnJMotionListener,EXDeviceManager.InitListener{
	
	/**
	 * Static and replaced by initThirdPartyPlatform on every getInstance call; onResume
	 * dereferences it, so it must be set first.
	 */
	static EXDeviceManager exDeviceManager; // exDevice 管理对象
	/**
	 * Rebuilt with the latest context on every getInstance call, even when the singleton already
	 * exists.
	 */
	static MatchDivce matchDivce;
	static UsbMnager usbMnager;
	private static GameControlSDK instance;
	GamePadControlEvent gamePadControlEvent = null;
	static List<GamePadControlEvent> eventToReturn = null;
	/**
	 * Text summary of the last fallback key, written by the fallback branches of
	 * messageGamePadMatching and messageMatching.
	 */
	String returnMessage = null;
	/**
	 * Returned by onJMotionControl; jMotionMessage2 below is filled by onJMotion, so the pull and
	 * push paths keep separate objects.
	 */
	JMotionMessage jMotionMessage1 = new JMotionMessage();
	JMotionMessage jMotionMessage2 = new JMotionMessage();
	
	
	private GameControlListener controlListener;
	private JMotionControlListener jMotionControlListener;
	private boolean ENABLE_SIMU_MOUSE = true;// 是否使能模拟鼠标
	/**
	 * Read once when the class loads; used both as the key for matchForRemote and as the value
	 * isYunOSSystem compares with "Tmall".
	 */
	public static String TVModel = Build.MANUFACTURER;
	EXDevice exDevice;// 设备对象
	public Context context;
	/**
	 * Fallback result when no local model matches; every fallback call rewrites keycode, deviceId
	 * and action on this same object.
	 */
	ControlMessage controlMessage = new ControlMessage();//可用于普通安卓机消息发射
	/**
	 * Also written by onDKey, so on Tmall the matching methods return whatever onDKey last stored
	 * here.
	 */
	ControlMessage controlMessageForThird = new ControlMessage();//专门用于阿里云系统
	/**
	 * Set on each getInstance call; null means no remote model matched the manufacturer, which
	 * sends remote and combined matching to their fallbacks.
	 */
	static RemoteControlEvent controlEvent = null;
	JMotionEvent.JMotionData jMotionData = new JMotionEvent.JMotionData();
	long eventTimeOriginal2 = 0;
	public String TVModelForMacth;
	/**
	 * Set as a side effect of each isYunOSSystem call and stays at the default 0 until the first
	 * call.
	 */
	public static int isTmall;//所在平台，1为Tmall，0为其他

	/**
	 * Only stores the context; all other setup happens in getInstance.
	 */
	private GameControlSDK(Context context) {
		this.context = context;

	}

	/**
	 * 创建实例，在mainactivity的dispatchKeyevent()函数中监听事件
	 * 初始化第三方平台，并匹配当前型号的遥控器
	 */
	public static GameControlSDK getInstance(Context context) {
		// Only the first call creates the instance, so instance.context stays the first context
		// passed in, while the matchers below get the newest one.
		if (instance == null) {
			instance = new GameControlSDK(context);
		}
		matchDivce = new MatchDivce(context);
		usbMnager = new UsbMnager(context);
		
		// Must run before onResume, which calls into exDeviceManager; each getInstance call
		// registers the listeners and starts the service again.
		instance.initThirdPartyPlatform();
		instance.onResume();
		//TVModel为当前设备型号
		controlEvent = matchDivce.matchForRemote(TVModel);
		System.out.println("usbMnager.gamePadTypes"+usbMnager.gamePadTypes.toString());
		System.out.println("controlEvent = "+controlEvent);
		System.out.println("TVModel = "+TVModel);
		
		return instance;
	}
	
	/**
	 * 阿里云第三方平台初始化配置
	 */
	private void initThirdPartyPlatform() {
		exDeviceManager = EXDeviceManager.getInstance();
		exDeviceManager.setOnDKeyListener(this);
		exDeviceManager.setOnEXDeviceListener(this);
		exDeviceManager.setOnJMotionListener(this);
	}
	/**
	 * Remote-only path: the mapped message comes from messageRemoteMatching, and the event's
	 * action is then written onto it.
	 */
	public ControlMessage onRemoteControl(KeyEvent event) {
		int keyCode = event.getKeyCode();
		int deviceId = event.getDeviceId();
		int action = event.getAction();
		Log.d("onRemoteControl", "keyCode ="+keyCode+"deviceId ="+deviceId);
		ControlMessage returnMessage = messageRemoteMatching(keyCode, deviceId);
		// The returned object may be controlMessageForThird or this.controlMessage, so this write
		// also changes what getDataSet returns.
		returnMessage.action = action;
		return returnMessage;
	}
	public ControlMessage onGamePadControl(KeyEvent event) {
		int keyCode = event.getKeyCode();
		int deviceId = event.getDeviceId();
		int action = event.getAction();
		Log.d("onRemoteControl", "keyCode ="+keyCode+"deviceId ="+deviceId);
		ControlMessage returnMessage = messageGamePadMatching(keyCode, deviceId,event);
		returnMessage.action = action;
		return returnMessage;
	}

	
	@SuppressLint("NewApi")
	public ControlMessage onControl(KeyEvent event) {
		int keyCode = event.getKeyCode();
		int deviceId = event.getDeviceId();
		int action = event.getAction();
		ControlMessage returnMessage = messageMatching(keyCode, deviceId,event);
		returnMessage.action = action;
		// DPAD is tested first, so a source carrying both the dpad and gamepad bits is labelled
		// phyRemote; if no tested bit matches, deviceType keeps its previous value.
		if ((event.getSource()& InputDevice.SOURCE_DPAD) == InputDevice.SOURCE_DPAD
				
				) {
			returnMessage.deviceType = "phyRemote";
			}
		else if((event.getSource()& InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK
				||(event.getSource() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
				|| (event.getSource() & InputDevice.SOURCE_KEYBOARD) == InputDevice.SOURCE_KEYBOARD
				) {
			returnMessage.deviceType = "joystick";
		}
		
		return returnMessage;
	}
	
	@SuppressLint("NewApi")
	public JMotionMessage onJMotionControl(MotionEvent event) {
		int id = event.getDeviceId();
		float x = event.getX();
		float y = event.getY();
		
		jMotionMessage1.deviceId = id;
		if(x == 1){
			jMotionMessage1.keycode = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		else if(x == -1){
			jMotionMessage1.keycode = KeyEvent.KEYCODE_DPAD_LEFT;
		}
		else if(y == 1){
			jMotionMessage1.keycode = KeyEvent.KEYCODE_DPAD_DOWN;
		}
		else if(y == -1){
			jMotionMessage1.keycode = KeyEvent.KEYCODE_DPAD_UP;
		}
		else if(x != 1 && x != -1 && y != 1 && y != -1){
			jMotionMessage1.keycode = 0;
		}
		else{
			jMotionMessage1.keycode = 0;
		}
		
		// The same source test as onControl; with no matching bit, deviceType keeps the value from
		// the last call.
		if ((event.getSource()& InputDevice.SOURCE_DPAD) == InputDevice.SOURCE_DPAD) {
			jMotionMessage1.deviceType = "phyRemote";
			}
		else if((event.getSource()& InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK||
				(event.getSource() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
				|| (event.getSource() & InputDevice.SOURCE_KEYBOARD) == InputDevice.SOURCE_KEYBOARD) {
			jMotionMessage1.deviceType = "joystick";
		}
		
		return jMotionMessage1;
	}

		
	/**
	 * 将从本地型号配置中获取到的信息与按键事件进行匹配对应，得到消息设备，消息类型，以及得到按键
	 * 打包成数据包，只针对遥控器
	 */
	public ControlMessage messageRemoteMatching(int keyCode,int deviceId){
		ControlMessage controlMessage;
		// Returns the Tmall message exactly as onDKey last left it.
		if(isYunOSSystem()){
			controlMessage = controlMessageForThird;
		}
		else if(controlEvent!=null){
			Log.d("messageRemoteMatching", "在本地找到了对应的型号信息");
			// The remote model found for the manufacturer in getInstance decides the mapping here.
			controlMessage= matchDivce.matchForRemotKey(keyCode,deviceId,controlEvent);
		}
		else{
			Log.d("messageRemoteMatching", "在本地找不到对应的型号信息");
			// ENTER is reported as DPAD_CENTER so that it acts as the confirm key.
			if(keyCode == KeyEvent.KEYCODE_ENTER){//对应中心键
				this.controlMessage.keycode = KeyEvent.KEYCODE_DPAD_CENTER;
			}
			else{
			this.controlMessage.keycode = keyCode;
			}
			// deviceId is copied only on the fallback path; the matched path gets it from
			// matchForRemotKey.
			this.controlMessage.deviceId = deviceId;
			controlMessage = this.controlMessage;
		}
		
		return controlMessage; 
	}
	
	/**
	 * 将从本地型号配置中获取到的信息与按键事件进行匹配对应，得到消息设备，消息类型，以及得到按键
	 * 打包成数据包，只针对游戏手柄
	 */
	public ControlMessage messageGamePadMatching(int keyCode,int deviceId, KeyEvent event){
		ControlMessage controlMessage;
		EXDeviceLocal exDevice = usbMnager.getEXDeviceId(event.getDeviceId());
		// On Tmall only keycode is rewritten, so deviceId and deviceType still come from the last
		// onDKey event.
		if(isYunOSSystem()){
			Log.d("messageGamePadMatching", "进入yunos了");
			// On YunOS, MENU and BUTTON_A are both treated as the confirm key.
			if(keyCode==KeyEvent.KEYCODE_MENU||keyCode == KeyEvent.KEYCODE_BUTTON_A){//对应中心键
				controlMessageForThird.keycode = KeyEvent.KEYCODE_DPAD_CENTER;
			}
			else{
				controlMessageForThird.keycode = keyCode;
			}
			controlMessage = controlMessageForThird;
		}else{
			// Stored in the shared field, which messageMatching also overwrites.
			gamePadControlEvent = matchDivce.matchForGamePad2(exDevice);
			if(gamePadControlEvent!=null){
				Log.d("messageGamePadMatching", "在本地找到了对应的型号信息");
				controlMessage = matchDivce.matchForGamePadKey(keyCode, deviceId, gamePadControlEvent);
			}
			else{
				Log.d("messageMatching", "在本地找不到对应的型号信息");
				// ENTER and MENU both become DPAD_CENTER when no local model entry matches the
				// pad.
				if(keyCode == KeyEvent.KEYCODE_ENTER||keyCode == KeyEvent.KEYCODE_MENU ){//对应中心键
					this.controlMessage.keycode = KeyEvent.KEYCODE_DPAD_CENTER;
				}
				else{
					this.controlMessage.keycode = keyCode;
				}
				// Same fallback mapping as messageRemoteMatching, except MENU also becomes
				// DPAD_CENTER here.
				returnMessage = "ControlMessage [keyCode=" + keyCode + ", deviceId=" + deviceId + "]";
				this.controlMessage.deviceId = deviceId;
				controlMessage = this.controlMessage;
				}
		}
				
		return controlMessage; 
	}
	
	/**
	 * 整合了遥控器和游戏手柄的匹配方式，针对游戏设备和遥控器均可使用
	 */
	public ControlMessage messageMatching(int keyCode,int deviceId, KeyEvent event){
		ControlMessage controlMessage3;
		EXDeviceLocal exDevice = usbMnager.getEXDeviceId(event.getDeviceId());
		if(isYunOSSystem()){
			Log.d("messageGamePadMatching", "进入yunos了");
			// The Tmall set differs from messageGamePadMatching: ENTER and MENU map to
			// DPAD_CENTER, and BUTTON_A passes through.
			if(keyCode==KeyEvent.KEYCODE_ENTER||keyCode == KeyEvent.KEYCODE_MENU){//对应中心键
				controlMessageForThird.keycode = KeyEvent.KEYCODE_DPAD_CENTER;
			}
			else{
				controlMessageForThird.keycode = keyCode;
			}
			controlMessage3 = controlMessageForThird;
		}else{
		gamePadControlEvent = matchDivce.matchForGamePad2(exDevice);
		Log.d("messageMatching", "controlEvent = "+controlEvent);
		Log.d("messageMatching", "gamePadControlEvent = "+gamePadControlEvent);
		// Example: no remote model for the manufacturer but a known pad gives a non-null
		// gamePadControlEvent, so matchForKey runs with controlEvent null.
		if(controlEvent == null && gamePadControlEvent == null ){
			Log.d("messageMatching", "在本地找不到对应的型号信息");
			if(keyCode == KeyEvent.KEYCODE_ENTER||keyCode == KeyEvent.KEYCODE_MENU ){//对应中心键
				controlMessage.keycode = KeyEvent.KEYCODE_DPAD_CENTER;
			}
			else{
			controlMessage.keycode = keyCode;
			}
			returnMessage = "ControlMessage [keyCode=" + keyCode + ", deviceId=" + deviceId + "]";
			controlMessage.deviceId = deviceId;
			controlMessage3 = controlMessage;
			
		}else{
			Log.d("messageMatching", "在本地找到了对应的型号信息");
			// Either model argument may be null here, but not both.
			controlMessage3= matchDivce.matchForKey(keyCode,deviceId,controlEvent,gamePadControlEvent);
			Log.d("messageMatching", "controlMessage = "+controlMessage3.keycode);
		}
		}
				
		return controlMessage3; 
	}

	// 判断是否为阿里云(Tmall)系统，并记录平台
		static boolean isYunOSSystem() {

			boolean isTmall = false;
			 if (TVModel.equals("Tmall")) {
				 GameControlSDK.isTmall = 1;
			 isTmall = true;
			 }
			 else{
				 GameControlSDK.isTmall = 0;
			 }
			return isTmall;
		}
	    
	    
		/**
		 * Sets the expected device property, then starts the service with this object as
		 * InitListener, so the outcome arrives at onSuccess or onFailed.
		 */
		public void onResume() {
			if (Global.ENABLE_LOGI) {
				Global.logI("BaseActivity-onResume");
			}

			exDeviceManager.setExpectedDeviceProperty(false, 59L,
					false);

			// 初始化exDeviceService
			exDeviceManager.init(context, this);
			// Only the key and device listeners are set again here; the motion listener comes from
			// initThirdPartyPlatform.
			exDeviceManager.setOnDKeyListener(this);
			exDeviceManager.setOnEXDeviceListener(this);
			
		}

		@Override
		public void onEXDevice(EXDeviceEvent event) {

			if (Global.ENABLE_LOGD) {
				Global.logD("BaseActivity-onEXDevice");
			}

			final EXDevice TMP_DEVICE = exDeviceManager.getDevice(event.getDeviceId());

			if(TMP_DEVICE == null && Global.ENABLE_LOGD){

				Global.logD("BaseActivity-onEXDevice-the device disconnected, state: " 
						+ event.getEventData().mConnectionState);
			}
		}

		@Override
		public void onDKey(final DKeyEvent event) {
			
			if (Global.ENABLE_LOGD) {
				Global.logD("BaseActivity-onDKey");
			}

			EXDevice dv = exDeviceManager.getDevice(event.getDeviceId());
			
			// Reads index 0 only, so extra keys in one event are ignored, and an empty key array
			// throws ArrayIndexOutOfBoundsException.
			int key = event.getEventData().mKeyCodes[0];
			int did = event.getDeviceId();
			
					//向等待类返回按键信息类
					if (key == KeyEvent.KEYCODE_DPAD_LEFT) {
						controlMessageForThird.keycode = KeyEvent.KEYCODE_DPAD_LEFT;
					} else if (key == KeyEvent.KEYCODE_DPAD_RIGHT) {
						controlMessageForThird.keycode = KeyEvent.KEYCODE_DPAD_RIGHT;
					} else if (key == KeyEvent.KEYCODE_DPAD_UP) {
						controlMessageForThird.keycode = KeyEvent.KEYCODE_DPAD_UP;
					} else if (key == KeyEvent.KEYCODE_DPAD_DOWN) {
						controlMessageForThird.keycode = KeyEvent.KEYCODE_DPAD_DOWN;
					} else if (key == KeyEvent.KEYCODE_DPAD_CENTER) {
						controlMessageForThird.keycode = KeyEvent.KEYCODE_DPAD_CENTER;
					} else if (key == KeyEvent.KEYCODE_BUTTON_A) {
						// BUTTON_A, BUTTON_X and ENTER all become DPAD_CENTER; BUTTON_B and SELECT
						// become BACK; other codes pass through unchanged.
						controlMessageForThird.keycode = KeyEvent.KEYCODE_DPAD_CENTER;
						}  else if (key == KeyEvent.KEYCODE_BUTTON_B) {
							controlMessageForThird.keycode = KeyEvent.KEYCODE_BACK;
							}   else if (key == KeyEvent.KEYCODE_BUTTON_X) { 
							controlMessageForThird.keycode = KeyEvent.KEYCODE_DPAD_CENTER;
							} else if (key == KeyEvent.KEYCODE_BUTTON_Y) {
							controlMessageForThird.keycode = KeyEvent.KEYCODE_BUTTON_Y;
							} else if (key == KeyEvent.KEYCODE_BUTTON_THUMBL) {
							controlMessageForThird.keycode = KeyEvent.KEYCODE_BUTTON_THUMBL;
							} else if (key == KeyEvent.KEYCODE_BUTTON_THUMBR) {
							controlMessageForThird.keycode = KeyEvent.KEYCODE_BUTTON_THUMBR;
							} else if (key == KeyEvent.KEYCODE_BUTTON_START) {
							controlMessageForThird.keycode = KeyEvent.KEYCODE_BUTTON_START;
							} else if (key == KeyEvent.KEYCODE_BUTTON_L1) {
							controlMessageForThird.keycode = KeyEvent.KEYCODE_BUTTON_L1;
							} else if (key == KeyEvent.KEYCODE_BUTTON_L2) {
							controlMessageForThird.keycode = KeyEvent.KEYCODE_BUTTON_L2;
							} else if (key == KeyEvent.KEYCODE_BUTTON_R1) {
							controlMessageForThird.keycode = KeyEvent.KEYCODE_BUTTON_R1;
							} else if (key == KeyEvent.KEYCODE_BUTTON_R2) {
							controlMessageForThird.keycode = KeyEvent.KEYCODE_BUTTON_R2;
							} else if (key == KeyEvent.KEYCODE_BUTTON_SELECT) {
							controlMessageForThird.keycode = KeyEvent.KEYCODE_BACK;
							}
							
							else if (key == KeyEvent.KEYCODE_VOLUME_DOWN) {
								controlMessageForThird.keycode = KeyEvent.KEYCODE_VOLUME_DOWN;
							}
							else if (key == KeyEvent.KEYCODE_VOLUME_UP) {
								controlMessageForThird.keycode = KeyEvent.KEYCODE_VOLUME_UP;
							}
							else if (key == KeyEvent.KEYCODE_ENTER) {
								controlMessageForThird.keycode = KeyEvent.KEYCODE_DPAD_CENTER;
							}
							else if (key == KeyEvent.KEYCODE_BACK) {
								controlMessageForThird.keycode = KeyEvent.KEYCODE_BACK;
							}
							else {
								controlMessageForThird.keycode = key;
							}
							controlMessageForThird.deviceId = did;
							// Like the key code, the action comes from the first array entry only.
							controlMessageForThird.action = event.getEventData().mActions[0];
							// A device the manager no longer knows (null) is labelled phyRemote.
							if (dv != null && dv.getDevicetType() == 1) {
								controlMessageForThird.deviceType = "joystick";
							} else {

								controlMessageForThird.deviceType = "phyRemote";
							}
							
							// The listener is notified through getDataSet, which reads the field,
							// so the message passed in only matters because it is that same field.
							setDataSet(controlMessageForThird);
					

					// Forwarding happens after the listener has already seen the message.
					if (dv != null) {
						
					    		if (dv.getDevicetType() == 1) {
					    			
					    		
					    		int s = event.getEventData().mSize;
					    		
					    		// A key is forwarded as a system key only when the device reports
					    		// type 1 and the event carries exactly one key. DPAD_CENTER and
					    		// the shoulder buttons (L1, R1, L2, R2) reach the listener but are
					    		// never forwarded.
					    		if(s ==1){
					    			
					    			// 单键时把游戏手柄的按键转发为系统按键
					    			if (key == KeyEvent.KEYCODE_DPAD_LEFT||key == KeyEvent.KEYCODE_DPAD_RIGHT||
					    			key == KeyEvent.KEYCODE_DPAD_UP||key == KeyEvent.KEYCODE_DPAD_DOWN||

					    			key == KeyEvent.KEYCODE_BUTTON_A||key == KeyEvent.KEYCODE_BUTTON_B||
					    			key == KeyEvent.KEYCODE_BUTTON_X||key ==KeyEvent.KEYCODE_BUTTON_Y||
					    			key ==KeyEvent.KEYCODE_BUTTON_THUMBL||key ==KeyEvent.KEYCODE_BUTTON_THUMBR||
					    			key ==KeyEvent.KEYCODE_BUTTON_START||

					    			key == KeyEvent.KEYCODE_BUTTON_SELECT||
					    			key == KeyEvent.KEYCODE_VOLUME_DOWN||
					    			key == KeyEvent.KEYCODE_VOLUME_UP||
					    			key == KeyEvent.KEYCODE_ENTER||
					    			key == KeyEvent.KEYCODE_BACK
					    			) {
					    				
					    		dv.sendSysKeyEvent(event);
					    			}
					    		
					    			}
					    		
					    }
					}
					
				}	
			
		

		@Override
		public void onCombKey(CombKeyEvent event) {

		}
		
		
		
		/**
		 * Holds a single listener; a second call replaces the first.
		 */
		public void  setDataSetChangeListener(GameControlListener listener ){
	        this.controlListener=listener;
	    }
	/**
	 * 通知实例发生改变
	 */
	    public void notifyDataSetChange(){
	        // With no listener set, nothing is delivered and only the latest message remains
	        // readable through getDataSet.
	        if(controlListener!=null){
	            controlListener.onDKeyForThird(getDataSet());
	        }
	    }
	/**
	 * 获取实例
	 * @return
	 */
	    public ControlMessage getDataSet(){
	        return controlMessageForThird;
	    }
	/**
	 * 通知发出改变
	 * @return
	 */
	    public GameControlSDK setDataSet(ControlMessage controlMessageForThird){
	        notifyDataSetChange();
	        return this;
	    }

	    /**
	     * 安卓摇杆的处理过程
	     */
	    @Override
		public void onJMotion(JMotionEvent event) {

			if (Global.ENABLE_LOGD) {
				Global.logD("TestSDK-JMotionEvent: " + event);
			}

			EXDevice dv = exDeviceManager.getDevice(event.getDeviceId());
			jMotionData = event.getEventData();
			float x = jMotionData.getValue(0); // x
			float y = jMotionData.getValue(1); // y 
			System.out.println("x="+x+" y="+y);
			int id = event.getDeviceId();
			
			jMotionMessage2.deviceId = id;
			// An exact x of 1 or -1 wins even when |y| is larger, because these tests run before
			// the y tests.
			if(x == 1||(Math.abs(x) > Math.abs(y) && x>0 )){
				jMotionMessage2.keycode = KeyEvent.KEYCODE_DPAD_RIGHT;
				jMotionMessage2.action = KeyEvent.ACTION_DOWN;
			}
			else if (x == -1||(Math.abs(x) > Math.abs(y) && x<0 )){
				jMotionMessage2.keycode = KeyEvent.KEYCODE_DPAD_LEFT;
				jMotionMessage2.action = KeyEvent.ACTION_DOWN;
			}
			else if (y == 1||(Math.abs(x) < Math.abs(y) && y>0 )){
				jMotionMessage2.keycode = KeyEvent.KEYCODE_DPAD_DOWN;
				jMotionMessage2.action = KeyEvent.ACTION_DOWN;
			}
			else if (y == -1||(Math.abs(x) < Math.abs(y) && y<0 )){
				jMotionMessage2.keycode = KeyEvent.KEYCODE_DPAD_UP;
				jMotionMessage2.action = KeyEvent.ACTION_DOWN;
			}
			else if(x == 0 && y == 0){
				jMotionMessage2.action = KeyEvent.ACTION_UP;
			}
			else{
				jMotionMessage2.action = KeyEvent.ACTION_UP;
			}
			 // Device type 1 from the manager counts as joystick; anything else, including an
			 // unknown device, counts as phyRemote.
			 if (dv != null && dv.getDevicetType() == 1) {
						jMotionMessage2.deviceType = "joystick";
					} else {
						jMotionMessage2.deviceType = "phyRemote";
					}
			 // Pushes jMotionMessage2 to the motion listener, if one is set.
			 setJMtionDataSet();
		}
	    
	    /**
	     * Holds a single motion listener; a later call replaces it.
	     */
	    public void onJMotionListener(JMotionControlListener listener){
	    	jMotionControlListener = listener;
	    }
	    
	    /**
	     * No-op without a listener; the latest motion message stays readable through
	     * getJMtionDataSet.
	     */
	    public void notifyJMtionDataSetChange(){
	        if(jMotionControlListener!=null){
	        	jMotionControlListener.onJMotionForThird(getJMtionDataSet());
	        }
	    }
	/**
	 * 获取实例
	 * @return
	 */
	    public JMotionMessage getJMtionDataSet(){
	        return jMotionMessage2;
	    }
	/**
	 * 通知发出改变
	 * @return
	 */
	    public GameControlSDK setJMtionDataSet(){
	        notifyJMtionDataSetChange();
	        return this;
	    }
	
	

		@Override
		public void onFailed() {
			if (Global.ENABLE_LOGD) {
				Global.logD("BaseActivity-onFailed");
			}
		}

		@Override
		public void onSuccess() {
			if (Global.ENABLE_LOGD) {
				Global.logD("BaseActivity-onSuccess");
			}
		}

}
