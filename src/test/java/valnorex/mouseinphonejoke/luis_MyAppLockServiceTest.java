/*
 * Tests of the foreground service that the launch screen's start button sets off. Each test builds
 * the service from the intent the app recorded, then advances the main looper clock one second per
 * tick. It inspects the window manager's views to see when the chronometer and the
 * luis_SurfaceViewCustom overlay are added or removed. The tests cover the start and stop schedule
 * and a stop pressed on the launch screen. They also cover the overlay's drawing thread, the
 * notification's close action, a restart after boot and luis_CustomAdapter.startService, which
 * checks the guard flag. Static fields of luis_SetMouseActivity and luis_SurfaceViewCustom are
 * shared between the app and these tests.
 */
package valnorex.mouseinphonejoke;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static valnorex.mouseinphonejoke.luis_SetMouseActivityTest.drawableOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.widget.Chronometer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The service started by the app's own intents, its schedule and its restart. */
@RunWith(RobolectricTestRunner.class)
public class luis_MyAppLockServiceTest {

	Application context = RuntimeEnvironment.getApplication();
	ServiceController<luis_MyAppLockService> controller;

	/** Runs the service for the intent the app sent last. */
	luis_MyAppLockService runStartedService() {
		// getNextStartedService takes the intent the app last sent to startService, so the service
		// runs with the app's own action; startCommand passes flags 0 and start id 1.
		controller = Robolectric.buildService(luis_MyAppLockService.class,
				shadowOf(context).getNextStartedService()).create().startCommand(0, 1);
		return controller.get();
	}

	/** The user taps start on the launch screen, and the service runs. */
	luis_MyAppLockService startFromLaunchScreen() {
		luis_SetMouseActivityTest.launch().findViewById(R.id.start).performClick();
		return runStartedService();
	}

	ArrayList<View> windowViews(Class<?> type) {
		ArrayList<View> found = new ArrayList<View>();
		// The shadowed window manager lists every view the app has added with addView and not yet
		// removed.
		ShadowWindowManagerImpl windows = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
		for (View view : windows.getViews()) {
			if (type.isInstance(view)) {
				found.add(view);
			}
		}
		return found;
	}

