/*
 * Downloads an XML document from the address in the starting Intent on a background task, then
 * either builds a Top 10 screen of playable clip buttons from it or closes. ParseXML separately
 * reads newclips.xml from the save folder through the Context it is given. The downloaded document
 * and the locally parsed one share the doc field, so a ParseXML call replaces what the task
 * loaded. Each Top 10 button carries a "text|resource" tag that the click handler and the context
 * menu split to find the raw sound. The context menu must open before onContextItemSelected runs
 * so that LAST_FILE and LAST_FILE_ID are set.
 */
package org.dorletra.android.regularshow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Web extends Activity {
	public String xmlURI;
	public ProgressDialog progressDialog;
	public String progressString;
	public String Title;
	String clipType;
	Document doc;
	private GetDataTask myTask;
	/**
	 * Text and resource id of the clip whose context menu opened last; they keep these defaults
	 * until a menu opens.
	 */
	String LAST_FILE = "#";
	int LAST_FILE_ID = 0;
	int btnnumber;
	Uri newUri;
	private Context context;
	private MediaPlayer player;
	Document clipdoc;
	
	/**
	 * Runs the download off the main thread and hands onPostExecute one of three codes: 1 when the
	 * document was parsed, 0 on any connection or parse error, 2 when no network is connected.
	 */
	private class GetDataTask extends AsyncTask<String, String, Integer> 
	{
		@Override
		protected Integer doInBackground(String... params) 
		{
			if (isNetworkAvailable(Web.this))
			{
				try 
				{
					URL url = new URL(params[0]);
					URLConnection con = url.openConnection();
					// Five seconds each for connecting and reading, so a stalled server ends in
					// code 0 rather than leaving the dialog up.
					con.setConnectTimeout(5000);
					con.setReadTimeout(5000);
					DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
					disableExternalEntities(dbf);
					DocumentBuilder db = dbf.newDocumentBuilder();
					InputStream in = con.getInputStream();
					// Closes the stream even when parsing throws.
					try {
						doc = db.parse(in);
					} finally {
						in.close();
					}
					return 1;
				} 
				catch (Exception e) 
				{
					Log.v(getClass().getName(), "XML Parsing Exception: "+e);
					return 0;
				}
			}
			else
			{
				Log.v(getClass().getName(), "No network connectivity. Please try later.");
				return 2;
			}
		}
	  
	  @Override
	  protected void onPostExecute(Integer result) { 
		  // Dismissed first so the dialog goes away on every outcome.
		  progressDialog.dismiss();
		  super.onPostExecute(result);
		  // Only the Top 10 address gets a screen; any other successful download goes to SaveData.
		  if (result == 1)
		  {
			  //Show the Top 10 list, otherwise just close
			  if (xmlURI.equals(getResources().getString(R.string.top10xmlurl)))
			  {
				  DisplayData();
			  }
			  else
			  {
				  SaveData();
			  }
		  }
		  else if (result == 0)
		  {
		  	Toast.makeText(Web.this, "Cannot retrieve clip data.\n\nPlease try later.", Toast.LENGTH_LONG).show();
		  	finish();
		  }
		  else 
		  {
		    Toast.makeText(Web.this, "No network connectivity.\n\nCannot connect to clip data.", Toast.LENGTH_LONG).show();
		    finish();
		  }
	  }
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// xmlURI is both the address the task fetches and the value onPostExecute compares with
		// the Top 10 address.
		Intent fromIntent = getIntent();
		xmlURI = fromIntent.getStringExtra("xmlURI");
		progressString = fromIntent.getStringExtra("progressString");
		Title = fromIntent.getStringExtra("title");
		setTitle(Title);
        progressDialog = ProgressDialog.show(Web.this, progressString, "Loading...");
        myTask = new GetDataTask();
        myTask.execute(xmlURI);
    }
	
	
	private AdapterView.AdapterContextMenuInfo lastMenuInfo = null;

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) 
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The tag is "buttontext|filename" as built in DisplayData; the first part names the clip
        // for saving, and RawName turns the second part into a resource id.
        String[] separated = TextUtils.split(v.getTag().toString(), "\\|"); 
		LAST_FILE = separated[0];
		Context context = getBaseContext();
		int resId = getResources().getIdentifier(RawName(v.getTag().toString()), null, context.getPackageName());
    	LAST_FILE_ID = resId; 
    	menu.setHeaderTitle(getResources().getString(R.string.clipaction));
    	// All four items share the button's id, so onContextItemSelected tells them apart by
    	// title.
    	menu.add(0, v.getId(), 0, getResources().getString(R.string.ringtone));
    	menu.add(0, v.getId(), 0, getResources().getString(R.string.notification));
        menu.add(0, v.getId(), 0, getResources().getString(R.string.alarm));
        menu.add(0, v.getId(), 0, getResources().getString(R.string.shareclip));
    }
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info
		= (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		if (info == null) {
			info = lastMenuInfo;
		}
		
		SaveClip add = new SaveClip(this);
		String savepath = null;
		boolean actioncancelled = false;
		
		// Each title picks a target folder for SaveClip.saveas; an unknown title leaves the item
		// unhandled and returns false.
		if (item.getTitle().toString().equals(getResources().getString(R.string.ringtone))) 
		{ 
			savepath = "/sdcard/media/audio/ringtones/";
		}
		else if (item.getTitle().toString().equals(getResources().getString(R.string.notification))) 
		{ 
			savepath = "/sdcard/media/audio/notifications/";
		}
		else if (item.getTitle().toString().equals(getResources().getString(R.string.alarm))) 
		{ 
			savepath = "/sdcard/media/audio/alarms/"; 
		}
		else if (item.getTitle().toString().equals(getResources().getString(R.string.shareclip))) 
		{ 
			savepath = "/sdcard/RegShoSB/";
		}
		else 
		{
			actioncancelled = true;
		}
		
		if (!actioncancelled)
		{
			// Uses the file and id stored by onCreateContextMenu for the button that opened this
			// menu.
			add.saveas(LAST_FILE_ID, LAST_FILE, savepath, item.getTitle().toString());
    		return true;		
		}
		return false;
	}
	
	public String DisplayName(String filename)
	{
		String actualName;
		// A name starting with # loses its first four characters, e.g. "#01 Hello" becomes
		// "Hello"; replace also drops any later occurrence of those same four characters.
		if (filename.substring(0,1).equals("#"))
		{
			String splitStr = filename.substring(0, 4);
			actualName = filename.replace(splitStr, "");
		}
		else
		{
			actualName = filename;
		}
		
		// Apostrophes and question marks are removed in every case.
		actualName = actualName.replace("'", ""); 
		actualName = actualName.replace("?", "");
		
		return actualName;
	}
	public void playtop10(int sampleNumber)
	{
		// Stops and frees any clip still playing, so only one plays at a time.
		if (player != null)
		{
			player.stop();
			player.release();
			player = null;
		}
		
		Log.d("PLAYTOP10", "sample: " + sampleNumber);
		
		// An id of 0 means getIdentifier matched no raw resource, so the user gets a message
		// instead of playback.
		if (sampleNumber > 0) 
    	{		  	
	    	player = MediaPlayer.create(Web.this, sampleNumber);
	    	player.setVolume(1, 1);
    	}
    	else
    	{
		  	Toast.makeText(this, "Unable to play Top 10 clip.", Toast.LENGTH_SHORT).show();
		  	FlurryAgent.onEvent("Error - couldn't play TOP10 clip");
    	}
    		
		if (player != null)
		{
			player.start();
		}
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	 
	    // release the media player
	    if (player != null) {
	    	player.release();
	    	player = null;
	    }
	} 
	
	public String RawName(String filename)
	{
		// Takes the part after the bar and rewrites its prefix, e.g. "Hello|R.raw.hello" gives
		// "raw/hello", the type/name form getIdentifier resolves with the package name.
		String[] separated = TextUtils.split(filename, "\\|"); 
		return separated[1].replace("R.raw.", "raw/");
	}
	
	/**
	 * Builds the Top 10 screen from doc: the first date element's text in green, the first
	 * htmltext element rendered as HTML, then one numbered button for each item element, built
	 * from its buttontext, filename and percent children.
	 */
	public void DisplayData()
	{
		ScrollView sv = new ScrollView(Web.this);
	  	sv.removeAllViews();
	  	LinearLayout.LayoutParams lparams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lparams2.setMargins(0, 8, 0, 8); 
		LinearLayout layout = new LinearLayout(Web.this);
        layout.setOrientation(LinearLayout.VERTICAL);

        sv.addView(layout);
		TextView dateView = new TextView(Web.this);
		WebView htmldescView = new WebView(Web.this);
		layout.addView(dateView);
		layout.addView(htmldescView);
		dateView.setText("Getting Top 10 data. Please wait...");
		setContentView(sv);
		        
		// Merges adjacent text nodes so each item(0) below holds an element's full text.
		doc.getDocumentElement().normalize();
		
		NodeList idDate = doc.getElementsByTagName("date");
		Element element = (Element) idDate.item(0);
		idDate = element.getChildNodes();
		String thedate = idDate.item(0).getNodeValue();
		dateView.setText(thedate);
        dateView.setTextColor(Color.GREEN);
		
		NodeList idText = doc.getElementsByTagName("htmltext");
		element = (Element) idText.item(0);
		idText = element.getChildNodes();
		String thetext = idText.item(0).getNodeValue();
		htmldescView.loadData(thetext, "text/html", "utf-8");
		htmldescView.setBackgroundColor(Color.TRANSPARENT);
		htmldescView.getSettings().setDefaultTextEncodingName("utf-8");		

		NodeList nodeList = doc.getElementsByTagName("item");
		
		Button buttontext [] = new Button [nodeList.getLength()];
		TextView filename [] = new TextView [nodeList.getLength()];
		TextView percent [] = new TextView [nodeList.getLength()];
		
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node node = nodeList.item(i);

			buttontext[i] = new Button(Web.this);
			filename[i] = new TextView(Web.this);
			percent[i] = new TextView(Web.this);
			
			Element fstElmnt = (Element) node;
			
			NodeList btntextList = fstElmnt.getElementsByTagName("buttontext");
			Element btntextElm = (Element) btntextList.item(0);
			btntextList = btntextElm.getChildNodes();
			
			NodeList filenameList = fstElmnt.getElementsByTagName("filename");
			Element firstLoc = (Element) filenameList.item(0);
			filenameList = firstLoc.getChildNodes();
			
			NodeList percentList = fstElmnt.getElementsByTagName("percent");
			Element firstPercent = (Element) percentList.item(0);
			percentList = firstPercent.getChildNodes();
			
			// The 1-based rank shown before each button's text.
			btnnumber = i + 1;
			
			buttontext[i].setBackgroundResource(R.layout.buttonshape);
			buttontext[i].setText(btnnumber + ". " + btntextList.item(0).getNodeValue() + " (" + percentList.item(0).getNodeValue() + ")");
			buttontext[i].setTag(btntextList.item(0).getNodeValue() + "|" + filenameList.item(0).getNodeValue());
			buttontext[i].setTextSize(13);
			// Color.GREEN plus i*20 raises the blue channel by 20 per row, e.g. the second button
			// gets 0xFF00FF14; from the fourteenth row on, the sum carries into the green byte.
			int color = Color.GREEN+i*20;
			buttontext[i].getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
			buttontext[i].getBackground().setAlpha(185);
			layout.addView(buttontext[i], lparams2);
			
			// This is the lparams2 object passed to addView and shared by every button, so the
			// fixed size replaces FILL_PARENT and WRAP_CONTENT while the 8-pixel margins stay.
			ViewGroup.LayoutParams params = buttontext[i].getLayoutParams();
      		final float scale = getBaseContext().getResources().getDisplayMetrics().density;
      		// Converts 311 by 52 density-independent pixels to pixels, rounded; at density 2 that
      		// gives 622 by 104.
      		int pwidth = (int) (311 * scale + 0.5f);
      		int pheight = (int) (52 * scale + 0.5f);
      		params.height = pheight;
      		params.width = pwidth;
      		buttontext[i].setLayoutParams(params);
      		registerForContextMenu(buttontext[i]);
      		
			buttontext[i].setOnClickListener(new Button.OnClickListener() {  
	
				public void onClick(View v) {
					Context context = getBaseContext();
					// Resolves the tapped button's tag the same way the context menu does and
					// plays that raw clip.
					int resId = getResources().getIdentifier(RawName(v.getTag().toString()), null, context.getPackageName());
					playtop10(resId);
	           	} 
			});
		}
	}
	
	/**
	 * Ends the activity, which is how a successful download of any address other than Top 10
	 * finishes.
	 */
	public void SaveData()
	{
		finish();  
	}
	
	/**
	 * Reads newclips.xml from the save folder named in the given Context's resources and collects
	 * values from it. With "getcount" the list holds one entry, the number of XMLMAINnode
	 * elements. Otherwise it holds the first text of every XMLCHILDnode inside each XMLMAINnode,
	 * in document order; e.g. two message children give a title and then a body. Resources come
	 * only from the passed Context. A missing file gives an empty list, and any failure is logged
	 * and returns what was collected so far.
	 */
	public ArrayList<String> ParseXML(Context context, String XMLMAINnode, String XMLCHILDnode)
    {
    	this.context = context;
    	ArrayList<String> cliparray = new ArrayList<String>();
      	InputStream obj_is = null;
      	doc = null;
      	DocumentBuilder doc_builder = null;
      	File myFile = new File(context.getResources().getString(R.string.savefolder), "newclips.xml");

	    try
		{
	    	if (myFile.exists()) 
	    	{
	    		try {
	    			obj_is = new FileInputStream(myFile);
	    		} 
	    		catch (FileNotFoundException e) 
	    		{
	 	    			e.printStackTrace();
	 	    	}
	    		
	    		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	    		disableExternalEntities(factory);
	    		try {
	    			doc_builder = factory.newDocumentBuilder();
	    		} catch (ParserConfigurationException e) {
	    			e.printStackTrace();
	    		}
	    		try {
	    			doc = doc_builder.parse(obj_is);
	    		} catch (SAXException e) {
	    			e.printStackTrace();
	    		} catch (IOException e) {
	    			e.printStackTrace();
	    		}
	    		obj_is.close();
	    		doc.getDocumentElement().normalize();
	    		NodeList nodeList = doc.getElementsByTagName(XMLMAINnode);

	    		if (XMLCHILDnode.equals("getcount")) //If we only want the number of clips in the file we return nodeList.getLength (node List length).
	    		{
	    			cliparray.add(nodeList.getLength()+"");
	    		}
	    		else
	    		{
		    		for (int i = 0; i < nodeList.getLength(); i++) 
		    		{
		    			Node node = nodeList.item(i);
		    			Element fstElmnt = (Element) node;
		    			NodeList childList = fstElmnt.getElementsByTagName(XMLCHILDnode);
		    			for (int i1 = 0; i1 < childList.getLength(); i1++)
		    		    {
		     		       // An element with no text child makes item(0) null; the outer catch
		     		       // then ends the loop, keeping the earlier entries.
		     		       cliparray.add(childList.item(i1).getChildNodes().item(0).getNodeValue());
		     		   	}
		    		}
	    		}
	    	} 
	    	else 
	    	{
			    Log.d("Web.ParseXML", "No XML file found");
	    	}
	    }
		    catch (Exception e)
		    {
		      Log.d("Error when parsing the XML document", e.toString());
		    }
	    
	    return cliparray;
	}
	
	// Keeps the parser from loading external entities
	private static void disableExternalEntities(DocumentBuilderFactory factory)
	{
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// Parser does not support these features
		}
	}
	
	/**
	 * True as soon as any network known to ConnectivityManager is CONNECTED; false when the
	 * service or its list is missing, or when none is connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
