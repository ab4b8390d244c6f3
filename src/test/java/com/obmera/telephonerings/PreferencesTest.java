/*
 * Checks the preferences screen opened from the main screen's options button: its three links, the
 * delete-all-tones action and the volume screen's six bars. start builds PreferencesActivity from
 * the intent the app actually started, so the screen receives the same extras. Preferences are
 * clicked through the root adapter, as a list row would be, and each click returns the activity it
 * started.
 */
package com.obmera.telephonerings;

import static com.obmera.telephonerings.Ui.media;
import static com.obmera.telephonerings.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.widget.SeekBar;

import com.obmera.telephonerings.host.Launcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	private PreferencesActivity prefs;

	@Before
	public void start() throws Exception {
		Activity app = Launcher.launch();
		tap(app.findViewById(R.id.btnoptionsmain));
		// Robolectric only records the start, so the activity is built here from the captured
		// intent.
		prefs = Robolectric.buildActivity(PreferencesActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
	}

	/** Clicks a preference as its row in the list would. */
	private Intent click(String key) {
		PreferenceScreen screen = prefs.getPreferenceScreen();
		// The position found in the root adapter is what onItemClick needs; the view and id are
		// not used.
		for (int i = 0; i < screen.getRootAdapter().getCount(); i++) {
			if (key.equals(((Preference) screen.getRootAdapter().getItem(i)).getKey())) {
				screen.onItemClick(null, null, i, 0);
				return shadowOf(prefs).getNextStartedActivity();
			}
		}
		// Fails with the key's name so a renamed key cannot pass as a click that started nothing.
		throw new AssertionError("no preference " + key);
	}

	@Test
	public void volumeSiteAndSoundSettingsOpenTheirScreens() {
		assertEquals(VolumeActivity.class.getName(), click("setVolume").getComponent().getClassName());
		Intent site = click("visitSite");
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://m.ringshop.example/", site.getDataString());
		assertEquals(Settings.ACTION_SOUND_SETTINGS, click("visitSettings").getAction());
	}

	@Test
	public void deleteAllTonesAsksThenDeletesOnlyRcpFiles() throws Exception {
		// RCP_ in any letter case marks the app's files inside the three type folders; kept files
		// include an RCP_ file directly under media, which must survive.
		String[] saved = { "media/ringtones/RCP_a.ogg", "media/notifications/rcp_b.ogg", "media/alarms/Rcp_c.ogg" };
		String[] kept = { "media/ringtones/mine.ogg", "media/alarms/other.ogg", "media/RCP_root.ogg", "media/notifications/ab" };
		for (String path : concat(saved, kept)) {
			media(path).getParentFile().mkdirs();
			assertTrue(media(path).createNewFile());
		}
		click("deleteAllTones");
		// The negative button cancels, so every file must still be there.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		for (String path : saved) {
			assertTrue(path, media(path).exists());
		}

		click("deleteAllTones");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The files are deleted by background work, so the test waits for the toast before
		// checking them.
		Ui.await(() -> "All Tonebox tones deleted".equals(ShadowToast.getTextOfLatestToast()));
		for (String path : saved) {
			assertFalse(path, media(path).exists());
		}
		for (String path : kept) {
			assertTrue(path, media(path).exists());
		}
		assertEquals(3, shadowOf(prefs.getContentResolver()).getDeleteStatements().size());
	}

	private static String[] concat(String[] a, String[] b) {
		String[] all = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		return all;
	}

	@Test
	public void volumeBarsShowAndSetTheirStreams() {
		AudioManager audio = (AudioManager) prefs.getSystemService(Context.AUDIO_SERVICE);
		int[] bars = { R.id.seekSystem, R.id.seekRinger, R.id.seekNotification, R.id.seekMusic, R.id.seekAlarms, R.id.seekCall };
		int[] streams = { AudioManager.STREAM_SYSTEM, AudioManager.STREAM_RING, AudioManager.STREAM_NOTIFICATION,
				AudioManager.STREAM_MUSIC, AudioManager.STREAM_ALARM, AudioManager.STREAM_VOICE_CALL };
		for (int i = 0; i < bars.length; i++) {
			// Gives each stream a different volume, from 2 for system up to 7 for voice call, so a
			// bar bound to the wrong stream shows the wrong progress.
			audio.setStreamVolume(streams[i], 2 + i, 0);
		}
		VolumeActivity volume = Robolectric.buildActivity(VolumeActivity.class, click("setVolume")).setup().get();
		for (int i = 0; i < bars.length; i++) {
			SeekBar bar = (SeekBar) volume.findViewById(bars[i]);
			assertEquals(audio.getStreamMaxVolume(streams[i]), bar.getMax());
			assertEquals(2 + i, bar.getProgress());
			// Moving a bar must write the new value straight to its stream.
			bar.setProgress(1);
			assertEquals(1, audio.getStreamVolume(streams[i]));
		}
	}
}
