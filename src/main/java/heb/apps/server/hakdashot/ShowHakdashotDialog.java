/*
 * Builds an alert dialog titled with the dedications heading. Its message is an intro line
 * followed by each dedication's text as a bullet, with a blank line after every entry.
 */
package heb.apps.server.hakdashot;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import heb.apps.support.R;

import java.util.ArrayList;

public class ShowHakdashotDialog extends AlertDialog.Builder{
	
	public ShowHakdashotDialog(Context context, ArrayList<Hakdasha> hakdashot) {
		super(context);
		
		setTitle(R.string.hakdashot);
		
		StringBuilder sb = new StringBuilder();
		sb.append(context.getString(R.string.hakdasha_limud));
		sb.append("\n\n");
		
		//for every hakdasha in hakdashot array
		for(Hakdasha hakdasha : hakdashot){
			String hakdashaText  = hakdasha.getHakdashaText();
			sb.append("• ");
			sb.append(hakdashaText);
			sb.append("\n\n");
		}
		setMessage(sb);
	}
}