	static void tick() {
		// idleFor moves the main looper clock forward one second and runs every message that falls
		// due, so one call is one second of the service's schedule.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Runs the mouse for the stored times and returns the chronometer's text when the overlay
	 * shows and when the service stops itself, "never" where that does not happen.
	 */
	String[] schedule(int start, int startMinute, int startSeconds, int stop, int stopMinute,
			int stopSeconds) {
		// All six schedule values are stored before the start button is pressed.
		luis_PrfrenceHelper.setInt(luis_PrfrenceHelper.KEY_TIME_START, start, context);
		luis_PrfrenceHelper.setInt(luis_PrfrenceHelper.KEY_TIME_START_MINUTE, startMinute, context);
		luis_PrfrenceHelper.setInt(luis_PrfrenceHelper.KEY_TIME_START_SECONDS, startSeconds, context);
		luis_PrfrenceHelper.setInt(luis_PrfrenceHelper.KEY_TIME_STOP, stop, context);
		luis_PrfrenceHelper.setInt(luis_PrfrenceHelper.KEY_TIME_STOP_MINUTE, stopMinute, context);
		luis_PrfrenceHelper.setInt(luis_PrfrenceHelper.KEY_TIME_STOP_SECONDS, stopSeconds, context);
		luis_MyAppLockService service = startFromLaunchScreen();
		String[] seen = { "never", "never" };
		// The 130-second cap covers the longest expected run, a stop at 01:20 (80 s), and the loop
		// ends as soon as the service stops itself.
		for (int second = 0; second <= 130 && !shadowOf(service).isStoppedBySelf(); second++) {
			tick();
			// Only the first tick on which the overlay is present is recorded, and the
			// chronometer's text at that moment is the start time.
			if (seen[0].equals("never") && !windowViews(luis_SurfaceViewCustom.class).isEmpty()) {
				seen[0] = service.cm.getText().toString();
			}
			if (shadowOf(service).isStoppedBySelf()) {
				seen[1] = service.cm.getText().toString();
			}
		}
		// Destroying the service removes the overlay, as the first test checks, so the next
		// schedule() call starts with an empty window list.
		controller.destroy();
		return seen;
	}

	@Test
	public void overlayShowsAtTheStartAndIsTornDownAtTheStop() {
		luis_PrfrenceHelper.setInt(luis_PrfrenceHelper.KEY_EDGE, 2, context);
		// Start after 5 s, then stop 10 s after that, so the service should stop at 15 s.
		luis_PrfrenceHelper.setInt(luis_PrfrenceHelper.KEY_TIME_START, 5, context);
		luis_PrfrenceHelper.setInt(luis_PrfrenceHelper.KEY_TIME_STOP, 10, context);
		luis_MyAppLockService service = startFromLaunchScreen();
		// The chronometer window appears as soon as the service starts, before the delay ends.
		assertEquals(1, windowViews(Chronometer.class).size());
		for (int second = 0; second < 4; second++) {
			tick();
		}
		assertTrue(windowViews(luis_SurfaceViewCustom.class).isEmpty());
		// The fifth tick is the one that adds the overlay, and the overlay takes the stored edge
		// 2.
		tick();
		assertEquals(1, windowViews(luis_SurfaceViewCustom.class).size());
		assertEquals(2, luis_SurfaceViewCustom.edge);

		// Ten more ticks, 5 through 14, reach 15 s; the service must still be running before each
		// of them.
		for (int second = 5; second < 15; second++) {
			assertFalse(shadowOf(service).isStoppedBySelf());
			tick();
		}
		assertTrue(shadowOf(service).isStoppedBySelf());
		// Stopping also leaves the foreground state, removes the chronometer, clears the guard
		// flag and restores the launch screen's start image.
		assertTrue(shadowOf(service).isForegroundStopped());
		assertTrue(windowViews(Chronometer.class).isEmpty());
		assertEquals(0, luis_PrfrenceHelper.getInt(luis_PrfrenceHelper.KEY_GUARD, 1, context));
		assertEquals(R.drawable.btn_start, drawableOf(luis_SetMouseActivity.start));
		controller.destroy();
		assertTrue(windowViews(luis_SurfaceViewCustom.class).isEmpty());
	}

	/** Start at once, after N seconds or at a custom time; stop never, after N or at a custom time. */
	@Test
	public void scheduleStartsAndStopsAtTheStoredTimes() {
		// With a start of 0, the overlay shows on the first tick, at 00:01; a stop of 0 means the
		// service never stops on its own.
		assertArrayEquals(new String[] { "00:01", "never" }, schedule(0, 0, 0, 0, 0, 0));
		assertArrayEquals(new String[] { "00:01", "00:25" }, schedule(0, 0, 0, 25, 0, 0));
		// A stop of -1 uses the stored custom time, 0 min 20 s, giving a stop at 00:20.
		assertArrayEquals(new String[] { "00:01", "00:20" }, schedule(0, 0, 0, -1, 0, 20));
		assertArrayEquals(new String[] { "00:30", "never" }, schedule(30, 0, 0, 0, 0, 0));
		assertArrayEquals(new String[] { "00:40", "never" }, schedule(-1, 0, 40, 0, 0, 0));
		// The stop time counts from the start, and seconds past 59 carry into the minutes.
		assertArrayEquals(new String[] { "00:30", "01:00" }, schedule(30, 0, 0, 30, 0, 0));
		// A custom start of 40 s plus a stop 30 s after it gives 70 s, which shows as 01:10.
		assertArrayEquals(new String[] { "00:40", "01:10" }, schedule(-1, 0, 40, 30, 0, 0));
		assertArrayEquals(new String[] { "00:40", "01:10" }, schedule(-1, 0, 40, -1, 0, 30));
		// Start 15 s, then a custom stop of 1 min 5 s = 65 s, so 15 + 65 = 80 s, which shows as
		// 01:20.
		assertArrayEquals(new String[] { "00:15", "01:20" }, schedule(15, 0, 0, -1, 1, 5));
	}

	@Test
	public void stopOnTheLaunchScreenTearsDownOnTheNextTick() {
		luis_MyAppLockService service = startFromLaunchScreen();
		tick();
		assertEquals(1, windowViews(luis_SurfaceViewCustom.class).size());
		// With the guard set by the first press, a second press on the launch screen stops the
		// mouse; the service notices this on its next tick and stops itself.
		luis_SetMouseActivityTest.launch().findViewById(R.id.start).performClick();
		tick();
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertTrue(windowViews(Chronometer.class).isEmpty());
		controller.destroy();
		assertTrue(windowViews(luis_SurfaceViewCustom.class).isEmpty());
	}

	@Test
	public void overlayDrawsItsFramesUntilPaused() throws Exception {
		// The overlay's animation uses 352 frames, low_mysz_0 to low_mysz_351, and each must load
		// as a bitmap.
		for (int frame = 0; frame <= 351; frame++) {
			assertTrue(context.getResources().getDrawable(context.getResources().getIdentifier(
					"low_mysz_" + frame, "drawable", context.getPackageName())) instanceof BitmapDrawable);
		}
		// A Surface made over a SurfaceTexture gives the fake holder a real surface to return, so
		// the drawing thread keeps running.
		final Surface surface = new Surface(new SurfaceTexture(0));
		final List<Canvas> posted = Collections.synchronizedList(new ArrayList<Canvas>());
		luis_SurfaceViewCustom view = new luis_SurfaceViewCustom(context);
		// Robolectric's own holder has no surface, so the thread the view started ends at once.
		luis_SurfaceViewCustom.t.join();
		// The replacement holder hands out 320x470 bitmap canvases and records every canvas posted
		// back, so frames can be counted.
		luis_SurfaceViewCustom.holder = new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override
			public Surface getSurface() {
				return surface;
			}

			@Override
			public Canvas lockCanvas() {
				return new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
			}

			@Override
			public void unlockCanvasAndPost(Canvas canvas) {
				posted.add(canvas);
			}
		};
		view.startThread();
		// Waits until the drawing thread has posted at least three frames.
		while (posted.size() < 3) {
			Thread.sleep(10);
		}
		luis_SurfaceViewCustom.pauseThread();
		// Joining after the pause makes the posted count final before it is compared with
		// frameIndex.
		luis_SurfaceViewCustom.t.join();
		// Each frame drawn was posted, then the cleared surface once.
		assertEquals(view.frameIndex + 1, posted.size());
	}

