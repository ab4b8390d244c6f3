/*
 * Checks how the save, set and delete menus put tones into the type folders under external media
 * and register them with the media store. Which folders a tone lands in depends on the tone: Chime
 * Bells goes only to ringtones, Echo Beep to notifications, Minimal Beep to alarms, and the others
 * to all three. Files are checked on disk with savedIn, media store rows through the content
 * resolver's recorded inserts and deletes, and defaults through RingtoneManager and
 * Settings.System.
 */
package com.obmera.telephonerings;

import static com.obmera.telephonerings.Ui.media;
import static com.obmera.telephonerings.Ui.menu;
import static com.obmera.telephonerings.Ui.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;

import com.obmera.telephonerings.host.Launcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {

	/**
	 * savedIn reports folders in this order, and tests compare against this array, so the order
	 * must stay as it is.
	 */
	private static final String[] FOLDERS = { "ringtones", "notifications", "alarms" };

	private Activity app;

	@Before
	public void start() throws Exception {
		app = Launcher.launch();
	}

	/** Which of the three type folders under media/ hold the tone. */
	private List<String> savedIn(String tone) {
		// An empty list means the tone is in none of the type folders, as after a delete or a save
		// to another location.
		List<String> found = new ArrayList<String>();
		for (String folder : FOLDERS) {
			if (media("media/" + folder + "/RCP_" + tone + ".ogg").exists()) {
				found.add(folder);
			}
		}
		return found;
	}

	private void saveMenu(String item) {
		tap(app.findViewById(Ui.SAVE));
		menu(app, item);
	}

	/**
	 * Every insert recorded since launch, in the order the app made them.
	 */
	private List<InsertStatement> inserts() {
		return shadowOf(app.getContentResolver()).getInsertStatements();
	}

	@Test
	public void saveToneTakesTypeFromItsSaveasFlag() {
		String[][] cases = {
				{ "Chime Bells", "ringtones" }, { "Echo Beep", "notifications" }, { "Minimal Beep", "alarms" },
				{ "Office Line", "ringtones notifications alarms" }, { "Robot Call", "ringtones notifications alarms" } };
		// Opens the category once; each case then taps its row, which makes that tone the
		// selection Save Tone uses.
		Ui.choose(app, "New Ringtones", "Chime Bells");
		for (String[] c : cases) {
			tap(app, c[0]);
			saveMenu("Save Tone");
			// The tone name is the assertion message, so a failing case names itself.
			assertEquals(c[0], Arrays.asList(c[1].split(" ")), savedIn(c[0]));
		}
		// Nine inserts: one each for the three single-folder tones, plus three each for Office
		// Line and Robot Call (1+1+1+3+3).
		assertEquals(9, inserts().size());
		// The first insert is for Chime Bells: its data is the absolute file path, its title the
		// file name without .ogg, and it is flagged as a ringtone.
		ContentValues ring = inserts().get(0).getContentValues();
		assertEquals(media("media/ringtones/RCP_Chime Bells.ogg").getAbsolutePath(), ring.getAsString(MediaStore.MediaColumns.DATA));
		assertEquals("RCP_Chime Bells", ring.getAsString(MediaStore.MediaColumns.TITLE));
		assertTrue(ring.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
		assertTrue(inserts().get(1).getContentValues().getAsBoolean(MediaStore.Audio.Media.IS_NOTIFICATION));
		assertTrue(inserts().get(2).getContentValues().getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
		// r and n make their tone the default; a, l and no flag leave the defaults alone
		assertEquals(Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE),
				RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE).toString());
		assertEquals(Settings.System.getString(app.getContentResolver(), Settings.System.NOTIFICATION_SOUND),
				RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION).toString());
		assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM));
		// The toast names the last tone saved, with its RCP_ prefix.
		assertEquals("RCP_Robot Call saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void notificationCopyComesFromNoloopAsset() throws Exception {
		Ui.choose(app, "New Ringtones", "Robot Call");
		saveMenu("Save Tone");
		// The notification copy must match the noloop asset's length, and the ringtone copy the
		// main asset's, so each folder gets its own source.
		assertEquals(app.getAssets().openFd("tones/New Ringtones/noloop/RCP_Robot Call.ogg").getLength(),
				media("media/notifications/RCP_Robot Call.ogg").length());
		assertEquals(app.getAssets().openFd("tones/New Ringtones/RCP_Robot Call.ogg").getLength(),
				media("media/ringtones/RCP_Robot Call.ogg").length());
	}

	@Test
	public void preferencesChooseTheSaveFolder() {
		tap(app.findViewById(R.id.btnoptionsmain));
		// Preference changes made on this screen must apply to the very next save, without
		// relaunching the app.
		PreferencesActivity prefs = Robolectric.buildActivity(PreferencesActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		((CheckBoxPreference) prefs.findPreference("saveAudioFolder")).setChecked(false);
		((ListPreference) prefs.findPreference("saveLocation")).setValue("sd");

		Ui.choose(app, "New Ringtones", "Chime Bells");
		saveMenu("Save Tone");
		// With the audio folder option off and the location set to sd, the file goes straight into
		// external_sd/media with no type folder.
		assertTrue(media("external_sd/media/RCP_Chime Bells.ogg").exists());
		assertEquals(Arrays.asList(), savedIn("Chime Bells"));
	}

	@Test
	public void saveAllThenDeleteAllCoverTheCategory() throws Exception {
		Ui.choose(app, "New Ringtones", "Chime Bells");
		saveMenu("Save All");
		// Save All runs in the background, so the test waits for its toast.
		Ui.await(() -> "Tones saved".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Arrays.asList("ringtones"), savedIn("Chime Bells"));
		assertEquals(Arrays.asList("notifications"), savedIn("Echo Beep"));
		assertEquals(Arrays.asList("alarms"), savedIn("Minimal Beep"));
		// Save All also writes Candlestick Ring and Princess Ring, which have no tone row of their
		// own in the list.
		for (String tone : new String[] { "Candlestick Ring", "Office Line", "Princess Ring", "Robot Call" }) {
			assertEquals(tone, Arrays.asList(FOLDERS), savedIn(tone));
		}
		for (String folder : FOLDERS) {
			// Five files per folder: the one single-type tone plus the four all-type tones.
			assertEquals(folder, 5, savedFiles(folder).length);
		}
		setRingtone();
		assertEquals("RCP_Chime Bells set as Ringtone", ShadowToast.getTextOfLatestToast());

		saveMenu("Delete All");
		Ui.await(() -> "Tones deleted".equals(ShadowToast.getTextOfLatestToast()));
		for (String folder : FOLDERS) {
			// Each folder still exists but is empty; a missing folder would make savedFiles throw.
			assertArrayEquals(folder, new String[0], savedFiles(folder));
		}
		assertTrue(shadowOf(app.getContentResolver()).getDeletedUris().size() > 0);
		// Set after Delete All writes the ringtone file again, so setting does not depend on an
		// earlier save.
		setRingtone();
		assertEquals(Arrays.asList("ringtones"), savedIn("Chime Bells"));
	}

	private void setRingtone() {
		tap(app.findViewById(Ui.SET));
		menu(app, "Ringtone");
	}

	private String[] savedFiles(String folder) {
		// list returns null for a missing folder, which would make the sort throw, so the folder
		// must exist.
		String[] names = media("media/" + folder).list();
		Arrays.sort(names);
		return names;
	}

	@Test
	public void deleteToneRemovesOnlyTheChosenTone() {
		Ui.choose(app, "New Ringtones", "Office Line");
		saveMenu("Save Tone");
		tap(app, "Robot Call");
		saveMenu("Save Tone");
		// Delete Tone acts on the selected tone, Robot Call, the last row tapped.
		saveMenu("Delete Tone");
		assertEquals(Arrays.asList(), savedIn("Robot Call"));
		assertEquals(Arrays.asList(FOLDERS), savedIn("Office Line"));
		assertEquals("Tone deleted", ShadowToast.getTextOfLatestToast());
		// The first delete removes the media store row matching the file's path, passed as an
		// argument.
		assertEquals(MediaStore.MediaColumns.DATA + "=?",
				shadowOf(app.getContentResolver()).getDeleteStatements().get(0).getWhere());
	}

	@Test
	public void saveAndDeleteToneBeforeAnyToneIsChosenReportAnError() {
		// The category opens without a tone being tapped, so no tone is selected.
		tap(app.findViewById(R.id.startbar));
		tap(app, "New Ringtones");
		saveMenu("Save Tone");
		assertEquals("Error: Ringtone not set", ShadowToast.getTextOfLatestToast());
		saveMenu("Delete Tone");
		assertEquals("Error deleting tone", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void setMenuMakesTheToneTheDefault() {
		// Each set item copies the tone into its own type folder and makes it the default for that
		// type.
		Ui.choose(app, "Classic Phones", "Exec Ring");
		tap(app.findViewById(Ui.SET));
		menu(app, "Ringtone");
		Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
		assertEquals(ringtone.toString(), Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));
		assertEquals(Arrays.asList("ringtones"), savedIn("Exec Ring"));

		tap(app.findViewById(Ui.SET));
		menu(app, "Notification");
		Uri notification = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION);
		assertTrue(!notification.equals(ringtone));
		// Setting the notification leaves the ringtone default as it was.
		assertEquals(ringtone, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));

		tap(app.findViewById(Ui.SET));
		menu(app, "Alarm");
		Uri alarm = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM);
		assertTrue(alarm != null && !alarm.equals(notification));
		assertEquals(Arrays.asList(FOLDERS), savedIn("Exec Ring"));
		assertEquals("RCP_Exec Ring set as Alarm", ShadowToast.getTextOfLatestToast());
	}
}
