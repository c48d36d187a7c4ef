/*
 * Runs the inherited dedication request form, then keeps the screen on and restyles it with this
 * app's background for the scroll view, and with its button text color and selector background for
 * the send button.
 */
package heb.apps.shnaimmikra.hakdashot;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

import heb.apps.server.hakdashot.SendRequestHakdashaActivity;
import heb.apps.shnaimmikra.R;

public class MySendRequestHakdashaActivity extends SendRequestHakdashaActivity
{
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		sv.setBackgroundResource(R.drawable.background);
		bt_sendForm.setTextColor(ContextCompat.getColor(this, R.color.button_text));
		bt_sendForm.setBackgroundResource(R.drawable.button_background_selection);
	}
}
