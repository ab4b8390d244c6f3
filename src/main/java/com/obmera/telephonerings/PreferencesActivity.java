/*
 * Settings screen that loads its preferences from XML and routes clicks on four of them through
 * one shared listener, which opens the volume screen, a web page or the system sound settings, or
 * asks to confirm a bulk delete of tone files. The delete runs on a background thread behind a
 * progress dialog. It walks the ringtones, notifications and alarms folders under the external
 * storage media path and removes each file whose name begins with "rcp" in any case, both from
 * disk and from the media store. When the thread finishes it posts back to the UI thread to close
 * the dialog and show a toast.
 */
package com.obmera.telephonerings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

public class PreferencesActivity extends PreferenceActivity 
implements SharedPreferences.OnSharedPreferenceChangeListener{

	/**
	 * Dialog shown while a delete thread runs; it is set on the UI thread by the thread starters
	 * and read again by the thread's UI callback and by onDestroy.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Explicit intent for the volume screen, built once in onCreate and reused on each click of
	 * the volume preference.
	 */
	private Intent intent;
	
	/**
	 * Root under which deletion looks for the ringtones, notifications and alarms subfolders; it
	 * is built from the external storage directory when the activity instance is created.
	 */
	private final String strIniMediaPath = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/" +"media"; 
	private final String strIniMediaPathSD = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/" +"external_sd"+"/"+"media"; 
	
	/**
	 * Outer-instance reference the background thread uses to post UI work and to give the toast
	 * its context.
	 */
	Activity activity = this;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);

		intent = new Intent(this, VolumeActivity.class);
		

		// findPreference returns null for a key absent from the loaded XML, so each key here must
		// exist there or onCreate throws.
		Preference prefVolume = findPreference("setVolume");
		prefVolume.setOnPreferenceClickListener(overrider);

		Preference prefSite = findPreference("visitSite");
		prefSite.setOnPreferenceClickListener(overrider);
		
		Preference prefSettings = findPreference("visitSettings");
		prefSettings.setOnPreferenceClickListener(overrider);
		
		Preference delAllTones = findPreference("deleteAllTones");
		delAllTones.setOnPreferenceClickListener(overrider);
		
	}
	
	/**
	 * Deletes the file, then removes its media-store row, matched by absolute path in the _data
	 * column; the row delete and the broadcast run whether or not the disk delete succeeded, and
	 * the returned value reports only the disk delete.
	 */
	public boolean deleteFile(File f){
		boolean index = f.delete();
		Uri uri 	  = MediaStore.Audio.Media.getContentUriForPath(f.getAbsolutePath());
		
		this.getContentResolver().delete(uri, "_data=?", new String[] { f.getAbsolutePath() });
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
		return index;
		
	}
	
	/**
	 * One listener shared by every wired preference; it dispatches on the preference key.
	 */
	public Preference.OnPreferenceClickListener overrider = new Preference.OnPreferenceClickListener() {

	    public boolean onPreferenceClick(Preference pref) {

		// compareTo returning 0 means the key strings are equal.
		if (pref.getKey().compareTo("setVolume") == 0) {
		    startActivity(intent);

		} else if (pref.getKey().compareTo("visitSite") == 0) {
			
			Uri uriUrl = Uri.parse("http://m.ringshop.example/");
			Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
			startActivity(launchBrowser);
			
		} else if (pref.getKey().compareTo("deleteAllTones") == 0) {
			
			deleteAllTonesPrompt();
			
		} else if (pref.getKey().compareTo("deleteDupTones") == 0) {
			
			deleteDupTones();
			
		}else if (pref.getKey().compareTo("visitSettings") == 0) {
			
			startActivity(new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS));
			
		}

		// Returning false reports the click as not consumed, so the framework's own click handling
		// for the preference still runs.
		return false;
	    }

	};

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

	}
	
	
	/**
	 * Only Yes starts the background delete; No or a cancel closes the dialog with nothing
	 * deleted.
	 */
	public void deleteAllTonesPrompt() {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
				builder1.setMessage("Are you sure you want to delete all Tonebox tones from your device?");
				builder1.setCancelable(true);
				builder1.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						deleteAllTonesThread();
					}
				});
				builder1.setNegativeButton("No",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog alert11 = builder1.create();
		alert11.show();
	}

	@Override
	protected void onDestroy() {
		// A delete still running finds the dialog already dismissed.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Shows the progress dialog on the calling UI thread, then runs deleteAllTones on a new thread
	 * so the file and content-provider work stays off the UI thread.
	 */
	public void deleteAllTonesThread(){
		
		progressDialog = ProgressDialog.show(this, "Deleting..", "Deleting all Tonebox tones");

		Thread thrThread = new Thread(new Runnable() {
			@Override
			public void run() {
				
					deleteAllTones();
					
					// The dialog and toast must be touched on the UI thread, so completion is
					// posted back with runOnUiThread.
					activity.runOnUiThread(new Runnable() {
						public void run() {
							progressDialog.dismiss();
							Toast.makeText(activity,"All Tonebox tones deleted", Toast.LENGTH_SHORT).show();
						}
					});
			}
		});
		thrThread.start();
	}
	
	/**
	 * Scans three fixed folders in turn (ringtones, then notifications, then alarms) without
	 * descending into subfolders, and deletes each matching entry through deleteFile.
	 */
	public void deleteAllTones(){


			String strIniFinalPath 	= strIniMediaPath+"/"+"ringtones";
			
			//Iterate through all the ringtone pieces.
			
			File dir  	= new File(strIniFinalPath);
			Log.d("DIR", "Listed as: "+dir.getAbsolutePath());
			
			// listFiles returns null when the folder does not exist or cannot be read, so a
			// missing folder is skipped instead of throwing.
			if (dir.listFiles() != null)
			for (File child : dir.listFiles()) {
				// Case-insensitive check of the first three characters: RCP_bell.mp3 and
				// rcpTone.ogg match, ring.mp3 does not, and names shorter than three characters
				// never match.
				if(child.getName().regionMatches(true, 0, "rcp", 0, 3)){
				boolean indDel 	= deleteFile(child);
				Log.d("DELETE", "Did delete: "+indDel+" "+child.toString());
				}
			}
	
			//Notifications
			
			File dir1  	= new File(strIniMediaPath+"/"+"notifications");
			
			if (dir1.listFiles() != null)
			for (File child : dir1.listFiles()) {
				if(child.getName().regionMatches(true, 0, "rcp", 0, 3)){
				boolean indDel 	= deleteFile(child);
				Log.d("DELETE", "Did delete: "+indDel+" "+child.toString());
				}
			}
	
			//alarms
			
			File dir2 = new File(strIniMediaPath+"/"+"alarms");
			
			if (dir2.listFiles() != null)
			for (File child : dir2.listFiles()) {
				if(child.getName().regionMatches(true, 0, "rcp", 0, 3)){
				boolean indDel 	= deleteFile(child);
				Log.d("DELETE", "Did delete: "+indDel+" "+child.toString());
				}
			}

	}
	
	/**
	 * Confirmation dialog with the duplicate-tones message; its Yes button starts
	 * deleteAllTonesThread.
	 */
	public void deleteDupTonesPrompt() {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
				builder1.setMessage("Delete duplicate tones?");
				builder1.setCancelable(true);
				builder1.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						deleteAllTonesThread();
					}
				});
				builder1.setNegativeButton("No",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog alert11 = builder1.create();
		alert11.show();
	}

	/**
	 * Same flow as deleteAllTonesThread: progress dialog, background deleteAllTones, then
	 * dismissal and toast on the UI thread.
	 */
	public void deleteDupTonesThread(){
		
		progressDialog = ProgressDialog.show(this, "Deleting..", "Deleting all Tonebox tones");

		Thread thrThread = new Thread(new Runnable() {
			@Override
			public void run() {
				
					deleteAllTones();
					
					activity.runOnUiThread(new Runnable() {
						public void run() {
							progressDialog.dismiss();
							Toast.makeText(activity,"All Tonebox tones deleted", Toast.LENGTH_SHORT).show();
						}
					});
			}
		});
		thrThread.start();
	}
	
	/**
	 * Walks the same three folders with the same rcp prefix rule as deleteAllTones and deletes
	 * each match through deleteFile.
	 */
	public void deleteDupTones(){


			String strIniFinalPath 	= strIniMediaPath+"/"+"ringtones";
			
			//Iterate through all the ringtone pieces.
			
			File dir  	= new File(strIniFinalPath);
			Log.d("DIR", "Listed as: "+dir.getAbsolutePath());
			
			if (dir.listFiles() != null)
			for (File child : dir.listFiles()) {
				if(child.getName().regionMatches(true, 0, "rcp", 0, 3)){
				boolean indDel 	= deleteFile(child);
				Log.d("DELETE", "Did delete: "+indDel+" "+child.toString());
				}
			}
	
			//Notifications
			
			File dir1  	= new File(strIniMediaPath+"/"+"notifications");
			
			if (dir1.listFiles() != null)
			for (File child : dir1.listFiles()) {
				if(child.getName().regionMatches(true, 0, "rcp", 0, 3)){
				boolean indDel 	= deleteFile(child);
				Log.d("DELETE", "Did delete: "+indDel+" "+child.toString());
				}
			}
	
			//alarms
			
			File dir2 = new File(strIniMediaPath+"/"+"alarms");
			
			if (dir2.listFiles() != null)
			for (File child : dir2.listFiles()) {
				if(child.getName().regionMatches(true, 0, "rcp", 0, 3)){
				boolean indDel 	= deleteFile(child);
				Log.d("DELETE", "Did delete: "+indDel+" "+child.toString());
				}
			}

	}
}
