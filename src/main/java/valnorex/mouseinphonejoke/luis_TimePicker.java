package valnorex.mouseinphonejoke;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Picks minutes and seconds, 0 to 59 each, side by side, starting at the given values.
 */
public class luis_TimePicker extends LinearLayout {

	/**
	 * Package-private so the dialog and the tests read the pickers directly.
	 */
	NumberPicker minute, seconds;

	public luis_TimePicker(Context context, int minute, int seconds) {
		super(context);
		// Added before the seconds, so minutes sit on the left.
		this.minute = addPicker(context, minute);
		this.seconds = addPicker(context, seconds);
	}

	private NumberPicker addPicker(Context context, int value) {
		NumberPicker picker = new NumberPicker(context);
		picker.setMinValue(0);
		picker.setMaxValue(59);
		picker.setValue(value);
		addView(picker);
		return picker;
	}
}
