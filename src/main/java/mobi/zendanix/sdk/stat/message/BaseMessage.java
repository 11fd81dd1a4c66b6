/*
 * Base for statistics messages; holds a type code and the creation time in epoch milliseconds,
 * taken when the object is constructed.
 */
package mobi.zendanix.sdk.stat.message;

/**
 * 统计消息：类型代码与发生时间
 */
public class BaseMessage {
	private int type;
	private long time = System.currentTimeMillis();

	public BaseMessage(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public long getTime() {
		return time;
	}
}
