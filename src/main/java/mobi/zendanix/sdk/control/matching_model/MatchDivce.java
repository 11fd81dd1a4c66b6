/*
 * Turns raw key codes from external remotes and game pads into Android KeyEvent codes, using
 * per-device profiles that ReadWriteXml loads from XML assets. A caller first resolves a profile
 * with matchForRemote (by TV model) or matchForGamePad2 (by device name). It then passes each key
 * code, together with that profile, to one of the key-mapping methods. Every key-mapping method
 * writes into the same controlMessage field and returns it, so each call overwrites the object an
 * earlier call returned. Game pad profiles, once found, are kept in an in-memory list for later
 * lookups.
 */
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

public class MatchDivce {

	/**
	 * Shared by all four key-mapping methods; a caller that keeps a returned message sees it
	 * change on the next call, so keycode and deviceId must be read before mapping another key.
	 */
	ControlMessage controlMessage = new ControlMessage();
	RemoteControlEvent message = null;
	/**
	 * Survives between calls to matchForGamePad2, which returns it; it is set non-null only at the
	 * moment a pad is found, and that pad is also in eventToCache.
	 */
	GamePadControlEvent eventToReturn ;
	/**
	 * Game pad profiles already matched, in the order they were found; nothing in this class
	 * removes entries.
	 */
	List<GamePadControlEvent> eventToCache = new ArrayList<GamePadControlEvent>();
	ReadWriteXml readWriteXml;
	Context context;
	public MatchDivce(Context mContext){
		context = mContext;
		// One reader is built per instance and reused for every lookup, and each lookup reopens
		// and reparses its asset.
		readWriteXml = new ReadWriteXml(context);

	}

