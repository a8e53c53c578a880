/*
 * Shows the app's version and author on the about screen, and gives a button that opens a contact
 * web link in whatever app handles ACTION_VIEW. The link is the contact string from resources with
 * the version and the device language appended, so each request carries both.
 */
package org.dorletra.android.regularshow;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class About extends Activity{
	String weblink;
	String versionName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.about);
		
		/* Get the version from the manifest */
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			// Only set when the package lookup succeeds, so on failure the text and link below use
			// an empty version.
			versionName = "V" + pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		TextView tv= (TextView)findViewById(R.id.app_version);
		tv.setText(versionName + " by " + getResources().getString(R.string.author));
		Button emaildev = (Button)findViewById(R.id.btntxt);
		weblink = getResources().getString(R.string.appcontact); 
		// For example, version 1.2 on an English-language device appends "V1.2 en" to the contact
		// string.
		weblink = weblink + versionName + " " + getResources().getConfiguration().locale.getLanguage();
		emaildev.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Uri uri = Uri.parse(weblink);
		        // If no installed app can view the URI, startActivity throws and a short toast
		        // reports the failure instead of crashing.
		        try{
		        	startActivity(new Intent(Intent.ACTION_VIEW, uri));
		        } catch (ActivityNotFoundException e){
		        	e.printStackTrace();
					Toast.makeText(About.this, "Error. Unable to open web page.", Toast.LENGTH_SHORT).show();
		        }
			}
		});
	}
}
