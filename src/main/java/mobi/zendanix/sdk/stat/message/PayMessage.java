/*
 * Immutable payment record with code 0x00022001. StatSDK.pay(money, number, source) builds it with
 * item "" and price 0, so a plain money payment shows those defaults.
 */
package mobi.zendanix.sdk.stat.message;

public class PayMessage extends BaseMessage {

	private double money;
	private String item;
	private int number;
	private double price;
	private int source;

	/**
	 * All five values are copied as given; none are checked.
	 */
	public PayMessage(double money, String item, int number, double price,
			int source) {
		super(0x00022001);
		this.money = money;
		this.item = item;
		this.number = number;
		this.price = price;
		this.source = source;
	}

	public double getMoney() {
		return money;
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

	public int getSource() {
		return source;
	}
}
