/*
 * Drives the browsing screens under Robolectric: the category list, a category's tone rows, phone
 * headings, the upgrade page and the back key. Each test starts from a newly launched activity,
 * taps views through the Ui helpers, and checks playback by reading the activity's private fields
 * mp and strTonePath by reflection. Row text is matched exactly, including the CRLF inside phone
 * headings.
 */
package com.obmera.telephonerings;

import static com.obmera.telephonerings.Ui.tap;
import static com.obmera.telephonerings.Ui.text;
import static com.obmera.telephonerings.Ui.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obmera.telephonerings.host.Launcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	private Activity app;

	@Before
	public void start() throws Exception {
		app = Launcher.launch();
	}

	/**
	 * Reads the app's private MediaPlayer field by reflection and returns the state Robolectric's
	 * shadow tracks for it, for example STARTED after a row tap and STOPPED after a second tap on
	 * that row.
	 */
	private State player() {
		MediaPlayer mp = ReflectionHelpers.getField(app, "mp");
		return shadowOf(mp).getState();
	}

	/**
	 * Asset path of the tone the app last selected, such as tones/New Ringtones/RCP_Chime
	 * Bells.ogg.
	 */
	private String selected() {
		return ReflectionHelpers.getField(app, "strTonePath");
	}

	/**
	 * The icon is the first child of the layout that holds the row's text; its source image is
	 * tried first and its background second, and the resource id it was inflated from is returned.
	 */
	private int icon(String row) {
		ImageView icon = (ImageView) ((ViewGroup) text(app, row).getParent()).getChildAt(0);
		return shadowOf(icon.getDrawable() != null ? icon.getDrawable() : icon.getBackground()).getCreatedFromResId();
	}

	@Test
	public void startBarListsCategoriesNewRingtonesFirst() {
		tap(app.findViewById(R.id.startbar));
		assertEquals(Arrays.asList("CATEGORIES", "New Ringtones", "Classic Phones"), texts(app));
	}

	@Test
	public void categoryListsNamesPhoneHeadingsAndMoreRow() {
		tap(app.findViewById(R.id.btnstart));
		tap(app, "New Ringtones");
		// After the heading, the rows are in alphabetical order, phone headings sit among the
		// tones with a CRLF before their era, and the upgrade row comes last.
		assertEquals(Arrays.asList("TONES / New Ringtones", "Candlestick Phone\r\nc. 1960", "Chime Bells", "Echo Beep",
				"Minimal Beep", "Office Line", "Princess Phone\r\nc. 1960", "Robot Call", "Get more tones.."), texts(app));
		assertEquals(R.drawable.telicocandlestick, icon("Candlestick Phone\r\nc. 1960"));
		assertEquals(R.drawable.icochime, icon("Chime Bells"));
		assertEquals(R.drawable.icobeep, icon("Minimal Beep"));
		assertEquals(R.drawable.icorobot, icon("Robot Call"));
		assertEquals(R.drawable.getmore, icon("Get more tones.."));
	}

	@Test
	public void tappingRowsPlaysStopsAndSwitches() {
		Ui.choose(app, "New Ringtones", "Chime Bells");
		// Looked up once so the same view can be checked after the row is stopped and after
		// another row takes over.
		View eq = app.findViewById(11001);
		assertEquals(State.STARTED, player());
		assertEquals("tones/New Ringtones/RCP_Chime Bells.ogg", selected());
		assertEquals(View.VISIBLE, eq.getVisibility());
		assertTrue(((AnimationDrawable) eq.getBackground()).isRunning());

		// A second tap on the playing row stops playback and hides its animation.
		tap(app, "Chime Bells");
		assertEquals(State.STOPPED, player());
		assertEquals(View.GONE, eq.getVisibility());

		tap(app.findViewById(Ui.PLAY));
		assertEquals(State.STARTED, player());
		// Tapping a different row while playing switches to it without stopping, hides the first
		// row's animation and shows view 11002.
		tap(app, "Echo Beep");
		assertEquals(State.STARTED, player());
		assertEquals("tones/New Ringtones/RCP_Echo Beep.ogg", selected());
		assertEquals(View.GONE, eq.getVisibility());
		assertEquals(View.VISIBLE, app.findViewById(11002).getVisibility());

		// While a tone plays, the play button stops it.
		tap(app.findViewById(Ui.PLAY));
		assertEquals(State.STOPPED, player());
	}

	@Test
	public void phoneHeadingOpensPhonePageAndBackReturns() {
		tap(app.findViewById(R.id.startbar));
		tap(app, "New Ringtones");
		tap(app, "Candlestick Phone\r\nc. 1960");
		// The phone page shows a single text with a plain line feed where the row had CRLF.
		assertEquals(Arrays.asList("Candlestick Phone\nc. 1960"), texts(app));
		// The key event is null, so the app's back handling must rely on the key code alone.
		app.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(texts(app).contains("Chime Bells"));
	}

	@Test
	public void getMoreListsUpgradesPlaysPreviewsAndOpensStore() {
		Ui.choose(app, "New Ringtones", "Get more tones..");
		assertEquals(Arrays.asList("Upgrade", "Business Tones", "Tones that mean business.", "Notification Tones",
				"Short, simple alert sounds.", "8Bit Ringtones", "SciFi, robotic and 8bit tones.", "Minimal Tones",
				"Professional, polite, discreet.", "Ringtones Complete", "Complete, updated access to all tones"), texts(app));

		// Previews start from a tap on the row, the parent of the name text, and not from the text
		// itself.
		tap((View) text(app, "Business Tones").getParent());
		assertEquals(State.STARTED, player());
		assertTrue(((AnimationDrawable) app.findViewById(11010).getBackground()).isRunning());
		// Tapping another upgrade switches the selected path to that upgrade's preview file.
		tap((View) text(app, "Notification Tones").getParent());
		assertEquals("moretones/Preview-TextTones.mp3", selected());
		tap((View) text(app, "Business Tones").getParent());
		assertEquals(State.STARTED, player());
		assertEquals("moretones/Preview-Business.mp3", selected());
		tap(app.findViewById(94567350));
		assertEquals(State.STOPPED, player());

		tap(app.findViewById(89893));
		assertEquals("https://play.google.com/store/apps/details?id=com.rcptones.minimal",
				shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void backStepsToCategoriesThenMainThenMovesTaskBack() {
		// A tone is playing when back is pressed, so the first back can be seen to stop it.
		Ui.choose(app, "Classic Phones", "Exec Ring");
		app.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(State.STOPPED, player());
		assertEquals("CATEGORIES", texts(app).get(0));
		app.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals("Start", texts(app).get(0));
		// The second back returns to the main screen, whose first text is Start, and the app stays
		// in the foreground; only the third back moves the task back.
		assertFalse(shadowOf(app).isTaskMovedToBack());
		app.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(shadowOf(app).isTaskMovedToBack());
	}
}
