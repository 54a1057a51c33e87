/*
 * Robolectric tests of the settings screen, which is reached the way a user reaches it: by tapping
 * the settings button on a freshly launched launch screen and building the activity from the
 * intent that tap started. They check four things: that the edge radio buttons reflect the stored
 * KEY_EDGE and save a new choice; that the start and stop delay lists offer eight rows and store
 * the seconds picked; that the custom time dialog refuses 0:00; and that back closes an open list
 * before it closes the screen. Stored preferences carry over between the open() calls within one
 * test, which several checks rely on.
 */
package valnorex.mouseinphonejoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static valnorex.mouseinphonejoke.luis_SetMouseActivityTest.drawableOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen, opened from the launch screen. */
@RunWith(RobolectricTestRunner.class)
public class luis_MainActivityTest {

	Context context = RuntimeEnvironment.getApplication();

	/**
	 * Each call builds a new settings screen, so it reads whatever the preferences hold at that
	 * moment, which is how the edge test sees its saved values come back.
	 */
	luis_MainActivity open() {
		luis_SetMouseActivityTest.launch().findViewById(R.id.setting).performClick();
		return Robolectric.buildActivity(luis_MainActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
	}

	/** Opens a list with its button and returns it with its rows laid out. */
	ListView openList(luis_MainActivity activity, int button, int list) {
		activity.findViewById(button).performClick();
		ListView listView = activity.findViewById(list);
		// Without populateItems the ListView has no child rows, and getChildAt would return null.
		shadowOf(listView).populateItems();
		return listView;
	}

	@Test
	public void edgeIsRestoredAndSaved() {
		// A stored edge of 1 is expected to check bottomSide when the screen opens.
		luis_PrfrenceHelper.setInt(luis_PrfrenceHelper.KEY_EDGE, 1, context);
		luis_MainActivity activity = open();
		assertTrue(((RadioButton) activity.findViewById(R.id.bottomSide)).isChecked());
		assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));

		// Picking leftSide and then opening a list must already have saved edge 2, before any back
		// press.
		activity.findViewById(R.id.leftSide).performClick();
		activity.findViewById(R.id.startAfter).performClick();
		assertEquals(2, luis_PrfrenceHelper.getInt(luis_PrfrenceHelper.KEY_EDGE, 0, context));

