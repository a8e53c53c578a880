package org.dorletra.android.regularshow;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Launch check that decides whether newclips.xml must be downloaded again, then routes to
 * MainSoundboard, via Suggested when there is news.
 */
public class Update extends Activity {     
	public Date originalXMLdate;
	public Date lastUpdateDate;
	public int clips;
	public boolean displayMessage = false;
	private final static int MILLISECONDS_IN_DAY = 1000 * 60 * 60 * 24;
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
       
    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
    	boolean boolUpdate = preferences.getBoolean("chkUpdate", true);
    	boolean boolfrcUpdate = preferences.getBoolean("frcUpdate", false);
    	String updateInterval = preferences.getString("updates_interval", "7");
    	String clipCount = preferences.getString("clipcount", "0"); 
    	String sLastUpdate = preferences.getString("last_update", "01-Jun-2012 11:11:11");
    	String sUpdate = Boolean.toString(boolUpdate);
    	
    	HashMap<String, String> parameters = new HashMap<String, String>();
    	parameters.put( "Update", sUpdate); 
    	parameters.put( "Interval", updateInterval); //Records the frequency that users want to be asked if they wish to update
    	FlurryAgent.onEvent("Preferences", parameters); 
    	
    	boolean downloadNeeded = false;
    	int daysInterval = 7;
    	
    	SimpleDateFormat sdf = dateFormat();
    	
    	// Statements after the first failure are skipped. An unparsable last_update leaves
    	// lastUpdateDate null, daysInterval at 7 and clips at 0. A non-numeric interval leaves
    	// daysInterval at 7 and clips at 0.
    	try {
    		lastUpdateDate = sdf.parse(sLastUpdate);
    		daysInterval = Integer.parseInt(updateInterval);
    		clips = Integer.parseInt(clipCount);
    	}
    	catch (NumberFormatException nfe)
		{
			//Ignore
		} 
    	catch (ParseException e) 
    	{
    		e.printStackTrace();
    	} 

    	try
    	{
    		File myFile = new File(getResources().getString(R.string.savefolder) +"newclips.xml"); 						//Get the newclips.xml from the SD card
    		if (boolfrcUpdate){
    			Log.d("Update check (0)", "A force update has been requested");
    		}
    		// Deleting the file sends the check below into the download branch. Resetting
    		// lastUpdateDate to the fallback makes the new XML date compare as newer, so the
    		// message is shown. The flag is cleared only when a file existed and updates are on.
    		if  (myFile.exists() && boolfrcUpdate && boolUpdate)																			//Force XML to be redownloaded by deleting xml file
    		{
    			myFile.delete();
    			preferences.edit().putBoolean("frcUpdate", false).commit(); 												//Reset Force update flag    
    			sLastUpdate = "01-Jun-2012 11:11:11";
        		try {
					lastUpdateDate = sdf.parse(sLastUpdate);
				} catch (NumberFormatException nfe) {
					//No need to do anything
				} catch (ParseException e) { e.printStackTrace(); }
    		}
    		
	    	if (myFile.exists())
	    	{
				Web ParseXML = new Web();
				ArrayList<String> cliparray = ParseXML.ParseXML(this, "newclips", "date");									//Parse newclips.xml and put results into an array

				if (!cliparray.isEmpty()) 
				{ 
				   	try {
	    				// The parsed value is discarded. Its only effect is that a malformed XML
	    				// date throws ParseException, which skips the day count, so no download is
	    				// requested.
	    				sdf.parse(cliparray.get(0));
	    				Date currentdate = new Date();
	    				Log.d("Update check (1): ", "lastUpdateDate: " + lastUpdateDate );
	    				
	    				// countDaysBetween throws when the stored last_update lies after now, and
	    				// a null lastUpdateDate fails too. The outer catch logs either one and
	    				// downloadNeeded stays false.
	    				long numDays = countDaysBetween(lastUpdateDate, currentdate);
	    				Log.d("Update check (2): ", numDays + " days since last update vs " + daysInterval + " day(s) between checking for updates.");

						// With the default interval of 7, a last update 6 calendar days ago skips
						// the download and one 7 days ago triggers it.
						if (numDays >= daysInterval)
						{
							Log.d("Update check (3): ", "Need to download new xml file");
							downloadNeeded = true;
						}
						else Log.d("Update check (3): ", "No new xml file needed");
	    			} catch (ParseException e)
						{
		    				e.printStackTrace();
		    			}
	    			Log.d("Date found in XML", "Latest XML Date:" + cliparray.get(0));
				}
	    	}
	    	else
	    	{
	    		Log.d("Update check (1): ", "No XML file found on SD, will download one");
	    		downloadNeeded = true;
	    	}
    	}
    	catch (Exception e)
    	{
    		Log.d("Error trying to find newclips.xml: ", e.toString());
    	}
    	
