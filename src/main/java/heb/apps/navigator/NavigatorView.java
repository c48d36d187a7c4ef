/*
 * Horizontally scrolling breadcrumb bar: one LinearLayout child holds title TextViews, with a
 * separator TextView between each pair. push adds a separator and then a title, at the end for LTR
 * or at the start for RTL, and pop removes the newest title and its separator from the same end.
 * Each title's id is its depth, and a tap hands that id to the OnNavigateChangeListener, which
 * NavigatorActivity uses as a stack index. Colors come from XML attributes or setters and are
 * reapplied to every item after each push or color change.
 */
package heb.apps.navigator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import heb.apps.support.R;

import java.util.ArrayList;

public class NavigatorView extends HorizontalScrollView{
	/**
	 * RTL inserts new items at index 0 so the trail grows leftward with " < " separators; LTR
	 * appends with " > ".
	 */
	public static enum Direction{RTL, LTR};
	protected LinearLayout ll;
	protected ArrayList<TextView> tvs;
	/**
	 * Separator views, one fewer than the titles once any title exists.
	 */
	protected ArrayList<TextView> tvs_buffers;
	
	private int navigateTextColor = Color.BLACK;
	private int navigateTextPressedColor = Color.GREEN;
	private int navigateTextBufferColor = Color.parseColor("#181918");
	
	private Direction direction;
	private OnNavigateChangeListener oncl;

	public NavigatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	public NavigatorView(Context context) {
		super(context);
		init(context, null);
	}
	
	protected void init(Context context, AttributeSet attrs){
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
		
		// ll must exist before setDirection, which adds it as this view's only child.
		ll = new LinearLayout(context);
		setDirection(Direction.LTR);
		
		tvs = new ArrayList<TextView>();
		tvs_buffers = new ArrayList<TextView>();

		if(attrs!=null){
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NavigatorView);
			
			// Each color attribute is read as a string and parsed by Color.parseColor, e.g.
			// "#FF0000". An unparsable value throws IllegalArgumentException, and a missing one
			// keeps the default.
			String textColorStr = ta.getString(R.styleable.NavigatorView_navigate_text_color);
			if(textColorStr!=null)
				navigateTextColor = Color.parseColor(textColorStr);
			
			String textPressedColorStr = ta.getString(R.styleable.NavigatorView_navigate_text_pressed_color);
			if(textPressedColorStr!=null)
				navigateTextPressedColor = Color.parseColor(textPressedColorStr);
			
			String textBufferColorStr = ta.getString(R.styleable.NavigatorView_navigate_text_buffer_color);
			if(textBufferColorStr!=null)
				navigateTextBufferColor = Color.parseColor(textBufferColorStr);
				
			ta.recycle();
		}
	}
	
	public void setOnNavigateChangeListener(OnNavigateChangeListener oncl) {
		this.oncl = oncl;
	}
	
	public void pop(){
		// Needs at least one title; with none, the removal indexes go out of range.
		int childCount = ll.getChildCount();
		// A single child is the first title, which has no separator.
		if(childCount==1){
			if(direction == Direction.RTL){
				tvs.remove(0);
				ll.removeViewAt(0);
			}else{
				tvs.remove(tvs.size()-1);
				ll.removeViewAt(childCount-1);
			}
		}else{
			// RTL keeps the newest pair at the front: removing index 0 twice drops the title, then
			// the separator that shifted into its place.
			if(direction == Direction.RTL){
				tvs.remove(0);
				tvs_buffers.remove(0);
				ll.removeViewAt(0);
				ll.removeViewAt(0);
			}else{
				tvs.remove(tvs.size()-1);
				tvs_buffers.remove(tvs_buffers.size()-1);
				// LTR removes the last child first, so childCount-2 still points at the separator.
				ll.removeViewAt(childCount-1);
				ll.removeViewAt(childCount-2);
			}
		}
		
	}
	
	public void push(String text){
		int childCount = ll.getChildCount();
		FrameLayout.LayoutParams lp = 
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		if(childCount !=0)// separator before every item but the first
		{
			TextView tv = new TextView(getContext());
			if(direction == Direction.RTL){
				tv.setText(" < ");
				ll.addView(tv, 0, lp);
			}else{
				tv.setText(" > ");
				ll.addView(tv, lp);
			}
			tvs_buffers.add(tv);
		}
		TextView tv = new TextView(getContext());
		tv.setText(text);
		// Ids number titles by depth. Before the third push there are three children (title,
		// separator, title), so 3/2+1 gives 2; the first two cases cover 0 and 1 children.
		if(childCount==0)
			tv.setId(0);
		else if(childCount==1)
			tv.setId(1);
		else
			tv.setId((childCount/2)+1);
		tv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A listener must be set before the first tap, since oncl is called without a
				// check.
				oncl.onNavigateChange(v.getId());
			}
		});
		if(direction == Direction.RTL)
			ll.addView(tv, 0, lp);
		else
			ll.addView(tv, lp);
		
		tvs.add(tv);
		updateTextViewsSettings();
	}
	
	private void updateTextViewsSettings(){
		// Rebuilt for all titles on each call, replacing their earlier touch listeners.
		for(TextView tv:tvs){
			tv.setTextColor(navigateTextColor);
			tv.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int action = event.getAction();
					switch(action){
					case MotionEvent.ACTION_DOWN:
						tv.setTextColor(navigateTextPressedColor);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						tv.setTextColor(navigateTextColor);
						break;
					}
					// Returning false leaves the event unconsumed, so the click listener still
					// fires.
					return false;
				}
			});
		}
		for(TextView tv:tvs_buffers){
			tv.setTextColor(navigateTextBufferColor);
		}
	}
	
	
	public interface OnNavigateChangeListener{
		public void onNavigateChange(int navigateIndex);
	}

	public int getNavigateTextColor() {
		return navigateTextColor;
	}

	public void setNavigateTextColor(int navigateTextColor) {
		this.navigateTextColor = navigateTextColor;
		updateTextViewsSettings();
	}

	public int getNavigateTextPressedColor() {
		return navigateTextPressedColor;
	}

	public void setNavigateTextPressedColor(int navigateTextPressesColor) {
		this.navigateTextPressedColor = navigateTextPressesColor;
		updateTextViewsSettings();
	}
	
	public int getNavigateTextBufferColor() {
		return navigateTextBufferColor;
	}

	public void setNavigateTextBufferColor(int navigateTextBufferColor) {
		this.navigateTextBufferColor = navigateTextBufferColor;
		updateTextViewsSettings();
	}



	public Direction getDirection() {
		return direction;
	}

	public void setDirection(Direction direction) {
		this.direction = direction;
		// Clears and re-adds ll with the new alignment; the items already inside ll keep their
		// current order.
		removeAllViews();
		LayoutParams lp_ll = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if(direction == Direction.RTL){
			ll.setGravity(Gravity.RIGHT);
			lp_ll.gravity = Gravity.RIGHT;
		}
		else{
			ll.setGravity(Gravity.LEFT);
			lp_ll.gravity = Gravity.LEFT;
		}
		addView(ll, lp_ll);
	}
	
	

}
