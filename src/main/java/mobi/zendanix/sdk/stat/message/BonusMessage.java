/*
 * Immutable record of a bonus granted to the player, built by StatSDK.bonus; its code 0x00022003
 * shares the 0x00022 prefix with PayMessage and UseMessage. A coin-only bonus arrives with item ""
 * and num 0, the coin amount held in price.
 */
package mobi.zendanix.sdk.stat.message;

public class BonusMessage extends BaseMessage {

	private String item;
	private int num;
	private double price;
	private int trigger;

	public BonusMessage(String item, int num, double price, int trigger) {
		super(0x00022003);
		this.item = item;
		this.num = num;
		this.price = price;
		this.trigger = trigger;
	}

	public String getItem() {
		return item;
	}

	public int getNum() {
		return num;
	}

	public double getPrice() {
		return price;
	}

	public int getTrigger() {
		return trigger;
	}

}
