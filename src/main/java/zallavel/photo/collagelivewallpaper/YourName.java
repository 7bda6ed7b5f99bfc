/*
 * Lets the user enter a name and saves it in the app's private preferences under the key myNmae.
 * The screen also shows a banner ad, loads an interstitial that it shows as soon as it loads, and
 * has two buttons that open market details links when a network is connected. On back, non-blank
 * text prompts a save dialog; otherwise the screen just closes.
 */
package zallavel.photo.collagelivewallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.appbrain.AppBrain;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class YourName extends Activity {
	Button saveButton;
	EditText nameText;
	public String filename;
	AdView adView;
	private InterstitialAd interstitial;
	@Override
	public void onBackPressed() {
		// Whitespace-only text counts as empty, so the screen closes without writing anything.
		if(nameText.getText().toString().trim().length()>0){
			checkForSave();
		}
		else{
			finish();
		}
	}
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.preview);
		nameText = findViewById(R.id.lover1);
		saveButton = findViewById(R.id.butsave);
		// Same preferences file name as in setName and ZallaVelSettings, so all three read and
		// write one store.
		SharedPreferences mPrefs = getSharedPreferences(
				"zallavel.photo.collagelivewallpaper", MODE_PRIVATE);
		// The key is spelled "myNmae" and must match setName exactly. An empty value means no
		// name was saved.
		String savedName = mPrefs.getString("myNmae", "");
		if (savedName.length() > 0) {
			nameText.setText(savedName);
		}
		saveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Saves the trimmed text even when it is empty; onCreate then treats the empty
				// value as no saved name.
				setName(nameText.getText().toString().trim());
				YourName.this.finish();
			}
		});

		// Ad
		AppBrain.init(this);
		adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		// Interstitial
		
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		

		AdRequest adRequestInser = new AdRequest.Builder().build();
		interstitial.loadAd(adRequestInser);
		 interstitial.setAdListener(new AdListener() {
		 
        	@Override
        	public void onAdLoaded() {
        		// Call displayInterstitial() function
        		displayInterstitial();
        	}

        	@Override
        	public void onAdFailedToLoad(int errorCode) {
        	}
        });
		findViewById(R.id.img_myphotofx).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Without a connected network, a short toast replaces the store link.
				if (isNetworkAvailable()) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id=com.example.photofx")));
				} else {
					Toast.makeText(getApplicationContext(),
							"Network not available.", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		
		findViewById(R.id.img_newsms).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (isNetworkAvailable()) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id=com.example.smscollection")));
				} else {
					Toast.makeText(getApplicationContext(),
							"Network not available.", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
	}

	/**
	 * True only when there is an active network that reports it is connected; null info counts as
	 * offline.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	private void checkForSave() {

		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				this);
		alertDialogBuilder.setMessage("Want to save the names or not?");
		// Cancelling the dialog only dismisses it, so the activity stays open and nothing is
		// saved.
		alertDialogBuilder.setCancelable(true);
		alertDialogBuilder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Yes saves the trimmed text and closes; No closes without saving.
						setName(nameText.getText().toString().trim());
						YourName.this.finish();
					}
				});

		alertDialogBuilder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						YourName.this.finish();
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	private void setName(String name) {

		SharedPreferences shrdPref = getSharedPreferences(
				"zallavel.photo.collagelivewallpaper", MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = shrdPref.edit();
		prefEditor.putString("myNmae", name);
		// commit writes synchronously on the calling thread before it returns.
		prefEditor.commit();
	}

	@Override
	public void onPause() {
		// The banner is paused before super.onPause and resumed after super.onResume, in step with
		// the activity lifecycle.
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
		
		// The isLoaded check means show is called only for an interstitial that has loaded.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

}
