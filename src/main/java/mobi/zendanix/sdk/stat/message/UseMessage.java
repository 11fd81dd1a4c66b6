/*
 * Immutable record of an item used by the player, code 0x00022002, holding name, count and unit
 * price.
 */
package mobi.zendanix.sdk.stat.message;

public class UseMessage extends BaseMessage {

	private String item;
	private int number;
	private double price;

	public UseMessage(String item, int number, double price) {
		super(0x00022002);
		this.item = item;
		this.number = number;
		this.price = price;
	}

	public String getItem() {
		return item;
	}

	public int getNumber() {
		return number;
	}

	public double getPrice() {
		return price;
	}

}