		activity = open();
		activity.findViewById(R.id.upperSide).performClick();
		activity.onBackPressed();
		assertEquals(3, luis_PrfrenceHelper.getInt(luis_PrfrenceHelper.KEY_EDGE, 0, context));
		activity = open();
		activity.findViewById(R.id.rightSide).performClick();
		activity.onBackPressed();
		// The default of 3 differs from the expected 0, so a pass proves the stored value for
		// rightSide is 0 and not just the fallback.
		assertEquals(0, luis_PrfrenceHelper.getInt(luis_PrfrenceHelper.KEY_EDGE, 3, context));
	}

	/** Taps the row, then its text, then its radio image, each storing its choice. */
	void listStoresTheChoice(int button, int frame, int list, String key) {
		luis_MainActivity activity = open();
		ListView listView = openList(activity, button, list);
		assertEquals(View.VISIBLE, activity.findViewById(frame).getVisibility());
		// The expected row texts, which must match character for character; the delay key is unset
		// here, so row 0 ("None") is the one drawn with the selected radio.
		String[] texts = { "None", "5  Sec", "10  Sec", "15  Sec", "20  Sec", "25  Sec", "30  Sec", "Custome" };
		assertEquals(texts.length, listView.getChildCount());
		for (int i = 0; i < texts.length; i++) {
			View row = listView.getChildAt(i);
			assertEquals(texts[i], ((TextView) row.findViewById(R.id.text)).getText().toString());
			assertEquals(i == 0 ? R.drawable.btn_radio_select : R.drawable.btn_radio,
					drawableOf(row.findViewById(R.id.radio)));
		}

		// Row 2 is "10  Sec", so tapping the whole row stores 10 and hides the list's frame.
		listView.getChildAt(2).performClick();
		assertEquals(10, luis_PrfrenceHelper.getInt(key, 0, context));
		assertEquals(View.GONE, activity.findViewById(frame).getVisibility());

		listView = openList(activity, button, list);
		assertEquals("30   Sec", ((TextView) listView.getChildAt(6).findViewById(R.id.text)).getText().toString());
		// The reopened list marks row 2, matching the stored 10.
		assertEquals(R.drawable.btn_radio_select, drawableOf(listView.getChildAt(2).findViewById(R.id.radio)));
		// Tapping only the row's text view must also store the choice; row 6 gives 30.
		listView.getChildAt(6).findViewById(R.id.text).performClick();
		assertEquals(30, luis_PrfrenceHelper.getInt(key, 0, context));
		assertEquals(View.GONE, activity.findViewById(frame).getVisibility());

		listView = openList(activity, button, list);
		listView.getChildAt(0).findViewById(R.id.radio).performClick();
		// The fallback of 30 differs from the expected 0, so this proves that tapping the radio
		// image of row 0 stored 0.
		assertEquals(0, luis_PrfrenceHelper.getInt(key, 30, context));
		assertEquals(View.GONE, activity.findViewById(frame).getVisibility());
	}

	@Test
	public void startDelayListStoresTheChoice() {
		listStoresTheChoice(R.id.startAfter, R.id.strtframe, R.id.startlist, luis_PrfrenceHelper.KEY_TIME_START);
	}

	@Test
	public void stopAfterListStoresTheChoice() {
		listStoresTheChoice(R.id.stopAfter, R.id.stopframe, R.id.stoplist, luis_PrfrenceHelper.KEY_TIME_STOP);
	}

	@Test
	public void customTimeRefusesZeroAndStoresTheRest() {
		// For each list, index 0 is the delay key, 1 the custom minutes and 2 the custom seconds.
		String[][] keys = {
				{ luis_PrfrenceHelper.KEY_TIME_START, luis_PrfrenceHelper.KEY_TIME_START_MINUTE, luis_PrfrenceHelper.KEY_TIME_START_SECONDS },
				{ luis_PrfrenceHelper.KEY_TIME_STOP, luis_PrfrenceHelper.KEY_TIME_STOP_MINUTE, luis_PrfrenceHelper.KEY_TIME_STOP_SECONDS } };
		int[][] lists = { { R.id.startAfter, R.id.startlist }, { R.id.stopAfter, R.id.stoplist } };
		for (int i = 0; i < 2; i++) {
			// Storing 2 minutes and 5 seconds first lets the test check that the dialog opens at
			// the stored custom time.
			luis_PrfrenceHelper.setInt(keys[i][1], 2, context);
			luis_PrfrenceHelper.setInt(keys[i][2], 5, context);
			// Row 7 is "Custome"; choosing it stores -1 in the delay key and opens the time
			// dialog.
			openList(open(), lists[i][0], lists[i][1]).getChildAt(7).performClick();
			assertEquals(-1, luis_PrfrenceHelper.getInt(keys[i][0], 0, context));

			luis_MyTimePickerDialog dialog = (luis_MyTimePickerDialog) ShadowDialog.getLatestDialog();
			assertEquals(2, dialog.picker.minute.getValue());
			assertEquals(5, dialog.picker.seconds.getValue());
			dialog.picker.minute.setValue(0);
			dialog.picker.seconds.setValue(0);
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Idling the main looper runs the work posted by the Set button, so the toast and the
			// next dialog exist before they are checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("please Try again", ShadowToast.getTextOfLatestToast());
			// A 0:00 choice is refused: a toast asks the user to try again, a new dialog replaces
			// the old one, and the stored minutes stay at 2.
			assertNotSame(dialog, ShadowDialog.getLatestDialog());
			assertEquals(2, luis_PrfrenceHelper.getInt(keys[i][1], 0, context));

			dialog = (luis_MyTimePickerDialog) ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			// A valid time of 1:30 is accepted and stored as 1 minute and 30 seconds.
			dialog.picker.minute.setValue(1);
			dialog.picker.seconds.setValue(30);
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("Time Set", ShadowToast.getTextOfLatestToast());
			assertEquals(1, luis_PrfrenceHelper.getInt(keys[i][1], 0, context));
			assertEquals(30, luis_PrfrenceHelper.getInt(keys[i][2], 0, context));
		}
	}

	@Test
	public void backClosesAnOpenListFirst() {
		luis_MainActivity activity = open();
		int[][] lists = { { R.id.startAfter, R.id.strtframe }, { R.id.stopAfter, R.id.stopframe } };
		// In each case, back with a list open only hides that list's frame and the screen stays
		// open; the final back, with no list open, finishes it.
		for (int[] list : lists) {
			activity.findViewById(list[0]).performClick();
			activity.onBackPressed();
			assertEquals(View.GONE, activity.findViewById(list[1]).getVisibility());
			assertFalse(activity.isFinishing());
		}
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
