/*
 * Collects a dedication request from the user and sends it to the server. onCreate wires the form
 * views and seeds a RequestHakdasha with the order number and sku from the launching intent.
 * onClick validates the form, builds the dedication text, fills in the rest of the request and
 * hands it to SendRequestHakdashaTask. On success a confirmation dialog appears, and dismissing it
 * finishes the activity; invalid input instead shows a dialog listing each failed check. The back
 * key is disabled, so the success dialog is the only place this code calls finish().
 */
package heb.apps.server.hakdashot;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;

import heb.apps.language.LangManager;
import heb.apps.support.R;
import heb.apps.util.HebrewChar;

public class SendRequestHakdashaActivity extends AppCompatActivity implements View.OnClickListener{
	
	public static final String EXTRA_ORDER_NUMBER = "order_number";
	public static final String EXTRA_SKU = "sku";

	protected ScrollView sv;
	
	protected Button bt_sendForm;
	protected Spinner sp_hakdashotType;
	protected Spinner sp_boyGirl;
	protected EditText et_firstName;
	protected EditText et_lastName;
	protected EditText et_email;
	protected EditText et_note;
	
	/**
	 * Created in onCreate and filled in two stages: order number and sku there, and the remaining
	 * fields in onClick.
	 */
	protected RequestHakdasha requestHakdasha = null;
	
	//the language manager.
	protected LangManager langManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Runs before setContentView, so the layout inflates after the resource update;
		// onConfigurationChanged repeats the update.
		langManager = new LangManager(this); langManager.updateResources();
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		
		setContentView(R.layout.activity_send_request_hakdasha);
		
		sv = (ScrollView) findViewById(R.id.scrollView1);		
		
		sp_hakdashotType = (Spinner)findViewById(R.id.spinner_hakdashaType);
		sp_boyGirl = (Spinner)findViewById(R.id.spinner_boyGirl);
		et_firstName = (EditText)findViewById(R.id.editText_firstName);
		et_lastName = (EditText)findViewById(R.id.editText_lastName);
		et_email = (EditText)findViewById(R.id.editText_email);
		et_note = (EditText)findViewById(R.id.editText_notes);
		bt_sendForm = (Button)findViewById(R.id.button_sendForm);
		requestHakdasha = new RequestHakdasha();
		
		//get the order details from the intent
		Bundle extras = getIntent().getExtras();
		// getExtras() is null when the intent carries no extras, so this activity needs an intent
		// that carries both keys, as SendRequestHakdashaIntent sets them. A missing key just gives
		// null.
		String orderNumber = extras.getString(EXTRA_ORDER_NUMBER);
		String sku = extras.getString(EXTRA_SKU);
				
		requestHakdasha.setOrderNumber(orderNumber);
		requestHakdasha.setSku(sku);
		
		
		//create hakdasha Type array for hakdashotType  spinner
		ArrayAdapter<CharSequence> adapterHakdashotType = ArrayAdapter.createFromResource(this,
		        R.array.hakdasha_types, R.layout.spinner_textview);
		
		// Apply the adapter to the spinner
		sp_hakdashotType.setAdapter(adapterHakdashotType);
		
		//create boy/girl array for boyGirl spinner
		ArrayAdapter<CharSequence> adapterBoyGirl = ArrayAdapter.createFromResource(this,
				R.array.boy_girl, R.layout.spinner_textview);
				
		// Apply the adapter to the spinner
		sp_boyGirl.setAdapter(adapterBoyGirl);
				
