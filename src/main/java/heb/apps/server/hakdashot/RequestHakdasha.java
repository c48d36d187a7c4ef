/*
 * Holds the fields of a dedication request, each set on its own and null until set. They are the
 * store order number and sku, the dedication text, the app package, a contact e-mail and a note.
 */
package heb.apps.server.hakdashot;

/**
 * A dedication form as it is sent to the server after its purchase.
 */
public class RequestHakdasha {
	/**
	 * The order id that BuyHakdashaManager reports for a bought plan goes here.
	 */
	private String orderNumber;
	/**
	 * The sku of the bought plan, as in HakdashaPlan.getSku.
	 */
	private String sku;
	private String hakdashaText;
	private String appPackage;
	private String emailAddress;
	private String note;

	public String getOrderNumber() {
		return orderNumber;
	}
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
	public String getSku() {
		return sku;
	}
	public void setSku(String sku) {
		this.sku = sku;
	}
	public String getHakdashaText() {
		return hakdashaText;
	}
	public void setHakdashaText(String hakdashaText) {
		this.hakdashaText = hakdashaText;
	}
	public String getAppPackage() {
		return appPackage;
	}
	public void setAppPackage(String appPackage) {
		this.appPackage = appPackage;
	}
	public String getEmailAddress() {
		return emailAddress;
	}
	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
}
