/*
 * Settings screen stored in the same preferences file that YourName uses. Its items open YourName
 * and AddImageActivity, and two color items open a picker dialog and save the chosen color. It
 * shows a banner ad. On back it requests a new interstitial and then closes.
 */
package zallavel.photo.collagelivewallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.appbrain.AppBrain;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import yuku.ambilwarna.AmbilWarnaDialog;

public class ZallaVelSettings extends PreferenceActivity {
	PreferenceScreen pCollage;
	AdView adView;
	private InterstitialAd interstitial;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The name must be set before addPreferencesFromResource so that the preferences read from
		// and write to this file instead of the default one.
		getPreferenceManager().setSharedPreferencesName(
				"zallavel.photo.collagelivewallpaper");
		addPreferencesFromResource(R.xml.preferences);
		setContentView(R.layout.main);
		pCollage = (PreferenceScreen) findPreference("startcollage");
		findPreference("set_names").setOnPreferenceClickListener(
				new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(
							Preference preference) {
						Intent intent = new Intent(ZallaVelSettings.this,
								YourName.class);
						startActivity(intent);
						// Returning false reports the click as not handled, so the preference's
						// default click handling still runs.
						return false;
					}
				});
		findPreference("startcollage").setOnPreferenceClickListener(
				new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(
							Preference preference) {
						Intent intent = new Intent(ZallaVelSettings.this,
								AddImageActivity.class);
						startActivity(intent);
						return false;
					}
				});
		
		// Ad

		AppBrain.init(this);
		adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		
		//Add Colorpicker
		
		findPreference("color").setOnPreferenceClickListener(
				new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(
							Preference preference) {
						// The picker starts at yellow; OK stores the picked ARGB color under
						// color_Text, and Cancel leaves the stored value as it was.
						AmbilWarnaDialog dialog = new AmbilWarnaDialog(ZallaVelSettings.this, Color.YELLOW, new AmbilWarnaDialog.OnAmbilWarnaListener() {
					        public void onOk(AmbilWarnaDialog dialog, int color) {
					                SharedPreferences mPrefs = getSharedPreferences(
					                                "zallavel.photo.collagelivewallpaper", MODE_PRIVATE);
					                SharedPreferences.Editor mEditor = mPrefs.edit();
					                mEditor.putInt("color_Text", color);
					                mEditor.commit();
					        }
					       
					     public void onCancel(AmbilWarnaDialog dialog) {
					     }
					});
                    dialog.show();
						return false;
					}
				});
		
findPreference("scolor").setOnPreferenceClickListener(
				new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(
							Preference preference) {
						// Same flow for scolor_Text, with the picker starting at red.
						AmbilWarnaDialog dialog = new AmbilWarnaDialog(ZallaVelSettings.this, Color.RED, new AmbilWarnaDialog.OnAmbilWarnaListener() {
					        public void onOk(AmbilWarnaDialog dialog, int color) {
					                SharedPreferences mPrefs = getSharedPreferences(
					                                "zallavel.photo.collagelivewallpaper", MODE_PRIVATE);
					                SharedPreferences.Editor mEditor = mPrefs.edit();
					                mEditor.putInt("scolor_Text", color);
					                mEditor.commit();
					        }
					       
					     public void onCancel(AmbilWarnaDialog dialog) {
					     }
					});
                    dialog.show();
						return false;
					}
				});
		
		}
	
	@Override
	public void onBackPressed() {

		// Each back press creates and requests a new interstitial; finish() below runs at once
		// without waiting, and onAdLoaded shows the ad only if the load completes later.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		AdRequest adRequestInser = new AdRequest.Builder().build();
		interstitial.loadAd(adRequestInser);
		 interstitial.setAdListener(new AdListener() {
			 
	        	@Override
	        	public void onAdLoaded() {
	        		displayInterstitial();
	        	}

	        	@Override
	        	public void onAdFailedToLoad(int errorCode) {
	        	}
	        });
		
		finish();
	}

	@Override
	public void onPause() {
		// The banner is paused before super.onPause and resumed after super.onResume, and it is
		// destroyed with the activity.
		adView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		adView.resume();
	}

	@Override
	public void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}
	public void displayInterstitial() {
		
		// interstitial is assigned only in onBackPressed, so this runs from the listener set
		// there, and isLoaded keeps show from being called before the load.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
}
