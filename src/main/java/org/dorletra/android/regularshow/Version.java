/*
 * Reads the installed package's versionName through the stored Context and returns it with a V in
 * front, or an empty string when the lookup fails; IsAmazon and revisionNumber each rebuild that
 * string and use only its last character.
 */
package org.dorletra.android.regularshow;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class Version {
	private Context parent=null;

	public Version(Context _parent) {
		parent = _parent;
	}

	public String VersionNumber(){
		String number="";
		
		try {
			PackageInfo packageInfo = parent.getPackageManager().getPackageInfo(parent.getPackageName(),0);
			number = "V"+packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return number;
	}
	
	public boolean IsAmazon(){
		return VersionNumber().substring(VersionNumber().length()-1).equals("4");
	}

	public String revisionNumber(){
		return VersionNumber().substring(VersionNumber().length()-1);
	}
}
