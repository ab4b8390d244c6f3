/*
 * Browses ringtone audio shipped in the app's assets, previews it with one shared MediaPlayer, and
 * copies chosen files to external storage, where they are registered with MediaStore and can
 * become the default ringtone, notification or alarm sound, or a contact's custom ringtone.
 * Screens are either inflated from layouts or built in code (categories, tone list, upgrade list),
 * and each show method records the previous screen key in strLast so the Back key can step back
 * through showLast. The current selection lives in shared fields (arr, strToneDir, strToneFile,
 * strTonePath, strTonePathNOLOOP): playList fills them when a row is tapped, and the save and set
 * menus later read them, so a tone must be played before it can be saved. Which options menu
 * appears depends on intMenu, which must be set before openOptionsMenu is called. Rows, equalizer
 * images and play buttons are tied together by view ids built from fixed prefixes plus the row
 * index.
 */
package com.obmera.telephonerings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class TelephoneRings extends Activity
{
	String strScanPath;
	MediaScannerConnection mScanner;

	Activity actThis;
	
	/**
	 * Default ringtone and notification URIs remembered before they are replaced; oldsaveas fills
	 * them and stores their text in the private files strRing and strNot, and setBackTone and
	 * setBackNot read those files back to restore them.
	 */
	Uri olduriRingtone;
	Uri olduriNotification;
	
	/**
	 * Request codes for the two contact-picker flows; onActivityResult uses them to tell which
	 * pick a result belongs to.
	 */
	private static final int PICK_CONTACT = 420;
	private static final int PICK_NOTIFICATION = 421;
	
	/**
	 * Package folder name used to build storage paths under Android/data in oldsaveas and
	 * ReadLastTone.
	 */
	String strPackage="com.obmera.telephonerings";
	
	/**
	 * Reference to this activity used inside worker-thread runnables and in saveas to reach
	 * runOnUiThread, toasts and the content resolver.
	 */
	Activity actMain=this;

	String strTester="";
	
	/**
	 * Bar heights in density-independent units; intTopHeight, intBottomHeight and intTopBar
	 * multiply each by the display density and round, so 90 at density 1.5 becomes 135 pixels.
	 */
	private final int intBarTopHeight = 30;
	private final int intBarBottomHeight = 90;
	private final int intBarAndroidHeight = 25;
	/**
	 * The two storage roots for saved tones: saveas picks one by the saveLocation preference, and
	 * deleteTone tries both.
	 */
	private final String strIniMediaPath=Environment.getExternalStorageDirectory().getAbsolutePath() + "/media";
	private final String strIniMediaPathSD=Environment.getExternalStorageDirectory().getAbsolutePath() + "/external_sd/media";

	/**
	 * Listing shared by several screens: viewCatList fills it with category names and viewToneList
	 * with the file names of strToneDir, while saveCat and deleteCat also overwrite it. playList
	 * indexes it by row id, so it must still hold the list of the tone screen on display when a
	 * row is tapped.
	 */
	private String[] arr;
	private AudioManager audio;
	private final int intSoundDefaultVol = 8;
	private int intSoundVol = 0;
	
	/**
	 * Screen keys such as "main", "cats", "tones", "moretones" and "info"; every show method
	 * copies strScreen into strLast before setting its own key, and showLast dispatches on both.
	 */
	private String strLast;
	private String strScreen;
	/**
	 * Asset folder of the current category, in the form "tones/<category>", set by a category tap
	 * or by showCats when only one category exists.
	 */
	private String strToneDir;
	/**
	 * File name of the selected tone; saveas uses it as the saved file name and as the MediaStore
	 * title after dropping its last four characters.
	 */
	private String strToneFile;
	/**
	 * Asset path of the selected tone, read by saveas for ringtone and alarm files.
	 */
	private String strTonePath;
	/**
	 * Same file name under the category's noloop subfolder; saveas writes this version as the
	 * notification file.
	 */
	private String strTonePathNOLOOP;

	/**
	 * One player reused for every preview: playTone and playToneMore reset it before each new
	 * source, the stop methods stop it, and onDestroy releases it.
	 */
	private MediaPlayer mp = new MediaPlayer();
	/**
	 * Set when the assets hold a single category, so showCats opens its tones directly and Back
	 * from the tone list returns to the main screen instead.
	 */
	private boolean blnNoCats=false;
	/**
	 * True while a preview plays; the play button handlers use it to decide whether a tap starts
	 * playback or stops it.
	 */
	private boolean blnPlay = false;
	/**
	 * Selects the group onPrepareOptionsMenu builds: 0 for save and delete, 1 for set-as, and 2 or
	 * 3 for the two option sets.
	 */
	private int intMenu = 0;
	/**
	 * Row index of the selected tone, or -1 for none; the row handlers use it to clear the
	 * previous row's highlight.
	 */
	private int intCurToneSel = -1;
	/**
	 * Row index whose preview is playing, or -1; the stop methods build the equalizer image id
	 * from it, and the play methods compare it to decide between pause, start and switch.
	 */
	private int intPrevPlaying = -1;

	private Intent i;
	
	/**
	 * Modal dialog shown by the bulk save and delete threads and dismissed on the UI thread once
	 * the worker finishes.
	 */
	private ProgressDialog progressDialog;

	SharedPreferences prefs;

	
	/**
	 * Five parallel entries describing the upgrade rows; viewMoreTonesList fills them, and the
	 * price button handler indexes irBuy and irHttp by the row number it recovers from the view
	 * id.
	 */
	int[] irBuy = new int[5];
	int[] irBuyPressed = new int[5];
	int[] irIcon = new int[5];
	String[] irHttp = new String[5];
	String[] irTitle = new String[5];
	String[] irDescription = new String[5];
	
	ImageView animation;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// Preferences are loaded after the first screen is built; only saveas reads prefs, and it
		// runs only after a user action, by which point this assignment has run.
		showMain();
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mp.release();
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back and Menu return this true value so the default key handling never runs for them.
        boolean onKeyDown=true;
        
        try {

            // Back is consumed, so the activity is never finished here; showLast picks the
            // previous screen and only moves the task to the background from the main screen.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                showLast();
                return onKeyDown;
            } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            	// The Menu key opens option set 3 through showOptions2, which sets intMenu before
            	// opening the menu.
                showOptions2();
                return onKeyDown;
            } else if (keyCode == KeyEvent.KEYCODE_HOME) {
                // Home stops the preview and then falls through to the default handling.
                stopTone();
                return super.onKeyDown(keyCode, event);
            }
        } catch (Exception e) {
            MsgBox(e.toString());
        }

        return super.onKeyDown(keyCode, event);
    }

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt on every opening, and clearing it first leaves only the group chosen
		// by intMenu; the fourth argument orders the items, so group 0 shows Save All, Save Tone,
		// Delete Tone, Delete All in that order.
		menu.clear();
		
		if (intMenu==0) {
			menu.add(1,MENU_SAVE_ALL,1,"Save All").setIcon(android.R.drawable.ic_menu_save);
			menu.add(1,MENU_DELETE_ALL,4,"Delete All").setIcon(android.R.drawable.ic_menu_delete);
			menu.add(1,MENU_SAVE,2,"Save Tone").setIcon(android.R.drawable.ic_menu_save);
			menu.add(1,MENU_DELETE,3,"Delete Tone").setIcon(android.R.drawable.ic_menu_delete);
		} else if (intMenu==1) {
			menu.add(2,MENU_SRINGTONE,1,"Ringtone");
			menu.add(2,MENU_SNOTIFICATION,2,"Notification");
			menu.add(2,MENU_CONTACT_RINGTONE,3,"Contact Ringtone");
			menu.add(2,MENU_CONTACT_NOTIFICATION,3,"Contact Notification");
			menu.add(2,MENU_SALARM,4,"Alarm");
		} else if (intMenu==2) {
			menu.add(3,MENU_OPTIONS,1,"Options").setIcon(android.R.drawable.ic_menu_preferences);
            menu.add(3,MENU_SOUND_SETTINGS,3,"Goto Sound Settings").setIcon(android.R.drawable.ic_menu_preferences);
			menu.add(3,MENU_EXIT,4,"Exit app").setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		} else if (intMenu==3) {
			menu.add(3,MENU_OPTIONS_DEFAULT,1,"Options").setIcon(android.R.drawable.ic_menu_preferences);
            menu.add(3,MENU_SOUND_SETTINGS,3,"Goto Sound Settings").setIcon(android.R.drawable.ic_menu_preferences);
			menu.add(3,MENU_HELP,4,"Help").setIcon(android.R.drawable.ic_menu_help);
			menu.add(3,MENU_EXIT,5,"Exit app").setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		}
		
		return super.onCreateOptionsMenu(menu);
	}
	
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
        // Item ids 0, 1 and 2 must match the cases in onContextItemSelected, which open the
        // matching web page.
        menu.add(0,0,0,"Facebook");
        menu.add(0,1,0,"Twitter");
        menu.add(0,2,0,"acmering.example");
       }
    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Both request codes come from the contact picker started by setToneContactClick or
		// setNotificationContactClick; data is read only for RESULT_OK, since a cancelled pick may
		// carry none.
		switch (requestCode) {
			case (PICK_CONTACT): {
				if (resultCode == Activity.RESULT_OK) {
					setToneContactNO(data.getData());
				}
				break;
			}
			case (PICK_NOTIFICATION): {
				if (resultCode == Activity.RESULT_OK) {
					setNotificationContactNO(data.getData());
				}
				break;
			}
		
		}
		
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
	  AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
	  // Each id from onCreateContextMenu opens a page in a browser with ACTION_VIEW; any other id
	  // goes to the default handling.
	  switch (item.getItemId()) {
	    case 0:
	        Uri uriUrl = Uri.parse("http://www.facebook.com/acmering");
	        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
	        startActivity(launchBrowser);
	    	break;
	    case 1:
	        uriUrl = Uri.parse("http://twitter.com/acmering");
	        launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
	        startActivity(launchBrowser);
	    	break;
	    case 2:
	        uriUrl = Uri.parse("http://m.acmering.example");
	        launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
	        startActivity(launchBrowser);
	      break;
	    default:
	      return super.onContextItemSelected(item);
	    }
	  return true;
	  }    

    
	//Identifiers for options menu items
	private static final int MENU_SAVE_ALL = 1;
	private static final int MENU_DELETE_ALL = 2;
	private static final int MENU_SAVE = 3;
	private static final int MENU_DELETE = 4;

	/**
	 * Set-as group, shown when intMenu is 1 after the set button on the tone screen is tapped.
	 */
	private static final int MENU_SRINGTONE = 5;
	private static final int MENU_SNOTIFICATION = 6;
	private static final int MENU_SALARM = 7;
	
	/**
	 * Ids for the two option groups; MENU_OPTIONS and MENU_OPTIONS_DEFAULT share the title Options
	 * but dispatch to saveAll and showPrefs respectively.
	 */
	private static final int MENU_OPTIONS = 9;
	private static final int MENU_HELP = 10;
	private static final int MENU_SOUND_SETTINGS = 11;
	private static final int MENU_EXIT = 12;
	
	private static final int MENU_OPTIONS_DEFAULT = 19;
	
	/**
	 * Set-as group items that pick a contact first; the picked contact comes back to
	 * onActivityResult.
	 */
	private static final int MENU_CONTACT_RINGTONE = 21;
	private static final int MENU_CONTACT_NOTIFICATION = 22;
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
        
       // Every id dispatches to a helper and the method always returns true; the single-tone items
       // act on the strToneFile and strTonePath left by the last playList call.
       switch (item.getItemId()) {
             case MENU_SAVE_ALL:
             {
            	// Bulk save runs off the UI thread with a progress dialog; see saveCatThread.
            	saveCatThread();
                break;
             }
             case MENU_DELETE_ALL:
             {
            	// Bulk delete acts on the current category folder strToneDir.
            	deleteCatThread(strToneDir);
                break;
             }
            case MENU_SOUND_SETTINGS:
            {
                startActivity(new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS));
            	break;
            }
             case MENU_SAVE:
             {
            	// The save type for one tone comes from its flag in the saveas.ini asset.
            	saveSingle(item.getItemId());
                break;
             }
             case MENU_DELETE:
             {
            	 // Deletes the copies of the last tone chosen, searching every save folder.
            	 deleteToneMsg(strToneFile);
                break;
             }
             case MENU_HELP:
             {
            	 showInfo();
                 break;
             }
             case MENU_SRINGTONE:
             {
                 setTone(item.getItemId());
                 break;
             }
             case MENU_SNOTIFICATION:
             {
                 setNotification(item.getItemId());
                 break;
             }
             case MENU_SALARM:
             {
                 setAlarm(item.getItemId());
                 break;
             }
             case MENU_EXIT:

             {        	
                 finish();
                 break;
             }

             case MENU_OPTIONS_DEFAULT:
             {
            	 showPrefs();
                 break;
             }

             case MENU_OPTIONS:
             {
            	 // Saves every category synchronously on the UI thread through saveAll, unlike
            	 // Save All, which covers one category in a background thread.
            	 saveAll();
                 break;
             }

             case MENU_CONTACT_RINGTONE:
             {
            	 setToneContactClick();
                 break;
             }

             case MENU_CONTACT_NOTIFICATION:
             {
            	 setNotificationContactClick();
                 break;
             }
        }

        return true;
    }

    
    public void saveCatThread() {
		// The dialog is shown before the thread starts so it is on screen for the whole job; the
		// worker dismisses it through runOnUiThread, because views may only be touched on the UI
		// thread.
		progressDialog = ProgressDialog.show(TelephoneRings.this, "Saving..", "Saving all Acme tones");
		
	    Thread thrThread = new Thread(new Runnable(){
	        public void run(){
	            // saveCat walks the shared fields strToneFile and strTonePath over the category
	            // from this worker thread and puts the chosen tone back when it is done.
	            final boolean blnSaved = saveCatMsg(strToneDir);
        	    actMain.runOnUiThread(new Runnable() {
    	            public void run() {
    	            	progressDialog.dismiss();
    	        		Toast.makeText(actMain, blnSaved ? "Tones saved" : "Error saving tones", Toast.LENGTH_SHORT).show();	
    	            }
    	        });
	        }
	    });
	    thrThread.start();    	
    }

    public void deleteCatThread(String strTonedir) {
		// Same pattern as saveCatThread: the dialog appears first, deleteCatMsg runs on a new
		// thread, and dismissal and the toast are posted back to the UI thread.
		progressDialog = ProgressDialog.show(TelephoneRings.this, "Deleting..", "Deleting all Acme tones");
		
	    Thread thrThread = new Thread(new Runnable(){
	        public void run(){
	            // The worker reads the strToneDir field rather than the strTonedir parameter.
	            deleteCatMsg(strToneDir);
        	    actMain.runOnUiThread(new Runnable() {
    	            public void run() {
    	            	progressDialog.dismiss();
    	        		Toast.makeText(actMain, "Tones deleted", Toast.LENGTH_SHORT).show();	
    	            }
    	        });
	        }
	    });
	    thrThread.start();    	
    }

	public void showPrefs() {
		// The preview is stopped before leaving so it does not keep playing behind the preferences
		// screen, whose saveAudioFolder and saveLocation values saveas reads.
		stopTone();
		i = new Intent(this, com.obmera.telephonerings.PreferencesActivity.class);
		startActivity(i);
	}

	public void showOptions() {
		showPrefs();
	}
	
	public void COPYshowOptions() {
		stopTone();

		// intMenu has to be set before openOptionsMenu, since onPrepareOptionsMenu reads it when
		// the menu is built.
		intMenu = 2;
		openOptionsMenu();
	}

	public void showOptions2() {
		stopTone();

		intMenu = 3;
		openOptionsMenu();
	}
	
	private void setVolumeOriginal() {
	}

	private void setVolumeDefault() {
	}
	
	public String[] loadINI() throws Exception {
		
		// Reads info/saveas.ini from the assets; a failure to open the file propagates to the
		// caller, while read errors after opening are caught and leave whatever lines were already
		// collected.
		InputStream instream = getAssets().open("info/saveas.ini", AssetManager.ACCESS_BUFFER);
		ArrayList<String> al = new ArrayList<String>();

		if (instream != null) {
			try {
				String line;
				InputStreamReader inputreader = new InputStreamReader(instream);
				BufferedReader buffreader = new BufferedReader(inputreader);
				// Each line is expected to read "name:flag", where the flag is r, n, a or l;
				// saveSingle and saveCat map these to ringtone, notification, alarm or all three.
				while (buffreader.ready()) {
					
					line = buffreader.readLine();
					al.add(line);
					
				}
				buffreader.close();
			} catch (Exception ex) {
				MsgBox(ex.toString());
			}
		}

		String[] strArray = new String[al.size()];
		al.toArray(strArray);
		return strArray;		
	}

	
	public String checkINI(String strTone, String[] strINI) {
		
		String strReturn="";
		// The tone's last four characters are dropped before comparing, so "Bell.ogg" becomes
		// "Bell" and matches a line "bell:n" case-insensitively, returning "n"; with no match the
		// result is empty.
		strTone=TrimOGG(strTone);
		
		for (int i=0; i < strINI.length; i++) {
        	String[] lineComp = strINI[i].split(":");
        	// A matching line must contain a colon, or lineComp[1] throws
        	// ArrayIndexOutOfBoundsException; only the first match counts.
        	if (strTone.equalsIgnoreCase(lineComp[0])) {
        		strReturn=lineComp[1];
        		break;
        	}
		}
		
		return strReturn;
	}

	/**
	 * Same lookup as checkINI, except the ini lines are loaded on each call instead of being
	 * passed in.
	 */
	public String checkINI2(String strTone) {
		
		String strReturn="";
		strTone=TrimOGG(strTone);

		String[] strINI=null;
		try {
			strINI=loadINI();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		for (int i=0; i < strINI.length; i++) {
        	String[] lineComp = strINI[i].split(":");
        	if (strTone.equalsIgnoreCase(lineComp[0])) {
        		strReturn=lineComp[1];
        		break;
        	}
		}
		
		return strReturn;
	}
	
	private void saveSingle(int id) {
		
		// Before any row is tapped there is no tone to save.
		if (strToneFile == null) {
			Toast.makeText(this, "Error: Ringtone not set",Toast.LENGTH_SHORT).show();
			return;
		}

		String[] strArray=new String[0];
		try {
			// If the ini cannot be loaded the array stays empty, checkINI returns an empty string,
			// and the tone falls through to saveAll(id).
			strArray=loadINI();
		} catch (Exception e) {
			
		}
		
    	String strReturn=checkINI(strToneFile,strArray);
    	
    	// The flag picks the save type: r saves a ringtone and n a notification, both made
    	// default; a saves an alarm; l or any other value saves all three without changing
    	// defaults.
    	if (strReturn.compareToIgnoreCase("r")==0) {
            saveTone(id);
		} else if (strReturn.compareToIgnoreCase("n")==0) {
            saveNotification(id);
		} else if (strReturn.compareToIgnoreCase("a")==0) {
            saveAlarm(id);
		} else if (strReturn.compareToIgnoreCase("l")==0) {
        	saveAll(id);
		} else {
        	saveAll(id);
		}
		
	}
	
	private void saveTone(int id) {
		
		// Arguments after the two paths are ringtone, alarm, notification and set-as-default; here
		// only the ringtone is written, and it becomes the default.
		if (saveas(strTonePath,strTonePathNOLOOP, true, false, false, true, null)) {
			Toast.makeText(this, TrimOGG(strToneFile) + " saved as Ringtone",Toast.LENGTH_SHORT).show();
			
		} else {
			Toast.makeText(this, "Error: Ringtone not set",Toast.LENGTH_SHORT).show();
		}
	}

	private void saveNotification(int id) {
		
		// Writes only the notification copy, taken from the noloop asset, and makes it the default
		// notification sound.
		if (saveas(strTonePath,strTonePathNOLOOP, false, false, true, true, null)) {
			Toast.makeText(this, TrimOGG(strToneFile) + " saved as Notification",Toast.LENGTH_SHORT).show();
			
		} else {
			Toast.makeText(this, "Error: Ringtone not set",Toast.LENGTH_SHORT).show();
		}
	}

	private void saveAlarm(int id) {
		
		// Writes only the alarm copy; with blnSet false the default alarm is left unchanged.
		if (saveas(strTonePath,strTonePathNOLOOP, false, true, false, false, null)) {
			Toast.makeText(this, TrimOGG(strToneFile) + " saved as Alarm",Toast.LENGTH_SHORT).show();
			
		} else {
			Toast.makeText(this, "Error: Ringtone not set",Toast.LENGTH_SHORT).show();
		}
	}

	private void saveAll(int id) {
		
		// All three types with blnSet false: files are registered but defaults stay, and saveas
		// rewrites an existing ringtone or notification file only when blnSet is true, so those
		// copies are kept as they are.
		if (saveas(strTonePath,strTonePathNOLOOP, true, true, true, false, null)) {
			Toast.makeText(this, TrimOGG(strToneFile) + " saved",Toast.LENGTH_SHORT).show();
			
		} else {
			Toast.makeText(this, "Error: Ringtone not set",Toast.LENGTH_SHORT).show();
		}
	}

	private void setTone(int id) {
		
		// Same call as saveTone; only the toast wording differs.
		if (saveas(strTonePath,strTonePathNOLOOP, true, false, false, true, null)) {
			Toast.makeText(this, TrimOGG(strToneFile) + " set as Ringtone",Toast.LENGTH_SHORT).show();
			
		} else {
			Toast.makeText(this, "Error: Ringtone not set",Toast.LENGTH_SHORT).show();
		}
	}

	private void setNotification(int id) {
		
		if (saveas(strTonePath,strTonePathNOLOOP, false, false, true, true, null)) {
			Toast.makeText(this, TrimOGG(strToneFile) + " set as Notification",Toast.LENGTH_SHORT).show();
			
		} else {
			Toast.makeText(this, "Error: Ringtone not set",Toast.LENGTH_SHORT).show();
		}
	}

	private void setToneContactClick() {
		// Opens the system contact picker; the result comes back to onActivityResult under
		// PICK_CONTACT.
		Intent intent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
		startActivityForResult(intent, PICK_CONTACT);
	}
	
	private void setNotificationContactClick() {
		Intent intent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
		startActivityForResult(intent, PICK_NOTIFICATION);
	}

	private void setAlarm(int id) {
		
		// Unlike saveAlarm, blnSet is true here, so the saved file becomes the default alarm.
		if (saveas(strTonePath,strTonePathNOLOOP, false, true, false, true, null)) {
			Toast.makeText(this, TrimOGG(strToneFile) + " set as Alarm",Toast.LENGTH_SHORT).show();
			
		} else {
			Toast.makeText(this, "Error: Ringtone not set",Toast.LENGTH_SHORT).show();
		}
	}
	
	private void setToneContactNO(Uri uri) {
		// A non-null contact URI makes saveas write the file's URI into that contact's
		// CUSTOM_RINGTONE column instead of changing the system default.
		if (saveas(strTonePath,strTonePathNOLOOP, true, false, false, true, uri)) {
		}
	}

	private void setNotificationContactNO(Uri uri) {
		if (saveas(strTonePath,strTonePathNOLOOP, false, false, true, true, uri)) {
		}
	}

	
	private void showLast() {
		try {
		// Any preview is stopped before navigating, so no sound outlives the screen that started
		// it.
		stopTone();
		if (strScreen == "cats") {
			showMain();
		} else if (strScreen == "tones" && blnNoCats) {
			showMain();
			setVolumeOriginal();
		} else if (strScreen == "tones" && blnNoCats == false) {
			showCats();
			setVolumeOriginal();
		} else if (strScreen == "moretones") {
			showTones();
			stopToneMore();
		} else if (strScreen == "main") {
		    // On the main screen Back sends the task to the background instead of finishing, so
		    // the activity and its state stay alive.
		    moveTaskToBack(true);
		} else {
			// Screens without their own case, such as info and the phone pages, go back according
			// to strLast.
			if (strLast == "tones") {
				showTones();
			} else if (strLast == "main" && strScreen != "main") {
				showMain();
			} else {
				showCats();
			}
		}
		} catch (Exception e) {
		}
	}

	private void showInfo() {
			try {
			
			// strLast is set after the new layout so that Back from this page returns to the
			// screen that opened it.
			setContentView(R.layout.info);
			strLast = strScreen;
			strScreen = "info";

			Button button1 = (Button) findViewById(R.id.button1);
			button1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
			        // Opens a mail draft with a fixed subject through ACTION_VIEW on a mailto URI.
			        Uri uriUrl = Uri.parse("mailto:android@acmering.example?subject=Telephone Rings");
			        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
			        startActivity(launchBrowser);
				}
			});
			
			Button button2 = (Button) findViewById(R.id.button2);
			button2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
			        // The remaining buttons and text links each open a store page with
			        // ACTION_VIEW.
			        Uri uriUrl = Uri.parse("https://play.google.com/store/apps/details?id=com.rcptones.android");
			        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
			        startActivity(launchBrowser);
				}
			});

			TextView link1 = (TextView) findViewById(R.id.link1);
			link1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
			        Uri uriUrl = Uri.parse("https://play.google.com/store/apps/details?id=com.obmera.eightbit");
			        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
			        startActivity(launchBrowser);
				}
			});

			TextView link2 = (TextView) findViewById(R.id.link2);
			link2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
			        Uri uriUrl = Uri.parse("https://play.google.com/store/apps/details?id=com.obmera.telephonerings");
			        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
			        startActivity(launchBrowser);
				}
			});

			TextView link3 = (TextView) findViewById(R.id.link3);
			link3.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
			        Uri uriUrl = Uri.parse("https://play.google.com/store/apps/details?id=com.obmera.notifications");
			        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
			        startActivity(launchBrowser);
				}
			});

			TextView link4 = (TextView) findViewById(R.id.link4);
			link4.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
			        Uri uriUrl = Uri.parse("https://play.google.com/store/apps/details?id=com.obmera.complete");
			        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
			        startActivity(launchBrowser);
				}
			});

		
		} catch (Exception e) {
			MsgBox(e.toString());
		}
	}
	
	private void showCats() {

		strLast = strScreen;
		strScreen = "cats";

		try {

		// The top level of the tones asset folder holds one subfolder per category.
		arr = getAssets().list("tones");
		int intSize=arr.length;
		// With fewer than two categories the list is skipped: the only folder becomes strToneDir
		// and its tones are shown straight away. An empty folder makes arr[0] throw, and the
		// silent catch leaves the current screen in place.
		if (intSize<2) {
			blnNoCats=true;
			strToneDir = "tones/" + arr[0];
			stopTone();
			showTones();
		} else {
			
			
			  ScrollView home_scroll=new ScrollView(this);
			  RelativeLayout layout = new RelativeLayout(this);
			  RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			  // Three regions: the title at the top, a black scroll body sized by
			  // intScreenHeightPix below the title, and a bottom bar of intBottomHeight aligned to
			  // the parent's bottom.
			  RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, intScreenHeightPix());
			  RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, intBottomHeight());
			  RelativeLayout.LayoutParams rlhome = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			
			
			  RelativeLayout tv1 = viewTitle("CATEGORIES");
			  RelativeLayout tv2 = new RelativeLayout(this);
			  RelativeLayout tv3 = viewCatBottom();

			  layout.setBackgroundResource(R.drawable.bk);
			  tv2.setBackgroundColor(Color.argb(255, 0, 0, 0));
			  // Ids 2 and 3 name the body and bar; the BELOW rule on lp2 refers to id 1, which
			  // viewTitle gives the title bar.
			  tv2.setId(2);
			  tv3.setId(3);
			  lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			  lp2.addRule(RelativeLayout.BELOW, tv1.getId());
			  lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			  layout.addView(tv1, lp1);
			  layout.addView(tv2, lp2);
			  layout.addView(tv3, lp3);
			
			  home_scroll.addView(viewCatList());
			  tv2.addView(home_scroll,rlhome);
			
			setContentView(layout);
		}

		} catch (Exception e) {
		}
		
	}

	private RelativeLayout viewTitle(String strTitle) {
		
		  // Builds the title bar with white bold text on the left and a small logo on the right,
		  // and gives it id 1 so sibling views can be placed BELOW it.
		  RelativeLayout tv1 = new RelativeLayout(this);
          TextView tvTitle = new TextView(this);  

          try {
          
          	RelativeLayout.LayoutParams rule1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
          	RelativeLayout.LayoutParams ruleMiniIcon = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
          	ruleMiniIcon.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

  			ImageView iv1 = new ImageView(this);
  			iv1.setImageResource(R.drawable.logomini);
  			// intPix scales the padding by the display density.
  			iv1.setPadding(intPix(15), intPix(20), intPix(15), intPix(10));

			RelativeLayout.LayoutParams rule1a = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			rule1a.addRule(RelativeLayout.ALIGN_RIGHT);
			rule1a.addRule(RelativeLayout.CENTER_VERTICAL);
          	rule1.addRule(RelativeLayout.ALIGN_LEFT);
          	rule1.addRule(RelativeLayout.CENTER_VERTICAL);
          	tv1.setId(1);
          	tvTitle.setText(strTitle);
          	tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			tvTitle.setTypeface(null, Typeface.BOLD);
          	tvTitle.setTextColor(Color.WHITE);
          	tvTitle.setPadding(intPix(15), intPix(15), intPix(15), intPix(15));
			tv1.addView(tvTitle);
			tv1.addView(iv1, ruleMiniIcon);
  			
		} catch (Exception e) {}
          
		return tv1;
	}

	private RelativeLayout viewToneBottom() {

          // Bottom bar of the tone screen with three buttons: play/pause on the left, set-as in
          // the middle and save on the right.
          RelativeLayout tv3 = new RelativeLayout(this);

          RelativeLayout.LayoutParams rule1a = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
          RelativeLayout.LayoutParams rule2a = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
          RelativeLayout.LayoutParams rule3a = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

          try {
          
          ImageView ivPlay = new ImageView( this );
          ImageView ivSet = new ImageView( this );
          ImageView ivSave = new ImageView( this );
          
          rule1a.addRule(RelativeLayout.ALIGN_LEFT);
          rule1a.addRule(RelativeLayout.CENTER_VERTICAL);
          rule2a.addRule(RelativeLayout.CENTER_HORIZONTAL);
          rule2a.addRule(RelativeLayout.CENTER_VERTICAL);
          rule3a.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
          rule3a.addRule(RelativeLayout.CENTER_VERTICAL);

          ivPlay.setImageResource(R.drawable.btnhome);
          ivPlay.setPadding(intPix(25), 15, 0, 0);
          ivPlay.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					
					int action = event.getAction();
					ImageView iv = (ImageView) v;

					// blnPlay selects the image pair: play images while idle, pause images while a
					// tone plays.
					if (blnPlay==false) {
						if (action == MotionEvent.ACTION_DOWN) {
							iv.setImageResource(R.drawable.btnplayclick);
						} 
						if (action == MotionEvent.ACTION_CANCEL) {
							iv.setImageResource(R.drawable.btnplay);
						} 
						if (action == MotionEvent.ACTION_UP) {
				        	// The "100" prefix routes to playList, which strips the first three
				        	// characters; with intCurToneSel 7 the code is "1007" and playList
				        	// plays row 7.
				        	String strThis="100"+intCurToneSel;
							playList(strThis);			            
						}	
					} else {
						if (action == MotionEvent.ACTION_DOWN) {
							iv.setImageResource(R.drawable.btnpauseclick);
						} 
						if (action == MotionEvent.ACTION_CANCEL) {
							iv.setImageResource(R.drawable.btnpause);
						} 
						if (action == MotionEvent.ACTION_UP) {
							stopTone();
						}	
					}
					
		          	return true;
		          }
	          });

          	
          ivSet.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					
					try {
					
					int action = event.getAction();
					ImageView iv = (ImageView) v;

					if (action == MotionEvent.ACTION_DOWN) {
						iv.setImageResource(R.drawable.btnsetclick);
					} 
					if (action == MotionEvent.ACTION_CANCEL) {
						iv.setImageResource(R.drawable.btnset);
					} 
					if (action == MotionEvent.ACTION_UP) {
						iv.setImageResource(R.drawable.btnset);
						stopTone();
		            	// The set button opens the set-as group of the options menu (intMenu 1).
		            	showSetMenu();
					}	
						
					
					} catch (Exception e) {
						MsgBox(e.toString());
					}
					
		          	return true;
		          }
	          });
          

          ivSave.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					
					try {
					
					int action = event.getAction();
					ImageView iv = (ImageView) v;

					if (action == MotionEvent.ACTION_DOWN) {
						iv.setImageResource(R.drawable.btnsaveclick);
					} 
					if (action == MotionEvent.ACTION_CANCEL) {
						iv.setImageResource(R.drawable.btnsave);
					} 
					if (action == MotionEvent.ACTION_UP) {
						iv.setImageResource(R.drawable.btnsave);
						stopTone();
						// The save button opens the save and delete group of the options menu
						// (intMenu 0).
						showSaveMenu();
					}	
						
					
					} catch (Exception e) {
						MsgBox(e.toString());
					}
					
		          	return true;
		          }
	          });
          
          
          // Play and set stay hidden until showPlayBar reveals them after a tone is chosen,
          // because both need a selection to act on.
          ivPlay.setVisibility(View.GONE);
          
          ivSet.setImageResource(R.drawable.btnset);
          ivSet.setPadding(0, 15, 0, 0);
          ivSet.setVisibility(View.GONE);
          
          ivSave.setImageResource(R.drawable.btnsave);
          ivSave.setPadding(0, 15, intPix(25), 0);

          

          // Fixed ids let stopTone, showPlayBar and playTone find these buttons with findViewById
          // once this bar is on screen.
          ivPlay.setId( 9456735 );
          ivSave.setId( 9422058 );
          ivSet.setId( 9450123 );

          tv3.addView(ivPlay,rule1a);
          tv3.addView(ivSet,rule2a);
          tv3.addView(ivSave,rule3a);

          } catch (Exception e) {}
          
          return tv3;
          
	}

	private RelativeLayout viewMoreTonesBottom() {

          // Bottom bar of the upgrade list; only the play/pause button is added.
          RelativeLayout tv3 = new RelativeLayout(this);

          RelativeLayout.LayoutParams rule1a = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
          RelativeLayout.LayoutParams rule2a = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
          RelativeLayout.LayoutParams rule3a = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

          try {
          
          ImageView ivPlay = new ImageView( this );
          
          rule1a.addRule(RelativeLayout.ALIGN_LEFT);
          rule1a.addRule(RelativeLayout.CENTER_VERTICAL);
          rule2a.addRule(RelativeLayout.CENTER_HORIZONTAL);
          rule2a.addRule(RelativeLayout.CENTER_VERTICAL);
          rule3a.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
          rule3a.addRule(RelativeLayout.CENTER_VERTICAL);

          ivPlay.setImageResource(R.drawable.btnhome);
          ivPlay.setPadding(intPix(25), 15, 0, 0);
          ivPlay.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					
					int action = event.getAction();
					ImageView iv = (ImageView) v;

					if (blnPlay==false) {
						if (action == MotionEvent.ACTION_DOWN) {
							iv.setImageResource(R.drawable.btnplayclick);
						} 
						if (action == MotionEvent.ACTION_CANCEL) {
							iv.setImageResource(R.drawable.btnplay);
						} 
						if (action == MotionEvent.ACTION_UP) {
				        	// The "101" prefix routes to playListMore, which strips the first
				        	// three characters to get the row index.
				        	String strThis="101"+intCurToneSel;
							playListMore(strThis);			            
						}	
					} else {
						if (action == MotionEvent.ACTION_DOWN) {
							iv.setImageResource(R.drawable.btnpauseclick);
						} 
						if (action == MotionEvent.ACTION_CANCEL) {
							iv.setImageResource(R.drawable.btnpause);
						} 
						if (action == MotionEvent.ACTION_UP) {
							stopToneMore();
						}	
					}
					
		          	return true;
		          }
	          });

         
          
          // Hidden until showPlayBarMore reveals it after a row is tapped.
          ivPlay.setVisibility(View.GONE);
          

          // Fixed id looked up by stopToneMore, showPlayBarMore and playToneMore.
          ivPlay.setId( 94567350 );

          tv3.addView(ivPlay,rule1a);

          } catch (Exception e) {}
          
          return tv3;
          
	}

	
	private RelativeLayout viewCatBottom() {

          // Bottom bar of the category screen: home returns to the main screen, info opens the
          // info page, and next opens preferences; each stops the preview first.
          RelativeLayout tv3 = new RelativeLayout(this);

          RelativeLayout.LayoutParams rule1a = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
          RelativeLayout.LayoutParams rule2a = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
          RelativeLayout.LayoutParams rule3a = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

          try {
          
          ImageView ivHome = new ImageView( this );
          ImageView ivInfo = new ImageView( this );
          ImageView ivNext = new ImageView( this );
          
          rule1a.addRule(RelativeLayout.ALIGN_LEFT);
          rule1a.addRule(RelativeLayout.CENTER_VERTICAL);
          rule2a.addRule(RelativeLayout.CENTER_HORIZONTAL);
          rule2a.addRule(RelativeLayout.CENTER_VERTICAL);
          rule3a.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
          rule3a.addRule(RelativeLayout.CENTER_VERTICAL);

          ivHome.setImageResource(R.drawable.btnhome);
          ivInfo.setImageResource(R.drawable.btninfo);
          ivNext.setImageResource(R.drawable.btnnext);
          
          ivHome.setPadding(intPix(25), 15, 0, 0);
          ivInfo.setPadding(0, 15, 0, 0);
          ivNext.setPadding(0, 15, intPix(25), 0);

          
          ivHome.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					
					try {
					
					int action = event.getAction();
					ImageView iv = (ImageView) v;

					if (action == MotionEvent.ACTION_DOWN) {
						iv.setImageResource(R.drawable.btnhomeclick);
					} 
					if (action == MotionEvent.ACTION_CANCEL) {
						iv.setImageResource(R.drawable.btnhome);
					} 
					if (action == MotionEvent.ACTION_UP) {
						stopTone();
		            	showMain();
					}	
					
					} catch (Exception e) {
						MsgBox(e.toString());
					}
				
		          	return true;
		          }
	          });

          	
          ivInfo.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					
					try {
					
					int action = event.getAction();
					ImageView iv = (ImageView) v;

					if (action == MotionEvent.ACTION_DOWN) {
						iv.setImageResource(R.drawable.btninfoclick);
					} 
					if (action == MotionEvent.ACTION_CANCEL) {
						iv.setImageResource(R.drawable.btninfo);
					} 
					if (action == MotionEvent.ACTION_UP) {
						stopTone();
						showInfo();
					}	
						
					} catch (Exception e) {
						MsgBox(e.toString());
					}
					
		          	return true;
		          }
	          });
          
          
          ivNext.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					
					try {
					
					int action = event.getAction();
					ImageView iv = (ImageView) v;

					if (action == MotionEvent.ACTION_DOWN) {
						iv.setImageResource(R.drawable.btnnextclick);
					} 
					if (action == MotionEvent.ACTION_CANCEL) {
						iv.setImageResource(R.drawable.btnnext);
					} 
					if (action == MotionEvent.ACTION_UP) {
						iv.setImageResource(R.drawable.btnnext);
						stopTone();
						showOptions();
					}	
						
					
					} catch (Exception e) {
						MsgBox(e.toString());
					}
					
		          	return true;
		          }
	          });
          
          tv3.addView(ivHome,rule1a);
          tv3.addView(ivInfo,rule2a);
          tv3.addView(ivNext,rule3a);

          } catch (Exception e) {}
          
          return tv3;
          
	}

	private LinearLayout viewCatList() {

          LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
          LinearLayout l = new LinearLayout(this);
          l.setOrientation(LinearLayout.VERTICAL);

          try {
          
          arr = getAssets().list("tones");
          // The "New Ringtones" category is moved to the first row; see pushToTop for the length
          // it requires.
          arr = pushToTop(arr, "New Ringtones");
          int intSize=arr.length;
          TextView[] t = new TextView[intSize];
          LinearLayout[] lline = new LinearLayout[intSize];
          for (int i = 0; i < arr.length; i++) {
                  lline[i] = new LinearLayout(TelephoneRings.this);
                  t[i] = new TextView(TelephoneRings.this);
                  t[i].setText(arr[i]);
                  t[i].setPadding(30, 30, 30, 30);
                  t[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                  t[i].setBackgroundColor(Color.argb(255, 0, 0, 0));
                  t[i].setTextColor(Color.WHITE);

				  t[i].setOnTouchListener(new OnTouchListener() {
		                  public boolean onTouch(View v, MotionEvent event) {
		                          int action = event.getAction();
		                          TextView tv = (TextView) v;

		                          if (action == MotionEvent.ACTION_DOWN) {
		                        	  tv.setTextColor(Color.BLACK);
		                        	  v.setBackgroundColor(Color.parseColor("#aa58b8b7"));
		                          } 
		                          if (action == MotionEvent.ACTION_CANCEL) {
		                    			tv.setTextColor(Color.WHITE);
		                          			v.setBackgroundColor(Color.BLACK);
		                          }
		                          // Each row's id is its index in arr, so a tap maps back to the
		                          // folder name: for arr [New Ringtones, Classic, Office], row 2
		                          // sets strToneDir to "tones/Office".
		                          if (action == MotionEvent.ACTION_UP) {
		                    			tv.setTextColor(Color.WHITE);
		                          			v.setBackgroundColor(Color.BLACK);
		  	  		            		int intId = v.getId();
	  	  		                		strToneDir = "tones/" + arr[intId];
	  	  		                		stopTone();
	  	  		                		showTones();
		                          }
	                  			  return true;
					  }});
                  t[i].setId(i);
                  // Grey line containers with one pixel of top padding draw separators between
                  // rows; the last row also gets one at the bottom.
                  if (i == intSize-1) {
                	  lline[i].setPadding(0, 1, 0, 1);
                  } else {
                	  lline[i].setPadding(0, 1, 0, 0);
                  }
                  
                  lline[i].setBackgroundColor(Color.GRAY);
                  
                  lline[i].addView(t[i], tlp);
                  l.addView(lline[i], tlp);
          }

          
          } catch (IOException e) {}
          


          return l;
	}

	private void showVolume() {
		stopTone();
		// Opens VolumeActivity after stopping the preview.
		i = new Intent(this, com.obmera.telephonerings.VolumeActivity.class);
		startActivity(i);
	}
	
	private void showMain() {
		
		try {
		// Everything runs in one try, so a missing view in the main layout stops the wiring of the
		// remaining buttons without any message.
		setContentView(R.layout.main);
		strLast = strScreen;
		strScreen = "main";
		
		stopTone();
		
		TextView btnStart = (TextView) findViewById(R.id.btnstart);
		ImageView btnRcpTone = (ImageView) findViewById(R.id.btnrcptones);
		ImageView btnFacebook = (ImageView) findViewById(R.id.btnfacebook);
		ImageView btnOptions = (ImageView) findViewById(R.id.btnoptionsmain);
		RelativeLayout btnStartBar = (RelativeLayout) findViewById(R.id.startbar);
		

        
		btnOptions.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				
				try {
				
				int action = event.getAction();
				ImageView iv = (ImageView) v;

				if (action == MotionEvent.ACTION_DOWN) {
					iv.setImageResource(R.drawable.btnnextclick);
				} 
				if (action == MotionEvent.ACTION_CANCEL) {
					iv.setImageResource(R.drawable.btnnext);
				} 
				// The options button opens preferences through showOptions.
				if (action == MotionEvent.ACTION_UP) {
					iv.setImageResource(R.drawable.btnnext);
					showOptions();
				}	
					
				
				} catch (Exception e) {
					MsgBox(e.toString());
				}
				
	          	return true;
	          }
          });

		
  		btnRcpTone.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				
				try {
				
				int action = event.getAction();
				ImageView iv = (ImageView) v;

				if (action == MotionEvent.ACTION_DOWN) {
					iv.setImageResource(R.drawable.btninfoclick);
				} 
				if (action == MotionEvent.ACTION_CANCEL) {
					iv.setImageResource(R.drawable.btninfo);
				} 
				if (action == MotionEvent.ACTION_UP) {
					iv.setImageResource(R.drawable.btninfo);
					showInfo();
				}	
					
				
				} catch (Exception e) {
					MsgBox(e.toString());
				}
				
	          	return true;
	          }
          });

          
  		btnFacebook.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				
				try {
				
				int action = event.getAction();
				ImageView iv = (ImageView) v;

				if (action == MotionEvent.ACTION_DOWN) {
					iv.setImageResource(R.drawable.btnsocialclick);
				} 
				if (action == MotionEvent.ACTION_CANCEL) {
					iv.setImageResource(R.drawable.btnsocial);
				} 
				if (action == MotionEvent.ACTION_UP) {
					iv.setImageResource(R.drawable.btnsocial);

		            // Registering, opening and unregistering in one step makes the context menu
		            // appear only for this tap, never for a long press on the button.
		            registerForContextMenu(v);
		            openContextMenu(v);
		            unregisterForContextMenu(v);
				}	
					
				
				} catch (Exception e) {
					MsgBox(e.toString());
				}
				
	          	return true;
	          }
          });

  		
        // The start bar and the start text both open the category screen, with the same pressed
        // and released colours on the bar.
        btnStartBar.setOnTouchListener(new OnTouchListener() {

          public boolean onTouch(View v, MotionEvent event) {

          	    try {    		        	
          	    	
          	        int action = event.getAction();
          	        if (action == MotionEvent.ACTION_DOWN) {
          	        	v.setBackgroundColor(Color.parseColor("#ff58b8b7"));
          	        }
          	        if (action == MotionEvent.ACTION_CANCEL) {
          	        	v.setBackgroundColor(Color.parseColor("#ff666666"));
          	        }
          	        if (action == MotionEvent.ACTION_UP) {
      	        		v.setBackgroundColor(Color.parseColor("#ff666666"));
          	        	showCats();
          	        }

          	    } catch (Exception e) {
          	        MsgBox(e.toString());
          	    }  

          	    return true;  

          	    }
        });

        
		btnStart.setOnTouchListener(new OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

            	    try {    		        	
            	    	
            	        int action = event.getAction();
            	        RelativeLayout btnStart1 = (RelativeLayout) findViewById(R.id.startbar);
            	        if (action == MotionEvent.ACTION_DOWN) {
            	        	btnStart1.setBackgroundColor(Color.parseColor("#ff58b8b7"));
            	        }
            	        if (action == MotionEvent.ACTION_CANCEL) {
            	        	btnStart1.setBackgroundColor(Color.parseColor("#ff666666"));
            	        }
            	        if (action == MotionEvent.ACTION_UP) {
        	        		btnStart1.setBackgroundColor(Color.parseColor("#ff666666"));
            	        	showCats();
            	        }

            	    } catch (Exception e) {
            	        MsgBox(e.toString());
            	    }  

            	    return false;  

            	    }
          });
        
		} catch (Exception e) {
		}
	}

	private void showSetMenu() {
        // intMenu is set before opening because onPrepareOptionsMenu reads it to build the set-as
        // group.
        intMenu = 1;
    	openOptionsMenu();
	}
	
	private void showSaveMenu() {
        intMenu = 0;
    	openOptionsMenu();
	}


	private void showTones() {

		strLast = strScreen;
		strScreen = "tones";

        try {
        	setVolumeDefault();
		} catch (Exception e1) {
			MsgBox(e1.toString());
		}
        
        RelativeLayout layout = new RelativeLayout(this);
        try {
		  //Get title (shorten string)
		  String strToneTitle=strToneDir;
		  // The title drops everything up to the first slash, so "tones/Office" shows as "TONES /
		  // Office".
		  int intFind = strToneTitle.indexOf('/') + 1;
		  strToneTitle = strToneTitle.substring(intFind);

		  RelativeLayout tv1 = viewTitle("TONES / " + strToneTitle);
		  RelativeLayout tv2 = new RelativeLayout(this);
		  RelativeLayout tv3 = viewToneBottom();

		  RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		  RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, intScreenHeightPix());
		  RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, intBottomHeight());
		  RelativeLayout.LayoutParams rule1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	      RelativeLayout.LayoutParams rlhome = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		  // viewToneList lists strToneDir into arr, which later taps index, so strToneDir must be
		  // set before this screen is shown.
		  LinearLayout l = viewToneList();

		  ScrollView home_scroll=new ScrollView(this);
		  l.setOrientation(LinearLayout.VERTICAL);


		  lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		  lp2.addRule(RelativeLayout.BELOW, tv1.getId());
		  lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		  tv2.setId(2);
		  tv2.setBackgroundColor(Color.argb(255, 0, 0, 0));

		  tv3.setId(3);

		  rule1.addRule(RelativeLayout.ALIGN_LEFT);
		  rule1.addRule(RelativeLayout.CENTER_VERTICAL);
		  layout.setBackgroundResource(R.drawable.bk);


		  layout.addView(tv1,lp1);
		  layout.addView(tv2,lp2);
		  layout.addView(tv3,lp3);
		  
		  home_scroll.addView(l);
		  tv2.addView(home_scroll,rlhome);

		} catch (Exception e) {}
          
  		// setContentView sits outside the try, so the root layout is shown even when building its
  		// children fails partway.
  		setContentView(layout);
  		
	}
	
    void setBackTone()
    {
    	// Restores the default ringtone from the text oldsaveas stored in the private file
    	// strRing, which must have been written first.
    	String strThis = loadString("strRing");
    	olduriRingtone=Uri.parse(strThis);
		RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, olduriRingtone);
    }
    
    void setBackNot()
    {
        // Same as setBackTone for the notification sound, using the file strNot.
        String strThis = loadString("strNot");
    	olduriNotification=Uri.parse(strThis);
		RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, olduriNotification);
    }

    

	private void showMoreTones() {

		strLast = strScreen;
		strScreen = "moretones";

        try {
        	setVolumeDefault();
		} catch (Exception e1) {
			MsgBox(e1.toString());
		}
        
        
        RelativeLayout layout = new RelativeLayout(this);
        try {
		  //Get title (shorten string)
		  String strToneTitle=strToneDir;
		  int intFind = strToneTitle.indexOf('/') + 1;
		  strToneTitle = strToneTitle.substring(intFind);

		  // The upgrade screen reuses the tone screen's frame with a fixed title and the upgrade
		  // list and bar.
		  RelativeLayout tv1 = viewTitle("Upgrade");
		  RelativeLayout tv2 = new RelativeLayout(this);
		  RelativeLayout tv3 = viewMoreTonesBottom();

		  RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		  RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, intScreenHeightPix());
		  RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, intBottomHeight());
		  RelativeLayout.LayoutParams rule1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	      RelativeLayout.LayoutParams rlhome = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		  LinearLayout l = viewMoreTonesList();

		  ScrollView home_scroll=new ScrollView(this);
		  l.setOrientation(LinearLayout.VERTICAL);


		  lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		  lp2.addRule(RelativeLayout.BELOW, tv1.getId());
		  lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		  tv2.setId(2);
		  tv2.setBackgroundColor(Color.argb(255, 0, 0, 0));

		  tv3.setId(3);

		  rule1.addRule(RelativeLayout.ALIGN_LEFT);
		  rule1.addRule(RelativeLayout.CENTER_VERTICAL);
		  layout.setBackgroundResource(R.drawable.bk);


		  layout.addView(tv1,lp1);
		  layout.addView(tv2,lp2);
		  layout.addView(tv3,lp3);
		  
		  home_scroll.addView(l);
		  tv2.addView(home_scroll,rlhome);

		} catch (Exception e) {}
          
  		setContentView(layout);
  		
	}

	private LinearLayout viewMoreTonesList() {

		LinearLayout l = new LinearLayout(this);

		LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams tlp2 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams lpIcon = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams lpDesc = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.setMargins(0,0,10,0);
 		
		lpIcon.addRule(RelativeLayout.CENTER_VERTICAL);

		tlp2.addRule(RelativeLayout.CENTER_VERTICAL);
		
		// The five rows are fixed here; each index lines up across the title, description, link,
		// icon and button arrays.
		irTitle[0]="Business Tones";
		irDescription[0]="Tones that mean business.";
		irHttp[0]="https://play.google.com/store/apps/details?id=com.rcptones.android";
		irIcon[0]=R.drawable.iconbusiness;
		irBuyPressed[0]=R.drawable.buygoogleplay;
		irBuy[0]=R.drawable.buygoogleplay;
		
		irTitle[1]="Notification Tones";
		irDescription[1]="Short, simple alert sounds.";
		irHttp[1]="https://play.google.com/store/apps/details?id=com.obmera.notifications";
		irIcon[1]=R.drawable.iconnotification;
		irBuyPressed[1]=R.drawable.buygoogleplay;
		irBuy[1]=R.drawable.buygoogleplay;
		
		irTitle[2]="8Bit Ringtones";
		irDescription[2]="SciFi, robotic and 8bit tones.";
		irHttp[2]="https://play.google.com/store/apps/details?id=com.obmera.eightbit";
		irIcon[2]=R.drawable.iconeightbit;
		irBuyPressed[2]=R.drawable.buygoogleplay;
		irBuy[2]=R.drawable.buygoogleplay;

		irTitle[3]="Minimal Tones";
		irDescription[3]="Professional, polite, discreet.";
		irHttp[3]="https://play.google.com/store/apps/details?id=com.rcptones.minimal";
		irIcon[3]=R.drawable.iconminimal;
		irBuyPressed[3]=R.drawable.buygoogleplay;
		irBuy[3]=R.drawable.buygoogleplay;

		irTitle[4]="Ringtones Complete";
		irDescription[4]="Complete, updated access to all tones";
		irHttp[4]="https://play.google.com/store/apps/details?id=com.obmera.complete";
		irIcon[4]=R.drawable.iconcomplete;
		irBuyPressed[4]=R.drawable.buygoogleplay;
		irBuy[4]=R.drawable.buygoogleplay;
		
		int intSize = 5;
		
		try {

		TextView[] t = new TextView[intSize];
		TextView[] tDesc = new TextView[intSize];
		ImageView[] imgEQ = new ImageView[intSize];
		ImageView[] imgIcon = new ImageView[intSize];
		RelativeLayout[] llBox = new RelativeLayout[intSize];
		LinearLayout[] lline = new LinearLayout[intSize];
		ImageView[] imgPrice = new ImageView[intSize];
		
		for (int item = 0; item <= intSize-1; item++) {

			t[item] = new TextView(this);
			tDesc[item] = new TextView(this);
			imgPrice[item] = new ImageView(this);
			llBox[item] = new RelativeLayout(TelephoneRings.this);
			lline[item] = new LinearLayout(TelephoneRings.this);
			imgEQ[item] = new ImageView(this);
			imgIcon[item] = new ImageView(this);

			llBox[item].setBackgroundColor(Color.BLACK);

			imgEQ[item].setPadding(0, 0, 0, 0);
			imgEQ[item].setVisibility(View.GONE);
			imgEQ[item].setBackgroundResource(R.anim.animation);
			// Ids are built by concatenation: row 3 gets equalizer id 11013, price id 89893 and
			// box id 500013, which the handlers and stopToneMore rebuild from the row index.
			imgEQ[item].setId(Integer.parseInt("1101"+item));

			imgIcon[item].setPadding(10, 0, 10, 0);
			
		    t[item].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		    t[item].setPadding(90, 0, 0, 15);
            t[item].setTextColor(Color.WHITE);
			
			tDesc[item].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
		    tDesc[item].setPadding(90, 5, 0, 0);
            tDesc[item].setTextColor(Color.LTGRAY);

	    	imgPrice[item].setPadding(5,30,5,30);
            imgPrice[item].setImageResource(irBuy[item]);
            imgPrice[item].setId(Integer.parseInt("8989"+item));
            
            llBox[item].setId(Integer.parseInt("50001"+item));
            llBox[item].addView(imgIcon[item], lpIcon);
			llBox[item].addView(imgPrice[item], layoutParams);			
			
            llBox[item].addView(t[item], tlp2);
            llBox[item].addView(tDesc[item], lpDesc);
			llBox[item].addView(imgEQ[item]);
			llBox[item].setVerticalGravity(Gravity.CENTER_VERTICAL);
            
			lline[item].addView(llBox[item], tlp);
			lline[item].setBackgroundColor(Color.GRAY);
	        lline[item].setPadding(0, 1, 0, 0);
                
			l.addView(lline[item], tlp); 
            
			// Rows highlight on press, clear the earlier selection, and on release record the
			// selection and start that row's preview.
			llBox[item].setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View vd, MotionEvent event) {

					try {
						
						int action = event.getAction();

						// Box ids are "50001" followed by the item index
						String strID="" + vd.getId();
						int intID =vd.getId();
						// Dropping the five-character "50001" prefix gives the row index back:
						// "500013" yields 3; this holds only for single-digit indexes.
						int intToneID = Integer.parseInt(strID.substring(5));

						if (action == MotionEvent.ACTION_DOWN) {
							RelativeLayout imgV = (RelativeLayout) findViewById(intID);
							imgV.setBackgroundColor(Color.parseColor("#aa58b8b7"));
							
							if (intCurToneSel!=intToneID && intCurToneSel!=-1) {
								int intB = Integer.parseInt("50001"+intCurToneSel);
								RelativeLayout imgPrevV = (RelativeLayout) findViewById(intB);
								imgPrevV.setBackgroundColor(Color.BLACK);
							}
						}
						
						
						if (action == MotionEvent.ACTION_CANCEL) {
							RelativeLayout imgV = (RelativeLayout) findViewById(intID);
							imgV.setBackgroundColor(Color.BLACK);
						}
						
						if (action == MotionEvent.ACTION_UP) {

							RelativeLayout imgV = (RelativeLayout) findViewById(intID);
							imgV.setBackgroundColor(Color.GRAY);
							
							// The old selection is kept in intPrevPlaying before the new one is
							// stored, so playListMore can tell a repeat tap (pause) from a switch.
							intPrevPlaying=intCurToneSel;
							intCurToneSel=intToneID;
							
				        	String strThis="101"+intToneID;
							imgV.setBackgroundColor(Color.GRAY);

							showPlayBarMore();
				        	playListMore(strThis);			            
						}


					} catch (Exception e) {
						MsgBox(e.toString());
					}
					
	  	      		  return true;
	            }});

			imgPrice[item].setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {

					try {
						
						int action = event.getAction();
						ImageView iv = (ImageView) v;

						String strId2 = v.getId() + "";
						// Dropping the four-character "8989" prefix gives the row index: "89893"
						// yields 3, which picks the link in irHttp.
						int intId = Integer.parseInt(strId2.substring(4));

						if (action == MotionEvent.ACTION_CANCEL) {
							iv.setImageResource(irBuy[intId]);
						}
						
						if (action == MotionEvent.ACTION_UP) {
				        	iv.setImageResource(irBuy[intId]);
							Uri uriUrl = Uri.parse(irHttp[intId]);
							Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
							// The preview is stopped before the store page opens so no sound keeps
							// playing behind it.
							stopTone();
							startActivity(launchBrowser);
						}	
		
					} catch (Exception e) {
						MsgBox(e.toString());
					}
					
	  	      		  return true;
	            }});

			t[item].setText(irTitle[item]);
			tDesc[item].setText(irDescription[item]);

			imgIcon[item].setImageResource(irIcon[item]);
            // The title's id is its row index; lpDesc is one shared object whose BELOW rule is
            // replaced on each pass.
            t[item].setId(item);
            
            lpDesc.addRule(RelativeLayout.BELOW,t[item].getId());
            
		}

		} catch (Exception e) {
			MsgBox3(e.toString());
		}

		return l;
	}
	
	private LinearLayout viewToneList() {

		// Counter for the telephone header rows; starting at 4 and being increased before the
		// test, the first row counts as 5.
		int intEvery4 = 4;
		
		LinearLayout l = new LinearLayout(this);

		LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		TextView[] t;
		ImageView[] imgEQ;
		ImageView[] imgIcon;
		LinearLayout[] llBox;
		LinearLayout[] lline;
		
		try {

		arr = getAssets().list(strToneDir);
		int intSize=arr.length;
		
		t = new TextView[intSize];
		imgEQ = new ImageView[intSize];
		imgIcon = new ImageView[intSize];

		llBox = new LinearLayout[intSize];
		lline = new LinearLayout[intSize];
		RelativeLayout.LayoutParams rule1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		for (int i = 0; i < arr.length; i++) {

			t[i] = new TextView(TelephoneRings.this);
			llBox[i] = new LinearLayout(TelephoneRings.this);
			lline[i] = new LinearLayout(TelephoneRings.this);
			imgEQ[i] = new ImageView(this);
			imgIcon[i] = new ImageView(this);
			
	        // Display text drops the last four characters and then the first four, so
	        // "0012Office.ogg" becomes "0012Office" and then "Office". A name shorter than eight
	        // characters throws, and the catch ends the list at that row.
	        String strText = arr[i].substring(0, arr[i].length()-4);

			llBox[i].setBackgroundColor(Color.BLACK);

			imgEQ[i].setPadding(5, 10, 15, 11);
			imgEQ[i].setVisibility(View.GONE);
			imgEQ[i].setBackgroundResource(R.anim.animation);
			imgEQ[i].setId(Integer.parseInt("1100"+i));
			
			strText = strText.substring(4);
			
			intEvery4 = intEvery4 + 1; 
	        // A "Get more tones" row takes precedence even when the counter reaches 5 on it; the
	        // counter is still reset below.
	        if (strText.compareTo("Get more tones") == 0) {
				imgIcon[i].setPadding(10, 0, 10, 0);
				imgIcon[i].setImageResource(R.drawable.getmore);
	        	
	        	t[i].setText("Get more tones..");
	        	
	        //Every fifth entry is a telephone
	        } else if (intEvery4 == 5) {

	            // On counter 5 the first five letters pick one of four telephone headings and
	            // icons; the exact texts set here must match the comparisons in the tap handler,
	            // which opens the phone's info page for them.
	            if (strText.substring(0, 5).compareToIgnoreCase("Princ")==0) {
		        	t[i].setText("Princess Phone\r\nc. 1960");
					imgIcon[i].setBackgroundResource(R.drawable.telicoprincess);
	            } else if (strText.substring(0, 5).compareToIgnoreCase("Candl")==0) {
		        	t[i].setText("Candlestick Phone\r\nc. 1960");
					imgIcon[i].setBackgroundResource(R.drawable.telicocandlestick);
	            } else if (strText.substring(0, 5).compareToIgnoreCase("Erico")==0) {
		        	t[i].setText("Erico Phone\r\nc. 1965");
					imgIcon[i].setBackgroundResource(R.drawable.telicoericofon);
	            } else if (strText.substring(0, 5).compareToIgnoreCase("Model")==0) {
		        	t[i].setText("Model 500\r\nc. 1960");
					imgIcon[i].setBackgroundResource(R.drawable.telicowe500);
	            }
				
	        } else {
	        	t[i].setText(strText);
	        	
		        // Other rows get an icon chosen by their leading letters, compared
		        // case-insensitively; tests run in this order and anything unmatched gets the tech
		        // icon.
		        if (strText.substring(0, 4).compareToIgnoreCase("alar")==0) {
					imgIcon[i].setImageResource(R.drawable.icoalarm);
	            } else if (strText.substring(0, 4).compareToIgnoreCase("basi")==0) {
					imgIcon[i].setImageResource(R.drawable.icobusiness);
	            } else if (strText.substring(0, 4).compareToIgnoreCase("beep")==0) {
					imgIcon[i].setImageResource(R.drawable.icobeep);
	            } else if (strText.substring(0, 4).compareToIgnoreCase("busi")==0) {
					imgIcon[i].setImageResource(R.drawable.icobusiness);
	            } else if (strText.substring(0, 4).compareToIgnoreCase("cell")==0) {
					imgIcon[i].setImageResource(R.drawable.icocellmoto);
	            } else if (strText.substring(0, 3).compareToIgnoreCase("ceo")==0) {
					imgIcon[i].setImageResource(R.drawable.icobusiness);
	            } else if (strText.substring(0, 4).compareToIgnoreCase("chim")==0) {
					imgIcon[i].setImageResource(R.drawable.icochime);
	            } else if (strText.substring(0, 4).compareToIgnoreCase("clas")==0) {
					imgIcon[i].setImageResource(R.drawable.icobusiness);
	            } else if (strText.substring(0, 4).compareToIgnoreCase("echo")==0) {
					imgIcon[i].setImageResource(R.drawable.icobeep);
	            } else if (strText.substring(0, 4).compareToIgnoreCase("exec")==0) {
					imgIcon[i].setImageResource(R.drawable.icobusiness);
	            } else if (strText.substring(0, 4).compareToIgnoreCase("medi")==0) {
					imgIcon[i].setImageResource(R.drawable.icochime);
	            } else if (strText.substring(0, 4).compareToIgnoreCase("mini")==0) {
					imgIcon[i].setImageResource(R.drawable.icobeep);
	            } else if (strText.substring(0, 4).compareToIgnoreCase("norm")==0) {
					imgIcon[i].setImageResource(R.drawable.icobusiness);
	            } else if (strText.substring(0, 4).compareToIgnoreCase("offi")==0) {
					imgIcon[i].setImageResource(R.drawable.icobusiness);
	            } else if (strText.substring(0, 4).compareToIgnoreCase("poly")==0) {
					imgIcon[i].setImageResource(R.drawable.icobusiness);
	            } else if (strText.substring(0, 3).compareToIgnoreCase("pro")==0) {
					imgIcon[i].setImageResource(R.drawable.icobusiness);
	            } else if (strText.substring(0, 4).compareToIgnoreCase("ring")==0) {
					imgIcon[i].setImageResource(R.drawable.icobusiness);
	            } else if (strText.substring(0, 4).compareToIgnoreCase("spin")==0) {
					imgIcon[i].setImageResource(R.drawable.icobeep);
	            } else if (strText.substring(0, 4).compareToIgnoreCase("syst")==0) {
					imgIcon[i].setImageResource(R.drawable.icomerlin);
	            } else if (strText.substring(0, 4).compareToIgnoreCase("wind")==0) {
					imgIcon[i].setImageResource(R.drawable.icochime);
	            //Computer symbols
	            } else if (strText.substring(0, 3).compareToIgnoreCase("8bi")==0) {
					imgIcon[i].setImageResource(R.drawable.ico8bit);
	            } else if (strText.substring(0, 3).compareToIgnoreCase("rob")==0) {
					imgIcon[i].setImageResource(R.drawable.icorobot);
	            } else if (strText.substring(0, 3).compareToIgnoreCase("tec")==0) {
					imgIcon[i].setImageResource(R.drawable.icotech);
		        //Notification tone symbols
	            } else if (strText.substring(0, 3).compareToIgnoreCase("SMS")==0) {
					imgIcon[i].setImageResource(R.drawable.iconotificationred);
	            } else if (strText.substring(0, 3).compareToIgnoreCase("TWT")==0) {
					imgIcon[i].setImageResource(R.drawable.iconotificationgreen);
	            } else if (strText.substring(0, 3).compareToIgnoreCase("TXT")==0) {
					imgIcon[i].setImageResource(R.drawable.iconotificationblue);
	            //Other
	            } else {
					imgIcon[i].setImageResource(R.drawable.icotech);
	            }
	        	
	        }
	        
	        //Reset the telephone counter
	        if (intEvery4 == 5) {
	        	intEvery4 = 0;
	        } 
	        
	        rule1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	        rule1.setMargins(10, 0, 0, 0);

	        t[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
	        t[i].setPadding(5, 30, 30, 30);
	        t[i].setId(i);
	        t[i].setTextColor(Color.WHITE);

	
			t[i].setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
		        		
					try {

						int action = event.getAction();
						TextView tv = (TextView) v;
						
						if (action == MotionEvent.ACTION_DOWN) {
							// Row views are found through ids built from the text's id: row 12 has
							// box id 5000012, and the previous selection's box is cleared the same
							// way.
							int intA = Integer.parseInt("50000"+v.getId());
							LinearLayout imgV = (LinearLayout) findViewById(intA);
							imgV.setBackgroundColor(Color.parseColor("#aa58b8b7"));
							
							if (intCurToneSel != v.getId() && intCurToneSel!=-1) {
								int intB = Integer.parseInt("50000"+intCurToneSel);
								LinearLayout imgPrevV = (LinearLayout) findViewById(intB);
								imgPrevV.setBackgroundColor(Color.BLACK);
							}
							
						}

						
						if (action == MotionEvent.ACTION_CANCEL) {
							int intA = Integer.parseInt("50000"+v.getId());
							LinearLayout imgV = (LinearLayout) findViewById(intA);
  	  		                	tv.setTextColor(Color.WHITE);
							imgV.setBackgroundColor(Color.BLACK);
						}
						
						if (action == MotionEvent.ACTION_UP) {
							
							int intA = Integer.parseInt("50000"+v.getId());
							LinearLayout imgV = (LinearLayout) findViewById(intA);
	        	        	
	        	        	// The "100" prefix routes the code to playList; for row 7 this gives
	        	        	// "1007".
	        	        	String strThis="100"+v.getId();
							imgV.setBackgroundColor(Color.BLACK);

							// Released taps branch on the row's text: the four phone headings open
							// their info pages, "Get more tones.." opens the upgrade list, and any
							// other row becomes the selection and plays.
							if (tv.getText().toString().compareTo("Candlestick Phone\r\nc. 1960") == 0) {
								showPhoneInfo(1);
							} else if (tv.getText().toString().compareTo("Erico Phone\r\nc. 1965") == 0) {
								showPhoneInfo(2);
							} else if (tv.getText().toString().compareTo("Model 500\r\nc. 1960") == 0) {
								showPhoneInfo(3);
							} else if (tv.getText().toString().compareTo("Princess Phone\r\nc. 1960") == 0) {
								showPhoneInfo(4);
							} else if (tv.getText().toString().compareTo("Get more tones..") == 0) {
								imgV.setBackgroundColor(Color.BLACK);
								stopTone();
								showMoreTones();
							}else {
								imgV.setBackgroundColor(Color.GRAY);
								intPrevPlaying=intCurToneSel;
								intCurToneSel=v.getId();
								playList(strThis);
							}
			            
						}	

					} catch (Exception e) {
					}

                    return true;
		          }
	          });
	        

            // The "50000" box prefix differs from the "50001" used by the upgrade rows, so the two
            // lists' ids do not collide.
            llBox[i].setId(Integer.parseInt("50000"+i));

			llBox[i].addView(imgIcon[i]);
			llBox[i].addView(imgEQ[i],rule1);			
			llBox[i].addView(t[i], tlp);
			
			llBox[i].setVerticalGravity(Gravity.CENTER_VERTICAL);
			
			lline[i].addView(llBox[i], tlp);
            lline[i].setBackgroundColor(Color.argb(255, 255, 255, 255));
			
        	// Rows are framed by a one-pixel white line: none above the first row, one above each
        	// other row, and one more below the last.
        	if (i == intSize-1) {
            	lline[i].setPadding(0, 1, 0, 1);
            } else if (i==0) {
          	  lline[i].setPadding(0, 0, 0, 0);
            } else {
          	  lline[i].setPadding(0, 1, 0, 0);
            }
        	
			l.addView(lline[i], tlp);
		}

		} catch (Exception e) {
		}
          
		return l;
	}
	



	private boolean saveCatMsg(String strThisDir) {
		
		// Runs saveCat and hands on its result, which the worker thread in saveCatThread reports.
		return saveCat(strThisDir);
	}
		
	private boolean saveCat(String strThisDir) {

		// Starts true and turns false when any single save fails, but the loop goes on with the
		// remaining files.
		Boolean blnSet = true;
		// The loop points the selection fields at each file for saveas; the chosen tone is put
		// back at the end.
		String strChosenFile = strToneFile;
		String strChosenPath = strTonePath;
		String strChosenPathNOLOOP = strTonePathNOLOOP;

		String[] strArray=new String[0];
		try {
			strArray=loadINI();
		} catch (Exception e) {
			
		}
		
		try {
			// The folder is listed from strThisDir, but the paths below are built from the
			// strToneDir field, so both must name the same category.
			arr = getAssets().list(strThisDir);
			for (int i = 0; i < arr.length-1; i++) {
					strToneFile = arr[i];
					strTonePath = strToneDir + "/" + arr[i];
					strTonePathNOLOOP = strToneDir + "/noloop/" + arr[i];
			    	// Files whose first three characters are "XXX" are skipped.
			    	if (strToneFile.substring(0, 3).compareTo("XXX")!=0) {
				    	String charCheck = checkINI(strToneFile, strArray);
				    	if (charCheck.compareToIgnoreCase("n")==0) {
				        	// Every bulk save passes blnSet false, so files are written and
				        	// registered but no default or contact ringtone is changed.
				        	Boolean blnTempSet = saveas(strTonePath,strTonePathNOLOOP, false, false, true, false, null);
				    		if (blnTempSet==false) {
				    			blnSet=false;
				    		}
				    	} else if (charCheck.compareToIgnoreCase("r")==0) {
				        	Boolean blnTempSet = saveas(strTonePath,strTonePathNOLOOP, true, false, false, false, null);
				    		if (blnTempSet==false) {
				    			blnSet=false;
				    		}
				    	} else if (charCheck.compareToIgnoreCase("a")==0) {
				        	Boolean blnTempSet = saveas(strTonePath,strTonePathNOLOOP, false, true, false, false, null);
				    		if (blnTempSet==false) {
				    			blnSet=false;
				    		}
				    	} else if (charCheck.compareToIgnoreCase("l")==0) {
				        	Boolean blnTempSet = saveas(strTonePath,strTonePathNOLOOP, true, true, true, false, null);
				    		if (blnTempSet==false) {
				    			blnSet=false;
				    		}
				    	} else {
				        	Boolean blnTempSet = saveas(strTonePath,strTonePathNOLOOP, true, true, true, false, null);
				    		if (blnTempSet==false) {
				    			blnSet=false;
				    		}
				    	}
					}
			}
		} catch (Exception e) {
			MsgBox(e.toString());
		}
		strToneFile = strChosenFile;
		strTonePath = strChosenPath;
		strTonePathNOLOOP = strChosenPathNOLOOP;

		return blnSet;
	}
	
	private void deleteCatMsg(String strThisDir) {
		
		deleteCat(strThisDir);
	}
		
	private boolean deleteCat(String strThisDir) {

		Boolean blnSet = true;
		// As in saveCat, the chosen tone is put back at the end.
		String strChosenFile = strToneFile;
		String strChosenPath = strTonePath;
		String strChosenPathNOLOOP = strTonePathNOLOOP;
		try {
			// A failure to list the folder leaves blnSet true, so the method reports success.
			arr = getAssets().list(strThisDir);
			for (int i = 0; i < arr.length; i++) {
					strToneFile = arr[i];
					strTonePath = strToneDir + "/"+strToneFile;
					strTonePathNOLOOP = strToneDir + "/noloop/" + strToneFile;
		        	// deleteTone searches every save folder on both storage roots for this file
		        	// name.
		        	Boolean blnTempSet = deleteTone(strToneFile);
		    		if (blnTempSet==false) {
		    			blnSet=false;
		    		}
			}
		} catch (Exception e) {
		}
		strToneFile = strChosenFile;
		strTonePath = strChosenPath;
		strTonePathNOLOOP = strChosenPathNOLOOP;

		return blnSet;
	}
	
	private void saveAll() {

		String[] arr1;
		try {
			// Category names are passed without the "tones/" prefix, so saveCat lists a top-level
			// asset path with that name while still building paths from strToneDir.
			arr1 = getAssets().list("tones");

			for (int i = 0; i < arr1.length; i++) {
				MsgBox(arr1[i]);
				saveCat(arr1[i]);
			}
		} catch (IOException e) {
			MsgBox(e.toString());
		}

		// The toast appears whatever saveCat returned.
		Toast.makeText(this, "All tones saved",Toast.LENGTH_SHORT).show();
	}

    @Override
    public boolean deleteFile(String ressound) {

        boolean deleted = false;

        try {
            
            File file = new File(ressound);
            deleted = file.delete();
            
            // Make sure the Media Provider knows about the delete
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] { file.getAbsolutePath() });
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));               
        } catch (Exception e) {
        }   
        
    // Only the file deletion decides the result; failures in the MediaStore steps are caught and
    // ignored.
    return deleted;
    
    }
    
	public void getCurrentRingtone() {

		// Reads the ring_tone_pref preference, with "DEFAULT_SOUND" when it is unset, and passes
		// its URI text to MsgBox.
		String strRingtonePreference = PreferenceManager.getDefaultSharedPreferences(TelephoneRings.this).getString("ring_tone_pref", "DEFAULT_SOUND");
		
		Uri thisUri=Uri.parse(strRingtonePreference);
		
		MsgBox(thisUri.toString());
		
	}

	public boolean deleteToneMsg(String restone) {

		// The outcome is reported by toast and the method always returns true.
		// Before any row is tapped there is no tone, which is reported as a failed delete.
		boolean blnSet=restone != null && deleteTone(restone);
		
		if (blnSet) {
			Toast.makeText(this, "Tone deleted",Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "Error deleting tone",Toast.LENGTH_SHORT).show();
		}

		return true;

	}
    
	public boolean deleteTone(String restone) {
	    	    
        String strMediaPath=strIniMediaPath;
        String strMediaPathSD=strIniMediaPathSD;
        
        // Each file name is tried in four places per root (the ringtones, notifications and alarms
        // subfolders and the root itself), so "Bell.ogg" is tried at eight paths in all.
        String[] path = {"ringtones","notifications","alarms",""};

        boolean deleted=false;

        for (int i=0;i<path.length;i++)
        {
        	TrimString(strToneFile);
        	
        	// A ".pnt" name is replaced by the file name read from the asset at strTonePath; after
        	// the first replacement the name no longer ends in ".pnt".
        	if (restone.endsWith(".pnt")) {
                restone = getSoundFile(strTonePath);
            }
        	
			String selectedFilePath;
			if (path[i].compareToIgnoreCase("")==0) {
				selectedFilePath=strMediaPath+"/"+restone;
			} else {
				selectedFilePath=strMediaPath+"/"+path[i]+"/"+restone;
			}
    		
            boolean indDel = deleteFile(selectedFilePath);
            Log.d("DELETE", "Did delete: "+indDel+" "+selectedFilePath);
            // deleted becomes true once any single path is removed.
            if (!deleted && indDel)
              deleted = true; // at least once a delete is successful

        }
        // Second pass, over the same four places under the external_sd root.
        for (int i=0;i<path.length;i++)
        {
        	TrimString(strToneFile);
        	if (restone.endsWith(".pnt")) {
                restone = getSoundFile(strTonePath);
            }

			String selectedFilePath;
			if (path[i].compareToIgnoreCase("")==0) {
				selectedFilePath=strMediaPathSD+"/"+restone;
			} else {
				selectedFilePath=strMediaPathSD+"/"+path[i]+"/"+restone;
			}
            boolean indDel = deleteFile(selectedFilePath);
            Log.d("DELETE", "Did delete: "+indDel+" "+selectedFilePath);
            if (!deleted && indDel)
              deleted = true; // at least once a delete is successful

        }
		
		return deleted;
		
	}
	
	
    void showDefaultRingtoneTitle(){
    
    // Reads the titles of the current default ringtone and notification and passes the ringtone's
    // title to MsgBox.
    Uri tempURIring = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE);        
    String tempTitlering = RingtoneManager.getRingtone(this, tempURIring).getTitle(this);

    Uri tempURInot = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION);        
    RingtoneManager.getRingtone(this, tempURInot).getTitle(this);

    MsgBox(tempTitlering.toString());
    
    }
	

    
	public boolean saveas(String ressound,String ressoundNOLOOP, boolean blnRingtone, boolean blnAlarm, boolean blnNotification, boolean blnSet, Uri uriContact) {

		// Both preferences are written by the preferences screen; saveAudioFolder defaults to true
		// and saveLocation to "int".
		boolean prefSaveAudioFolder = prefs.getBoolean("saveAudioFolder", true);
        String prefSaveLocation = prefs.getString("saveLocation", "int");	
		
        byte[] buffer=null;
        byte[] bufferNOLOOP=null;
        int size;
        InputStream fIn;
		try {
		
			// The whole asset is read with one read into a buffer sized by available().
			fIn = getBaseContext().getAssets().open(ressound);
			size = fIn.available();
	        buffer = new byte[size];
	        fIn.read(buffer);
	        fIn.close();
	        
	        // The noloop asset is read even for ringtone-only or alarm-only saves, so if it is
	        // missing the method returns false before any file is written.
	        fIn = getBaseContext().getAssets().open(ressoundNOLOOP);
			size = fIn.available();
	        bufferNOLOOP = new byte[size];
	        fIn.read(bufferNOLOOP);
	        fIn.close();


	        // No type requested means all three types.
	        if (!blnRingtone && !blnAlarm && !blnNotification) {
	    		//Set everything
		        blnRingtone=true;
		        blnNotification=true;
		        blnAlarm=true;
	        }
	        
		} catch (IOException e2) {
			return false;
		}

		String strMediaPath=strIniMediaPath;
		// Only the value "sd", in any case, selects the external_sd root; every other value uses
		// the internal media root.
		if (prefSaveLocation.compareToIgnoreCase("sd")==0) {
			strMediaPath=strIniMediaPathSD;
		}
		
		String path = strMediaPath;
		String path2 = strMediaPath;
		String path3 = strMediaPath;
		
		// With the preference on, each type gets its own subfolder; otherwise all three types are
		// written into the root itself.
		if (prefSaveAudioFolder) {
		
			Log.d("SETTINGS","Audio folder yes");
			
			path = strMediaPath+"/ringtones";
	        path2 = strMediaPath+"/notifications";
	        path3 = strMediaPath+"/alarms";

		}else {

			Log.d("SETTINGS","Audio folder no");
			
		}

		// The saved name comes from the strToneFile field, not from ressound, so callers must set
		// strToneFile and strTonePath together, as playList does.
		String filename = TrimString(strToneFile);
		
        File theDirectory = new File(path);
        theDirectory.mkdirs();

        File theDirectory2 = new File(path2);
        theDirectory2.mkdirs();
        
        File theDirectory3 = new File(path3);
        theDirectory3.mkdirs();
        
        if (blnRingtone) {
            try
            {
            	// Removes a same-named .mp3 from the ringtone folder before writing, so "Bell.ogg"
            	// replaces "Bell.mp3".
            	File mp3 = new File(theDirectory, filename.substring(0,strToneFile.length()-4)+".mp3");
            	if (mp3.exists()) {
            		mp3.delete();
            	}
                
            } catch (Exception e) {
            	MsgBox(e.toString());
            }
            
            File k = new File(theDirectory, filename);
            
            Log.d("SAVE", "Save path: "+k.getAbsolutePath());

            boolean exists = (k.exists());
            String filenoext = strToneFile.substring(0,strToneFile.length()-4);

            // An existing file is rewritten only when blnSet is true, so bulk saves leave existing
            // ringtone files and their MediaStore rows as they are.
            if (exists == false || (exists && blnSet)) {

            
            FileOutputStream save;
	        try {
	            save = new FileOutputStream(k);
	            save.write(buffer);
	            save.flush();
	            save.close();
	        } catch (FileNotFoundException e) {
	            MsgBox(e.toString());
	            return false;
	        } catch (IOException e1) {
	            MsgBox(e1.toString());
	            return false;
	        }

            // The row marks the file as a ringtone only, so system pickers list it under
            // ringtones.
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, filenoext);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
            values.put(MediaStore.Audio.Media.ARTIST, "acmering");
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);

            Uri uri;
            
            // The old row for the same path is deleted before the insert, so a rewritten file ends
            // up with a single MediaStore row.
            if (exists) {
            	MsgBox2("exists");
                
                uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
                getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] { k.getAbsolutePath() });
            }

            uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
            Uri newUri = getContentResolver().insert(uri, values);
            

            // The default is set through RingtoneManager and again through
            // Settings.System.RINGTONE; the second write has its own catch so its failure does not
            // cancel the first.
            if (blnSet && uriContact==null) {
                RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);

                try {
            		Settings.System.putString(getContentResolver(), Settings.System.RINGTONE, newUri.toString());
        		} catch (Exception e) {
        			MsgBox(e.toString());
        		}

            } else if (blnSet && uriContact!=null) {
            	
    			String name = "";

    			// The contact's display name is read only for the toast; the CUSTOM_RINGTONE value
    			// is added to the same values object that holds the media columns, and the update
    			// is applied to the contact URI.
    			Cursor c = managedQuery(uriContact, null, null, null, null);
	            if (c.moveToFirst()) {
	                // get the contact's display name
	            	name = c.getString(c.getColumnIndex(Contacts.DISPLAY_NAME)); 
	            }
	            
            	values.put(Contacts.CUSTOM_RINGTONE, newUri.toString());
            	actMain.getContentResolver().update(uriContact, values, null, null);

        		Toast.makeText(actMain, "Ringtone set for " + name, Toast.LENGTH_SHORT).show();	

        	}
            }
		}
		
		// The notification copy is written from bufferNOLOOP, the noloop asset, and follows the
		// same exists and blnSet rule as the ringtone copy.
		if (blnNotification) {
            File k;
            k = new File(theDirectory2, filename);
            String filenoext = strToneFile.substring(0,strToneFile.length()-4);

            boolean exists = (k.exists());
            if (exists == false || (exists && blnSet)) {

            FileOutputStream save;
	        try {
	            save = new FileOutputStream(k);
	            save.write(bufferNOLOOP);
	            save.flush();
	            save.close();
	        } catch (FileNotFoundException e) {
	            MsgBox("here1" + e.toString());
	            return false;
	        } catch (IOException e1) {
	            MsgBox("here2" + e1.toString());
	            return false;
	        }


            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, filenoext);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
            values.put(MediaStore.Audio.Media.ARTIST, "acmering");
            values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            
			Uri uri;

            // As with the ringtone, the old row is deleted before the insert to keep a single row
            // per path.
            if (exists) {
            	MsgBox2("exists");
                
                uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
                getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] { k.getAbsolutePath() });
            }

            uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
            Uri newUri = getContentResolver().insert(uri, values);

            if (blnSet && uriContact==null) {
                RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, newUri);

        		try {
            		Settings.System.putString(getContentResolver(), Settings.System.NOTIFICATION_SOUND, newUri.toString());
        		} catch (Exception e) {
        			MsgBox(e.toString());
        		}
            } else if (blnSet && uriContact!=null) {

            	
    			String name = "";

    			Cursor c = managedQuery(uriContact, null, null, null, null);
	            if (c.moveToFirst()) {
	                // get the contact's display name
	            	name = c.getString(c.getColumnIndex(Contacts.DISPLAY_NAME)); 
	            }
	            
            	values.put(Contacts.CUSTOM_RINGTONE, newUri.toString());
            	actMain.getContentResolver().update(uriContact, values, null, null);

        		Toast.makeText(actMain, "Notification set for " + name, Toast.LENGTH_SHORT).show();	

        	}
            }
		}

		// The alarm copy has no exists check: it is always rewritten, its old row deleted and a new
		// one inserted, and it becomes the default only when blnSet is true.
		if (blnAlarm) {
            File k;
			k = new File(theDirectory3, filename);
            String filenoext = strToneFile.substring(0,strToneFile.length()-4);

            FileOutputStream save;
	        try {
	            save = new FileOutputStream(k);
	            save.write(buffer);
	            save.flush();
	            save.close();
	        } catch (FileNotFoundException e) {
	            MsgBox(e.toString());
	            return false;
	        } catch (IOException e1) {
	            MsgBox(e1.toString());
	            return false;
	        }


            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, filenoext);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
            values.put(MediaStore.Audio.Media.ARTIST, "acmering");
            values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] { k.getAbsolutePath() });
            Uri newUri = getContentResolver().insert(uri, values);

            if (blnSet) {
                RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, newUri);
        	}
		}
		
		// Reaching here means every requested file was written; a write failure returns false,
		// possibly after earlier types were already saved.
		return true;

	}
    
    
	
	/**
	 * Variant that saves a single file under Android/data/<package>/ringtones, resolving ".pnt"
	 * pointer assets first and tagging the row with all requested types at once.
	 */
	public boolean oldsaveas(String ressound, boolean blnRingtone, boolean blnAlarm, boolean blnNotification, boolean blnSet) {

        //Check if pnt
        String s;
        if (ressound.endsWith(".pnt")) {
            s = getSoundPath(ressound);
        } else {
            s = ressound;
        }
		
        byte[] buffer;
        int size;
        String strFolder = "";
        Uri uri;
		int intType = 0;
		try {
			InputStream fIn = getBaseContext().getAssets().open(s);
			size = fIn.available();
	        buffer = new byte[size];
	        fIn.read(buffer);
	        fIn.close();
	        
	        strFolder = "ringtones";
	        
	        // The first requested type picks the RingtoneManager type; with none requested intType
	        // stays 0 and all three flags are set.
	        if (blnRingtone) {
	        	intType = RingtoneManager.TYPE_RINGTONE;
	        } else if (blnAlarm) {
	        	intType = RingtoneManager.TYPE_ALARM;
	        } else if (blnNotification) {
	        	intType = RingtoneManager.TYPE_NOTIFICATION;
	        } else {
	    		//Set everything
		        blnRingtone=true;
		        blnNotification=true;
		        blnAlarm=true;
	        }

		} catch (IOException e2) {
			return false;
		}
		
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + strPackage + "/" + strFolder + "/";
		//create directory
		String filename = TrimString(strToneFile);
        File theDirectory = new File(path);
        theDirectory.mkdirs();
        File ringtoneFile = new File(theDirectory, filename);
        boolean exists = (ringtoneFile.exists());
		
        // The title drops the last four characters of strToneFile, so "Bell.ogg" is titled "Bell".
        String filenoext = strToneFile.substring(0,strToneFile.length()-4);
		
		FileOutputStream save;
        try {
            save = new FileOutputStream(ringtoneFile);
            save.write(buffer);
            save.flush();
            save.close();

        } catch (FileNotFoundException e) {
            MsgBox(e.toString());
            return false;
        } catch (IOException e1) {
            MsgBox(e1.toString());
            return false;
        }



        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, ringtoneFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, filenoext);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.ARTIST, "acmering");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, blnRingtone);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, blnNotification);
        values.put(MediaStore.Audio.Media.IS_ALARM, blnAlarm);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        try {
        	Uri tempURI = RingtoneManager.getActualDefaultRingtoneUri(this, intType);        
	        String tempTitle = RingtoneManager.getRingtone(this, tempURI).getTitle(this);
	        
		    // The current default is remembered only when blnSet is true and its title does not
		    // begin with "rcp"; TYPE_RINGTONE stores under strRing and any other type under strNot.
		    if (tempTitle.substring(0,3).compareToIgnoreCase("rcp")!=0 && blnSet) {
		    	//Remember the previous tone
		    	if (intType==RingtoneManager.TYPE_RINGTONE) {
			        olduriRingtone = RingtoneManager.getActualDefaultRingtoneUri(this, intType);   
			        saveString("strRing", olduriRingtone.toString());     
		        } else {
			        olduriNotification = RingtoneManager.getActualDefaultRingtoneUri(this, intType);   
			        saveString("strNot", olduriNotification.toString());     
		        }
		    }
        } catch (Exception e) {
        	MsgBox(e.toString());
        }

            uri = MediaStore.Audio.Media.getContentUriForPath(ringtoneFile.getAbsolutePath());
            // The old row for the path is deleted before the new insert, as in saveas.
            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] { ringtoneFile.getAbsolutePath() });

            uri = MediaStore.Audio.Media.getContentUriForPath(ringtoneFile.getAbsolutePath());
            
            Uri newUri = getContentResolver().insert(uri, values);

    	// The line below changes the tone
        if (blnSet) {
            RingtoneManager.setActualDefaultRingtoneUri(this, intType, newUri);
        }
		return true;
		
	}


	void saveString(String FILENAME, String strStore) {

		 try {
			 
			 // MODE_PRIVATE replaces any earlier contents, so the file always holds the single
			 // string written last.
			 DataOutputStream out = new DataOutputStream(openFileOutput(FILENAME, MODE_PRIVATE));
			 out.writeUTF(strStore);
			 out.close();
		 } catch (Exception e) {
		     MsgBox(e.toString());
		 }

	}
	
	String loadString(String FILENAME) {

		String strRet="";
		try {
		    
		    // Reads the first UTF string; the loop body runs once, and any failure, including a
		    // missing file, returns an empty string.
		    DataInputStream in = new DataInputStream(openFileInput(FILENAME));

		    while(true) {
		         strRet = in.readUTF();
		         in.close();
		         break;
		     }

		} catch (Exception e) {
		     MsgBox(e.toString());
		 }

		return strRet;
	}
	
	
	private int intScreenHeight() {

		DisplayMetrics metrics = new DisplayMetrics();
		
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
	    // Raw display height in pixels, as reported by the default display's metrics.
	    return metrics.heightPixels;
	}

	private int intBottomHeight() {

		DisplayMetrics metrics = new DisplayMetrics();
		
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Adding 0.5 before the int cast rounds to the nearest pixel: 90 at density 2.0 gives
		// 180.5, which becomes 180.
	    return (int) (intBarBottomHeight * metrics.density + 0.5f);
	}
	
	private int intTopHeight() {

		DisplayMetrics metrics = new DisplayMetrics();
		
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// 30 units at density 2.0 give 60 pixels.
	    return (int) (intBarTopHeight * metrics.density + 0.5f);
	}

	private int intTopBar() {

		DisplayMetrics metrics = new DisplayMetrics();
		
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// 25 units at density 2.0 give 50 pixels.
	    return (int) (intBarAndroidHeight * metrics.density + 0.5f);
	}

	private int intScreenHeightPix() {
		
		int intReturn=0;
		
		try {
		
	    DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Subtracts two thirds of the bottom bar (using integer division), the title height and
		// the system bar: at 1280 pixels and density 2.0 this is 1280 − (180 − 60) − 60 − 50 =
		// 1050. It returns 0 if the metrics cannot be read.
		intReturn=intScreenHeight() - (intBottomHeight()-intBottomHeight()/3) - intTopHeight() - intTopBar();
		
		} catch (Exception e) {
			MsgBox(e.toString());
		}

		return intReturn;
	}


	private int intPix(int intP) {
		
		int intReturn=0;
		
		try {
			
		DisplayMetrics metrics = new DisplayMetrics();
		
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		// Multiplies by density and rounds, like the bar heights: 15 at density 2.0 gives 30.
		intReturn=(int) (intP * metrics.density + 0.5f);
		
		} catch (Exception e) {
			MsgBox(e.toString());
		}
		
		return intReturn;
	}
	
	private String TrimString(String strIn) {
		
		// Returns its input unchanged.
		return strIn;

	}

	
	private void stopTone() {

		// blnPlay is cleared even when nothing was playing, so the next play tap starts playback.
		blnPlay=false;
		
		try {

			if (intPrevPlaying>-1) {
				
				mp.stop();
				MsgBox2("" + intPrevPlaying);
		        // Hides the equalizer image of the playing row (row 4 has id 11004) and turns the
		        // play button back to its play image.
		        int intPlId = Integer.parseInt("1100"+intPrevPlaying);
		        MsgBox2("" + intPlId);
				ImageView img = (ImageView) findViewById(intPlId);
				img.setVisibility(View.GONE);

				ImageView imgPlay = (ImageView) findViewById(9456735);
				imgPlay.setImageResource(R.drawable.btnplay);
				
			}
			
			// If a lookup throws, for example because the tone list is no longer on screen, the
			// catch skips this reset as well and intPrevPlaying keeps its old value.
			intPrevPlaying=-1;

        } catch(Exception e) {
        }  	

	}

	private void stopToneMore() {

		// Same as stopTone for the upgrade list, which uses its own play button id and the "1101"
		// equalizer prefix.
		blnPlay=false;
		
		try {

			if (intPrevPlaying>-1) {
				
				mp.stop();
				ImageView imgPlay = (ImageView) findViewById(94567350);
				imgPlay.setImageResource(R.drawable.btnplay);
				
		        int intPlId = Integer.parseInt("1101"+intPrevPlaying);
				ImageView img = (ImageView) findViewById(intPlId);
				img.setVisibility(View.GONE);
			}
			
			intPrevPlaying=-1;

        } catch(Exception e) {
        	MsgBox2("this error here: " + e.toString());
        }
        
	}

	
	
	private void showPlayBar() {

		try {
			
			// Shows the play button in its pause image together with the set button; if the tone
			// screen is not showing, the lookup throws and nothing changes.
			ImageView ivPlay = (ImageView) findViewById(9456735);
			ImageView ivMakeTone = (ImageView) findViewById(9450123);
			
			ivPlay.setImageResource(R.drawable.btnpause);
			ivPlay.setVisibility(View.VISIBLE);
			ivMakeTone.setVisibility(View.VISIBLE);

		} catch (Exception e) {
		}

	}

	
	private void showPlayBarMore() {

		try {
			
			// Upgrade-list counterpart of showPlayBar; it shows only the play button.
			ImageView ivPlay = (ImageView) findViewById(94567350);
			
			ivPlay.setImageResource(R.drawable.btnpause);
			ivPlay.setVisibility(View.VISIBLE);

		} catch (Exception e) {
		}

	}
	
	private String getSoundPath(String strPath) {

        BufferedReader br = null;
        String word = "";
        try {
            // A ".pnt" asset is a pointer whose first line holds the real asset path.
            br = new BufferedReader(new InputStreamReader(getAssets().open(strPath)));
            word = br.readLine();

        } catch (IOException e) {
            e.printStackTrace();
        } 
        finally {
            try {
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        MsgBox(word);
        // The path needs at least three slash-separated parts, and the third becomes strToneFile:
        // "tones/Office/Bell.ogg" gives "Bell.ogg", with strTonePath set to the full path.
        String[] splitted = word.split("/");
        strToneFile = splitted[2];
        strTonePath = word;
        return word;
	}

    private String getSoundFile(String strPath) {

        BufferedReader br = null;
        String word = "";
        try {
            br = new BufferedReader(new InputStreamReader(getAssets().open(strPath)));
            word = br.readLine();

        } catch (IOException e) {
            e.printStackTrace();
        } 
        finally {
            try {
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Unlike getSoundPath, this takes the last path segment and sets only strToneFile.
        String[] splitted = word.split("/");
        strToneFile = splitted[splitted.length-1];
        return strToneFile;
    }
	
	private void ReadLastTone() {

		String FILENAME=Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + strPackage + "/data/";

		try {
		    
		    // Writes the numbers 0 to 19 as UTF strings and reads them back into the log; the read
		    // loop ends only when readUTF throws at end of file, and the catch then closes the
		    // stream.
		    DataOutputStream out = new DataOutputStream(openFileOutput(FILENAME, MODE_PRIVATE));
		    for(int i = 0; i < 20; i += 1) {
		         out.writeUTF(Integer.toString(i));
		     }
		     out.close();
		    
		    DataInputStream in = new DataInputStream(openFileInput(FILENAME));

		    try {
		        while(true) {
		             Log.i("Data Input Sample", in.readUTF());
		        }
		    } catch (Exception e) {
		        MsgBox(e.toString());
		        in.close();
		        return;
		    }
		     
		} catch (IOException e) {
		     MsgBox(e.toString());
		 }

		
	}
	

	private void playTone(String songPath,int intI) {
		// The row is recorded as playing before the player is prepared, so stopTone can hide its
		// equalizer image even while playback is starting.
		intPrevPlaying=intI;
		blnPlay=true;

		ImageView imgPlay = (ImageView) findViewById(9456735);
		imgPlay.setImageResource(R.drawable.btnpause);

		try {
			
            if (songPath.endsWith(".pnt")) {
                songPath = getSoundPath(songPath);
            }

            Log.v(getString(R.string.app_name), songPath);
            
            AssetFileDescriptor fd = getAssets().openFd(songPath);
	        // STREAM_RING ties preview volume to the ring volume; reset clears the previous source
	        // so the same player can load a new one.
	        mp.setAudioStreamType(AudioManager.STREAM_RING);
	        mp.reset();
	        mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
	        fd.close();
	        mp.prepare();
	        
			mp.start();
			
	        // When playback ends, stopTone resets the button and the equalizer image just as a
	        // manual stop would.
	        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    stopTone();
                }
           });
			
			
		} catch (IOException e) {
			
			// On a load failure the row is no longer counted as playing.
			intPrevPlaying=-1;
			
		    Log.v(getString(R.string.app_name), e.getMessage());
		}
		
	}



	private void playToneMore(String songPath,int intI) {
		// Same as playTone, without ".pnt" resolution, using the upgrade list's play button, and
		// calling stopToneMore when playback completes.
		intPrevPlaying=intI;
		blnPlay=true;

		ImageView imgPlay = (ImageView) findViewById(94567350);
		imgPlay.setImageResource(R.drawable.btnpause);

		try {
            
            AssetFileDescriptor fd = getAssets().openFd(songPath);
	        mp.setAudioStreamType(AudioManager.STREAM_RING);
	        mp.reset();
	        mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
	        fd.close();
	        mp.prepare();
	        
			mp.start();
			
	        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    stopToneMore();
                }
           });
			
			
		} catch (IOException e) {
			
			intPrevPlaying=-1;
			
		    Log.v(getString(R.string.app_name), e.getMessage());
		}
		
	}

	
	private String TrimOGG(String strFile) {

		// Drops the last four characters whatever they are, so "Bell.ogg" becomes "Bell"; a string
		// shorter than four characters throws.
		return strFile.substring(0,strFile.length() - 4);
	}

	// Debug message output is disabled
	private void MsgBox(String strMsg) {
	}

	private void MsgBox2(String strMsg) {
	}

	private void MsgBox3(String strMsg) {
	}

	private void MsgBox4(String strMsg) {
		// The only message helper that shows anything, as a short toast.
		Toast.makeText(this, strMsg, Toast.LENGTH_SHORT).show();
	}

	
	private String[] pushToTop(String[] thisArr, String strCat) {
		
		// The result keeps the input's length, so it has room only when strCat appears exactly
		// once in the input: [Classic, New Ringtones, Office] becomes [New Ringtones, Classic,
		// Office]. The name match ignores case.
		String[] betterArr = new String[thisArr.length];
		int arrCount=1;
		
		try {
		
		betterArr[0]=strCat;
		
		for (int i = 0; i < thisArr.length; i++) {
			int intCompare = thisArr[i].compareToIgnoreCase(strCat);
			if (intCompare != 0) {
				betterArr[arrCount] = thisArr[i];
				arrCount=arrCount+1;
			}
		}
		
		} catch (Exception e) {
			MsgBox("43"+e.toString());
		}
		return betterArr;
		
	}


	
	private void playList(String strCode) {

		try {
		
        // Drops the three-character route prefix, so "1007" yields row 7.
        int intId = Integer.parseInt(strCode.substring(3));
        
        showPlayBar();

        // Tapping the row that is already playing stops it; with nothing playing the tone starts;
        // otherwise the old preview is stopped before the new one starts.
        if (intId==intPrevPlaying && blnPlay) {
        	//Pause
        	stopTone();
        } else if (intPrevPlaying==-1) {
        	//Play
    		strToneFile=arr[intId];
        	// These fields are what the save and set menus act on later, so playing a tone also
        	// selects it for saving.
        	strTonePath=strToneDir+"/"+arr[intId];
        	strTonePathNOLOOP=strToneDir+"/noloop/"+arr[intId];
			//Show playing screen
	        playTone(strTonePath,intId);
	        // The "1100" prefix gives the row's equalizer image, for example 11007 for row 7,
	        // which is shown while the tone plays.
	        int viewID = Integer.parseInt("1100"+intId);
	        ImageView view = (ImageView) findViewById(viewID);
			view.setVisibility(View.VISIBLE);
			animation = view;
			AnimationDrawable frameAnimation = (AnimationDrawable) animation.getBackground();
			frameAnimation.start();
        } else {
        	//Play
    		strToneFile=arr[intId];
        	strTonePath=strToneDir+"/"+arr[intId];
        	strTonePathNOLOOP=strToneDir+"/noloop/"+arr[intId];
        	// stopTone still sees the old index in intPrevPlaying here, so it hides the old row's
        	// equalizer before playTone records the new row.
        	stopTone();
	        playTone(strTonePath,intId);
	        int viewID = Integer.parseInt("1100"+intId);
	        ImageView view = (ImageView) findViewById(viewID);
            view.setVisibility(View.VISIBLE);
        }
		
		} catch (Exception e) {
			MsgBox("5"+e.toString());
		}
		
	}
	
	
	private void playListMore1(String strCode) {

        // Variant of playListMore in which all five rows map to the same preview file.
        int intId = Integer.parseInt(strCode.substring(3));
		int intEQ = Integer.parseInt("1101"+intId);

		ImageView imgPlay = (ImageView) findViewById(94567350);
		ImageView imgEQ = (ImageView) findViewById(intEQ);
		
	
		 try {
			 
	        showPlayBar();

	        if (intId==intPrevPlaying && blnPlay) {
	        	//Pause
	        	stopToneMore();
	        } else {
	        	//Play
	        	if (intId==0) {
	        		strToneFile = "Preview-8Bit.mp3";
	        		strTonePath = "moretones/Preview-8Bit.mp3";
	        	}
	        	if (intId==1) {
	        		strToneFile = "Preview-8Bit.mp3";
	        		strTonePath = "moretones/Preview-8Bit.mp3";
	        	}
	        	if (intId==2) {
	        		strToneFile = "Preview-8Bit.mp3";
	        		strTonePath = "moretones/Preview-8Bit.mp3";
	        	}
	        	if (intId==3) {
	        		strToneFile = "Preview-8Bit.mp3";
	        		strTonePath = "moretones/Preview-8Bit.mp3";
	        	}
	        	if (intId==4) {
	        		strToneFile = "Preview-8Bit.mp3";
	        		strTonePath = "moretones/Preview-8Bit.mp3";
	        	}

	        	MsgBox(strTonePath);
	        	
		        playToneMore(strTonePath,intId);

		        imgPlay.setImageResource(R.drawable.btnpause);
		        imgEQ.setVisibility(View.VISIBLE);
		        
				AnimationDrawable frameAnimation = (AnimationDrawable) animation.getBackground();
				frameAnimation.start();
	        }
		} catch (Exception e) {
			MsgBox("5"+e.toString());
		}

	}
	
	private void playListMore(String strCode) {

		try {
		
        // Drops the "101" prefix to get the upgrade row index; each index from 0 to 4 picks a
        // preview asset under moretones, and any other index leaves the previous strTonePath in
        // place.
        int intId = Integer.parseInt(strCode.substring(3));
        
        showPlayBar();

        if (intId==intPrevPlaying && blnPlay) {
        	//Pause
        	stopToneMore();
        } else if (intPrevPlaying==-1) {
        	//Play
        	if (intId==0) {
        		//Business
        		strToneFile = "Preview-Business.mp3";
        		strTonePath = "moretones/Preview-Business.mp3";
        	}
        	if (intId==1) {
        		//TextTones
        		strToneFile = "Preview-TextTones.mp3";
        		strTonePath = "moretones/Preview-TextTones.mp3";
        	}
        	if (intId==2) {
        		//8Bit
        		strToneFile = "Preview-8Bit.mp3";
        		strTonePath = "moretones/Preview-8Bit.mp3";
        	}
        	if (intId==3) {
        		//Minimal
        		strToneFile = "Preview-Minimal.mp3";
        		strTonePath = "moretones/Preview-Minimal.mp3";
        	}
        	if (intId==4) {
        		//Complete
        		strToneFile = "Preview-Complete.mp3";
        		strTonePath = "moretones/Preview-Complete.mp3";
        	}
        	
	        playToneMore(strTonePath,intId);
	        int viewID = Integer.parseInt("1101"+intId);
	        ImageView view = (ImageView) findViewById(viewID);
	        animation = view;
			AnimationDrawable frameAnimation = (AnimationDrawable) animation.getBackground();
			frameAnimation.start();
        } else {
        	//Play
        	if (intId==0) {
        		strToneFile = "Preview-Business.mp3";
        		strTonePath = "moretones/Preview-Business.mp3";
        	}
        	if (intId==1) {
        		//TextTones
        		strToneFile = "Preview-TextTones.mp3";
        		strTonePath = "moretones/Preview-TextTones.mp3";
        	}
        	if (intId==2) {
        		//8Bit
        		strToneFile = "Preview-8Bit.mp3";
        		strTonePath = "moretones/Preview-8Bit.mp3";
        	}
        	if (intId==3) {
        		//Minimal
        		strToneFile = "Preview-Minimal.mp3";
        		strTonePath = "moretones/Preview-Minimal.mp3";
        	}
        	if (intId==4) {
        		//Complete
        		strToneFile = "Preview-Complete.mp3";
        		strTonePath = "moretones/Preview-Complete.mp3";
        	}

        	MsgBox(strTonePath);
        	
        	// The old preview is stopped before the new one starts, so one player never carries
        	// two sources.
        	stopToneMore();
	        playToneMore(strTonePath,intId);


        }
		
		} catch (Exception e) {
			MsgBox("5"+e.toString());
		}

	}
	
	private void showPhoneInfo(int intPhone) {

		// Numbers 1 to 4 match the phone headings in viewToneList's tap handler; any other number
		// leaves the screen unchanged. Each page records "info", so Back returns through strLast
		// to the tone list.
		if (intPhone == 1) {
			setContentView(R.layout.telcandlestick);
			strLast = strScreen;
			strScreen = "info";
		}

		if (intPhone == 2) {
			setContentView(R.layout.telerico);
			strLast = strScreen;
			strScreen = "info";
		}

		if (intPhone == 3) {
			setContentView(R.layout.telmodel500);
			strLast = strScreen;
			strScreen = "info";
		}
		
		if (intPhone == 4) {
			setContentView(R.layout.telprincess);
			strLast = strScreen;
			strScreen = "info";
		}
		
	}

}
