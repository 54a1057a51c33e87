package valnorex.mouseinphonejoke;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows a luis_TimePicker and hands the picked minutes and seconds to the listener when the user
 * sets them.
 */
public class luis_MyTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

	public interface OnTimeSetListener {
		void onTimeSet(luis_TimePicker view, int minute, int seconds);
	}

	private OnTimeSetListener listener;
	luis_TimePicker picker;

	public luis_MyTimePickerDialog(Context context, OnTimeSetListener listener, int minute,
			int seconds) {
		super(context);
		// Must not be null: onClick calls it without a check.
		this.listener = listener;
		picker = new luis_TimePicker(context, minute, seconds);
		setTitle("Minutes : Seconds");
		setView(picker);
		setButton(BUTTON_POSITIVE, "Set", this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Commits a value still being typed into a picker.
		picker.clearFocus();
		// Any pair from 0:00 to 59:59 is passed on, 0:00 included; the listener decides what it
		// accepts.
		listener.onTimeSet(picker, picker.minute.getValue(), picker.seconds.getValue());
	}
}
