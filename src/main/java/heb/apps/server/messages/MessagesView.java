/*
 * TextView that cycles through a list of messages, showing one every delayMillis (8000 by default)
 * with its colors, an underline and a click that opens its link. loadMessages replaces the list
 * and posts this Runnable to a Handler; each run shows the next message and reposts itself until
 * stop removes the pending callback.
 */
package heb.apps.server.messages;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public class MessagesView extends TextView implements Runnable {

	private Handler handler;
	
	private ArrayList<Message> messages;
	private int currentMessageIndex;
	
	private long delayMillis;
	
	public MessagesView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public MessagesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MessagesView(Context context) {
		super(context);
		init();
	}
	
	protected void init(){
		// The Handler binds to the Looper of the thread that builds the view, normally the UI
		// thread, so run executes there.
		handler = new Handler();
		currentMessageIndex = -1;
		delayMillis = 8000;
	}
	
	public void showMessage(Message message){
		
		final int textColor = message.getTextColor();
		setTextColor(textColor);
		
		String messageText = message.getMessageText();
		SpannableString ss = new SpannableString(messageText);
		
		final String link = message.getLink();
		
		// A non-empty link makes the whole text underlined and clickable with an ACTION_VIEW
		// intent; an empty link clears a listener left by the previous message.
		if(!link.isEmpty()){
			try {
				Uri uri = Uri.parse(link);
				final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				ss.setSpan(new UnderlineSpan(), 0, messageText.length(), 0);
				
				setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try {
							getContext().startActivity(intent);
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
						
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			setOnClickListener(null);
		}
		
		final int textClickColor = message.getTextClickedColor();
		if(textClickColor != 0){
			setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int action = event.getAction();
					if(action == MotionEvent.ACTION_DOWN){
						setTextColor(textClickColor);
					}else if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL){
						setTextColor(textColor);
					}
					// Returning false lets the click listener still receive the tap after the
					// color change.
					return false;
				}
			});
		}else{
			setOnTouchListener(null);
		}
		
		setText(ss, BufferType.SPANNABLE);
	}
	
	
	public void loadMessages(ArrayList<Message> messages){
		
		// Stopping first keeps two rotation loops from running; a null or empty list leaves
		// rotation stopped and the last message on screen.
		stop();
		
		if(messages!=null && messages.size()>0){
			this.messages = messages;
			currentMessageIndex = -1;
			handler.post(this);
		}
	}
	
	public void stop(){
		handler.removeCallbacks(this);
	}
	
	public void setMessageRefreshTime(long delayMillis){
		this.delayMillis = delayMillis;
	}
	
	public long getMessageRefreshTime(){
		return delayMillis;
	}

	@Override
	public void run() {
		
		currentMessageIndex++;
		showMessage(messages.get(currentMessageIndex));
		
		// With three messages the index goes 0, 1, 2, then resets to -1 so the next run shows
		// index 0 again.
		if(messages.size() == currentMessageIndex + 1){
			currentMessageIndex = -1;
		}
		
		handler.postDelayed(this, delayMillis);
		
	}
	
}
