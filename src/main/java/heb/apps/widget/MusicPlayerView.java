/*
 * Wraps a MediaPlayer in an inflated layout with a play/pause icon, a close icon, a seek bar and a
 * "current / total" time label. load(resId) must come before start, pause, seekTo, stop or
 * isPlaying, because those calls use the player it creates. The view stays disabled until load and
 * is disabled again by stop. While the track plays, a Handler-posted runnable refreshes the label
 * and the seek bar once a second; pause and stop remove it. playMode records which action the
 * play/pause icon offers next.
 */
package heb.apps.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import heb.apps.support.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MusicPlayerView extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	
	private RelativeLayout rl_main;
	private ImageView iv_playPause;
	private ImageView iv_close;
	private SeekBar sb_music;
	private TextView tv_musicTime; 
	private MediaPlayer mp = null;
	private PlayMode playMode;
	private Handler handler;
	private String finalTimeFormat;
	private static final int UPDATE_TIME_MILLIS = 1000;
	private Drawable playDrawable;
	private Drawable pauseDrawable;
	
	/**
	 * Reposts itself every UPDATE_TIME_MILLIS until removeCallbacks cancels it. While the seek bar
	 * thumb is pressed it skips setProgress, so the user's drag is not overwritten. It reads mp,
	 * so it may only be queued after load.
	 */
	private Runnable UpdateSongTime = new Runnable() {
		
		@Override
		public void run() {
			
			updateTimeText();
			if (!sb_music.isPressed()) {
				int currentTime = mp.getCurrentPosition();
				sb_music.setProgress(currentTime);
			}

			handler.postDelayed(this, UPDATE_TIME_MILLIS);

		}
	};
	
	public MusicPlayerView(Context context) {
		super(context);
		init(context, null);
	}
	
	public MusicPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	protected void init(Context context, AttributeSet attrs){
		inflate(context, R.layout.music_player, this);
		
		rl_main = (RelativeLayout) findViewById(R.id.relativeLayout_main);
		iv_playPause = (ImageView) findViewById(R.id.imageView_playPause);
		iv_close = (ImageView) findViewById(R.id.imageView_close);
		sb_music = (SeekBar) findViewById(R.id.seekBar_music);
		tv_musicTime = (TextView) findViewById(R.id.textView_musicTime);
		
		// Controls start disabled; load enables them once a track exists.
		setEnabled(false);
		playMode = PlayMode.PAUSE;
		handler = new Handler();
		
		if (attrs != null){
			Resources res = context.getResources();
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MusicPlayerView);
			
			Drawable musicBackgroundDrawable = ta.getDrawable(R.styleable.MusicPlayerView_music_background_res);
			if (musicBackgroundDrawable != null){
				// setBackground only exists from Jelly Bean on, so older platforms use
				// setBackgroundDrawable.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
					rl_main.setBackgroundDrawable(musicBackgroundDrawable);
				else
					rl_main.setBackground(musicBackgroundDrawable);
			}
				
			
			// Either drawable may come back null here; the defaults below fill the gap.
			playDrawable = ta.getDrawable(R.styleable.MusicPlayerView_play_button_res);
			
			pauseDrawable = ta.getDrawable(R.styleable.MusicPlayerView_pause_button_res);
			
			Drawable closeDrawable = ta.getDrawable(R.styleable.MusicPlayerView_close_button_res);
			if (closeDrawable != null)
				iv_close.setImageDrawable(closeDrawable);
			
			// The colour is read as a string and parsed with Color.parseColor, so it must be in a
			// form that method accepts, such as "#RRGGBB" or "#AARRGGBB".
			String tvMusicTimeColor = ta.getString(R.styleable.MusicPlayerView_music_time_text_color);
			if (tvMusicTimeColor != null){
				int textColor = Color.parseColor(tvMusicTimeColor);
				setMusicTimeTextColor(textColor);
			}
			
			ta.recycle();
		}
		
		// The default drawables, also for a view made in code with no attrs.
		if (playDrawable == null)
			playDrawable = context.getResources().getDrawable(R.drawable.ic_action_playback_play_selection);
		if (pauseDrawable == null)
			pauseDrawable = context.getResources().getDrawable(R.drawable.ic_action_playback_pause_selection);
		
		invalidatePlayPauseButtonDrawable();
		iv_playPause.setOnClickListener(this);
		iv_close.setOnClickListener(this);
		sb_music.setOnSeekBarChangeListener(this);
	}
	
	public void start(){
		playMode = PlayMode.PLAY;
		invalidatePlayPauseButtonDrawable();
		mp.start();
		// The runnable is queued once here and then keeps reposting itself.
		handler.postAtTime(UpdateSongTime, UPDATE_TIME_MILLIS);
	}
	
	public void pause(){
		playMode = PlayMode.PAUSE;
		handler.removeCallbacks(UpdateSongTime); // stop the progress updates
		invalidatePlayPauseButtonDrawable();
		mp.pause();
	}
	
	public void seekTo(int millis){
		sb_music.setProgress(millis);
		mp.seekTo(millis);
		updateTimeText();
	}
	
	public void stop() {
		handler.removeCallbacks(UpdateSongTime); // stop the progress updates
		mp.stop();
		iv_playPause.setImageDrawable(playDrawable);
		sb_music.setProgress(0);
		tv_musicTime.setText("");
		// After stop the player cannot simply restart, and the controls stay disabled until load
		// creates a new one.
		setEnabled(false);
	}
	
	public boolean isPlaying(){
		return mp.isPlaying();
	}
	
	public void load(int resId){
		// stop() dereferences mp, so it runs only when a previous player exists, which is then
		// released.
		if (mp != null) {
			stop();
			mp.release();
		}
		mp = MediaPlayer.create(getContext(), resId);
		playMode = PlayMode.PAUSE;
		
		// The duration in milliseconds becomes the seek bar maximum, so progress values are
		// milliseconds and can go straight to mp.seekTo.
		int finalTime = mp.getDuration();
		finalTimeFormat = formatTime(finalTime);
		sb_music.setMax(finalTime);
		updateTimeText();
		
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				// At the end of the track this resets playMode to PAUSE, shows the play icon and
				// stops the periodic updates.
				pause();				
			}
		});
				
		setEnabled(true);
	}
	
	private void updateTimeText(){
		String currentTimeFormat = formatTime(mp.getCurrentPosition());
		String timeFormat = currentTimeFormat + " / " + finalTimeFormat;
		tv_musicTime.setText(timeFormat);
	}
	
	private String formatTime(int time){
		// Minutes are not wrapped into hours. For example, 125000 ms gives 2 minutes and 125 - 120
		// = 5 seconds, shown as "2:05", and 3725000 ms shows as "62:05".
		return String.format(Locale.getDefault(), "%d:%02d", 
			TimeUnit.MILLISECONDS.toMinutes(time),
			TimeUnit.MILLISECONDS.toSeconds(time) - 
			TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time))
			);
	}
	
	@Override
	public void onClick(View view) {
		int vId = view.getId();
		// One listener serves both icons, so the clicked view is told apart by its id.
		if (vId == iv_playPause.getId()){
			if (playMode == PlayMode.PAUSE){
				start();
			} else if (playMode == PlayMode.PLAY){
				pause();
			}
		}else if (vId == iv_close.getId()){
			stop();
		}
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Playback jumps only when the drag ends; progress changes during the drag are ignored.
		seekTo(sb_music.getProgress());
	}
	
	private enum PlayMode{ PLAY, PAUSE }
	
	/**
	 * The icon shows the action a click will take: the play icon while paused and the pause icon
	 * while playing.
	 */
	private void invalidatePlayPauseButtonDrawable(){
		if (playMode == PlayMode.PAUSE){
			iv_playPause.setImageDrawable(playDrawable);
		}else if (playMode == PlayMode.PLAY){
			iv_playPause.setImageDrawable(pauseDrawable);
		}
	}
	
	/**
	 * A ViewGroup's enabled state does not pass to its children, so each control is switched one
	 * by one.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		rl_main.setEnabled(enabled);
		iv_playPause.setEnabled(enabled);
		iv_close.setEnabled(enabled);
		sb_music.setEnabled(enabled);
		tv_musicTime.setEnabled(enabled);
		super.setEnabled(enabled);
	}
	
	public void setMusicTimeTextColor(int textColor){
		tv_musicTime.setTextColor(textColor);
	}
	
	public void setMusicBackgroundResource(int resid){
		rl_main.setBackgroundResource(resid);
	}
	
	public void setPlayButtonResource(int resid){
		// The new drawable is applied at once if the current mode shows it.
		playDrawable = ContextCompat.getDrawable(getContext(), resid);
		invalidatePlayPauseButtonDrawable();
	}
	
	public void setPauseButtonResource(int resid){
		pauseDrawable = ContextCompat.getDrawable(getContext(), resid);
		invalidatePlayPauseButtonDrawable();
	}
	
	public void setCloseButtonResource(int resid){
		iv_close.setImageResource(resid);
	}

}
