/*
 * Tests of the launch screen: it is the activity the launcher entry resolves to, and its start
 * button's image follows the stored guard flag. Pressing start sets the guard, starts the service
 * and closes the screen, while pressing it with the guard set clears the guard. The settings, rate
 * and other-app buttons each start the expected intent. drawableOf and launch are also used by the
 * other test classes.
 */
package valnorex.mouseinphonejoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The launch screen, opened from the manifest's launcher entry. */
@RunWith(RobolectricTestRunner.class)
public class luis_SetMouseActivityTest {

	Context context = RuntimeEnvironment.getApplication();

	static int drawableOf(View view) {
		// getCreatedFromResId gives the resource id the background drawable was loaded from, so
		// images can be compared by id.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** What a user's launcher does: start the activity the MAIN/LAUNCHER entry resolves to. */
	static Activity launch() {
		Context context = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage resolves the manifest's MAIN/LAUNCHER entry, so a wrong
		// launcher entry would launch a different class.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return Robolectric.buildActivity(luis_SetMouseActivity.class, intent).setup().get();
	}

	Intent click(int id) {
		Activity activity = launch();
		activity.findViewById(id).performClick();
		// Returns the intent the click started, or null if it started none.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void opensWithTheButtonOfTheGuardState() {
		assertEquals("valnorex.mouseinphonejoke.luis_SetMouseActivity", context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());
		// With the guard flag unset the button shows the start image, and with it set to 1 the
		// stop image.
		assertEquals(R.drawable.btn_start, drawableOf(launch().findViewById(R.id.start)));
		luis_PrfrenceHelper.setInt(luis_PrfrenceHelper.KEY_GUARD, 1, context);
		assertEquals(R.drawable.btn_stop, drawableOf(launch().findViewById(R.id.start)));
	}

	@Test
	public void startSetsTheGuardStartsTheServiceAndCloses() {
		// A stored start delay of 5 s should be reported in the toast.
		luis_PrfrenceHelper.setInt(luis_PrfrenceHelper.KEY_TIME_START, 5, context);
		Activity activity = launch();
		activity.findViewById(R.id.start).performClick();

		assertEquals(1, luis_PrfrenceHelper.getInt(luis_PrfrenceHelper.KEY_GUARD, 0, context));
		assertEquals(R.drawable.btn_stop, drawableOf(luis_SetMouseActivity.start));
		assertEquals("Start after 5 seconds", ShadowToast.getTextOfLatestToast());
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(luis_MyAppLockService.class.getName(), service.getComponent().getClassName());
		assertEquals(luis_Constants.ACTION.STARTFOREGROUND_ACTION, service.getAction());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void stopClearsTheGuard() {
		// With the guard already 1, a press is a stop: it sets the guard back to 0 and restores
		// the start image.
		luis_PrfrenceHelper.setInt(luis_PrfrenceHelper.KEY_GUARD, 1, context);
		launch().findViewById(R.id.start).performClick();

		assertEquals(0, luis_PrfrenceHelper.getInt(luis_PrfrenceHelper.KEY_GUARD, 1, context));
		assertEquals("Stop Mouse On Screen", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.btn_start, drawableOf(luis_SetMouseActivity.start));
	}

	@Test
	public void settingsOpensTheSettingsScreen() {
		assertEquals(luis_MainActivity.class.getName(),
				click(R.id.setting).getComponent().getClassName());
	}

	@Test
	public void rateOpensTheStorePageOfThisApp() {
		Intent intent = click(R.id.rateus);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The rate button opens the store page for the app's own package name.
		assertEquals("market://details?id=valnorex.mouseinphonejoke", intent.getDataString());
	}

	@Test
	public void otherAppsOpenTheirStorePages() {
		int[] buttons = { R.id.app1, R.id.app2, R.id.app3 };
		int[] packages = { R.string.app_link_package1, R.string.app_link_package2,
				R.string.app_link_package3 };
		for (int i = 0; i < 3; i++) {
			Intent intent = click(buttons[i]);
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			// Each of the three buttons opens the store page for the package named in its matching
			// string resource.
			assertEquals("market://details?id=" + context.getString(packages[i]), intent.getDataString());
		}
	}
}
