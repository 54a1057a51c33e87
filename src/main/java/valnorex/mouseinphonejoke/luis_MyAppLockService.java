/*
 * Shows a prank overlay on top of all apps on a schedule kept in preferences. The service goes to
 * the foreground, then adds a hidden Chronometer window whose once-a-second tick is the only
 * clock. Each tick re-reads the guard, start and stop settings and compares the chronometer's
 * "MM:SS" text with a computed target. A match on the start target adds the overlay view. A match
 * on the stop target, or a cleared guard, removes the chronometer, clears the guard and stops the
 * service, and onDestroy then removes the overlay.
 */
package valnorex.mouseinphonejoke;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Chronometer;

@SuppressLint("WorldReadableFiles")
public class luis_MyAppLockService extends Service {

	private String tag = "main";
	WindowManager.LayoutParams params;
	WindowManager wm;
	NotificationManager notificationManager;
	Chronometer cm;
	/**
	 * True while the overlay is still waiting to be shown; set false once it is added and back to
	 * true on a scheduled stop.
	 */
	boolean flag = true;
	/**
	 * minit and secnd receive the custom start minute and second each tick in the start == -1
	 * branch.
	 */
	public int minit = 0, secnd, total;
	/** The overlay last added; onDestroy removes it. */
	luis_SurfaceViewCustom overlay;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Log.d(tag, "onCreate");
		super.onCreate();
	}

	@SuppressLint("NewApi")
	@Override
	public int onStartCommand(final Intent intent, int flags, int startId){
			Log.e(tag, "onStart");
			// Runs in the foreground; the notification's close button ends the process through
			// NotificationCloseButtonHandler.
			PendingIntent close = PendingIntent.getBroadcast(this, 0,
					new Intent(this, NotificationCloseButtonHandler.class), 0);
			startForeground(luis_Constants.NOTIFICATION_ID.FOREGROUND_SERVICE,
					new Notification.Builder(this).setSmallIcon(R.drawable.btn_start)
							.setContentTitle("Mouse On Screen")
							.addAction(R.drawable.btn_stop, "Close", close).build());
			// luis_ServiceStarter starts the service again after a boot while this is true.
			getSharedPreferences("EDGE", MODE_WORLD_READABLE).edit()
					.putBoolean(luis_Constants.ACTION.ServiceRunning, true).commit();
			// Built on the application context because it lives in a window owned by the service,
			// not inside an activity layout.
			cm = new Chronometer(getApplicationContext());

			// Shared by the chronometer and the overlay windows. Not focusable and not touchable,
			// so every touch passes through to the app below.
			params = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
							| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
					WindowManager.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.TOP | Gravity.FILL_HORIZONTAL;

			wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			// A Chronometer only updates while it is attached and shown, so it must be in a window
			// before start().
			wm.addView(cm, params);
			// Invisible chronometer whose ticks drive the start/stop schedule
			cm.setTextColor(Color.TRANSPARENT);
			cm.start();
			// Settings are read again on every tick, so changes made while the service runs apply
			// from the next second onward.
			cm.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
				@Override
				public void onChronometerTick(Chronometer chronometer) {
					// A guard of 1 keeps the schedule running; any other value jumps to the
					// teardown at the end of this listener.
					if (luis_PrfrenceHelper.getInt(luis_PrfrenceHelper.KEY_GUARD, 0,
							getApplicationContext()) == 1) {
						int start = luis_PrfrenceHelper.getInt(
								luis_PrfrenceHelper.KEY_TIME_START, 0, getApplicationContext());
						int stop = luis_PrfrenceHelper.getInt(luis_PrfrenceHelper.KEY_TIME_STOP,
								0, getApplicationContext());
						Log.e(tag, "start::" + start);
						Log.e(tag, "stop::" + stop);

						// Start 0 means show at once: the first tick with flag still true adds the
						// overlay.
						if (start == 0) {
							if (flag) {

								luis_SurfaceViewCustom.edge = luis_PrfrenceHelper.getInt(
										luis_PrfrenceHelper.KEY_EDGE, 0, getApplicationContext());
								wm.addView(overlay = new luis_SurfaceViewCustom(getApplicationContext()),
										params);
								flag = false;
							} else {

								// Stop 0 schedules no stop; the overlay stays until the guard is
								// cleared or the notification's Close is pressed.
								if (stop == 0) {
								} else if (stop == -1) {
									// Stop -1 means a custom stop time, compared directly with the
									// elapsed time.
									int minit = luis_PrfrenceHelper.getInt(
											luis_PrfrenceHelper.KEY_TIME_STOP_MINUTE, 0,
											getApplicationContext());
									int secnd = luis_PrfrenceHelper.getInt(
											luis_PrfrenceHelper.KEY_TIME_STOP_SECONDS, 0,
											getApplicationContext());

									String min = "", sec = "";
									if (minit < 10) {
										min = "0" + minit;
									} else {
										min = "" + minit;
									}
									if (secnd < 10) {
										sec = "0" + secnd;
									} else {
										sec = "" + secnd;
									}

									// Minute 1 and second 5 give "01:05", matching the
									// chronometer's zero-padded text.
									String stp = min + ":" + sec;
									if ((chronometer.getText().toString())
											.equalsIgnoreCase(stp)) {
										Log.e("Service",
												"Received Stop Foreground Intent");
										// Teardown order: pause the overlay's drawing, drop the
										// notification, remove the clock window so no further
										// ticks arrive, then clear the guard so the next start is
										// seen as off.
										luis_SurfaceViewCustom.pauseThread();
										stopForeground(true);
										wm.removeView(cm);
										luis_PrfrenceHelper.setInt(
												luis_PrfrenceHelper.KEY_GUARD, 0,
												getApplicationContext());
										flag=true;

// The activity's static button is null when the activity has not been created in this process,
// hence the check before resetting its icon.
if (luis_SetMouseActivity.start != null)
luis_SetMouseActivity.start
.setBackgroundResource(R.drawable.btn_start);
										// stopSelf leads to onDestroy, which removes the overlay
										// window.
										stopSelf();
									}
								} else {
									// Any other stop value is a delay in seconds from when the
									// service started: 7 gives "00:07" and 25 gives "00:25".
									String stp;
									if (stop < 10) {
										stp = "00:0" + stop;
									} else {
										stp = "00:" + stop;
									}
									if ((chronometer.getText().toString())
											.equalsIgnoreCase(stp)) {
										Log.e("Service",
												"Received Stop Foreground Intent");
										luis_SurfaceViewCustom.pauseThread();
										stopForeground(true);
										wm.removeView(cm);
										luis_PrfrenceHelper.setInt(
												luis_PrfrenceHelper.KEY_GUARD, 0,
												getApplicationContext());
										flag=true;
										if (luis_SetMouseActivity.start != null)
										luis_SetMouseActivity.start
												.setBackgroundResource(R.drawable.btn_start);
										stopSelf();
									}
								}
							}
						} else {
							// Start -1 means a custom start time, read from the minute and second
							// preferences.
							if (start == -1) {

								int minit = luis_PrfrenceHelper.getInt(
										luis_PrfrenceHelper.KEY_TIME_START_MINUTE, 0,
										getApplicationContext());
								int secnd = luis_PrfrenceHelper.getInt(
										luis_PrfrenceHelper.KEY_TIME_START_SECONDS, 0,
										getApplicationContext());
								String min = "", sec = "";
								if (minit < 10) {
									min = "0" + minit;
								} else {
									min = "" + minit;
								}
								if (secnd < 10) {
									sec = "0" + secnd;
								} else {
									sec = "" + secnd;
								}
								luis_MyAppLockService.this.minit = minit;
								luis_MyAppLockService.this.secnd = secnd;

								String stt = min + ":" + sec;
								Log.e(tag, "time start::" + stt);
								// While flag is true, the overlay is added on the tick whose text
								// equals the start time. After that, the else branch watches for
								// the stop time.
								if (flag) {
									if ((chronometer.getText().toString())
											.equalsIgnoreCase(stt)) {

										luis_SurfaceViewCustom.edge = luis_PrfrenceHelper
												.getInt(luis_PrfrenceHelper.KEY_EDGE, 0,
														getApplicationContext());

										wm.addView(overlay = new luis_SurfaceViewCustom(
														getApplicationContext()),
												params);
										flag = false;
									}

								} else {
									if (stop == 0) {
									} else if (stop == -1) {
										int minit_ = luis_PrfrenceHelper.getInt(
												luis_PrfrenceHelper.KEY_TIME_STOP_MINUTE, 0,
												getApplicationContext());
										int secnd_ = luis_PrfrenceHelper.getInt(
												luis_PrfrenceHelper.KEY_TIME_STOP_SECONDS, 0,
												getApplicationContext());

										// The stop duration is counted from the start time: start
										// 01:30 with stop 00:20 gives "01:50", and 00:40 with 00:30
										// carries into "01:10".
										minit_ = minit_ + minit;
										secnd_ = secnd_ + secnd;
										minit_ = minit_ + secnd_ / 60;
										secnd_ = secnd_ % 60;

										String min_ = "", sec_ = "";
										if (minit_ < 10) {
											min_ = "0" + minit_;
										} else {
											min_ = "" + minit_;
										}
										if (secnd_ < 10) {
											sec_ = "0" + secnd_;
										} else {
											sec_ = "" + secnd_;
										}

										String stp = min_ + ":" + sec_;

										Log.e(tag, "time stop::" + stp);

										if ((chronometer.getText().toString())
												.equalsIgnoreCase(stp)) {
											Log.e("Service",
													"Received Stop Foreground Intent");
											luis_SurfaceViewCustom.pauseThread();
											stopForeground(true);
											wm.removeView(cm);
											luis_PrfrenceHelper.setInt(
													luis_PrfrenceHelper.KEY_GUARD, 0,
													getApplicationContext());
											flag=true;
											if (luis_SetMouseActivity.start != null)
											luis_SetMouseActivity.start
													.setBackgroundResource(R.drawable.btn_start);
											stopSelf();

										}
									} else {
										// Here stop is a delay in seconds after the start time,
										// added to the start seconds and carried into minutes.
										stop = stop + secnd;
										minit = minit + stop / 60;
										stop = stop % 60;

										String stp = "";

										if (stop < 10) {
											if (minit < 10) {
												stp = "0" + minit + ":0" + stop;
											} else {
												stp = minit + ":0" + stop;
											}

										} else {
											if (minit < 10) {
												stp = "0" + minit + ":" + stop;
											} else {
												stp = minit + ":" + stop;
											}

										}
										Log.e(tag, "time stop::" + stp);
										if ((chronometer.getText().toString())
												.equalsIgnoreCase(stp)) {
											Log.i("Service",
													"Received Stop Foreground Intent");
											luis_SurfaceViewCustom.pauseThread();
											stopForeground(true);
											wm.removeView(cm);
											luis_PrfrenceHelper.setInt(
													luis_PrfrenceHelper.KEY_GUARD, 0,
													getApplicationContext());
											flag=true;
											if (luis_SetMouseActivity.start != null)
											luis_SetMouseActivity.start
													.setBackgroundResource(R.drawable.btn_start);
											stopSelf();

										}
									}
								}
							} else {
								// A positive start is a delay in seconds: 5 gives "00:05" and 12
								// gives "00:12".
								String stt;
								if (start < 10) {
									stt = "00:0" + start;
								} else {
									stt = "00:" + start;
								}

								// Stop is measured from the start delay: start 5, stop 10 gives
								// "00:15"; a custom stop time counts from the start too.
								if (stop == -1) {
									stop = luis_PrfrenceHelper.getInt(
											luis_PrfrenceHelper.KEY_TIME_STOP_MINUTE, 0,
											getApplicationContext()) * 60
											+ luis_PrfrenceHelper.getInt(
													luis_PrfrenceHelper.KEY_TIME_STOP_SECONDS, 0,
													getApplicationContext());
								}
								stop = stop + start;
								String stp = String.format("%02d:%02d", stop / 60, stop % 60);

								Log.e(tag, start + "::" + stt);
								Log.e(tag, stop + "::" + stp);

								// The start target is tested first, so the overlay is added on the
								// tick that shows the start time. The stop target is only checked
								// on other ticks.
								if ((chronometer.getText().toString())
										.equalsIgnoreCase(stt)) {
									luis_SurfaceViewCustom.edge = luis_PrfrenceHelper
											.getInt(luis_PrfrenceHelper.KEY_EDGE, 0,
													getApplicationContext());

									wm.addView(overlay = new luis_SurfaceViewCustom(
													getApplicationContext()),
											params);
								} else if ((chronometer.getText().toString())
										.equalsIgnoreCase(stp)) {
									Log.e("Service",
											"Received Stop Foreground Intent");
									luis_SurfaceViewCustom.pauseThread();

									stopForeground(true);
									wm.removeView(cm);
									luis_PrfrenceHelper.setInt(
											luis_PrfrenceHelper.KEY_GUARD, 0,
											getApplicationContext());

									if (luis_SetMouseActivity.start != null)
									luis_SetMouseActivity.start
											.setBackgroundResource(R.drawable.btn_start);
									stopSelf();

								}
							}
						}
					} else {
						// Reached once the guard is no longer 1, for example after the activity's
						// Stop button or onDestroy sets it to 0.
						Log.e("Service","Received Stop Foreground Intent");
						luis_SurfaceViewCustom.pauseThread();

						stopForeground(true);
						wm.removeView(cm);
						luis_PrfrenceHelper.setInt(luis_PrfrenceHelper.KEY_GUARD, 0,
								getApplicationContext());

						if (luis_SetMouseActivity.start != null)
						luis_SetMouseActivity.start
								.setBackgroundResource(R.drawable.btn_start);
						stopSelf();
					}
				}
			});

        // The system does not recreate the service after killing it; any restart comes from the
        // running flag read by the receiver.
        return START_NOT_STICKY;
    }

	@Override
	public void onDestroy() {
		Log.i("Service", "Service destroyed");
		// Runs for every stop path, including stopSelf above. Clearing the guard keeps the
		// activity's button state in step.
		luis_SurfaceViewCustom.pauseThread();
		if (overlay != null) {
			wm.removeView(overlay);
		}
		luis_PrfrenceHelper.setInt(luis_PrfrenceHelper.KEY_GUARD, 0,
					getApplicationContext());
		super.onDestroy();
	}

	/**
	 * Receives the notification's Close broadcast. It clears the running flag before exiting, so
	 * the receiver that reads that flag will not start the service again.
	 */
	public static class NotificationCloseButtonHandler extends
			BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("Service", "Close Clicked!!");
			SharedPreferences preferences = context
					.getSharedPreferences("EDGE", MODE_WORLD_READABLE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean(luis_Constants.ACTION.ServiceRunning, false);
			editor.commit();

			// Ends the whole process, so the overlay and chronometer windows disappear with it
			// without going through onDestroy.
			System.exit(0);
		}
	}

	static NotificationManager mNotificationManager;
}
