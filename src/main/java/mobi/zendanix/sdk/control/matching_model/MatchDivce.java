package mobi.zendanix.sdk.control.matching_model;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.sdk.control.bean.EXDeviceLocal;
import mobi.zendanix.sdk.control.bean.GamePadControlEvent;
import mobi.zendanix.sdk.control.bean.RemoteControlEvent;
import mobi.zendanix.sdk.control.sendmessage.ControlMessage;

/**
 * Maps raw key codes from a TV remote or game pad onto standard KeyEvent codes, using per-model
 * profiles read by ReadWriteXml.
 */
public class MatchDivce {

	/**
	 * Every match method reuses this one instance, so each call overwrites and returns the same
	 * object. Copy its fields if a result must outlive the next key.
	 */
	ControlMessage controlMessage = new ControlMessage();
	RemoteControlEvent message = null;
	GamePadControlEvent eventToReturn ;
	List<GamePadControlEvent> eventToCache = new ArrayList<GamePadControlEvent>();
	ReadWriteXml readWriteXml;
	Context context;
	public MatchDivce(Context mContext){
		context = mContext;
		readWriteXml = new ReadWriteXml(context);

	}

	/**
	 * Returns the profile whose TVModel equals the argument; if several match, the last one in the
	 * XML wins; a lookup with no match returns null. An IOException from opening the asset is
	 * printed and not rethrown.
	 */
	public RemoteControlEvent matchForRemote(String TVModel){
		List<RemoteControlEvent> events = null;
		message = null;
		try{
			events = readWriteXml.readXml();
			for(int i=0;i<events.size();i++){
				RemoteControlEvent event = events.get(i);
				if(event.TVModel.equals(TVModel)){
					message = event;
				}
			}

		}catch(IOException e){
			e.printStackTrace();
		}
		return message;
	}

