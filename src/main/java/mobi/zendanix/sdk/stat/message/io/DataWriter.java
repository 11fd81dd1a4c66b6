/*
 * Collects big-endian binary values in memory through a DataOutputStream and returns them as
 * bytes.
 */
package mobi.zendanix.sdk.stat.message.io;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * 统计数据的二进制写入：大端整数；字符串为UTF-8字节数（null为-1）加字节；
 * 表为项数（null为-1）加各键值字符串
 */
public class DataWriter {
	private ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private DataOutputStream out = new DataOutputStream(bytes);

	public void writeInt(int value) throws IOException {
		out.writeInt(value);
	}

	public void writeLong(long value) throws IOException {
		out.writeLong(value);
	}

	public void writeDouble(double value) throws IOException {
		out.writeDouble(value);
	}

	/**
	 * Unlike DataOutputStream.writeUTF, the length is a 4-byte count of UTF-8 bytes, with no 65535
	 * limit; "é" writes the length 2, then its two bytes.
	 */
	public void writeUTF(String value) throws IOException {
		if (value == null) {
			out.writeInt(-1);
		} else {
			byte[] data = value.getBytes("UTF-8");
			out.writeInt(data.length);
			out.write(data);
		}
	}

	public void writeMap(Map<String, String> map) throws IOException {
		if (map == null) {
			out.writeInt(-1);
			return;
		}
		// Entries follow the map's iteration order, which HashMap does not fix.
		out.writeInt(map.size());
		for (Map.Entry<String, String> entry : map.entrySet()) {
			writeUTF(entry.getKey());
			writeUTF(entry.getValue());
		}
	}

	public byte[] getData() throws IOException {
		// flush pushes any pending bytes into the array before it is copied.
		out.flush();
		return bytes.toByteArray();
	}
}
