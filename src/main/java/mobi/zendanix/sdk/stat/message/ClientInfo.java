/*
 * Mutable bean describing the app, device, channel and user that report statistics; getBytes
 * flattens it into one byte array through DataWriter.
 */
package mobi.zendanix.sdk.stat.message;

import java.io.IOException;

import mobi.zendanix.sdk.stat.StatSDK;
import mobi.zendanix.sdk.stat.message.io.DataWriter;

public class ClientInfo {

	/**
	 * Starts at StatSDK.VERSION (2), so the bytes carry the SDK version unless setVersion
	 * overrides it.
	 */
	private int version = StatSDK.VERSION;

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	private String packageName;
	private String versionName;
	private int versionCode;
	private String deviceId;
	private String channelId;
	private String userId;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Fields go out in a fixed order: int version, UTF package name, UTF version name, int version
	 * code, then UTF device id, channel id and user id. Whatever reads these bytes depends on this
	 * order and these types, so reordering or retyping a field breaks it.
	 */
	public byte[] getBytes() throws IOException {
		DataWriter mDataWriter = new DataWriter();
		mDataWriter.writeInt(version);
		mDataWriter.writeUTF(packageName);
		mDataWriter.writeUTF(versionName);
		mDataWriter.writeInt(versionCode);
		mDataWriter.writeUTF(deviceId);
		mDataWriter.writeUTF(channelId);
		mDataWriter.writeUTF(userId);

		return mDataWriter.getData();
	}

}
