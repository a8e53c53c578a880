package org.dorletra.android.regularshow;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Displays the samples of a sound board as buttons.
 *
 */
public class SoundboardAdapter extends BaseAdapter {
  /**
   * The owning activity. It prepares and plays samples, hosts the context menus, and starts every
   * activity and dialog opened here.
   */
  final MainSoundboard context;
  final Soundboard board;
  int prevOrientation;
  public int lengthOfFile;
  public ProgressDialog progressDialog;
  /**
   * Last clip file name derived from a tag. Both the building of #Int rows and a tap on a resId 3
   * button write it, so its value depends on which ran last.
   */
  public String dlfilename;
  AsyncTask<String, String, Integer> myTask;
  
  public SoundboardAdapter(@SuppressWarnings("hiding") MainSoundboard context, @SuppressWarnings("hiding") Soundboard board) {
    this.context = context;
    this.board = board;
    // Every sample is prepared through the activity once, when the adapter is built, not each time
    // a view is made.
    prepare(board);
  }
  
  private void prepare(Soundboard board) {
    // Enumerate all samples of the board
    List<Sample> samples = board.getSamples();
    for (Sample sample : samples)
      // .. and prepare them for playing.
      context.prepare(sample);
  }

  @Override
  public int getCount() {
    // Counts every entry, null ones included. getView builds an empty view for a null entry.
    return board.getSamples().size();
  }

  @Override
  public Object getItem(int position) {
    // No item or stable id is exposed; views are built from board.getSamples() by position
    // instead.
    return null;
  }
  
