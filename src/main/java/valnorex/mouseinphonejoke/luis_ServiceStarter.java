/*
 * When a broadcast arrives, starts the overlay service if the "EDGE" preferences record that it
 * was running, and otherwise does nothing.
 */
package valnorex.mouseinphonejoke;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

public class luis_ServiceStarter extends BroadcastReceiver {

	@SuppressLint("WorldReadableFiles")
	@Override
	public void onReceive(Context context, Intent intent) {

		Log.e("ServiceStarter","received");
		SharedPreferences preferences = context.getSharedPreferences("EDGE",Context.MODE_WORLD_READABLE);
		// Missing flag defaults to false, so the service is never started before it has run once.
		Boolean running=preferences.getBoolean(luis_Constants.ACTION.ServiceRunning,false);
		if(running==true){
			Intent myIntent = new Intent(context , luis_MyAppLockService.class);
			myIntent.setAction(luis_Constants.ACTION.STARTFOREGROUND_ACTION);
			context.startService(myIntent);
		}
	}
}
