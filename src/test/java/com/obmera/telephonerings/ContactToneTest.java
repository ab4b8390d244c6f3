/*
 * Checks that the set menu's contact items open the contacts picker and, once a contact is picked,
 * save the selected tone under media and write its MediaStore Uri to that contact's custom
 * ringtone column. Before launch, each test registers ContactsStandIn for the contacts authority,
 * then inserts one contact named Ada and selects Robot Call.
 */
package com.obmera.telephonerings;

import static com.obmera.telephonerings.Ui.media;
import static com.obmera.telephonerings.Ui.menu;
import static com.obmera.telephonerings.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;
import android.provider.MediaStore;

import com.obmera.telephonerings.host.ContactsStandIn;
import com.obmera.telephonerings.host.Launcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactToneTest {

	private Activity app;
	/**
	 * Uri of the inserted contact, handed back as the picker's result data.
	 */
	private Uri contact;

	@Before
	public void start() throws Exception {
		Robolectric.setupContentProvider(ContactsStandIn.class, "com.android.contacts");
		app = Launcher.launch();
		ContentValues ada = new ContentValues();
		ada.put(Contacts.DISPLAY_NAME, "Ada");
		contact = app.getContentResolver().insert(Contacts.CONTENT_URI, ada);
		Ui.choose(app, "New Ringtones", "Robot Call");
	}

	/** Picks the set menu's item; the contact picker answers with the given result. */
	private void pick(String item, int result, Intent data) {
		// The picker's action and Uri are checked before the result is delivered, so opening the
		// wrong picker also fails the test.
		tap(app.findViewById(Ui.SET));
		menu(app, item);
		Intent picker = shadowOf(app).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, picker.getAction());
		assertEquals(Contacts.CONTENT_URI, picker.getData());
		shadowOf(app).receiveResult(picker, result, data);
	}

	private String customRingtone() {
		// The provider builds the row from the columns written so far, so the custom ringtone
		// column is missing until the app sets one, and null is returned then.
		Cursor c = app.getContentResolver().query(contact, null, null, null, null);
		c.moveToFirst();
		int column = c.getColumnIndex(Contacts.CUSTOM_RINGTONE);
		return column < 0 ? null : c.getString(column);
	}

	/** The MediaStore Uri of the saved file, up to its row number. */
	private String mediaUri(String path) {
		return MediaStore.Audio.Media.getContentUriForPath(media(path).getAbsolutePath()) + "/";
	}

	@Test
	public void contactRingtoneAndNotificationGoToThePickedContact() {
		pick("Contact Ringtone", Activity.RESULT_OK, new Intent().setData(contact));
		assertTrue(media("media/ringtones/RCP_Robot Call.ogg").exists());
		// Only the prefix is compared, because the test cannot know the row number the media store
		// assigns.
		assertTrue(customRingtone().startsWith(mediaUri("media/ringtones/RCP_Robot Call.ogg")));
		assertEquals("Ringtone set for Ada", ShadowToast.getTextOfLatestToast());
		String ringtone = customRingtone();

		pick("Contact Notification", Activity.RESULT_OK, new Intent().setData(contact));
		assertTrue(media("media/notifications/RCP_Robot Call.ogg").exists());
		// The notification item writes a different Uri into the same column, replacing the
		// ringtone.
		assertFalse(ringtone.equals(customRingtone()));
		assertEquals("Notification set for Ada", ShadowToast.getTextOfLatestToast());
		// Contact items must leave the device-wide defaults unset.
		assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
		assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION));
	}

	@Test
	public void cancelledPickChangesNothing() {
		// A cancelled pick must neither copy the file nor touch the contact.
		pick("Contact Ringtone", Activity.RESULT_CANCELED, null);
		assertFalse(media("media/ringtones/RCP_Robot Call.ogg").exists());
		assertNull(customRingtone());
	}
}
