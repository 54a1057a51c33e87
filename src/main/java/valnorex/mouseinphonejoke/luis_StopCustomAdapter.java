/*
 * Shows a list of stop-time choices and stores the one the user picks under KEY_TIME_STOP through
 * luis_PrfrenceHelper. The stored value is 0 for the "None" row, -1 for the "custome" row, and
 * otherwise the row's text parsed as a whole number of seconds. getView reads that value back for
 * every row to decide which radio image is drawn as selected. Clicking a row, its text or its
 * radio image runs the same save logic and then hides luis_MainActivity.frmstop. Choosing
 * "custome" also opens a minute/second picker whose result is saved under two separate preference
 * keys.
 */
package valnorex.mouseinphonejoke;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class luis_StopCustomAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<luis_ListModel> data;
	private static LayoutInflater inflater = null;
	luis_ListModel tempValues = null;
	int index = 0;

	/**
	 * Gets the inflater from the given activity, which is also the Context for every preference
	 * read and write and for the picker dialog.
	 */
	public luis_StopCustomAdapter(Activity parentActivity, ArrayList<luis_ListModel> d) {
		activity = parentActivity;
		data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Reports one row for an empty list, so getView can show a single "No Data" row instead of
		// an empty list.
		return (data.size() <= 0)? 1 : data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the luis_ListModel at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;

		// Inflates a new row only when there is no recycled view, and caches its text and radio
		// views in a ViewHolder tag so recycled rows skip findViewById.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.luis_layout_raw, null);
			holder = new ViewHolder();
			holder.tv = vi.findViewById(R.id.text);
			holder.rb = vi.findViewById(R.id.radio);

			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();

		// For an empty list only the text is set, and no click listeners are attached to the row.
		if (data.size() <= 0) {
			holder.tv.setText("No Data");

		} else {
			// The preference is read for each row, so the selection mark follows the saved value
			// on every redraw rather than a field in this adapter.
			int timestop = luis_PrfrenceHelper.getInt(
					luis_PrfrenceHelper.KEY_TIME_STOP, 0, activity);
			// A value of 0 means "None" is chosen, so only that row gets the selected image, and
			// numeric rows show their value with a "  Sec" suffix.
			if (timestop == 0) {
				if (data.get(position).getStr().equalsIgnoreCase("None")) {
					holder.tv.setText(data.get(position).getStr());
					holder.rb.setBackgroundResource(R.drawable.btn_radio_select);
				} else if (data.get(position).getStr()
						.equalsIgnoreCase("custome")) {
					holder.tv.setText(data.get(position).getStr());
					holder.rb.setBackgroundResource(R.drawable.btn_radio);
				} else {
					holder.tv.setText(data.get(position).getStr()+"  Sec");
					holder.rb.setBackgroundResource(R.drawable.btn_radio);
				}

			} else if (timestop == -1) {
				// A value of -1 means the custom time is chosen, so only the "custome" row is
				// marked.
				if (data.get(position).getStr().equalsIgnoreCase("custome")) {
					holder.tv.setText(data.get(position).getStr());
					holder.rb
							.setBackgroundResource(R.drawable.btn_radio_select);
				} else if (data.get(position).getStr()
						.equalsIgnoreCase("None")) {
					holder.tv.setText(data.get(position).getStr());
					holder.rb.setBackgroundResource(R.drawable.btn_radio);
				} else {
					holder.tv.setText(data.get(position).getStr()+"  Sec");
					holder.rb.setBackgroundResource(R.drawable.btn_radio);
				}
			} else {

				// Any other value is a stored number of seconds, so "None" and "custome" are both
				// shown unselected.
				if (data.get(position).getStr().equalsIgnoreCase("None")
						|| data.get(position).getStr()
								.equalsIgnoreCase("custome")) {
					holder.tv.setText(data.get(position).getStr());
					holder.rb.setBackgroundResource(R.drawable.btn_radio);
				} else {
					// The row whose text equals the number is marked; for example, a stored 15
					// selects the row "15", which reads "15   Sec".
					if (data.get(position).getStr()
							.equalsIgnoreCase(timestop + "")) {
						holder.tv.setText(data.get(position).getStr()
								+ "   Sec");
						holder.rb
								.setBackgroundResource(R.drawable.btn_radio_select);
					} else {
						holder.tv.setText(data.get(position).getStr()
								+ "   Sec");
						holder.rb.setBackgroundResource(R.drawable.btn_radio);
					}

				}

			}
			// Listeners are set again on every call, so a recycled view saves the choice for its
			// current position, not the position it was first built for.
			vi.setOnClickListener(new OnItemClickListener(position));
			holder.tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Uses the same mapping as OnItemClickListener: "none" saves 0, "custome"
					// saves -1 and opens the picker, and anything else goes through
					// Integer.parseInt, which throws NumberFormatException for text that is not a
					// whole number.
					if (data.get(position).getStr()
							.equalsIgnoreCase("none")) {
						luis_PrfrenceHelper
								.setInt(
										luis_PrfrenceHelper.KEY_TIME_STOP,
										0, activity);
					} else if (data.get(position).getStr().equalsIgnoreCase("custome")) {

						luis_PrfrenceHelper
								.setInt(
										luis_PrfrenceHelper.KEY_TIME_STOP,
										-1, activity);
						showDailog();
					} else {
						luis_PrfrenceHelper
								.setInt(
										luis_PrfrenceHelper.KEY_TIME_STOP,
										Integer.parseInt(data.get(position).getStr()),
										activity);

					}
					// Hides the static frame in luis_MainActivity once a choice is saved; for
					// "custome" this happens while the picker is still open, before any time is
					// set.
					luis_MainActivity.frmstop.setVisibility(View.GONE);
				}

			});

			holder.rb.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (data.get(position).getStr()
							.equalsIgnoreCase("none")) {

						luis_PrfrenceHelper
								.setInt(
										luis_PrfrenceHelper.KEY_TIME_STOP,
										0, activity);
					} else if (data.get(position).getStr()
							.equalsIgnoreCase("custome")) {
						luis_PrfrenceHelper
								.setInt(
										luis_PrfrenceHelper.KEY_TIME_STOP,
										-1, activity);

						showDailog();
					} else {
						luis_PrfrenceHelper
								.setInt(
										luis_PrfrenceHelper.KEY_TIME_STOP,
										Integer.parseInt(data.get(position)
												.getStr()), activity);

					}
					luis_MainActivity.frmstop.setVisibility(View.GONE);
				}

			});

		}

		return vi;
	}

	/**
	 * Opens the picker preset to the last saved minute and second, or 0 and 0 when none have been
	 * saved yet.
	 */
	public void showDailog() {
		int min = luis_PrfrenceHelper.getInt(luis_PrfrenceHelper.KEY_TIME_STOP_MINUTE,
				0, activity);
		int sec = luis_PrfrenceHelper.getInt(
				luis_PrfrenceHelper.KEY_TIME_STOP_SECONDS, 0, activity);

		luis_MyTimePickerDialog mTimePickerDialog = new luis_MyTimePickerDialog(
				activity, new luis_MyTimePickerDialog.OnTimeSetListener() {

					@Override
					public void onTimeSet(luis_TimePicker view, int minute,
							int seconds) {
						// A zero duration is not stored: a toast is shown and a new picker is
						// opened, so the user is asked again while KEY_TIME_STOP stays at -1.
						if (minute == 0 && seconds == 0) {

							Toast.makeText(activity, "please Try again", Toast.LENGTH_SHORT)
									.show();
							showDailog();
						} else {

							// Minutes and seconds are saved separately, because KEY_TIME_STOP was
							// already set to -1 when "custome" was clicked.
							luis_PrfrenceHelper.setInt(
									luis_PrfrenceHelper.KEY_TIME_STOP_MINUTE,
									minute, activity);
							luis_PrfrenceHelper.setInt(
									luis_PrfrenceHelper.KEY_TIME_STOP_SECONDS,
									seconds, activity);

							Toast.makeText(activity, "Time Set", Toast.LENGTH_SHORT).show();

						}

					}
				}, min, sec);

		mTimePickerDialog.show();
	}

	/**
	 * Per-row cache of child views, stored in the row's tag.
	 */
	public class ViewHolder {
		TextView tv;
		ImageView rb;
	}

	/**
	 * Row-level click handler that keeps the position it was built with.
	 */
	private class OnItemClickListener implements View.OnClickListener {
		private int mPosition;

		public OnItemClickListener(int position) {
			mPosition = position;
		}

		@Override
		public void onClick(View view) {

			if (data.get(mPosition).getStr().equalsIgnoreCase("none")) {

				luis_PrfrenceHelper.setInt(
						luis_PrfrenceHelper.KEY_TIME_STOP, 0, activity);
			} else if (data.get(mPosition).getStr()
					.equalsIgnoreCase("custome")) {
				luis_PrfrenceHelper.setInt(
						luis_PrfrenceHelper.KEY_TIME_STOP, -1, activity);
				showDailog();
			} else {
				luis_PrfrenceHelper.setInt(
						luis_PrfrenceHelper.KEY_TIME_STOP,
						Integer.parseInt(data.get(mPosition).getStr()),
						activity);

			}
			luis_MainActivity.frmstop.setVisibility(View.GONE);

		}

	}
}