  @Override
  public long getItemId(int position) {
    return 0;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
	  // The font size is read from preferences on every call, so a changed setting shows the next
	  // time rows are built; a value that is not a number falls back to 15.
	  SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
	    String sFontSize =settings.getString("font_size","15");
	    int fontSize;
	    try {
			fontSize = Integer.parseInt(sFontSize);
			Log.e(getClass().getCanonicalName(),"fontSize: " +fontSize);
		} catch (NumberFormatException e2) {
			fontSize=15;
			e2.printStackTrace();
		}
		try{
		// A position past the end throws IndexOutOfBoundsException, which is caught below so that
		// an empty View is returned.
		final Sample sample = board.getSamples().get(position);
		final int initialbuttonheight = 63;
		// 63 dip converted to pixels for this screen, e.g. 126 px at a density factor of 2.
		int btnheight = (int) TypedValue.applyDimension(
	            TypedValue.COMPLEX_UNIT_DIP, initialbuttonheight, context.getResources().getDisplayMetrics());
		if(sample != null) {
			Button btn = new Button(context);
			// Each button is registered so that a long press opens the activity's context menu.
			context.registerForContextMenu(btn);
			btn.setText(sample.getName());
			btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,fontMagic(fontSize));
			btn.setHeight(btnheight);
			// The tag has the form name|resId, e.g. "#IntHi¬hi.mp3~Cat|3". getfilenamefromtag
			// reads the clip file name back from it.
			btn.setTag(sample.getName() + "|" + sample.getResId() );
			// resId 0 is a placeholder: its text and background are transparent, and the click
			// handler ignores it.
			if( sample.getResId() == 0 ) {
				btn.setTextColor(Color.TRANSPARENT); 
				btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,fontMagic(fontSize));
				btn.setBackgroundColor(Color.TRANSPARENT);
				btn.setHeight(btnheight);
			// Resource ids 1 (Facebook) and 2 (suggest clips) are shown in blue
			} else if ( sample.getResId() == 1 || sample.getResId() == 2 ) {	
				btn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_block_border));
				btn.setTextColor(Color.BLUE); 
				btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,fontMagic(fontSize));
				btn.setHeight(btnheight);
				btn.getBackground().setAlpha(165);
			} else {
				btn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_block_border));
				btn.setHeight(btnheight);
				btn.getBackground().setAlpha(165);
			}
			String btnText = btn.getText().toString();
			// Only nonzero rows get label parsing. A label shorter than four characters makes
			// substring throw; the generic catch prints it, and the button keeps the label as
			// trimmed up to that point.
			if( sample.getResId() != 0 ) {
				try{
					if (btnText.contains("~")){
						final String Category[]=TextUtils.split(btnText, "~");
						btnText=Category[0];
						btn.setText(btnText);
					}
					if (btnText.contains("\u00AC")){
						final String Category[]=TextUtils.split(btnText, "\u00AC");
						btnText=Category[0];
						Log.e(getClass().getCanonicalName(),"btnText: " +btnText+ "Tag: " + btn.getTag());
						btn.setText(btnText);
					}
					// Each check compares the first four characters of the label as trimmed so
					// far. On a match, the marker is removed wherever it occurs and a left icon is
					// set at its intrinsic size.
					if(btnText.substring(0,4).equals("#REG")){
						btnText=btnText.replace("#REG", "");
						btn.setText(btnText);
						Drawable myIcon=context.getResources().getDrawable(R.drawable.facebook_logo);
						btn.setCompoundDrawablesWithIntrinsicBounds(myIcon, null, null, null);
					}
					if(btnText.substring(0,4).equals("#Mor")){
						btnText=btnText.replace("#Mor", "");
						btn.setText(btnText);
						Drawable myIcon=context.getResources().getDrawable(R.drawable.mordecai_icon);
						btn.setCompoundDrawablesWithIntrinsicBounds(myIcon, null, null, null);
					}
					if(btnText.substring(0,4).equals("#Rig")){
						btnText=btnText.replace("#Rig", "");
						btn.setText(btnText);
						Drawable myIcon=context.getResources().getDrawable(R.drawable.rigby_icon);
						btn.setCompoundDrawablesWithIntrinsicBounds(myIcon, null, null, null);
					}
					if(btnText.substring(0,4).equals("#Ben")){
						btnText=btnText.replace("#Ben", "");
						btn.setText(btnText);
						Drawable myIcon=context.getResources().getDrawable(R.drawable.benson_icon);
						btn.setCompoundDrawablesWithIntrinsicBounds(myIcon, null, null, null);
					}
					if(btnText.substring(0,4).equals("#Mus")){
						btnText=btnText.replace("#Mus", "");
						btn.setText(btnText);
						Drawable myIcon=context.getResources().getDrawable(R.drawable.muscle_man_icon);
						btn.setCompoundDrawablesWithIntrinsicBounds(myIcon, null, null, null);
					}
					if(btnText.substring(0,4).equals("#Ski")){
						btnText=btnText.replace("#Ski", "");
						btn.setText(btnText);
						Drawable myIcon=context.getResources().getDrawable(R.drawable.skips_icon);
						btn.setCompoundDrawablesWithIntrinsicBounds(myIcon, null, null, null);
					}
					if(btnText.substring(0,4).equals("#Mis")){
						btnText=btnText.replace("#Mis", "");
						btn.setText(btnText);
						Drawable myIcon=context.getResources().getDrawable(R.drawable.misc_icon);
						btn.setCompoundDrawablesWithIntrinsicBounds(myIcon, null, null, null);
					}
					if(btnText.substring(0,4).equals("#Fan")){
						btnText=btnText.replace("#Fan", "");
						btn.setText(btnText);
						Drawable myIcon=context.getResources().getDrawable(R.drawable.fan);
						btn.setCompoundDrawablesWithIntrinsicBounds(myIcon, null, null, null);
					}
					if(btnText.substring(0,4).equals("#Mar")){
						btnText=btnText.replace("#Mar", "");
						btn.setText(btnText);
						Drawable myIcon=context.getResources().getDrawable(R.drawable.mord_rigb_icon);
						btn.setCompoundDrawablesWithIntrinsicBounds(myIcon, null, null, null);
					}
					// #Int rows stand for downloadable clips; the icon shows whether a non-empty
					// file is already in the save folder.
					if(btnText.substring(0,4).equals("#Int")){
						final String ClipTag = btn.getTag().toString();
						btnText=btnText.replace("#Int", "");
						btn.setText(btnText);
						dlfilename=getfilenamefromtag(ClipTag);
						final String[] MyFilePaths = new String[]{context.getResources().getString(R.string.savefolder) + dlfilename};
						for(String Pathnames : MyFilePaths){
					    	File myFile = new File(Pathnames);
					    	// A downloaded clip gets the fan icon only when its tag has a ~ part;
					    	// otherwise this branch sets no icon.
					    	if (myFile.exists() && myFile.length() > 0) {
					    		if(btn.getTag().toString().contains("~")) {
					    			Drawable myIcon=context.getResources().getDrawable(R.drawable.fan);
									btn.setCompoundDrawablesWithIntrinsicBounds(myIcon, null, null, null);
					    		}
					    	} else {
					    		// Clip not downloaded yet
					    		Drawable myIcon=context.getResources().getDrawable(R.drawable.globe_icon);
								btn.setCompoundDrawablesWithIntrinsicBounds(myIcon, null, null, null);
					    	}
					    	Log.e(getClass().getCanonicalName(),"check if clip is dl: " + Pathnames +" exists: " +myFile.exists()+ " length: " +myFile.length());
						}
						 
					}
				} catch (NullPointerException e) {
				    System.out.println ("NullPointerException - was button text 4 chars?");
				} catch (Exception e) { 
				    System.out.println ("Other Error: " + e.toString());
				}
			}
		    // The listener captures this row's sample, so each button acts on its own sample.
		    btn.setOnClickListener(new View.OnClickListener() {
		      public void onClick(View v) {
		        if( sample.getResId() != 0 ) {
		        	if( sample.getResId() == 2 ) { 
		        		Intent i = new Intent(context, Suggested.class);
		        		i.putExtra("Title",context.getResources().getString(R.string.suggest_title));
		        		i.putExtra("Text",context.getResources().getString(R.string.suggestclips));
		        		context.startActivity(i);		        		
		        	} else if( sample.getResId() == 1 ) { 
		        		final String urlFb=context.getResources().getString(R.string.fbappurl);
		        		Intent intent = new Intent(Intent.ACTION_VIEW);
		        		intent.setData(Uri.parse(urlFb));
		        		// The screen size is passed to the fallback page as the ht and wd query
		        		// parameters.
		        		final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
		        		final int width = display.getWidth();  // deprecated
		        		final int height = display.getHeight();  // deprecated
		        		String FlurryMethod = "FBApp";
		        		// Fall back to the web page when no app handles the Facebook link
		        	    List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY);
		        	    // When the fallback is taken, the analytics Method becomes Web; otherwise
		        	    // it stays FBApp.
		        	    if (list.size() == 0) {
		        	    	intent.setData(Uri.parse(context.getResources().getString(R.string.fbnoappurl) + "&ht=" + height + "&wd=" + width));
		        	    	FlurryMethod = "Web";
		        	    }
		        	    context.startActivity(intent);
		        	    final Map<String, String> myAnalyticsParams = new HashMap<String, String>();
		        	    myAnalyticsParams.put("Method", FlurryMethod);
		        	    FlurryAgent.onEvent("Facebook called", myAnalyticsParams);
		        	} else if( sample.getResId() == 3 ) {
		        		// The name comes from the tapped button's own tag, so it matches this row
		        		// even though dlfilename is shared.
		        		dlfilename=getfilenamefromtag(v.getTag().toString());
		        		final String clipfilename = dlfilename;
						final String FileToPlay = context.getResources().getString(R.string.savefolder) + dlfilename;
						File myFile = new File(FileToPlay);
						// An empty file counts as missing, so a zero-length file leads to the
						// download prompt.
						if (myFile.exists() && myFile.length() > 0) {
							context.playfile(FileToPlay);
				    	} else {
				    		AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
			        		alertbox.setTitle(context.getResources().getString(R.string.clipdl));
			        		alertbox.setMessage(context.getResources().getString(R.string.clipnotinstalled));
			        		alertbox.setPositiveButton(context.getResources().getString(R.string.yes),
			        		        new DialogInterface.OnClickListener() {
			        		            public void onClick(DialogInterface arg0, int arg1) {
			        		            	// The clip of the tapped row, whatever getView has
			        		            	// since written to dlfilename.
			        		            	downloadclip(clipfilename);
			        		            }
			        		    });
			        		
			        		alertbox.setNegativeButton(context.getResources().getString(R.string.no),
			        		        new DialogInterface.OnClickListener() {
			        		            public void onClick(DialogInterface arg0, int arg1) {
			        		            	Toast.makeText(context, context.getResources().getString(R.string.noselected), Toast.LENGTH_SHORT).show();
			        		                		
			        		            }
			        		    });
			        		alertbox.show();
				    	}
		        	} else {
		          // Any other nonzero resId is handed to the activity's play method.
		          context.play(sample);
		        	}
		        }
			}});
		    return btn;
		}
		} catch (IndexOutOfBoundsException e) {
			// No sample at this position; fall through and return an empty view
			Log.e(getClass().getCanonicalName(), "No sample at position " + position);
		}
		// Reached for a null sample or an out-of-range position; a bare View fills the slot with
		// no content.
		return new View(context);
	}
  /**
   * Starts the Download activity with the clip name, a source built as downloadclipURI +
   * downloadclipsubfolder + name, and FileDesc "clip". The download itself happens in that
   * activity.
   */
  public void downloadclip(String tempdlfilename) {
		Intent iSdown = new Intent(context, Download.class);
		iSdown.putExtra("ClipName",tempdlfilename);
		iSdown.putExtra("SourceName", context.getResources().getString(R.string.downloadclipURI)+context.getResources().getString(R.string.downloadclipsubfolder)+tempdlfilename);
		iSdown.putExtra("FileDesc", "clip");
		context.startActivity(iSdown);
  }
  public String getfilenamefromtag(String tagtext) {
	  String filename = "";
	  // TextUtils.split takes a regular expression, so the pipe is escaped to split on a literal
	  // |.
	  final String ClipName[]=TextUtils.split(tagtext, "\\|");
	  filename=ClipName[0];
	  if (filename.contains("\u00AC")){
		    final String str[]=TextUtils.split(filename, "\u00AC");
		    filename=str[1];
		}
	  final String NewName[]=TextUtils.split(filename, "~");
	  filename = NewName[0];
	  return filename;
  }