	@Test
	public void notificationCloseButtonTargetsTheHandler() {
		luis_MyAppLockService service = startFromLaunchScreen();
		assertEquals(luis_Constants.NOTIFICATION_ID.FOREGROUND_SERVICE,
				shadowOf(service).getLastForegroundNotificationId());
		Notification notification = shadowOf(service).getLastForegroundNotification();
		// The notification's first action holds the close button's PendingIntent.
		ShadowPendingIntent close = shadowOf(notification.actions[0].actionIntent);
		assertTrue(close.isBroadcastIntent());
		assertEquals(luis_MyAppLockService.NotificationCloseButtonHandler.class.getName(),
				close.getSavedIntent().getComponent().getClassName());
		// Exactly one receiver in the manifest must answer the close intent.
		assertEquals(1, context.getPackageManager().queryBroadcastReceivers(close.getSavedIntent(), 0).size());
	}

	void boot() {
		context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling delivers the broadcast, so any boot receiver has run before the next check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bootRestartsTheServiceThatWasRunning() {
		boot();
		// Before the mouse has ever run, a boot starts nothing.
		assertNull(shadowOf(context).getNextStartedService());

		// A full run with a 5 s stop, so the stored state is that of a run that has ended.
		schedule(0, 0, 0, 5, 0, 0);
		// After a reboot no launch screen has been opened in the process.
		luis_SetMouseActivity.start = null;
		boot();
		assertEquals(luis_Constants.ACTION.STARTFOREGROUND_ACTION,
				shadowOf(context).peekNextStartedService().getAction());
		luis_MyAppLockService service = runStartedService();
		tick();
		// The restarted service is expected to stop itself on its first tick.
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void customAdapterStartServiceStartsTheMouseWhileGuarded() {
		luis_PrfrenceHelper.setInt(luis_PrfrenceHelper.KEY_TIME_START, 10, context);
		// Launching sets luis_SetMouseActivity.start, whose image is checked below.
		luis_SetMouseActivityTest.launch();
		luis_CustomAdapter adapter = new luis_CustomAdapter(
				Robolectric.buildActivity(luis_MainActivity.class).setup().get(),
				new ArrayList<luis_ListModel>());
		adapter.startService();
		// With the guard flag unset, startService sends no intent.
		assertNull(shadowOf(context).getNextStartedService());

		luis_PrfrenceHelper.setInt(luis_PrfrenceHelper.KEY_GUARD, 1, context);
		adapter.startService();
		assertEquals(R.drawable.btn_stop, drawableOf(luis_SetMouseActivity.start));
		// The stored start delay of 10 s appears in the toast.
		assertEquals("Start after 10 seconds", ShadowToast.getTextOfLatestToast());
		Intent service = shadowOf(context).getNextStartedService();
		assertEquals(luis_MyAppLockService.class.getName(), service.getComponent().getClassName());
		assertEquals(luis_Constants.ACTION.STARTFOREGROUND_ACTION, service.getAction());
	}
}
