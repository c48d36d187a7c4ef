/*
 * Decides whether to ask the server for a newer app version and reports the outcome to one
 * OnNeedUpdateListener. startCheckUpdate builds the request from the package name and version
 * name. It then either skips the server, when the saved reply file is less than a week old, or
 * runs a CheckUpdateTask. A skipped check and an error both deliver a ResultUpdateInfo of false
 * and null. showUpdateDialog reuses the request that startCheckUpdate stored, so it must be called
 * after it.
 */
package heb.apps.server.updates;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

public class CheckUpdateManager {
	
	private OnNeedUpdateListener onNeedUpdateListener;
	private File checkUpdateFile;
	/**
	 * 7 × 24 × 60 × 60 × 1000 = 604,800,000, which is below the int limit of 2,147,483,647, so the
	 * int product is exact before it widens to long.
	 */
	private static final long TIME_CHECK_UPDATE_MILLIS =  7 * 24 * 60 * 60 * 1000; // (time) 1 Week = 604800000
	
	private RequestUpdateInfo requestUpdateInfo;
	private Context context;

	
	public CheckUpdateManager(Context context) {
		onNeedUpdateListener = null;
		this.context = context;
		// The path is resolved once, here. getCheckUpdateFile also creates the updates directory
		// when it is missing.
		checkUpdateFile = UpdatesFilesInfo.getCheckUpdateFile(context);
	}
	
	
	/*
	  Check update file: check_update.json
	  exists and modified not earlier than TIME_CHECK_UPDATE_MILLIS ago:
		no need to check for update
	  otherwise:
		check for update
	 */
	public void startCheckUpdate(String appName) {
		
		String appPackage = context.getPackageName();
		// This fallback is kept when the package lookup throws NameNotFoundException.
		String appVersionName = "1";
		
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(appPackage, 0);
			appVersionName = pInfo.versionName;
		}
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
				
		requestUpdateInfo = new RequestUpdateInfo();
		requestUpdateInfo.setAppName(appName);
		requestUpdateInfo.setAppPackage(appPackage);
		requestUpdateInfo.setAppVersionName(appVersionName);

		// Example: if the file was last modified at time T, every call up to T + 604,800,000 ms
		// skips the server. This is the same file that CheckUpdateTask passes to the server
		// request.
		if (checkUpdateFile.exists() &&
			System.currentTimeMillis() <= checkUpdateFile.lastModified() + TIME_CHECK_UPDATE_MILLIS) {
			// A recent check is reported exactly like a failure: needUpdate false, appVersion
			// null.
			callErrorResult();
		}
		else {
			checkUpdate();
		}
	}
	
	private void checkUpdate() {
		CheckUpdateTask cut = new CheckUpdateTask(context);
		cut.setOnCheckUpdateListener(new CheckUpdateTask.OnCheckUpdateListener() {

			@Override
			public void onResult(ResultUpdateInfo resultUpdateInfo) {
				// With no listener set, the result is dropped.
				if (onNeedUpdateListener != null) {
					onNeedUpdateListener.onResultUpdateInfo(resultUpdateInfo);
				}				
			}

			@Override
			public void onError(String errorMessage) {
				callErrorResult();				
			}
		});
		cut.sendCheckUpdateRequest(requestUpdateInfo);
	}
	
	private void callErrorResult() {
		ResultUpdateInfo resultUpdateInfo = new ResultUpdateInfo(false, null);
		if (onNeedUpdateListener != null) {
			onNeedUpdateListener.onResultUpdateInfo(resultUpdateInfo);
		}
	}
	
	/**
	 * requestUpdateInfo is null until startCheckUpdate has run.
	 */
	public void showUpdateDialog(ResultUpdateInfo resultUpdateInfo) {
		ShowUpdateDialog sud = new ShowUpdateDialog(context, requestUpdateInfo, resultUpdateInfo);
		sud.create().show();
	}

	public void setOnNeedUpdateListener(OnNeedUpdateListener onNeedUpdateListener) {
		this.onNeedUpdateListener = onNeedUpdateListener;
	}
	
	/**
	 * Receives both real server answers and the false/null fallback, so implementations should
	 * test isNeedUpdate before showing the dialog.
	 */
	public interface OnNeedUpdateListener {
		
		public void onResultUpdateInfo(ResultUpdateInfo resultUpdateInfo);		
	}
}
