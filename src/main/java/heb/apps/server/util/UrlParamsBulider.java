/*
 * Builds form-encoded parameter strings from key-value lists, for POST bodies or, with a leading
 * question mark, GET query strings.
 */
package heb.apps.server.util;

import heb.apps.util.KeyValue;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class UrlParamsBulider {
    
	private static final String CHARSET_NAME = "UTF-8";
	
	public static String buildUrlParameters(List<KeyValue<String, String>> params) {
		String result = "";
        try {
    		for (int i = 0; i < params.size(); ++ i) {
    			KeyValue<String, String> param = params.get(i);
    			String key = URLEncoder.encode(param.getKey(), CHARSET_NAME);
    			String value = URLEncoder.encode(param.getValue(), CHARSET_NAME);
    			// Example: keys a and b with values x y and 1 give &a=x+y&b=1, and the leading
    			// ampersand is trimmed to a=x+y&b=1; an empty list gives an empty string.
    			result += ("&" + key + "=" + value);
    		}
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    		
		// drop the leading "&", if any parameter was added
		if (!result.isEmpty()) {
			result = result.substring(1);
		}
		return result;
	}
	
	public static String buildUrlParametersGetMethod(List<KeyValue<String, String>> params) {
		String urlParameters = "?" + buildUrlParameters(params);
		return urlParameters;
	}
}
