package heb.apps.navigator;

import java.util.List;

/**
 * One breadcrumb level of NavigatorActivity: its title in the bar and the rows of its list.
 */
public class NavigateData {
	private String navigateTitle;
	private List<String> navigateTextList;

	public NavigateData(String navigateTitle, List<String> navigateTextList) {
		this.navigateTitle = navigateTitle;
		this.navigateTextList = navigateTextList;
	}

	public String getNavigateTitle() {
		return navigateTitle;
	}

	public List<String> getNavigateTextList() {
		return navigateTextList;
	}
}
