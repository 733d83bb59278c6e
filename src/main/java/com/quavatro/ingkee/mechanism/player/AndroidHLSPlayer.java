/*
 * Wraps an Android MediaPlayer and turns its callbacks into calls on a PlayerListener. When
 * preparation ends, it reports the video size, starts playback, records the duration and emits an
 * event, then starts a timer that reports the position once a second. Completion, error and seek
 * callbacks each emit their own event code; completion and error stop the timer, and seek
 * completion restarts it. Starting the timer, stopping it and reading the position all synchronise
 * on this instance because the timer ticks on its own thread.
 */
package com.quavatro.ingkee.mechanism.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;

import java.util.Timer;
import java.util.TimerTask;

import o.AppContextHolder;

public class AndroidHLSPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener,
		MediaPlayer.OnSeekCompleteListener {

	public interface PlayerListener {
		void onProgress(int position);
		
		void onBufferingUpdate(int percent);
		
		void onVideoSizeChanged(int width, int height);
		
		void onEvent(int code);
	}
	
	private Context context = null;
	private MediaPlayer mediaPlayer = null;
	private WifiManager.WifiLock wifiLock = null;

	private Timer progressTimer = null;
	private TimerTask progressTask = null;
	private int duration = 0;
	/**
	 * Set by the first error that reaches a listener, so later errors stop the timer but emit no
	 * second error event.
	 */
	private boolean errorReported = false;
	private PlayerListener listener = null;
	
	public AndroidHLSPlayer(Context context) {
		super();
		this.context = context;
		this.mediaPlayer = new MediaPlayer();
		this.wifiLock = (AppContextHolder.getWifiManager()).createWifiLock(WifiManager.WIFI_MODE_FULL, "AndroidHLSPlayer");
	}
	
	/**
	 * Yields 0 both when no player exists and when it is not playing, so a paused stream reads as
	 * position 0 rather than its real offset.
	 */
	public int getCurrentPosition() {
		synchronized(this) {
			int position = 0;
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				position = mediaPlayer.getCurrentPosition();
			}
			return position;
		}
	}
	
	/**
	 * Cancels any existing timer first, so repeated calls such as prepare followed by seek leave
	 * one ticking thread, not several. The task fires at once and then every 1000 ms, and reports
	 * only while playing with a listener set. Exceptions are caught so a failing listener does not
	 * end the timer thread.
	 */
	private void startProgressTimer() {
		synchronized(this) {
			stopProgressTimer();
			progressTimer = new Timer();
			progressTask = new TimerTask() {
				
				@Override
				public void run() {
					try {
						if (mediaPlayer != null && mediaPlayer.isPlaying() && listener != null) {
							listener.onProgress(getCurrentPosition());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			progressTimer.schedule(progressTask, 0, 1000);
		}
	}
	
	/**
	 * Cancels the task and then the timer and clears both references; it does nothing when no
	 * timer exists.
	 */
	private void stopProgressTimer() {
		synchronized(this) {
			if (progressTask != null) {
				progressTask.cancel();
				progressTask = null;
			}
			if (progressTimer != null) {
				progressTimer.cancel();
				progressTimer = null;
			}
		}
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		if (listener != null) {
			listener.onEvent(12288);
		}
		stopProgressTimer();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (!errorReported && listener != null) {
			errorReported = true;
			listener.onEvent(20480);
		}
		stopProgressTimer();
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Drops the callback if the player reference has been cleared in the meantime.
		if (mediaPlayer == null) {
			return;
		}
		
		if (listener != null && mp != null) {
			listener.onVideoSizeChanged(mp.getVideoWidth(), mp.getVideoHeight());
		}
		
		mediaPlayer.start();
		
		duration = mediaPlayer.getDuration();
		
		if (listener != null) {
			listener.onEvent(8192);
		}
		
		startProgressTimer();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		if (listener != null) {
			listener.onBufferingUpdate(percent);
		}
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		if (listener != null) {
			listener.onEvent(16384);
		}
		
		// Replaces the timer so position ticks resume from the new offset after a seek.
		startProgressTimer();
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// Returning false leaves every info message unhandled.
		return false;
	}

	
}
