/*
 * Immutable record of a started level, code 0x00020002, holding the level name.
 */
package mobi.zendanix.sdk.stat.message;

public class StartLevelMessage extends BaseMessage {

	private String level;

	public StartLevelMessage(String level) {
		super(0x00020002);
		this.level = level;
	}

	public String getLevel() {
		return level;
	}
}