		bt_sendForm.setOnClickListener(this);	
	}

	@Override
	public void onClick(View v) {	
		// An empty string means every check passed; otherwise it holds one bullet line per failed
		// check.
		String InvalidData = checkInvalidData();	
		if(InvalidData.equals("")){
			// Joins the selected type, first name, selected boy/girl entry and last name with
			// single spaces; for example, the values A, B, C and D give "A B C D".
			String hakdashaText = new StringBuilder()
			.append(sp_hakdashotType.getSelectedItem().toString() + " ")
			.append(et_firstName.getText().toString() + " ")
			.append(sp_boyGirl.getSelectedItem().toString() + " ")
			.append(et_lastName.getText().toString()).toString();
			
			String appPackage = getPackageName();
			String emailAddress = et_email.getText().toString();
			String note = et_note.getText().toString();
			
			requestHakdasha.setHakdashaText(hakdashaText);
			requestHakdasha.setAppPackage(appPackage);
			requestHakdasha.setEmailAddress(emailAddress);
			requestHakdasha.setNote(note);
									
			//send the order
			SendRequestHakdashaTask srht = new SendRequestHakdashaTask(this);
			srht.setOnSendRequestHakdashaListener(new SendRequestHakdashaTask.OnSendRequestHakdashaListener(){

				@Override
				public void onRequestHakdashaSent(RequestHakdasha requestHakdasha) {
					// Dismissing the confirmation, by OK or otherwise, runs finish(), so the form
					// closes only after the task reported completion.
					AlertDialog.Builder dialog = new AlertDialog.Builder(SendRequestHakdashaActivity.this);
				
					dialog.setTitle(R.string.form_complete_title);
					dialog.setMessage(R.string.form_complete_message);
					dialog.setIcon(R.drawable.ic_action_tick);
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
						@Override
						public void onDismiss(DialogInterface dialog) {
							finish();
						}});
					dialog.setPositiveButton(android.R.string.ok, null);
					dialog.create().show();
				}

				@Override
				public void onError(String errorMessage) {		

				}
			});
			srht.sendRequestHakdasha(requestHakdasha);		
		}else{
			//display error message
			String message = getString(R.string.invalid_data) + "\n\n" + InvalidData;
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);	
			
			dialog.setTitle(R.string.error);
			dialog.setMessage(message);
			dialog.setIcon(R.drawable.ic_action_cancel);
			dialog.setPositiveButton(android.R.string.ok, null);
			
			dialog.create().show();
        }	
	}

	/**
	 * Not calling super means the back key leaves the activity open.
	 */
	@Override
	public void onBackPressed() {
		//do nothing 
	}
	
	private String checkInvalidData() {
		StringBuilder InvalidDataLog = new StringBuilder();
		
		//check first and last name
		String firstName = et_firstName.getText().toString();
	    String lastName = et_lastName.getText().toString();
		// Spaces are removed before the emptiness test, so a name made only of spaces fails; other
		// whitespace such as tabs is not removed.
		if(firstName.replace(" ", "").equals("") || lastName.replace(" ", "").equals("")){
			InvalidDataLog.append("• ");
			InvalidDataLog.append(getString(R.string.name));
			InvalidDataLog.append(" ");
			InvalidDataLog.append(getString(R.string.invalid_name));
			InvalidDataLog.append("\n");
		}
		
		//check email address
		String email = et_email.getText().toString();
		if(!isValidEmail(email)){
			InvalidDataLog.append("• ");
			InvalidDataLog.append(getString(R.string.email));
			InvalidDataLog.append(" ");
			InvalidDataLog.append(getString(R.string.invalid_email));
			InvalidDataLog.append("\n");
		}
		return InvalidDataLog.toString();
	}
	
	private static boolean isValidEmail(String email){
		// matches() requires the whole string to fit. After the '@', each label is word characters
		// ending in a dot, and the final label needs at least two word characters, so a domain
		// ending in ".c" fails while one ending in ".co" can pass.
		final String EMAIL_REGEX = "^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w]+\\.)+[\\w]+[\\w]$";
		// Any Hebrew character rejects the address even when the pattern matches.
		return email.matches(EMAIL_REGEX) && !HebrewChar.containHebrewChars(email);
    }  

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		langManager.updateResources();
	}
}