	/*
	 * Looks the device up in the cached game pad configs first and falls back
	 * to the list read from the assets XML, caching what it finds there.
	 */
	public GamePadControlEvent matchForGamePad2(EXDeviceLocal exDevice){
			// Matching compares exDeviceName only; exDeviceId is not consulted. exDevice and its
			// name must be non-null because the name is the receiver of equals.
			int exDeviceId = exDevice.exDeviceId;
    		String exDeviceName = exDevice.exDeviceName;
    		
		try {
			// The asset XML is parsed on every call, even when the cache will answer.
			List<GamePadControlEvent> events = readWriteXml.readXmlForGamePad();
			if(eventToCache.size()>0){
				for(int i=0;i<eventToCache.size();i++){
					GamePadControlEvent controlEvent = eventToCache.get(i);
					int exDeviceId1 = controlEvent.exDeviceId;
					String exDeviceNameCache = controlEvent.exDeviceName;
					if(exDeviceName.equals(exDeviceNameCache)){
						eventToReturn = eventToCache.get(i);
						break;
					}else if(i == eventToCache.size()-1){
						// Only after the last cached entry missed is the asset list scanned; the
						// pad found there is cached and then matched by the outer loop.
						for(int j=0;j<events.size();j++){
							GamePadControlEvent gamePadType = events.get(j);
							int exDeviceId2 = gamePadType.exDeviceId;
							String exDeviceNameLocal = gamePadType.exDeviceName;
							if(exDeviceName.equals(exDeviceNameLocal)){
								eventToCache.add(events.get(j));
								eventToReturn = events.get(j);
								break;
							}else{
								eventToReturn = null;
							}
						}
						
					}
					
				}
				
			}else{
				
				// There is no break here, so the last matching entry is returned, and every
				// matching entry is added to the cache.
				for(int j=0;j<events.size();j++){
					GamePadControlEvent gamePadType = events.get(j);
					int exDeviceId1 = gamePadType.exDeviceId;
					String exDeviceNameLocal = gamePadType.exDeviceName;
					if(exDeviceName.equals(exDeviceNameLocal)){
						eventToCache.add(events.get(j));
						eventToReturn = events.get(j);
					}
				}
			}
			
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		
		// eventToReturn is a field, so when the asset cannot be opened the previous call's result
		// comes back.
		return eventToReturn;
	}
	
	
	public ControlMessage matchForRemotKey(int key_code, int exDeviceId, RemoteControlEvent clone){
		// ENTER is tested before the profile, so it always becomes DPAD_CENTER whatever the
		// profile says.
		if(key_code==KeyEvent.KEYCODE_ENTER){
			controlMessage.keycode = KeyEvent.KEYCODE_DPAD_CENTER;
		}else if(clone.menu == key_code){
			controlMessage.keycode = KeyEvent.KEYCODE_MENU;
		}else if(clone.dpadDown == key_code){
			controlMessage.keycode = KeyEvent.KEYCODE_DPAD_DOWN;
		}else if(clone.dpadLeft == key_code){
			controlMessage.keycode = KeyEvent.KEYCODE_DPAD_LEFT;
		}else if(clone.dpadRight == key_code){
			controlMessage.keycode = KeyEvent.KEYCODE_DPAD_RIGHT;
		}else if(clone.dpadUp == key_code){
			controlMessage.keycode = KeyEvent.KEYCODE_DPAD_UP;;
		}else if(clone.volumeDown == key_code){
			controlMessage.keycode = KeyEvent.KEYCODE_VOLUME_DOWN;
		}else if(clone.volumeUp == key_code){
			controlMessage.keycode = KeyEvent.KEYCODE_VOLUME_UP;
		}else if(clone.keycodeBack == key_code){
			controlMessage.keycode = KeyEvent.KEYCODE_BACK;
		}else if(clone.keycodeEnter == key_code){
			controlMessage.keycode = KeyEvent.KEYCODE_DPAD_CENTER;
		}else{
			Log.d("matchForRemotKey", "未找到匹配的相关型号?");
			controlMessage.keycode = key_code;
		}
		
		controlMessage.deviceId = exDeviceId;
		Log.d("matchForRemotKey", controlMessage.toString());
		return controlMessage;
	}
	
	/**
	 * Same first-match-wins order as matchForRemotKey, but with no ENTER special case. clone2 must
	 * be non-null, and unlisted codes pass through unchanged.
	 */
	public ControlMessage matchForGamePadKey(int keyCodes, int deviceIds, GamePadControlEvent clone2){
		if(clone2.buttonMenu == keyCodes){
			controlMessage.keycode = KeyEvent.KEYCODE_MENU;
		}else if(clone2.buttonStart == keyCodes){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_START;
		}else if(clone2.dpadLeft == keyCodes){
			controlMessage.keycode = KeyEvent.KEYCODE_DPAD_LEFT;
		}else if(clone2.dpadRight == keyCodes){
			controlMessage.keycode = KeyEvent.KEYCODE_DPAD_RIGHT;
		}else if(clone2.dpadUp == keyCodes){
			controlMessage.keycode = KeyEvent.KEYCODE_DPAD_UP;
		}else if(clone2.dpadDown == keyCodes){
			controlMessage.keycode = KeyEvent.KEYCODE_DPAD_DOWN;
		}else if(clone2.buttonA == keyCodes){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_A;
		}else if(clone2.buttonB == keyCodes){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_B;
		}else if(clone2.buttonX == keyCodes){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_X;
		}else if(clone2.buttonY == keyCodes){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_Y;
		}else if(clone2.buttonL1 == keyCodes){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_L1;
		}else if(clone2.buttonL2 == keyCodes){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_L2;
		}else if(clone2.buttonR1 == keyCodes){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_R1;
		}else if(clone2.buttonR2 == keyCodes){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_R2;
		}else if(clone2.buttonThumbL == keyCodes){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_THUMBL;
		}else if(clone2.buttonThumbR == keyCodes){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_THUMBR;
		}else{
			Log.d("matchForKey", "未找到匹配的相关型号?");
			controlMessage.keycode = keyCodes;
		}
		
		controlMessage.deviceId = deviceIds;
		Log.d("matchForKey", controlMessage.toString());
		return controlMessage;
	}

	/**
	 * Same mapping and branch order as matchForGamePadKey.
	 */
	public ControlMessage matchForAliGamePadKey(int keyCodes, int deviceIds, GamePadControlEvent clone2){
		if(clone2.buttonMenu == keyCodes){
			controlMessage.keycode = KeyEvent.KEYCODE_MENU;
		}else if(clone2.buttonStart == keyCodes){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_START;
		}else if(clone2.dpadLeft == keyCodes){
			controlMessage.keycode = KeyEvent.KEYCODE_DPAD_LEFT;
		}else if(clone2.dpadRight == keyCodes){
			controlMessage.keycode = KeyEvent.KEYCODE_DPAD_RIGHT;
		}else if(clone2.dpadUp == keyCodes){
			controlMessage.keycode = KeyEvent.KEYCODE_DPAD_UP;
		}else if(clone2.dpadDown == keyCodes){
			controlMessage.keycode = KeyEvent.KEYCODE_DPAD_DOWN;
		}else if(clone2.buttonA == keyCodes){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_A;
		}else if(clone2.buttonB == keyCodes){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_B;
		}else if(clone2.buttonX == keyCodes){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_X;
		}else if(clone2.buttonY == keyCodes){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_Y;
		}else if(clone2.buttonL1 == keyCodes){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_L1;
		}else if(clone2.buttonL2 == keyCodes){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_L2;
		}else if(clone2.buttonR1 == keyCodes){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_R1;
		}else if(clone2.buttonR2 == keyCodes){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_R2;
		}else if(clone2.buttonThumbL == keyCodes){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_THUMBL;
		}else if(clone2.buttonThumbR == keyCodes){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_THUMBR;
		}else{
			Log.d("matchForKey", "未找到匹配的相关型号?");
			controlMessage.keycode = keyCodes;
		}
		
		controlMessage.deviceId = deviceIds;
		Log.d("matchForKey", controlMessage.toString());
		return controlMessage;
	}
	
	
	/**
	 * Either profile may be null. The two blocks are not chained, so when both profiles map a
	 * code, the game pad mapping overrides the remote one. ENTER becomes DPAD_CENTER, and other
	 * codes that neither profile maps pass through unchanged.
	 */
	public ControlMessage matchForKey(int keyCodes, int deviceIds, RemoteControlEvent clone1, GamePadControlEvent clone2){
		if(keyCodes==KeyEvent.KEYCODE_ENTER){
    		controlMessage.keycode = KeyEvent.KEYCODE_DPAD_CENTER;
    	}else{
    		controlMessage.keycode = keyCodes;
    	}
		if(clone1!=null){
			if(clone1.menu == keyCodes){
				controlMessage.keycode = KeyEvent.KEYCODE_MENU;
			}else if(clone1.dpadDown == keyCodes){
				controlMessage.keycode = KeyEvent.KEYCODE_DPAD_DOWN;
			}else if(clone1.dpadLeft == keyCodes){
				controlMessage.keycode = KeyEvent.KEYCODE_DPAD_LEFT;
			}else if(clone1.dpadRight == keyCodes){
				controlMessage.keycode = KeyEvent.KEYCODE_DPAD_RIGHT;
			}else if(clone1.dpadUp == keyCodes){
				controlMessage.keycode = KeyEvent.KEYCODE_DPAD_UP;;
			}else if(clone1.volumeDown == keyCodes){
				controlMessage.keycode = KeyEvent.KEYCODE_VOLUME_DOWN;
			}else if(clone1.volumeUp == keyCodes){
				controlMessage.keycode = KeyEvent.KEYCODE_VOLUME_UP;
			}else if(clone1.keycodeBack == keyCodes){
				controlMessage.keycode = KeyEvent.KEYCODE_BACK;
			}else if(clone1.keycodeEnter == keyCodes){
				controlMessage.keycode = KeyEvent.KEYCODE_DPAD_CENTER;
			}
		}
		if(clone2!=null){
			if(clone2.buttonMenu == keyCodes){
				controlMessage.keycode = KeyEvent.KEYCODE_MENU;
			}else if(clone2.dpadDown == keyCodes){
				controlMessage.keycode = KeyEvent.KEYCODE_DPAD_DOWN;
			}else if(clone2.dpadLeft == keyCodes){
				controlMessage.keycode = KeyEvent.KEYCODE_DPAD_LEFT;
			}else if(clone2.dpadRight == keyCodes){
				controlMessage.keycode = KeyEvent.KEYCODE_DPAD_RIGHT;
			}else if(clone2.dpadUp == keyCodes){
				controlMessage.keycode = KeyEvent.KEYCODE_DPAD_UP;;
			}else if(clone2.buttonX == keyCodes){
				controlMessage.keycode = KeyEvent.KEYCODE_VOLUME_DOWN;
			}else if(clone2.buttonY == keyCodes){
				controlMessage.keycode = KeyEvent.KEYCODE_VOLUME_UP;
			}else if(clone2.buttonBack == keyCodes){
				controlMessage.keycode = KeyEvent.KEYCODE_BACK;
			}else if(clone2.buttonA == keyCodes){
				controlMessage.keycode = KeyEvent.KEYCODE_DPAD_CENTER;
			}else if(clone2.buttonB == keyCodes){
				controlMessage.keycode = KeyEvent.KEYCODE_VOLUME_UP;
			}
		}
		controlMessage.deviceId = deviceIds;
		Log.d("matchForKey", controlMessage.toString());
		return controlMessage;
	}
}
