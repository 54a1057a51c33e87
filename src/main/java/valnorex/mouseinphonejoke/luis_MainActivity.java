/*
 * Shows the main screen with ads, an edge choice and two buttons that open delay lists. The chosen
 * edge is kept under KEY_EDGE as 0 right, 1 bottom, 2 left and 3 top. onCreate checks the matching
 * radio button, and both the start button and leaving the screen write the current choice back.
 * Each button makes its frame visible and fills its list with the same eight options, None, 5 to
 * 30 seconds and Custome. The start list goes to luis_CustomAdapter and the stop list to
 * luis_StopCustomAdapter. The frames are static so the adapters can reach them.
 */
package valnorex.mouseinphonejoke;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class luis_MainActivity extends Activity {

	ImageView start;
	ImageView stop;
	int edge = 0;
	private RadioGroup radioGroup;
	RadioButton rightSide, leftSide, bottomSide, upperSide;
	 private RadioButton radioButton;
	/**
	 * Static and assigned in onCreate; luis_CustomAdapter hides it after a row is tapped.
	 */
	public static FrameLayout frmstart;
	public static FrameLayout frmstop;
	ListView lvstart;
	ListView lvstop;
	luis_CustomAdapter cm;
	luis_StopCustomAdapter cms;
	ArrayList<luis_ListModel> data;
	luis_ListModel lm;
	
	InterstitialAd entryInterstitialAd;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.luis_activity_main);

		
		
		// Interstetial Ads Start
		
				 entryInterstitialAd = new InterstitialAd(this);
	    		// The interstitial is loaded once here. It is shown on start and stop taps and on
	    		// back presses, but only when isLoaded reports a finished load.
	    		entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
	    		AdRequest adRequest = new AdRequest.Builder()
	    		.build();
	    		entryInterstitialAd.loadAd(adRequest);
		
	    		
	    		// Interstetial Ads End
			
	    // Banner Ads Start
		
	    AdView banAdView = findViewById(R.id.adView);
		AdRequest adRequest1 = new AdRequest.Builder()
		.build();
		banAdView.loadAd(adRequest1);
		
		// Banner Ads End

		start = findViewById(R.id.startAfter);
		stop = findViewById(R.id.stopAfter);
		radioGroup = findViewById(R.id.radioGroup);
		rightSide = findViewById(R.id.rightSide);
		leftSide = findViewById(R.id.leftSide);
		bottomSide = findViewById(R.id.bottomSide);
		upperSide = findViewById(R.id.upperSide);
		frmstart = findViewById(R.id.strtframe);
		frmstop = findViewById(R.id.stopframe);
		lvstart = findViewById(R.id.startlist);
		lvstop = findViewById(R.id.stoplist);
		
		

		// A stored value outside 0 to 3 matches no branch, so no radio button is checked from code
		// here.
		int savedEdge = luis_PrfrenceHelper.getInt(luis_PrfrenceHelper.KEY_EDGE, 0, getApplicationContext());
		if (savedEdge == 0) {
			rightSide.setChecked(true);

		} else if (savedEdge == 1) {

			bottomSide.setChecked(true);

		} else if (savedEdge == 2) {

			leftSide.setChecked(true);

		} else if (savedEdge == 3) {

			upperSide.setChecked(true);
		}

		start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if (entryInterstitialAd.isLoaded()) {
					 entryInterstitialAd.show();
					} 
				
				frmstart.setVisibility(View.VISIBLE);
				// A new list and adapter are built on each tap, so the adapter rereads the stored
				// delay and marks the current choice.
				data = new ArrayList<luis_ListModel>();
				lm = new luis_ListModel();
				lm.setStr("None");
				data.add(lm);
				
				lm = new luis_ListModel();
				lm.setStr("5");
				data.add(lm);

				lm = new luis_ListModel();
				lm.setStr("10");
				
				data.add(lm);

				lm = new luis_ListModel();
				lm.setStr("15");
				data.add(lm);

				lm = new luis_ListModel();
				lm.setStr("20");
				data.add(lm);

				lm = new luis_ListModel();
				lm.setStr("25");
				data.add(lm);

				lm = new luis_ListModel();
				lm.setStr("30");
				data.add(lm);
				
				lm = new luis_ListModel();
				lm.setStr("Custome");
				data.add(lm);
				
				cm = new  luis_CustomAdapter(luis_MainActivity.this,data);
				lvstart.setAdapter(cm);
				
				// The edge is read from the label text, which includes two leading spaces. If no
				// label matches, edge keeps its previous value, which starts at 0 (right). Saving
				// here records the edge each time the start list opens.
				int selectedId = radioGroup.getCheckedRadioButtonId();
				radioButton = findViewById(selectedId);
				if(radioButton.getText().toString().equalsIgnoreCase("  right"))
			    edge = 0;
			else if(radioButton.getText().toString().equalsIgnoreCase("  left"))
			    edge = 2;
			else if(radioButton.getText().toString().equalsIgnoreCase("  top"))
			    edge = 3;
			else if(radioButton.getText().toString().equalsIgnoreCase("  bottom"))
			    edge = 1;
				luis_PrfrenceHelper.setInt(luis_PrfrenceHelper.KEY_EDGE, edge, luis_MainActivity.this.getApplicationContext());
			}
		});

		stop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				frmstop.setVisibility(View.VISIBLE);
				data = new ArrayList<luis_ListModel>();
				if (entryInterstitialAd.isLoaded()) {
					 entryInterstitialAd.show();
					} 
				lm = new luis_ListModel();
				lm.setStr("None");
				data.add(lm);

				lm = new luis_ListModel();
				lm.setStr("5");
				data.add(lm);

				lm = new luis_ListModel();
				lm.setStr("10");
				
				data.add(lm);

				lm = new luis_ListModel();
				lm.setStr("15");
				data.add(lm);

				lm = new luis_ListModel();
				lm.setStr("20");
				data.add(lm);

				lm = new luis_ListModel();
				lm.setStr("25");
				data.add(lm);

				lm = new luis_ListModel();
				lm.setStr("30");
				data.add(lm);
				
				lm = new luis_ListModel();
				lm.setStr("Custome");
				data.add(lm);
				
				// The stop list holds the same eight labels as the start list but is handed to
				// luis_StopCustomAdapter.
				cms = new  luis_StopCustomAdapter(luis_MainActivity.this,data);
				lvstop.setAdapter(cms);
				
			}
		});

	}
	
	@Override
	public void onBackPressed() {
		
		 if (entryInterstitialAd.isLoaded()) {
			 entryInterstitialAd.show();
			} 
		
		// Back first closes an open start frame, then an open stop frame. Only with both hidden
		// does it finish the activity and save the edge, using the same text mapping as the start
		// button.
		if(frmstart.getVisibility()==View.VISIBLE)
			frmstart.setVisibility(View.GONE);
		else if(frmstop.getVisibility()==View.VISIBLE)
			frmstop.setVisibility(View.GONE);
		else
		{
		super.onBackPressed();
		int selectedId = radioGroup.getCheckedRadioButtonId();
		radioButton = findViewById(selectedId);
		if(radioButton.getText().toString().equalsIgnoreCase("  right"))
		    edge = 0;
		else if(radioButton.getText().toString().equalsIgnoreCase("  left"))
		    edge = 2;
		else if(radioButton.getText().toString().equalsIgnoreCase("  top"))
		    edge = 3;
		else if(radioButton.getText().toString().equalsIgnoreCase("  bottom"))
		    edge = 1;
		
		luis_PrfrenceHelper.setInt(luis_PrfrenceHelper.KEY_EDGE, edge, this.getApplicationContext());
	}
	}
		
	@Override
	protected void onResume() {
		super.onResume();
		// Only logs, at error level, after the base resume.
		Log.e("MAIN", "onResume");
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true shows the inflated menu.
		return true;
	}

}
