/*
 * Home screen that turns the overlay on and off and links to settings, store pages and ads. Start
 * writes guard 1 and starts the service. Stop only writes guard 0, and the service notices it on
 * its next tick and shuts itself down. The buttons are static fields so the service can reset the
 * start icon when a scheduled stop ends the prank.
 */
package valnorex.mouseinphonejoke;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class luis_SetMouseActivity extends Activity {
	/**
	 * Static so the service can reach the start button after the activity is gone; each onCreate
	 * replaces them with the new views.
	 */
	public static ImageView setting, start, rate, app1, app2, app3;

	/**
	 * Loaded once in onCreate; it is shown only by the stop and settings clicks, and only if
	 * loading has finished.
	 */
	InterstitialAd entryInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);



		setContentView(R.layout.luis_activity_set_mouse);
		// get interstitial ads
		this.entryInterstitialAd = new InterstitialAd(luis_SetMouseActivity.this);
		entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));

		AdRequest adRequestq = new AdRequest.Builder()
				.build();

		// Load ads into Interstitial Ads
		entryInterstitialAd.loadAd(adRequestq);

		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		start = findViewById(R.id.start);
		setting = findViewById(R.id.setting);
		rate = findViewById(R.id.rateus);
		app1 = findViewById(R.id.app1);
		app2 = findViewById(R.id.app2);
		app3 = findViewById(R.id.app3);

		// Reflects the guard stored by the service and this screen: 0 shows the start icon and
		// anything else shows the stop icon.
		int mouseon = luis_PrfrenceHelper.getInt(
				luis_PrfrenceHelper.KEY_GUARD, 0, getApplicationContext());
		if (mouseon == 0) {
			start.setBackgroundResource(R.drawable.btn_start);
		} else {
			start.setBackgroundResource(R.drawable.btn_stop);
		}

		app1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Uri uri = Uri.parse("market://details?id="
						+ getString(R.string.app_link_package1));
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				// Opens the store listing through a market URI.
				startActivityForResult(goToMarket, 212);
			}
		});

		app2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Uri uri = Uri.parse("market://details?id="
						+ getString(R.string.app_link_package2));
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				startActivityForResult(goToMarket, 212);

			}
		});

		app3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("market://details?id="
						+ getString(R.string.app_link_package3));
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				startActivityForResult(goToMarket, 212);

			}
		});

		start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				int mouseon = luis_PrfrenceHelper.getInt(
						luis_PrfrenceHelper.KEY_GUARD, 0, getApplicationContext());
				// The guard is read fresh on each click, since the service may have cleared it
				// while the screen was open.
				if (mouseon == 0) {
					luis_PrfrenceHelper.setInt(luis_PrfrenceHelper.KEY_GUARD, 1,
							getApplicationContext());

					start.setBackgroundResource(R.drawable.btn_stop);

					int start_sec = luis_PrfrenceHelper.getInt(
							luis_PrfrenceHelper.KEY_TIME_START, 0,
							getApplicationContext());

					// Only positive start delays are announced; 0 (start now) and -1 (custom time)
					// show no toast.
					if (start_sec > 0) {
						Toast.makeText(getApplicationContext(),
								"Start after " + start_sec + " seconds",
								Toast.LENGTH_SHORT).show();
					}

					Intent myIntent = new Intent(luis_SetMouseActivity.this,luis_MyAppLockService.class);
					myIntent.setAction(luis_Constants.ACTION.STARTFOREGROUND_ACTION);
					startService(myIntent);
					// The activity closes right after starting the service, so the prank runs over
					// whatever app is shown next.
					finish();
				} else {

					// No stopService call here: the service's tick sees the guard is not 1 and
					// tears itself down within about a second.
					luis_PrfrenceHelper.setInt(luis_PrfrenceHelper.KEY_GUARD, 0,
							getApplicationContext());
					Toast.makeText(getApplicationContext(),
							"Stop Mouse On Screen", Toast.LENGTH_SHORT).show();
					start.setBackgroundResource(R.drawable.btn_start);

					if (entryInterstitialAd.isLoaded()) {
						entryInterstitialAd.show();
					}

				}

			}
		});

		setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(luis_SetMouseActivity.this,
						luis_MainActivity.class);
				startActivity(intent);
				if (entryInterstitialAd.isLoaded()) {
					entryInterstitialAd.show();
				}

			}
		});

		rate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Uses this app's own package name for its store listing.
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				startActivityForResult(goToMarket, 212);
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onDestroy() {
		Log.i("Service", "Activity destroyed");
		super.onDestroy();
	}
}
