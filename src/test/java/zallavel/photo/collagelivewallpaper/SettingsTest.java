/*
 * Robolectric tests for ZallaVelSettings. The screen lists four preferences and a banner. The name
 * and collage entries start YourName and AddImageActivity, and the two colour entries open the
 * picker dialog. Each click goes through performClick and then idles the main looper so that the
 * work and dialogs it posts run. openPicker walks the latest dialog's views for its SeekBars. pick
 * reads their starting colour, sets 10, 20 and 30, and presses a dialog button. prefs() is the one
 * place that names the preferences file, and WallpaperTest and YourNameTest use it too.
 */
package zallavel.photo.collagelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private final ZallaVelSettings settings = Robolectric.setupActivity(ZallaVelSettings.class);

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(
				"zallavel.photo.collagelivewallpaper", Context.MODE_PRIVATE);
	}

	private void click(String key) {
		settings.findPreference(key).performClick(settings.getPreferenceScreen());
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void opensPreferencesWithBannerAndLeavesOnBack() {
		// The adapter count is the number of rows the preference list shows.
		assertEquals(4, settings.getListView().getAdapter().getCount());
		assertEquals("Your name", settings.findPreference("set_names").getTitle());
		assertTrue(settings.findViewById(R.id.adView) instanceof AdView);
		settings.onBackPressed();
		assertTrue(settings.isFinishing());
	}

	@Test
	public void preferencesOpenTheirScreens() {
		click("set_names");
		assertEquals(YourName.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		click("startcollage");
		assertEquals(AddImageActivity.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	private List<SeekBar> openPicker(String key) {
		click(key);
		List<SeekBar> bars = new ArrayList<SeekBar>();
		collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), bars);
		return bars;
	}

	/**
	 * The walk is depth first, so the bars come in layout order: red, green, blue.
	 */
	private static void collect(View view, List<SeekBar> bars) {
		if (view instanceof SeekBar) {
			bars.add((SeekBar) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), bars);
			}
		}
	}

	private int pick(String key, int button) {
		List<SeekBar> bars = openPicker(key);
		// This rebuilds the colour the dialog opened with, from the bars in red, green, blue
		// order.
		int start = Color.rgb(bars.get(0).getProgress(), bars.get(1).getProgress(),
				bars.get(2).getProgress());
		bars.get(0).setProgress(10);
		bars.get(1).setProgress(20);
		bars.get(2).setProgress(30);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		ShadowLooper.idleMainLooper();
		return start;
	}

	@Test
	public void textColourPickerStartsYellowAndStoresOnOk() {
		// Yellow is the same default the wallpaper uses for text when no colour is stored.
		assertEquals(Color.YELLOW, pick("color", AlertDialog.BUTTON_POSITIVE));
		// Color.rgb sets full alpha, so the stored value is 0xFF0A141E.
		assertEquals(Color.rgb(10, 20, 30), prefs().getInt("color_Text", 0));
	}

	@Test
	public void shadowColourPickerStartsRedAndStoresOnOk() {
		assertEquals(Color.RED, pick("scolor", AlertDialog.BUTTON_POSITIVE));
		assertEquals(Color.rgb(10, 20, 30), prefs().getInt("scolor_Text", 0));
	}

	@Test
	public void cancelKeepsTheStoredColour() {
		// commit writes synchronously, so the value is stored before the picker opens.
		prefs().edit().putInt("color_Text", Color.BLUE).commit();
		pick("color", AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Color.BLUE, prefs().getInt("color_Text", 0));
		// The dialog is closed after Cancel, and nothing has been written.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
