/*
 * Checks the main screen the launcher opens and what its buttons and menus do: the info page with
 * its mail, store and four app links, the social menu, and the options menu. Links are checked by
 * taking the next activity the app started, which must be an ACTION_VIEW intent, and reading its
 * data Uri.
 */
package com.obmera.telephonerings;

import static com.obmera.telephonerings.Ui.menu;
import static com.obmera.telephonerings.Ui.tap;
import static com.obmera.telephonerings.Ui.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmera.telephonerings.host.Launcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private Activity app;

	@Before
	public void start() throws Exception {
		app = Launcher.launch();
	}

	/**
	 * Resource id the ImageView's drawable was inflated from, used to check which button art is
	 * shown.
	 */
	private int image(int id) {
		return shadowOf(((ImageView) app.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** The Uri of the page or mail the last click opened. */
	private String opened() {
		// Each call consumes one started activity, so it must follow every click that opens
		// something; when nothing was started the intent is null and the call fails here.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void launcherStartsOnTheMainScreen() {
		assertTrue(app instanceof TelephoneRings);
		assertEquals("Start", ((TextView) app.findViewById(R.id.btnstart)).getText().toString());
		assertTrue(app.findViewById(R.id.startbar).isShown());
		assertEquals(R.drawable.btninfo, image(R.id.btnrcptones));
		assertEquals(R.drawable.btnsocial, image(R.id.btnfacebook));
		assertEquals(R.drawable.btnnext, image(R.id.btnoptionsmain));
	}

	@Test
	public void infoPageOpensMailStoreAndLinks() {
		tap(app.findViewById(R.id.btnrcptones));
		app.findViewById(R.id.button1).performClick();
		assertEquals("mailto:android@acmering.example?subject=Telephone Rings", opened());
		app.findViewById(R.id.button2).performClick();
		assertEquals("https://play.google.com/store/apps/details?id=com.rcptones.android", opened());
		List<String> links = new ArrayList<String>();
		for (int id : new int[] { R.id.link1, R.id.link2, R.id.link3, R.id.link4 }) {
			app.findViewById(id).performClick();
			// Strips the shared store prefix so only package names are compared, in link order.
			links.add(opened().replace("https://play.google.com/store/apps/details?id=", ""));
		}
		assertEquals(Arrays.asList("com.obmera.eightbit", "com.obmera.telephonerings", "com.obmera.notifications",
				"com.obmera.complete"), links);
	}

	@Test
	public void categoryInfoButtonOpensInfoPageAndBackReturns() {
		tap(app.findViewById(R.id.startbar));
		// In the category list, the second child of view 3 opens the info page.
		tap(((ViewGroup) app.findViewById(3)).getChildAt(1));
		assertTrue(app.findViewById(R.id.link1).isShown());
		// Back from the info page returns to the categories, not to the main screen.
		app.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals("CATEGORIES", texts(app).get(0));
	}

	@Test
	public void socialButtonMenuOpensItsPages() {
		List<String> pages = new ArrayList<String>();
		// The menu is fetched again for each item because clicking an item closes the dialog.
		for (int item = 0; item < 3; item++) {
			tap(app.findViewById(R.id.btnfacebook));
			AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(Arrays.asList("Facebook", "Twitter", "acmering.example"), titles(shadowOf(menu).getAdapter()));
			shadowOf(menu).clickOnItem(item);
			pages.add(opened());
		}
		assertEquals(Arrays.asList("http://www.facebook.com/acmering", "http://twitter.com/acmering", "http://m.acmering.example"), pages);
	}

	/**
	 * Collects item titles in adapter order; each item must be a MenuItem or the cast fails.
	 */
	private static List<String> titles(Adapter items) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < items.getCount(); i++) {
			titles.add(((MenuItem) items.getItem(i)).getTitle().toString());
		}
		return titles;
	}

	@Test
	public void menuKeyOptionsEachDoTheirPart() {
		// The menu key builds the options menu, which Ui.menu then reads and clicks.
		app.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		assertEquals(Arrays.asList("Options", "Goto Sound Settings", "Help", "Exit app"), Ui.menuTitles(app));

		menu(app, "Options");
		assertEquals(PreferencesActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		menu(app, "Goto Sound Settings");
		assertEquals(Settings.ACTION_SOUND_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
		// Help switches this activity to the info page instead of starting a new one, and Exit
		// finishes the activity.
		menu(app, "Help");
		assertTrue(app.findViewById(R.id.button1).isShown());
		menu(app, "Exit app");
		assertTrue(app.isFinishing());
	}
}
