/*
 * Shows six seek bars, each bound to one audio stream (system, ring, notification, music, alarm
 * and voice call), and keeps each bar and its stream in step. onCreate inflates the layout, then
 * initControls sizes each bar to its stream's maximum index, sets it to the current index, and
 * attaches a listener that writes every new position straight back to that stream. All six
 * listeners go through the shared audioManager field.
 */
package com.obmera.telephonerings;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.SeekBar;

public class VolumeActivity extends Activity{

	/**
	 * Audio service handle shared by all six listeners; each init block reassigns it, and the
	 * listeners read the field at the moment they fire.
	 */
	private AudioManager audioManager 	= null;
	/**
	 * One bar per stream; each bar's progress is that stream's volume index, from 0 up to the
	 * stream's maximum.
	 */
	private SeekBar 	 seekSystem 	= null;
	private SeekBar 	 seekAlarm 		= null;
	private SeekBar 	 seekMedia 		= null;
	private SeekBar 	 seekCall 		= null;
	private SeekBar 	 seekNotification = null;
	private SeekBar 	 seekRinger 		= null;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.volume);
		initControls();
		
	}

	//Inits the seek bars and manages volume settings

	private void initControls()
	{
		
		// Each stream has its own try block, so a failure setting up one bar, such as a null view,
		// is printed and the remaining bars are still set up.
		try{
			// Each setVolumeControlStream call replaces the previous one, so after initControls
			// only the last, voice call, decides which stream the hardware volume keys adjust on
			// this screen.
			setVolumeControlStream(AudioManager.STREAM_SYSTEM);
			seekSystem = (SeekBar) findViewById(R.id.seekSystem);

			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			// Sizing the bar to the stream's maximum maps progress one to one onto volume indices:
			// with a maximum of 7, dragging to 4 sets index 4.
			seekSystem.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM));
			// The current volume is applied before the listener is attached, so this initial
			// setProgress writes no volume back.
			seekSystem.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM));

			
			seekSystem.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
			{
				// Empty bodies exist only to satisfy the listener interface.
				@Override
				public void onStopTrackingTouch(SeekBar arg0) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar arg0) {

				}

				@Override
				public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
					// Fires for user drags and programmatic changes alike, since the fromUser flag
					// is ignored; flags 0 set the volume without showing the system volume panel
					// or playing a sound.
					audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, progress, 0);

				}
			});
		}catch(Exception e){e.printStackTrace();}
		
		try{
			setVolumeControlStream(AudioManager.STREAM_RING);
			seekRinger = (SeekBar) findViewById(R.id.seekRinger);

			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			seekRinger.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_RING));
			seekRinger.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_RING));

			
			seekRinger.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
			{
				@Override
				public void onStopTrackingTouch(SeekBar arg0) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar arg0) {

				}

				@Override
				public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
					// Applies the ringer bar's position as the ring stream's volume index.
					audioManager.setStreamVolume(AudioManager.STREAM_RING, progress, 0);

				}
			});
		}catch(Exception e){e.printStackTrace();}

		try{
			setVolumeControlStream(AudioManager.STREAM_NOTIFICATION);
			seekNotification = (SeekBar) findViewById(R.id.seekNotification);

			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			// Each bar reads its own stream's maximum, so bars for streams with different ranges
			// still span their full range.
			seekNotification.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION));
			seekNotification.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));

			
			seekNotification.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
			{
				@Override
				public void onStopTrackingTouch(SeekBar arg0) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar arg0) {

				}

				@Override
				public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
					// Applies the notification bar's position as the notification stream's volume
					// index.
					audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, progress, 0);

				}
			});
		}catch(Exception e){e.printStackTrace();}

		try{
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			seekMedia = (SeekBar) findViewById(R.id.seekMusic);

			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			seekMedia.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			seekMedia.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

			
			seekMedia.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
			{
				@Override
				public void onStopTrackingTouch(SeekBar arg0) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar arg0) {

				}

				@Override
				public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
					// Applies the music bar's position as the music stream's volume index.
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);

				}
			});
		}catch(Exception e){e.printStackTrace();}

		try{
			setVolumeControlStream(AudioManager.STREAM_ALARM);
			seekAlarm = (SeekBar) findViewById(R.id.seekAlarms);

			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			seekAlarm.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
			seekAlarm.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_ALARM));

			
			seekAlarm.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
			{
				@Override
				public void onStopTrackingTouch(SeekBar arg0) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar arg0) {

				}

				@Override
				public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
					// Applies the alarm bar's position as the alarm stream's volume index.
					audioManager.setStreamVolume(AudioManager.STREAM_ALARM, progress, 0);

				}
			});
		}catch(Exception e){e.printStackTrace();}

		try{
			setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
			seekCall = (SeekBar) findViewById(R.id.seekCall);

			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			seekCall.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL));
			seekCall.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));

			
			seekCall.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
			{
				@Override
				public void onStopTrackingTouch(SeekBar arg0) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar arg0) {

				}

				@Override
				public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
					// Applies the call bar's position as the voice call stream's volume index.
					audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, progress, 0);

				}
			});
		}catch(Exception e){e.printStackTrace();}

	}
	
	
	

}
