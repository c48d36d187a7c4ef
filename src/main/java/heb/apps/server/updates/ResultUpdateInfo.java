/*
 * Holds one update-check answer: whether an update is needed, and the latest version string from
 * the server.
 */
package heb.apps.server.updates;

public class ResultUpdateInfo {

	private boolean needUpdate;
	private String appVersion;
	
	
	/**
	 * These defaults are what CheckUpdateJSONParser returns when a reply can't be read, and the
	 * null appVersion marks that case.
	 */
	public ResultUpdateInfo() {
		this.needUpdate = false;
		this.appVersion = null;
	}

	public ResultUpdateInfo(boolean needUpdate, String appVersion) {
		this.needUpdate = needUpdate;
		this.appVersion = appVersion;
	}

	public boolean isNeedUpdate() {
		return needUpdate;
	}

	public void setNeedUpdate(boolean needUpdate) {
		this.needUpdate = needUpdate;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	@Override
	public String toString() {
		return "ResultUpdateInfo [needUpdate=" + needUpdate + ", appVersion=" + appVersion + "]";
	}
}
