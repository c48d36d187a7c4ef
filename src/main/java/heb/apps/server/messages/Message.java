/*
 * Plain data holder for one server message: its id, date, owning app package, text, optional link
 * and two ARGB colors used by MessagesView.
 */
package heb.apps.server.messages;

import java.util.Date;

public class Message {

	private int id;
	private Date date;
	private String appPackage;
	private String messageText;
	private String link;
	private int textColor;
	private int textClickedColor;
	
	/**
	 * Empty message with id -1, null references and both colors 0. A clicked color of 0 makes
	 * MessagesView skip the press highlight, and MessagesView.showMessage expects a non-null link,
	 * since it calls isEmpty on it.
	 */
	public Message() {
		this.id = -1;
		this.date = null;
		this.appPackage = null;
		this.messageText = null;
		this.link = null;
		this.textColor = 0;
		this.textClickedColor = 0;
	}
	
	/**
	 * Fields are stored as given; the parser passes colors already converted by Color.parseColor
	 * and a date parsed with the dd/MM/yyyy HH:mm:ss pattern.
	 */
	public Message(int id, Date date, String appPackage, String messageText,
			String link, int textColor, int textClickedColor) {
		super();
		this.id = id;
		this.date = date;
		this.appPackage = appPackage;
		this.messageText = messageText;
		this.link = link;
		this.textColor = textColor;
		this.textClickedColor = textClickedColor;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getAppPackage() {
		return appPackage;
	}

	public void setAppPackage(String appPackage) {
		this.appPackage = appPackage;
	}

	public String getMessageText() {
		return messageText;
	}

	public void setMessageText(String messageText) {
		this.messageText = messageText;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public int getTextClickedColor() {
		return textClickedColor;
	}

	public void setTextClickedColor(int textClickedColor) {
		this.textClickedColor = textClickedColor;
	}

	@Override
	public String toString() {
		return "Message [id=" + id + ", date=" + date + ", appPackage="
				+ appPackage + ", messageText=" + messageText + ", link="
				+ link + ", textColor=" + textColor + ", textClickedColor="
				+ textClickedColor + "]";
	}
	
	
}