	/**
	 * Returns the profile whose TVModel equals the argument; if several match, the last one in the
	 * XML wins; a lookup with no match returns null. An IOException from opening the asset is
	 * printed and not rethrown.
	 */
	public RemoteControlEvent matchForRemote(String TVModel){
		List<RemoteControlEvent> events = null;
		// Reset first, so that a model matched by an earlier call is not returned when this lookup
		// finds nothing.
		message = null;
		try{
			events = readWriteXml.readXml();
			for(int i=0;i<events.size();i++){
				RemoteControlEvent event = events.get(i);
				// Each TV element needs a TVModel attribute, since equals is called on the parsed
				// value.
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
    		// exDevice and its exDeviceName must be non-null, as the name is the receiver of every
    		// equals below. The asset list is parsed on every call, even when the cache answers.
    		String exDeviceName = exDevice.exDeviceName;
    		
		try {
			List<GamePadControlEvent> events = readWriteXml.readXmlForGamePad();
			// Example: the cache holds pads P and Q and the device is R, which is listed in the
			// asset. At i=1, Q misses, R is appended and the size becomes 3; at i=2, R matches and
			// the loop breaks.
			if(eventToCache.size()>0){
				for(int i=0;i<eventToCache.size();i++){
					GamePadControlEvent controlEvent = eventToCache.get(i);
					String exDeviceNameCache = controlEvent.exDeviceName;
					if(exDeviceName.equals(exDeviceNameCache)){
						eventToReturn = eventToCache.get(i);
						break;
					}else if(i == eventToCache.size()-1){
						// Only after the last cached entry missed is the asset list scanned; the
						// pad found there is cached and then matched by the outer loop.
						for(int j=0;j<events.size();j++){
							GamePadControlEvent gamePadType = events.get(j);
							String exDeviceNameLocal = gamePadType.exDeviceName;
							if(exDeviceName.equals(exDeviceNameLocal)){
								eventToCache.add(events.get(j));
								eventToReturn = events.get(j);
								break;
							}else{
								// Cleared on each miss, so a full scan without a match returns
								// null; an empty asset list leaves the previous call's result in
								// place.
								eventToReturn = null;
							}
						}
						
					}
					
				}
				
			}else{
				
				// With an empty cache, the whole list is scanned without a break, so if several
				// pads share the name, each is cached and the last one is returned. No match
				// returns null, because eventToReturn is only ever non-null once the cache has an
				// entry.
				for(int j=0;j<events.size();j++){
					GamePadControlEvent gamePadType = events.get(j);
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
		
		return eventToReturn;
	}
	
	
	/**
	 * ENTER is checked before the profile is consulted. The profile's fields are then tried in a
	 * fixed order and the first equal one decides, so if menu and dpadDown held the same code, the
	 * result would be KEYCODE_MENU. controlEvent must be non-null unless key_code is ENTER.
	 * Example: KEYCODE_ENTER (66) becomes KEYCODE_DPAD_CENTER (23) whatever the profile holds.
	 */
	public ControlMessage matchForRemotKey(int key_code, int exDeviceId, RemoteControlEvent controlEvent){
		if(key_code==KeyEvent.KEYCODE_ENTER){
			controlMessage.keycode = KeyEvent.KEYCODE_DPAD_CENTER;
		}else if(controlEvent.menu == key_code){
			controlMessage.keycode = KeyEvent.KEYCODE_MENU;
		}else if(controlEvent.dpadDown == key_code){
			controlMessage.keycode = KeyEvent.KEYCODE_DPAD_DOWN;
		}else if(controlEvent.dpadLeft == key_code){
			controlMessage.keycode = KeyEvent.KEYCODE_DPAD_LEFT;
		}else if(controlEvent.dpadRight == key_code){
			controlMessage.keycode = KeyEvent.KEYCODE_DPAD_RIGHT;
		}else if(controlEvent.dpadUp == key_code){
			controlMessage.keycode = KeyEvent.KEYCODE_DPAD_UP;
		}else if(controlEvent.volumeDown == key_code){
			controlMessage.keycode = KeyEvent.KEYCODE_VOLUME_DOWN;
		}else if(controlEvent.volumeUp == key_code){
			controlMessage.keycode = KeyEvent.KEYCODE_VOLUME_UP;
		}else if(controlEvent.keycodeBack == key_code){
			controlMessage.keycode = KeyEvent.KEYCODE_BACK;
		}else if(controlEvent.keycodeEnter == key_code){
			controlMessage.keycode = KeyEvent.KEYCODE_DPAD_CENTER;
		}else{
			Log.d("matchForRemotKey", "未找到匹配的相关型号?");
			// An unmapped code is forwarded as it is, after a debug log.
			controlMessage.keycode = key_code;
		}
		
		controlMessage.deviceId = exDeviceId;
		Log.d("matchForRemotKey", controlMessage.toString());
		return controlMessage;
	}
	
	/**
	 * Same first-match-wins order as matchForRemotKey, but with no ENTER special case.
	 * gamePadControlEvent must be non-null, and unlisted codes pass through unchanged.
	 */
	public ControlMessage matchForGamePadKey(int keyCode, int deviceId, GamePadControlEvent gamePadControlEvent){
		if(gamePadControlEvent.buttonMenu == keyCode){
			controlMessage.keycode = KeyEvent.KEYCODE_MENU;
		}else if(gamePadControlEvent.buttonStart == keyCode){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_START;
		}else if(gamePadControlEvent.dpadLeft == keyCode){
			controlMessage.keycode = KeyEvent.KEYCODE_DPAD_LEFT;
		}else if(gamePadControlEvent.dpadRight == keyCode){
			controlMessage.keycode = KeyEvent.KEYCODE_DPAD_RIGHT;
		}else if(gamePadControlEvent.dpadUp == keyCode){
			controlMessage.keycode = KeyEvent.KEYCODE_DPAD_UP;
		}else if(gamePadControlEvent.dpadDown == keyCode){
			controlMessage.keycode = KeyEvent.KEYCODE_DPAD_DOWN;
		}else if(gamePadControlEvent.buttonA == keyCode){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_A;
		}else if(gamePadControlEvent.buttonB == keyCode){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_B;
		}else if(gamePadControlEvent.buttonX == keyCode){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_X;
		}else if(gamePadControlEvent.buttonY == keyCode){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_Y;
		}else if(gamePadControlEvent.buttonL1 == keyCode){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_L1;
		}else if(gamePadControlEvent.buttonL2 == keyCode){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_L2;
		}else if(gamePadControlEvent.buttonR1 == keyCode){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_R1;
		}else if(gamePadControlEvent.buttonR2 == keyCode){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_R2;
		}else if(gamePadControlEvent.buttonThumbL == keyCode){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_THUMBL;
		}else if(gamePadControlEvent.buttonThumbR == keyCode){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_THUMBR;
		}else{
			Log.d("matchForKey", "未找到匹配的相关型号?");
			controlMessage.keycode = keyCode;
		}
		
		controlMessage.deviceId = deviceId;
		Log.d("matchForKey", controlMessage.toString());
		return controlMessage;
	}

	/**
	 * Maps exactly like matchForGamePadKey, branch for branch and with the same log tag; a change
	 * to one table is not reflected in the other.
	 */
	public ControlMessage matchForAliGamePadKey(int keyCode, int deviceId, GamePadControlEvent gamePadControlEvent){
		if(gamePadControlEvent.buttonMenu == keyCode){
			controlMessage.keycode = KeyEvent.KEYCODE_MENU;
		}else if(gamePadControlEvent.buttonStart == keyCode){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_START;
		}else if(gamePadControlEvent.dpadLeft == keyCode){
			controlMessage.keycode = KeyEvent.KEYCODE_DPAD_LEFT;
		}else if(gamePadControlEvent.dpadRight == keyCode){
			controlMessage.keycode = KeyEvent.KEYCODE_DPAD_RIGHT;
		}else if(gamePadControlEvent.dpadUp == keyCode){
			controlMessage.keycode = KeyEvent.KEYCODE_DPAD_UP;
		}else if(gamePadControlEvent.dpadDown == keyCode){
			controlMessage.keycode = KeyEvent.KEYCODE_DPAD_DOWN;
		}else if(gamePadControlEvent.buttonA == keyCode){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_A;
		}else if(gamePadControlEvent.buttonB == keyCode){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_B;
		}else if(gamePadControlEvent.buttonX == keyCode){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_X;
		}else if(gamePadControlEvent.buttonY == keyCode){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_Y;
		}else if(gamePadControlEvent.buttonL1 == keyCode){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_L1;
		}else if(gamePadControlEvent.buttonL2 == keyCode){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_L2;
		}else if(gamePadControlEvent.buttonR1 == keyCode){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_R1;
		}else if(gamePadControlEvent.buttonR2 == keyCode){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_R2;
		}else if(gamePadControlEvent.buttonThumbL == keyCode){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_THUMBL;
		}else if(gamePadControlEvent.buttonThumbR == keyCode){
			controlMessage.keycode = KeyEvent.KEYCODE_BUTTON_THUMBR;
		}else{
			Log.d("matchForKey", "未找到匹配的相关型号?");
			controlMessage.keycode = keyCode;
		}
		
		controlMessage.deviceId = deviceId;
		Log.d("matchForKey", controlMessage.toString());
		return controlMessage;
	}
	
	
	/**
	 * Either profile may be null. The two blocks are not chained, so when both profiles map a
	 * code, the game pad mapping overrides the remote one. ENTER becomes DPAD_CENTER, and other
	 * codes that neither profile maps pass through unchanged.
	 */
	public ControlMessage matchForKey(int keyCode, int deviceId, RemoteControlEvent controlEvent, GamePadControlEvent gamePadControlEvent){
		// A default is set first: ENTER becomes DPAD_CENTER and any other code keeps its own
		// value; the profile blocks below may then overwrite it. Example: keyCode 66 with a remote
		// profile whose dpadUp is 66 ends as KEYCODE_DPAD_UP, not DPAD_CENTER.
		if(keyCode==KeyEvent.KEYCODE_ENTER){
    		controlMessage.keycode = KeyEvent.KEYCODE_DPAD_CENTER;
    	}else{
    		controlMessage.keycode = keyCode;
    	}
		if(controlEvent!=null){
			if(controlEvent.menu == keyCode){
				controlMessage.keycode = KeyEvent.KEYCODE_MENU;
			}else if(controlEvent.dpadDown == keyCode){
				controlMessage.keycode = KeyEvent.KEYCODE_DPAD_DOWN;
			}else if(controlEvent.dpadLeft == keyCode){
				controlMessage.keycode = KeyEvent.KEYCODE_DPAD_LEFT;
			}else if(controlEvent.dpadRight == keyCode){
				controlMessage.keycode = KeyEvent.KEYCODE_DPAD_RIGHT;
			}else if(controlEvent.dpadUp == keyCode){
				controlMessage.keycode = KeyEvent.KEYCODE_DPAD_UP;
			}else if(controlEvent.volumeDown == keyCode){
				controlMessage.keycode = KeyEvent.KEYCODE_VOLUME_DOWN;
			}else if(controlEvent.volumeUp == keyCode){
				controlMessage.keycode = KeyEvent.KEYCODE_VOLUME_UP;
			}else if(controlEvent.keycodeBack == keyCode){
				controlMessage.keycode = KeyEvent.KEYCODE_BACK;
			}else if(controlEvent.keycodeEnter == keyCode){
				controlMessage.keycode = KeyEvent.KEYCODE_DPAD_CENTER;
			}
		}
		// This pad table differs from matchForGamePadKey: buttonX and buttonY act as volume down
		// and up, buttonA as DPAD_CENTER, buttonB also as volume up, and buttonBack as BACK
		// (ReadWriteXml fills buttonBack from the keycodeBack tag). Start, L/R and thumb buttons
		// are not mapped here and keep the default set above.
		if(gamePadControlEvent!=null){
			if(gamePadControlEvent.buttonMenu == keyCode){
				controlMessage.keycode = KeyEvent.KEYCODE_MENU;
			}else if(gamePadControlEvent.dpadDown == keyCode){
				controlMessage.keycode = KeyEvent.KEYCODE_DPAD_DOWN;
			}else if(gamePadControlEvent.dpadLeft == keyCode){
				controlMessage.keycode = KeyEvent.KEYCODE_DPAD_LEFT;
			}else if(gamePadControlEvent.dpadRight == keyCode){
				controlMessage.keycode = KeyEvent.KEYCODE_DPAD_RIGHT;
			}else if(gamePadControlEvent.dpadUp == keyCode){
				controlMessage.keycode = KeyEvent.KEYCODE_DPAD_UP;
			}else if(gamePadControlEvent.buttonX == keyCode){
				controlMessage.keycode = KeyEvent.KEYCODE_VOLUME_DOWN;
			}else if(gamePadControlEvent.buttonY == keyCode){
				controlMessage.keycode = KeyEvent.KEYCODE_VOLUME_UP;
			}else if(gamePadControlEvent.buttonBack == keyCode){
				controlMessage.keycode = KeyEvent.KEYCODE_BACK;
			}else if(gamePadControlEvent.buttonA == keyCode){
				controlMessage.keycode = KeyEvent.KEYCODE_DPAD_CENTER;
			}else if(gamePadControlEvent.buttonB == keyCode){
				controlMessage.keycode = KeyEvent.KEYCODE_VOLUME_UP;
			}
		}
		controlMessage.deviceId = deviceId;
		Log.d("matchForKey", controlMessage.toString());
		return controlMessage;
	}
}
