package com.obmera.telephonerings;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the app's screens as a user's fingers would. */
final class Ui {

	static final int PLAY = 9456735, SET = 9450123, SAVE = 9422058;

	static void tap(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	static void tap(Activity activity, String text) {
		TextView view = text(activity, text);
		assertNotNull("no row " + text, view);
		tap(view);
	}

	/** The TextViews of the screen's content, in order. */
	static List<TextView> views(Activity activity) {
		List<TextView> found = new ArrayList<TextView>();
		collect(activity.findViewById(android.R.id.content), found);
		return found;
	}

	static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		for (TextView view : views(activity)) {
			texts.add(view.getText().toString());
		}
		return texts;
	}

	static TextView text(Activity activity, String text) {
		for (TextView view : views(activity)) {
			if (view.getText().toString().equals(text)) {
				return view;
			}
		}
		return null;
	}

	private static void collect(View view, List<TextView> found) {
		if (view instanceof TextView) {
			found.add((TextView) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), found);
			}
		}
	}

	/** The titles of the options menu that the app built last. */
	static List<String> menuTitles(Activity activity) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < shadowOf(activity).getOptionsMenu().size(); i++) {
			titles.add(shadowOf(activity).getOptionsMenu().getItem(i).getTitle().toString());
		}
		return titles;
	}

	/**
	 * Clicks the item of the options menu that the app built last, found by its title, and closes
	 * the menu as a device does.
	 */
	static void menu(Activity activity, String title) {
		int index = menuTitles(activity).indexOf(title);
		if (index < 0) {
			fail("no menu item " + title);
		}
		shadowOf(activity).clickMenuItem(shadowOf(activity).getOptionsMenu().getItem(index).getItemId());
		activity.closeOptionsMenu();
	}

	/** Opens a category and taps one of its tone rows, which plays and selects it. */
	static void choose(Activity activity, String category, String tone) {
		tap(activity.findViewById(R.id.startbar));
		tap(activity, category);
		tap(activity, tone);
	}

	/** Runs the main looper until the work a background thread posts back has come. */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (!done.getAsBoolean()) {
			fail("background work did not finish");
		}
	}

	static File media(String path) {
		return new File(Environment.getExternalStorageDirectory(), path);
	}
}
