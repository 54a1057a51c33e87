/*
 * Fills the start-delay list with one row per option and turns a tap into a stored setting. Each
 * row shows its label, adds "Sec" after numeric labels, and marks as selected the row that matches
 * the stored KEY_TIME_START value, where 0 means None, -1 means custom and a positive number means
 * seconds. Tapping a row writes that value back and hides the list frame held by
 * luis_MainActivity. The custom row also opens a minute/second picker, whose result goes under
 * separate keys. startService reads the guard flag and the delay, then sends the foreground start
 * action to luis_MyAppLockService.
 */
package valnorex.mouseinphonejoke;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

@SuppressLint("InflateParams") public class luis_CustomAdapter extends BaseAdapter
{        
	 	Calendar cal;
	private Activity activity;
	private ArrayList<luis_ListModel> data;
	/**
	 * Static, so all instances share it; each constructor call replaces it with the inflater of
	 * the activity passed in.
	 */
	private static LayoutInflater inflater=null;
	luis_ListModel tempValues=null;
	int i=0;
	int day;
	int month;
	int year;
	int hour;
	int min;
	TimePickerDialog tpd;
	 
	@SuppressLint("NewApi") 
	public luis_CustomAdapter(Activity a,ArrayList<luis_ListModel>  d) 
	{
	            /********** Take passed values **********/
	            activity = a;
	            data=d;

	            /***********  Layout inflator to inflate the row layout **********************/
	            inflater = ( LayoutInflater )activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            
	             cal = Calendar.getInstance();
		  		day = cal.get(Calendar.DATE);
		  		month = cal.get(Calendar.MONTH);
		  		year = cal.get(Calendar.YEAR);
		  		
		  		hour = cal.get(Calendar.MINUTE);
				min = cal.get(Calendar.MINUTE);

	}
	
	
	@Override
	public int getCount() {
		
		// Reports one row when the list is empty, so getView can show a single "No Data" row
		// instead of an empty list.
		return data.size()<=0?1:data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the model; getView reads the labels straight
		// from data instead.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/********* Create a holder Class to contain inflated xml file elements *********/
	public  class ViewHolder{
	     TextView tv;
	     ImageView rb;
	     
	 }


	/****** Depends upon data size called for each row , Create each ListView row *****/
	 @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	    
		   View vi = convertView;
		   ViewHolder holder;
		   
		   // Rows are recycled. A new row is inflated and its views are cached in a ViewHolder
		   // tag, while a reused row returns that cached holder. Every branch below must therefore
		   // set both text and background, or the old row's state shows through.
		   if(convertView==null){
		      
		    /******** Inflate luis_layout_raw.xml file for each row *******/
		       vi = inflater.inflate(R.layout.luis_layout_raw, null);
		       
		       /******** View Holder Object to contain luis_layout_raw.xml file elements ******/

		       holder = new ViewHolder();
		       holder.tv = vi.findViewById(R.id.text);
		       holder.rb=vi.findViewById(R.id.radio);
		     /************  Store holder in the row's tag ************/
		       vi.setTag( holder );
		   }
		   else 
		       holder=(ViewHolder)vi.getTag();

		   // With no data only the text is set and no click listeners are attached, so the
		   // placeholder row does nothing when tapped.
		   if(data.size()<=0)
		   {
		       holder.tv.setText("No Data");
		           
		   }
		   else
		   {
			   int start = luis_PrfrenceHelper.getInt(luis_PrfrenceHelper.KEY_TIME_START,0,activity);
			  
			   // Labels are matched with equalsIgnoreCase, so the "Custome" entry built by the
			   // activity matches "custome" here.
			   if(start==0){
				   
				   if(data.get(position).getStr().equalsIgnoreCase("None"))
					   {
					   holder.tv.setText(data.get(position).getStr());
					   holder.rb.setBackgroundResource(R.drawable.btn_radio_select);
					   }
				   else if(data.get(position).getStr().equalsIgnoreCase("custome"))
				   {
					   holder.tv.setText(data.get(position).getStr());
					   holder.rb.setBackgroundResource(R.drawable.btn_radio);
				   }
				   else{
				   
				   holder.tv.setText(data.get(position).getStr()+"  Sec");
				   holder.rb.setBackgroundResource(R.drawable.btn_radio);
				   }
			   }else if(start==-1)
			   {
				   if(data.get(position).getStr().equalsIgnoreCase("custome"))
				   {
					   holder.tv.setText(data.get(position).getStr());
					   holder.rb.setBackgroundResource(R.drawable.btn_radio_select);
				   }
				   else if(data.get(position).getStr().equalsIgnoreCase("None"))
				   {
					   holder.tv.setText(data.get(position).getStr());
					   holder.rb.setBackgroundResource(R.drawable.btn_radio);
				   }else{
				   
				   holder.tv.setText(data.get(position).getStr()+"  Sec");
				   holder.rb.setBackgroundResource(R.drawable.btn_radio);
				   }
				   
			   }
			   else if(data.get(position).getStr().equalsIgnoreCase("None") || data.get(position).getStr().equalsIgnoreCase("custome"))
			   {
					  
					   holder.tv.setText(data.get(position).getStr());
					   holder.rb.setBackgroundResource(R.drawable.btn_radio);
				   
			   }
			   else if(data.get(position).getStr().equalsIgnoreCase(start+""))
			   {
				   holder.tv.setText(data.get(position).getStr()+"   Sec");
				   holder.rb.setBackgroundResource(R.drawable.btn_radio_select);
				   
			   }
			   else{
				   holder.tv.setText(data.get(position).getStr()+"   Sec");
				   holder.rb.setBackgroundResource(R.drawable.btn_radio);
			   }
			 
			   // The same three-way choice is attached to the row, its text and its radio image,
			   // so a tap anywhere on the row stores the same value for the position captured in
			   // this call.
			   vi.setOnClickListener(new OnItemClickListener( position ));
			   
			   holder.tv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					   if(data.get(position).getStr().equalsIgnoreCase("none")){
						   
						   luis_PrfrenceHelper.setInt(luis_PrfrenceHelper.KEY_TIME_START, 0, activity);
						   
					   }else  if(data.get(position).getStr().equalsIgnoreCase("custome")){
								luis_PrfrenceHelper.setInt(luis_PrfrenceHelper.KEY_TIME_START, -1, activity);
								 showDailog();
							   }else{
						   // Any label other than None or custom must parse as an integer, because
						   // parseInt throws NumberFormatException otherwise; the label "5" stores
						   // 5.
						   luis_PrfrenceHelper.setInt(luis_PrfrenceHelper.KEY_TIME_START, Integer.parseInt(data.get(position).getStr()), activity);
					   }
					   
					   // Hiding the shared static frame closes the list. It is reached through
					   // luis_MainActivity, so that activity's onCreate must have assigned it
					   // first.
					   luis_MainActivity.frmstart.setVisibility(View.GONE);
				}
			});
			   
			    holder.rb.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					   if(data.get(position).getStr().equalsIgnoreCase("none")){
						   
						   luis_PrfrenceHelper.setInt(luis_PrfrenceHelper.KEY_TIME_START, 0, activity);
						   
					   }else  if(data.get(position).getStr().equalsIgnoreCase("custome")){
								luis_PrfrenceHelper.setInt(luis_PrfrenceHelper.KEY_TIME_START, -1, activity);
								 showDailog();
							   }else{
						   luis_PrfrenceHelper.setInt(luis_PrfrenceHelper.KEY_TIME_START, Integer.parseInt(data.get(position).getStr()), activity);
					   }
					   
					   luis_MainActivity.frmstart.setVisibility(View.GONE);
					
				}
			});
			   	}
		  
	   
		  return vi;
	 }
	 
	 
 	 
	 /**
	  * Acts only when KEY_GUARD is already 1. It writes 0 and then 1 and swaps the button image
	  * from start to stop, so the end state is guard 1 with the stop image. A positive delay shows
	  * a toast such as "Start after 10 seconds", and this branch always sends the foreground start
	  * action.
	  */
	 public void startService()
	 {
		 int mouseon = luis_PrfrenceHelper.getInt(luis_PrfrenceHelper.KEY_GUARD, 0, activity);
		 if(mouseon==1)
		 {
	     luis_PrfrenceHelper.setInt(luis_PrfrenceHelper.KEY_GUARD, 0, activity);
	     luis_SetMouseActivity.start.setBackgroundResource(R.drawable.btn_start);
		 
		 luis_PrfrenceHelper.setInt(luis_PrfrenceHelper.KEY_GUARD, 1, activity);
	     luis_SetMouseActivity.start.setBackgroundResource(R.drawable.btn_stop);

	     int start = luis_PrfrenceHelper.getInt(luis_PrfrenceHelper.KEY_TIME_START,0,activity);
	     if(start>0)
	     {
	     Toast.makeText(activity, "Start after "+start+" seconds", Toast.LENGTH_SHORT).show();
	     }
	     Intent startIntent = new Intent(activity,luis_MyAppLockService.class);
	     startIntent.setAction(luis_Constants.ACTION.STARTFOREGROUND_ACTION);
			activity.startService(startIntent);

		 }
	}

	 /**
	  * Opens the picker preset to the last stored minute and seconds, each 0 by default.
	  */
	 public void showDailog()
	 {
		
		 int min = luis_PrfrenceHelper.getInt(luis_PrfrenceHelper.KEY_TIME_START_MINUTE, 0, activity);
		 int sec = luis_PrfrenceHelper.getInt(luis_PrfrenceHelper.KEY_TIME_START_SECONDS, 0, activity);
		 luis_MyTimePickerDialog mTimePickerDialog = new luis_MyTimePickerDialog(activity,
     			new luis_MyTimePickerDialog.OnTimeSetListener() {
 
     			
     				@Override
     				public void onTimeSet(luis_TimePicker view, int minute,
     						int seconds) {
     					
     					// A 0:0 choice is refused: after a toast, a new picker opens through a
     					// recursive call and nothing is stored.
     					if(minute==0 && seconds==0)
     					{
     						Toast.makeText(activity, "please Try again", Toast.LENGTH_SHORT).show();
     						showDailog();
     					}
     				else{
     				// Only a nonzero choice is saved; for example, 1 minute 30 seconds stores
     				// minute 1 and seconds 30. KEY_TIME_START stays at the -1 written by the
     				// custom tap.
     				luis_PrfrenceHelper.setInt(luis_PrfrenceHelper.KEY_TIME_START_MINUTE, minute, activity);
     				luis_PrfrenceHelper.setInt(luis_PrfrenceHelper.KEY_TIME_START_SECONDS, seconds, activity);
           			
     					 Toast.makeText(activity, "Time Set", Toast.LENGTH_SHORT).show();
     				
     				}
     				}
     			}, min, sec);
     			mTimePickerDialog.show();
	}
	 
	
	
/**
 * Row-level listener that keeps its position in a field and makes the same choice as the text and
 * radio listeners in getView.
 */
private class OnItemClickListener  implements View.OnClickListener{           
		  private int mPosition;

		public OnItemClickListener(int position){
		   mPosition = position; 
		  }
	 
	@Override
	public void onClick(View view) {
		   
		   
		   if(data.get(mPosition).getStr().equalsIgnoreCase("none")){
			   
			   luis_PrfrenceHelper.setInt(luis_PrfrenceHelper.KEY_TIME_START, 0, activity);
			   
		   }else  if(data.get(mPosition).getStr().equalsIgnoreCase("custome")){
					luis_PrfrenceHelper.setInt(luis_PrfrenceHelper.KEY_TIME_START, -1, activity);
					 showDailog();
				   }else{
			   luis_PrfrenceHelper.setInt(luis_PrfrenceHelper.KEY_TIME_START, Integer.parseInt(data.get(mPosition).getStr()), activity);
		   }
		   
		   luis_MainActivity.frmstart.setVisibility(View.GONE);
	}

 }
}
