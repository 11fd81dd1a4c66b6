/*
 * Immutable record of a failed level, code 0x00020003, holding the level name.
 */
package mobi.zendanix.sdk.stat.message;

public class FailLevelMessage extends BaseMessage {

	private String level;

	public FailLevelMessage(String level) {
		super(0x00020003);
		this.level = level;
	}

	public String getLevel() {
		return level;
	}
}
