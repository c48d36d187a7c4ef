/*
 * A settings row that also carries whether its check box is ticked.
 */
package heb.apps.shnaimmikra.settings;

/**
 * A settings row with a check box.
 */
public class ListItemCheckBox extends ListItem {
	private boolean selected;

	public ListItemCheckBox(String mainText, String subText, boolean selected) {
		super(mainText, subText);
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Tells check-box rows apart from plain ListItem rows; null gives false.
	 */
	public static boolean isThisClass(Object o) {
		return o instanceof ListItemCheckBox;
	}
}
