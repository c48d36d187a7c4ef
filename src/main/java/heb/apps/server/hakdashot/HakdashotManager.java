/*
 * Requests this app's dedications from the server in the user's language and turns the reply into
 * Hakdasha objects for the listener. startLoadHakdashot sends the request through
 * HebAppsServerTask with this object as the result listener. The task then calls onResultCompleted
 * or onErrorResult. Only the hakdasha_text of each entry is kept.
 */
package heb.apps.server.hakdashot;

import android.content.Context;

import heb.apps.language.LangMemory;
import heb.apps.server.util.HebAppsServerInfo;
import heb.apps.server.util.HebAppsServerTask;
import heb.apps.server.util.UrlParamsBulider;
import heb.apps.util.KeyValue;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads this app's published dedications from the server. The reply is
 * {"result":"ok","hakdashot":[{"id":1,"date":"dd/MM/yyyy HH:mm:ss","app_package":"...","hakdasha_text":"..."}]};
 * nothing is reported when the request fails.
 */
public class HakdashotManager implements HebAppsServerTask.OnResultListener {

	private Context context;
	private OnLoadHakdashotListener onLoadHakdashotListener = null;

	public HakdashotManager(Context context) {
		this.context = context;
	}

	public void startLoadHakdashot() {
		// The parameters are the access password, the stored language code and this app's package
		// name.
		List<KeyValue<String, String>> params = new ArrayList<KeyValue<String, String>>();
		params.add(new KeyValue<String, String>(HebAppsServerInfo.ACCESS_PASSWORD_KEY, HebAppsServerInfo.ACCESS_PASSWORD_VALUE));
		params.add(new KeyValue<String, String>(HebAppsServerInfo.LANGUAGE_KEY, new LangMemory(context).getLang().getLanguage()));
		params.add(new KeyValue<String, String>("app_package", context.getPackageName()));

		HebAppsServerTask hast = new HebAppsServerTask(context);
		hast.setOnResultListener(this);
		// The File passed is get_hakdashot.json in the hakdashot folder from HakdashotFilesInfo.
		hast.sendRequest(HakdashotServerInfo.GET_HAKDASHOT_SERVER_FILE_NAME, UrlParamsBulider.buildUrlParameters(params),
				HakdashotFilesInfo.getHakdashotFile(context));
	}

	@Override
	public void onResultCompleted(JSONObject JSONObj) {
		ArrayList<Hakdasha> hakdashot = new ArrayList<Hakdasha>();
		// A missing field or a bad entry drops the whole reply. Nothing is delivered, not even the
		// entries read before it.
		try {
			JSONArray hakdashotJSONArray = JSONObj.getJSONArray("hakdashot");
			for (int i = 0; i < hakdashotJSONArray.length(); i++)
				hakdashot.add(new Hakdasha(hakdashotJSONArray.getJSONObject(i).getString("hakdasha_text")));
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// An empty array still reaches the listener, as an empty list.
		if (onLoadHakdashotListener != null)
			onLoadHakdashotListener.onHakdashotLoaded(hakdashot);
	}

	@Override
	public void onErrorResult(String errorMessage) {
	}

	public void setOnLoadHakdashotListener(OnLoadHakdashotListener onLoadHakdashotListener) {
		this.onLoadHakdashotListener = onLoadHakdashotListener;
	}

	public interface OnLoadHakdashotListener {
		public void onHakdashotLoaded(ArrayList<Hakdasha> hakdashot);
	}
}
