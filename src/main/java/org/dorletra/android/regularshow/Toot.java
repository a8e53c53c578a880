/*
 * Shows a note about more apps and a button that opens a store page, both chosen by the last
 * character of the app's version name. A 4 and a 3 each select their own texts and URIs, and any
 * other character uses the android_uri defaults. The version name is read once in onCreate and
 * reused by the click listener.
 */
package org.dorletra.android.regularshow;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shows a note about more apps and a button linking to the store that matches the version name's last digit.
 */
public class Toot extends Activity{ 
	String versionName="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.toot);
		final TextView noteView = (TextView)findViewById(R.id.toot_text);
		noteView.setText(getResources().getString(R.string.more_apps));
		try {
			final PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			// The V prefix keeps the string non-empty once the lookup succeeds, so the
			// last-character checks below have a character to read. For example, 1.2.4 becomes
			// V1.2.4, which ends in 4.
			versionName="V"+packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		final Button link3Btn = (Button) findViewById(R.id.view_apps);
		if (versionName.substring(versionName.length() - 1).equals("4")) {
			noteView.setText(getResources().getString(R.string.more_apps_amazon)); //text
			link3Btn.setText(getResources().getString(R.string.visitamazon));
	    } else {
	        if (versionName.substring(versionName.length() - 1).equals("3")) {
	        	noteView.setText(getResources().getString(R.string.more_apps_slideme)); //text
				link3Btn.setText(getResources().getString(R.string.visitslideme));
	        }
	        else {
	        	noteView.setText(getResources().getString(R.string.more_apps)); //text
				link3Btn.setText(getResources().getString(R.string.visitandroid));
	     	}
	    }
		// Linkify runs after the final text is set, so links in whichever note was chosen become
		// clickable.
		Linkify.addLinks(noteView, Linkify.ALL);
		link3Btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {   
				// Starts from the default URI and overrides it using the same last-character test
				// as the labels, so the page opened matches the button text.
				Uri myUri = Uri.parse(getResources().getString(R.string.android_uri));
				if (versionName.substring(versionName.length() - 1).equals("4")) {
		        	myUri = Uri.parse(getResources().getString(R.string.amazon_uri));
		        }
				if (versionName.substring(versionName.length() - 1).equals("3")) {
		        	myUri = Uri.parse(getResources().getString(R.string.slideme_uri));
		        }
				startActivity(new Intent(Intent.ACTION_VIEW, myUri));
				}
			});
	}
	}
