/*
 * Robolectric tests for YourName. Save trims the text and stores it under "myNmae", and a reopened
 * screen shows it. Back with text asks a yes/no question, and only yes stores the name. Back with
 * blank text leaves without a dialog and keeps the stored name. Two store-link tests set the
 * active network through the ConnectivityManager shadow. When connected, the images start
 * ACTION_VIEW market intents; when offline, a toast appears and nothing starts. backWith and
 * answer hold the shared steps of typing, pressing back and pressing a dialog button.
 */
package zallavel.photo.collagelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zallavel.photo.collagelivewallpaper.SettingsTest.prefs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YourNameTest {

	private YourName open() {
		return Robolectric.setupActivity(YourName.class);
	}

	private YourName backWith(String text) {
		YourName screen = open();
		((EditText) screen.findViewById(R.id.lover1)).setText(text);
		// Back with non-blank text shows the save question instead of finishing at once.
		screen.onBackPressed();
		return screen;
	}

	private AlertDialog answer(int button) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(button).performClick();
		// Idling runs the work the button listener posts before the caller checks prefs or
		// finishing.
		ShadowLooper.idleMainLooper();
		return dialog;
	}

	@Test
	public void saveStoresTheTrimmedNameAndReopeningShowsIt() {
		YourName screen = open();
		((EditText) screen.findViewById(R.id.lover1)).setText("  Ana  ");
		screen.findViewById(R.id.butsave).performClick();
		// The stored name has the surrounding spaces removed.
		assertEquals("Ana", prefs().getString("myNmae", null));
		assertTrue(screen.isFinishing());
		// The second screen reads the stored name into its field when it opens.
		assertEquals("Ana", ((EditText) open().findViewById(R.id.lover1)).getText().toString());
	}

	@Test
	public void backWithTextAsksAndYesSaves() {
		YourName screen = backWith("Ben");
		assertEquals("Want to save the names or not?",
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Ben", prefs().getString("myNmae", null));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void backAnsweredNoLeavesWithoutSaving() {
		YourName screen = backWith("Ben");
		answer(AlertDialog.BUTTON_NEGATIVE);
		// A null value means answering no wrote no name.
		assertNull(prefs().getString("myNmae", null));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void backWithBlankTextLeavesWithoutDialogAndKeepsTheName() {
		prefs().edit().putString("myNmae", "Ana").commit();
		YourName screen = backWith("   ");
		// No dialog was shown at any point in this test, because the text is blank once trimmed.
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(screen.isFinishing());
		// Blank text leaves the earlier stored name untouched.
		assertEquals("Ana", prefs().getString("myNmae", null));
	}

	private void network(YourName screen, boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) screen
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the shadow reports that the device is offline.
		shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED) : null);
	}

	@Test
	public void storeLinksOpenTheMarketWhenConnected() {
		YourName screen = open();
		network(screen, true);
		screen.findViewById(R.id.img_myphotofx).performClick();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.example.photofx", intent.getDataString());
		screen.findViewById(R.id.img_newsms).performClick();
		assertEquals("market://details?id=com.example.smscollection",
				shadowOf(screen).getNextStartedActivity().getDataString());
	}

	@Test
	public void storeLinksToastWithoutNetwork() {
		YourName screen = open();
		network(screen, false);
		screen.findViewById(R.id.img_newsms).performClick();
		assertEquals("Network not available.", ShadowToast.getTextOfLatestToast());
		// No intent was started while offline.
		assertNull(shadowOf(screen).getNextStartedActivity());
		// Offline, the screen stays open after the toast.
		assertFalse(screen.isFinishing());
	}
}
