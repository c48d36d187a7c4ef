package heb.apps.shnaimmikra.settings;

/**
 * One row of a settings list: its main text, the text under it, and whether it takes clicks.
 */
public class ListItem {
	private String mainText;
	private String subText;
	private boolean enabled = true;

	public ListItem(String mainText, String subText) {
		this.mainText = mainText;
		this.subText = subText;
	}

	public String getMainText() {
		return mainText;
	}
	public String getSubText() {
		return subText;
	}
	public void setSubText(String subText) {
		this.subText = subText;
	}
	public boolean isEnabled() {
		return enabled;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
