/*
 * Immutable record of a finished level, code 0x00020001, holding the level name.
 */
package mobi.zendanix.sdk.stat.message;

public class FinishLevelMessage extends BaseMessage {

	private String level;

	public FinishLevelMessage(String level) {
		super(0x00020001);
		this.level = level;
	}

	public String getLevel() {
		return level;
	}
}
