/*
 * Holds the intent action strings and the notification id that screens and the foreground service
 * share, grouped as constants in nested interfaces.
 */
package valnorex.mouseinphonejoke;

public class luis_Constants {
	 public interface ACTION {
	     public static String MAIN_ACTION = "com.nkdroid.alertdialog.action.main";
	     public static String STARTFOREGROUND_ACTION = "com.nkdroid.alertdialog.action.startforeground";
	     public static String ServiceRunning = "Service_running";
	     public static String STOPFOREGROUND_ACTION = "com.nkdroid.alertdialog.action.stopforeground";
	 }
	
	 public interface NOTIFICATION_ID {
	     public static int FOREGROUND_SERVICE = 101;
	 }
}