/**
 * getApplicationInfo throws NameNotFoundException when the named package is absent, and that
 * becomes false.
 */
public boolean isFacebookInstalled() {
	    boolean app_installed = false;
	    try {
	      context.getPackageManager().getApplicationInfo("com.facebook.katana", 0 );
	      app_installed = true;
	    } catch(PackageManager.NameNotFoundException e) {
	      app_installed = false;
	    }
	    return app_installed;
	}
/**
 * Returns true as soon as any reported network is CONNECTED. A missing ConnectivityManager or a
 * null network list gives false.
 */
public static boolean isNetworkAvailable(Context context) {
    ConnectivityManager cm = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    if (cm != null) {
        NetworkInfo[] info = cm.getAllNetworkInfo();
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
/**
 * Adjusts the preferred text size using the current display's pixel size and density bucket. A
 * result of 0 means no rule matched.
 */
public int fontMagic(int fontsize) {
    DisplayMetrics dm = new DisplayMetrics();
    context.getWindowManager().getDefaultDisplay().getMetrics(dm);
    int dpiClassification = dm.densityDpi;
    int finalsize = 0;
    int height = dm.heightPixels;
    int width = dm.widthPixels;
    // Portrait
    if (height > width) {
    	// In portrait, only 160–319 dpi screens change. A width of 600–999 px adds 3 and 480–599
    	// px subtracts 3; any other width leaves finalsize at 0, so the input size is returned.
    	if( width >= 600 && dpiClassification >= 160 && dpiClassification < 320 && width < 1000 ) {
    		finalsize=fontsize+3;
    	}
    	if( width >= 480 && dpiClassification >= 160 && dpiClassification < 320 && width < 600 ) {
    		finalsize=fontsize-3;
    	}
    }
    // Landscape
    else {
    	// Scale up with the screen width
    	if( width >= 600 && width < 1000 ) {
    		finalsize=fontsize+5;
    	} else if( width >= 1000 ) {
    		finalsize=fontsize+10;
    	}
    	else {
    		finalsize=fontsize;
    	}
    	// Then adjust for the screen density
    	if (dpiClassification >=240 && dpiClassification < 320 && width >= 600) {
    		finalsize*=0.8;	
    	} else if (dpiClassification >=160 &&  dpiClassification < 320 && width >= 800) {
    		finalsize+=0;
    	}
    	else if (dpiClassification == 320 && width >= 800 && width <= 1200) { 
    		finalsize=fontsize;
    	}
    	else {
    		finalsize=fontsize;
    	}
    }
    // A zero result falls back to the input size, which also covers a stored size of 0.
    return finalsize != 0 ? finalsize : fontsize;
}
}