    	// Both must hold. With chkUpdate off, nothing is downloaded even when the file is missing,
    	// and a forced update waits with the file kept until updates are on.
    	if (downloadNeeded && boolUpdate)
        {
        	//Checks if we haven't been instructed not to update or a forced update has been requested
        	Intent intent = new Intent(this, Download.class);
    		intent.putExtra("SourceName", getResources().getString(R.string.newclipxmlurl)); 
    		intent.putExtra("ClipName", "newclips.xml");	
    		intent.putExtra("FileDesc", "clip list");	
    		// Request code 1 is handled in onActivityResult.
    		startActivityForResult(intent, 1);
    	}
    	else{
    		if (!boolUpdate){
        		Log.d("Update check (4)", "Update preference set to false, no XML will be downloaded");
    		}
    		// displayMessage is still false here, so this goes straight to MainSoundboard and
    		// finishes.
    		DisplayMessage(false, 0);	//(false) = do not display message if no new XML has been downloaded
    	}
    }

    /**
     * Shows the message from newclips.xml through Suggested (request 2) when onActivityResult set
     * displayMessage. Otherwise it opens MainSoundboard and closes this activity.
     */
    public void DisplayMessage(boolean boolDisplay, int numberofnewclips)
	{
    	if (displayMessage)
    	{
    		Web ParseXML = new Web();
    		ArrayList<String> cliparray = ParseXML.ParseXML(this, "newclips", "message");							//Parse newclips.xml and put results into an array
    		
    		if (cliparray.size() > 1) 
    		{ 
    			try 
    			{
    				// Expects at least two message elements, the title first and then the body
    				// HTML. Fewer go straight to MainSoundboard below.
    				String html = cliparray.get(1);
        			String title = cliparray.get(0);

        			if (numberofnewclips > 0)
        	    	{
        				String text = String.format(getResources().getString(R.string.newclipstext), numberofnewclips);
        	    		html += text;
        	    	}
        			
        			Intent intent = new Intent(this, Suggested.class);
            		intent.putExtra("Title", title);
            		intent.putExtra("Text", html);
            		
            		startActivityForResult(intent, 2);
    			}
    			catch (Exception ex)
    			{
    				ex.printStackTrace();
    				Log.v("DisplayMessage: ", "Error: " + ex.toString());
	    		}
    		}
    		else
    		{
    			startActivity(new Intent(this, MainSoundboard.class));
    			finish();
    		}
    	}
    	else 
		{     			
    		startActivity(new Intent(this, MainSoundboard.class));
        	finish();
		}
	}
    
    /** The format of last_update and of the date in newclips.xml, whatever the device's language. */
    private static SimpleDateFormat dateFormat()
    {
        return new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
    }

    /**
     * Counts whole calendar days between two dates in the default time zone, e.g. 23:00 one day to
     * 01:00 the next counts 1. Throws IllegalArgumentException when end is before start.
     */
    public static long countDaysBetween(Date start, Date end) 
    {
        if (end.before(start)) 
        {
            throw new IllegalArgumentException("The end date must be later than the start date");
        }
        Calendar startCal = GregorianCalendar.getInstance();
        startCal.setTime(start);
        startCal.set(Calendar.HOUR_OF_DAY, 0);
        startCal.set(Calendar.MINUTE, 0);
        startCal.set(Calendar.SECOND, 0);
        long startTime = startCal.getTimeInMillis();
        
        Calendar endCal = GregorianCalendar.getInstance();
        endCal.setTime(end);
        endCal.set(Calendar.HOUR_OF_DAY, 0);
        endCal.set(Calendar.MINUTE, 0);
        endCal.set(Calendar.SECOND, 0);
        long endTime = endCal.getTimeInMillis();
        
        // Rounds to whole days, so a daylight-saving hour or leftover milliseconds do not lose a day.
        return Math.round((endTime - startTime) / (double) MILLISECONDS_IN_DAY );
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
  	{	
  		
  		Log.v("UPDATE - onActivityResult: ", "requestCode: " + requestCode + " resultCode(-1=OK): " + resultCode);
  		int newclips = 0;
  		int totalclips = 0;
      	
    	if (requestCode == 1 && resultCode == RESULT_OK)
      	{   
      		try
    		{  			      			
      			//Decide whether to display the update message and set the preference file with the current date & time
	    		Web ParseXML = new Web();
				ArrayList<String> cliparray = ParseXML.ParseXML(this, "newclips", "date");		//Parse newclips.xml and put results into an array
				if (!cliparray.isEmpty() && lastUpdateDate != null) 
				{ 
					try {
						SimpleDateFormat sdf = dateFormat();
						Date currentdate = sdf.parse(cliparray.get(0));
		    			
						Log.d("Update displaymessage check(1): ", "lastUpdateDate: " + lastUpdateDate + " > XMLdate: " + currentdate);
		    			Log.d("Update displaymessage check(2): ", "compare: " + currentdate.compareTo(lastUpdateDate) + ">" + cliparray.get(0));
		    			
						// Only a strictly newer XML date shows the message; an equal date does
						// not.
						if (currentdate.compareTo(lastUpdateDate) > 0)
						{
							displayMessage = true;
							Log.d("Update displaymessage check(3): ", "Will display update message");
						}
						else Log.d("Update displaymessage check(3): ", "No need to display update message");
						
						Date dateNow = new Date();
						SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
						// Written in the same pattern onCreate parses, and only when the XML date
						// parsed; otherwise the next launch still measures from the old value.
						preferences.edit().putString("last_update", sdf.format(dateNow)).commit();
		    			
					} catch (ParseException e) { e.printStackTrace(); }
				} 
				else if (!cliparray.isEmpty() && lastUpdateDate == null)
				{
					displayMessage = true;
				}
			}
    		catch (Exception e) 
	    	{
    			Log.d("Error trying to download new or updated newclips.xml: ", e.toString());
    		}
				
			try			
	    	{
				Web ParseXML = new Web();
				// Counts clip elements in newclips.xml, the file ParseXML always reads.
				ArrayList<String> cliparray2 = ParseXML.ParseXML(this, "clip", "getcount");			//Get count of clips
				
				if (!cliparray2.isEmpty()) 
			    { 
				    try
				    {
				    	try
				    	{
				    		newclips = Integer.parseInt(cliparray2.get(0));
				    		Log.d("newclips > clips: ", newclips + ">"+ clips);
				    	}
				    	catch (NumberFormatException nfe)
				    	{
				    		//Ignore
				    	} 
				    	// clipcount is stored only when it grows. For example, 40 stored and 45
				    	// clip elements in the file gives 5 new clips for the message.
				    	if (newclips > clips)
			    		{
			    			totalclips = newclips - clips;
			    			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
			    			preferences.edit().putString("clipcount", newclips + "").commit();
			    		}
				    }
				    catch (Exception ex)
				    {
				    	ex.printStackTrace();
				    }
			    }
	    	}
	    	catch (Exception e)
	    	{
	    		Log.d("Error trying to get clip count: ", e.toString());
	    	}
			DisplayMessage(displayMessage, totalclips);
      	}
      
      	// The && binds tighter, so this reads requestCode == 2 || (requestCode == 1 && resultCode
      	// == RESULT_CANCELED), the failed-download case.
      	if (requestCode == 2 || requestCode ==1 && resultCode == RESULT_CANCELED)	// Update has been presented or failed to download XML
      	{
      		if (requestCode ==1 && resultCode == RESULT_CANCELED)
    		{
      			Log.d("Update displaymessage check(4): ", "Failed to download XML file");
    		}
      		startActivity(new Intent(this, MainSoundboard.class));
      		finish();
      	}
  	}
	
    @Override
    	public void onStart() 
    	{
    		super.onStart();
	    	FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    	}

     	@Override
    	public void onStop() 
    	{
        	super.onStop();
        	FlurryAgent.onEndSession(this);
    	}
}
