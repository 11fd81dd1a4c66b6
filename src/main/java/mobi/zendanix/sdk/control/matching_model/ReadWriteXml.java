/*
 * Loads key-code profiles for TV remotes and game pads from two bundled XML assets with an
 * XmlPullParser, producing one bean per container element. Each reader builds the current bean in
 * a public field on the container's start tag, fills it from child elements whose text is parsed
 * as an int, and appends it on the container's end tag. A parse failure is printed, and the list
 * of entries completed so far is returned. Two external-storage helpers sit alongside: findFile
 * creates an empty file there, and write serializes a list to another file.
 */
package mobi.zendanix.sdk.control.matching_model;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.util.Xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.sdk.control.bean.GamePadControlEvent;
import mobi.zendanix.sdk.control.bean.RemoteControlEvent;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * XML解析过程
 */
public class ReadWriteXml {
	/**
	 * Profile being built by readXml between a TV start tag and its end tag; readXml sets it back
	 * to null on each TV end tag.
	 */
	public RemoteControlEvent currentRemoteControl;
	/**
	 * Game pad being built by readXmlForGamePad; it still refers to the last completed pad after
	 * parsing ends.
	 */
	public GamePadControlEvent gamePdControlEvent;
	File file;
	Context context;
	public ReadWriteXml(Context mContext){
		context = mContext;
	}
	/**
	 * Returns false only when createNewFile throws; an existing file or a successful creation
	 * gives true. Sets the file field as a side effect.
	 */
	public boolean findFile(){
		File  extDir = Environment.getExternalStorageDirectory();
		file = new File(extDir, "RemoteControlDivce.xml");
		if(!file.exists()){
			try {
				file.createNewFile();
			} catch (IOException e) {
				Log.d("文件生成", "文件生成错误");
				
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}
	
	public List<GamePadControlEvent> readXmlForGamePad()throws IOException {
		// An IOException from opening the asset propagates to the caller; every exception after
		// that point is caught below.
		InputStream is = context.getAssets().open("GamePadControlDivce.xml");
		 List<GamePadControlEvent> gamePadControlEvents = null;
		 XmlPullParser xmlPullParser = Xml.newPullParser();
		 try{
			 xmlPullParser.setInput(is, "UTF-8");
			 // The first event is START_DOCUMENT, so the list exists before any tag is read; if
			 // setInput throws, the method returns null.
			 int event = xmlPullParser.getEventType();
			 while(event!=XmlPullParser.END_DOCUMENT){
				 switch (event) {
				case XmlPullParser.START_DOCUMENT:
					 gamePadControlEvents = new ArrayList<>();
					break;
				case XmlPullParser.START_TAG:
					String name = xmlPullParser.getName();
					if("GamePadModel".equals(name)){
						gamePdControlEvent = new GamePadControlEvent();
						// Starts a new pad keyed by exDeviceName, the value that matchForGamePad2
						// compares; a missing attribute yields null.
						gamePdControlEvent.setExDeviceName(xmlPullParser.getAttributeValue(null, "exDeviceName"));
						 
					}else if("dpadUp".equals(name)){
						// Child tags must sit inside a GamePadModel element, because each setter
						// dereferences gamePdControlEvent. nextText leaves the parser on the
						// child's end tag, which next() then steps past, so only container end
						// tags reach the END_TAG case. Non-numeric text throws
						// NumberFormatException, which stops the parse.
						gamePdControlEvent.setDpadUp(Integer.parseInt(xmlPullParser
								.nextText()));
					}else if("dpadDown".equals(name)){
						gamePdControlEvent.setDpadDown(Integer.parseInt(xmlPullParser
								.nextText()));
					}else if("dpadLeft".equals(name)){
						gamePdControlEvent.setDpadLeft(Integer.parseInt(xmlPullParser
								.nextText()));
					}else if("dpadRight".equals(name)){
						gamePdControlEvent.setDpadRight(Integer.parseInt(xmlPullParser
								.nextText()));
					}else if("buttonMenu".equals(name)){
						gamePdControlEvent.setButtonMenu(Integer.parseInt(xmlPullParser
								.nextText()));
					}else if("keycodeBack".equals(name)){
						// In the pad file, the keycodeBack tag fills buttonBack, which matchForKey
						// maps to BACK.
						gamePdControlEvent.setButtonBack(Integer.parseInt(xmlPullParser
								.nextText()));
					}else if("buttonThumbL".equals(name)){
						gamePdControlEvent.setButtonThumbL(Integer.parseInt(xmlPullParser
								.nextText()));
					}else if("buttonThumbR".equals(name)){
						gamePdControlEvent.setButtonThumbR(Integer.parseInt(xmlPullParser
								.nextText()));
					}else if("buttonA".equals(name)){
						gamePdControlEvent.setButtonA(Integer.parseInt(xmlPullParser
								.nextText()));
					}else if("buttonB".equals(name)){
						gamePdControlEvent.setButtonB(Integer.parseInt(xmlPullParser
								.nextText()));
					}else if("buttonX".equals(name)){
						gamePdControlEvent.setButtonX(Integer.parseInt(xmlPullParser
								.nextText()));
					}else if("buttonY".equals(name)){
						gamePdControlEvent.setButtonY(Integer.parseInt(xmlPullParser
								.nextText()));
					}else if("buttonL1".equals(name)){
						gamePdControlEvent.setButtonL1(Integer.parseInt(xmlPullParser
								.nextText()));
					}else if("buttonL2".equals(name)){
						gamePdControlEvent.setButtonL2(Integer.parseInt(xmlPullParser
								.nextText()));
					}else if("buttonR1".equals(name)){
						gamePdControlEvent.setButtonR1(Integer.parseInt(xmlPullParser
								.nextText()));
					}else if("buttonR2".equals(name)){
						gamePdControlEvent.setButtonR2(Integer.parseInt(xmlPullParser
								.nextText()));
					}else if("buttonStart".equals(name)){
						gamePdControlEvent.setButtonStart(Integer.parseInt(xmlPullParser
								.nextText()));
					}
					break;
				case XmlPullParser.END_TAG:
					if("GamePadModel".equals(xmlPullParser.getName())){
						if(gamePdControlEvent!=null){
							gamePadControlEvents.add(gamePdControlEvent);
							// Resets currentRemoteControl; gamePdControlEvent keeps pointing at
							// the pad just added until the next GamePadModel tag replaces it.
							currentRemoteControl = null;
						}
					}
					break;
				default:
					break;
				}
				 event = xmlPullParser.next();
			 }
			 is.close();
		 }catch(Exception e){
			 e.printStackTrace(); 
		 }
		 return gamePadControlEvents;
	}
	
	
	public List<RemoteControlEvent> readXml() throws IOException{
		// Each call reopens and reparses the asset, and the result is built fresh every time.
		InputStream is = context.getAssets().open("RemoteControlDivce.xml");
		 List<RemoteControlEvent> remoteControlEvents = null;
		 XmlPullParser xmlPullParser = Xml.newPullParser();
		try{
		 xmlPullParser.setInput(is, "UTF-8");
		 int event = xmlPullParser.getEventType();
			 while(event!=XmlPullParser.END_DOCUMENT){
				 switch (event) {
				 case XmlPullParser.START_DOCUMENT:
					 remoteControlEvents = new ArrayList<>();
					 break;
				 case XmlPullParser.START_TAG:
					 String name = xmlPullParser.getName();
					 if("TV".equals(name)){
						 // Each TV element starts a fresh profile. A child tag placed after a TV
						 // end tag finds currentRemoteControl null and throws, which ends parsing
						 // with the profiles completed so far.
						 currentRemoteControl = new RemoteControlEvent();
						 currentRemoteControl.setTVModel(xmlPullParser.getAttributeValue(null, "TVModel"));
						 
					 }else if("keycodeEnter".equals(name)){
						 currentRemoteControl.setKeycodeEnter(Integer.parseInt(xmlPullParser
								 .nextText()));
					 }else if("keycodeBack".equals(name)){
						 currentRemoteControl.setKeycodeBack(Integer.parseInt(xmlPullParser
								 .nextText()));
					 }
					 else if("dpadUp".equals(name)){
						 currentRemoteControl.setDpadUp(Integer.parseInt(xmlPullParser
								 .nextText()));
					 }
					 else if("dpadRight".equals(name)){
						 currentRemoteControl.setDpadRight(Integer.parseInt(xmlPullParser
								 .nextText()));
					 }
					 else if("dpadDown".equals(name)){
						 currentRemoteControl.setDpadDown(Integer.parseInt(xmlPullParser
								 .nextText()));
					 }
					 else if("dpadLeft".equals(name)){
						 currentRemoteControl.setDpadLeft(Integer.parseInt(xmlPullParser
								 .nextText()));
					 }
					 else if("menu".equals(name)){
						 currentRemoteControl.setMenu(Integer.parseInt(xmlPullParser
								 .nextText()));
					 }
					 else if("volumeUp".equals(name)){
						 currentRemoteControl.setVolumeUp(Integer.parseInt(xmlPullParser
								 .nextText()));
					 }
					 else if("volumeDown".equals(name)){
						 currentRemoteControl.setVolumeDown(Integer.parseInt(xmlPullParser
								 .nextText()));
					 }
					 break;
				 case XmlPullParser.END_TAG:
					 if("TV".equals(xmlPullParser.getName())){
						 if(currentRemoteControl!=null){
							 remoteControlEvents.add(currentRemoteControl);
							 // Because the field is nulled here, a repeated TV end tag adds
							 // nothing.
							 currentRemoteControl = null;
						 }
					 }
					 break;

				 default:
					 break;
				 }
				 event = xmlPullParser.next();
			 
			 }
		 
		 is.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		return remoteControlEvents;
	}
	
	/**
	 * Writes only when external storage is mounted. Returns true after flushing and closing the
	 * stream, and false when storage is unmounted or on any exception. Each list entry produces
	 * one person element, with empty name and age children, inside a persons root.
	 */
	public boolean write(List<RemoteControlEvent> persons){
		boolean isTrue = true;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			File sdCardDir = Environment.getExternalStorageDirectory();
			File file = new File(sdCardDir, "mycsdn.xml");
			XmlSerializer serializer = Xml.newSerializer();
			try{
				FileOutputStream fos = new FileOutputStream(file);
				serializer.setOutput(fos, "UTF-8");
				serializer.startDocument("UTF-8", true);
				serializer.startTag(null, "persons");
				for(RemoteControlEvent person:persons){
					serializer.startTag(null, "person");
					serializer.startTag(null, "name");
					serializer.endTag(null, "name");
					serializer.startTag(null, "age");
					serializer.endTag(null, "age");
					serializer.endTag(null, "person");
				}
				serializer.endTag(null, "persons");
				serializer.endDocument();
				fos.flush();
				fos.close();
				return isTrue;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return false;
	}
}
