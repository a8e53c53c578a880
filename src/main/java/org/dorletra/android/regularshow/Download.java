/*
 * Downloads one file over HTTP into the configured save folder while a horizontal progress dialog
 * shows percentage, then reports the outcome and finishes with a result for the calling activity.
 * The caller passes the target file name, source URL and description as intent extras, which
 * onCreate hands to a background task. The task returns an integer code (1 success, 0 failure, 2
 * no network, 3 not found, 4 cancelled, 5 folder error) that onPostExecute turns into a toast.
 * Every path ends in tidyUp, which removes a partial file, restores orientation, closes the dialog
 * and finishes.
 */
package org.dorletra.android.regularshow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;

public class Download extends Activity {
	
	/**
	 * Set from the response Content-Length; it is -1 when the server sends none, which disables
	 * the percentage and the partial-file check.
	 */
	public int lengthOfFile;
	public String sourcefilename;
	public String dlfilename;
	int prevOrientation;
	public ProgressDialog progressDialog;
	private GetDataTask myTask;
	public String filedesc;
	String versionName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent ourcallingintent = getIntent();
		dlfilename = ourcallingintent.getStringExtra("ClipName");
		sourcefilename = ourcallingintent.getStringExtra("SourceName");
		filedesc = ourcallingintent.getStringExtra("FileDesc");
		// Locks the screen to its current orientation so a rotation does not recreate the activity
		// mid-download; tidyUp restores the saved value.
		prevOrientation = getRequestedOrientation();
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		}
		// The activity sets no layout of its own; the progress dialog created in onPreExecute is
		// its only UI.
		myTask = new GetDataTask();
		myTask.execute(dlfilename,sourcefilename, filedesc);
	}
	
	@Override
	protected void onStop()  {
		super.onStop();
		myTask.cancel(true);
	}

	@Override
	protected void onPause() {
		// Leaving the screen cancels the download, which leads through onCancelled to tidyUp(0).
		myTask.cancel(true);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		myTask.cancel(true);
	}

	/**
	 * Only a flag of 1 yields RESULT_OK; every other code, including cancellation, reports
	 * RESULT_CANCELED.
	 */
	public void tidyUp(int successflag) {
		String path = getResources().getString(R.string.savefolder) + dlfilename;
		File myFile = new File(path);
		if (myFile.exists()) {
			// A file shorter than the announced length is treated as incomplete and deleted; with
			// an unknown length (-1) no file is ever removed.
			if (myFile.length() < lengthOfFile) {
				myFile.delete();
			}
		}
		setRequestedOrientation(prevOrientation);
		// The dialog may already be dismissed or null, so any exception here is ignored to let
		// finishing proceed.
		try {
			progressDialog.dismiss();
			progressDialog = null;
		} catch (Exception e) {
		}
		if (successflag == 1) {
			setResult(RESULT_OK, null);
		} else {
			setResult(RESULT_CANCELED, null);
		}
		finish();
	}

	/**
	 * Parameters are, in order, the target file name, the source URL and the description.
	 */
	public class GetDataTask extends AsyncTask<String, String, Integer> {
		@Override
		protected Integer doInBackground(String... params) {
			int result;
			if (isNetworkAvailable(Download.this)) {
				HttpURLConnection c = null;
				FileOutputStream f = null;
				InputStream in = null;
				try {
					filedesc = params[2];
					String path = params[1];
					String targetFileName = params[0];
					URL u = new URL(path);
					c = (HttpURLConnection) u.openConnection();
					c.setConnectTimeout(5000);
					c.setReadTimeout(5000);
					c.setRequestMethod("GET");
					c.connect();
					lengthOfFile = c.getContentLength();
					String destinationFolder = getResources().getString(R.string.savefolder);
					// mkdirs is checked by re-testing existence, since a folder that still does
					// not exist means the file cannot be written.
					if (!new File(destinationFolder).exists()) {
						new File(destinationFolder).mkdirs();
						if (!new File(destinationFolder).exists()) {
							return 5;
						}
					}
					f = new FileOutputStream(new File(destinationFolder + targetFileName));
					in = c.getInputStream();
					byte[] buffer = new byte[1024];
					int len1 = 0;
					long total = 0;
					while (true) {
						len1 = in.read(buffer);
						// End of stream or a cancellation both close the file and leave the loop,
						// which still yields code 1.
						if (len1 <= 0 || isCancelled()) {
							f.close();
							break;
						}
						total += len1;
						if (isCancelled()) {
							return 4;
						}
						if (lengthOfFile > 0) {
							// The long multiplication avoids int overflow; for example 512000
							// bytes of 1024000 gives 51200000 / 1024000 = 50 percent.
							publishProgress("" + (int) ((total * 100) / lengthOfFile));
						}
						f.write(buffer, 0, len1);
					}
					result = 1;
				} catch (MalformedURLException e) {
					e.printStackTrace();
					result = 0;
				} catch (ProtocolException e) {
					e.printStackTrace();
					result = 0;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					result = 3;
				} catch (NullPointerException e) {
					e.printStackTrace();
					result = 0;
				} catch (IOException e) {
					e.printStackTrace();
					result = 0;
				} finally {
					// Streams are closed and the connection dropped on every exit, including the
					// early returns of 4 and 5.
					try {
						if (f != null) f.close();
						if (in != null) in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (c != null) c.disconnect();
				}
			} else {
				// Code 2 falls into the final else of onPostExecute, which shows the no-network
				// message.
				Log.v(getClass().getName(), "No network connectivity. Please try later.");
				result = 2;
			}
			return result;
		}

		protected void onProgressUpdate(String... progress) {
			progressDialog.setProgress(Integer.parseInt(progress[0]));
		}


		protected void onPreExecute() {
			progressDialog = new ProgressDialog(Download.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setCancelable(true);
			String text = String.format(getResources().getString(R.string.downloading), filedesc);
			progressDialog.setMessage(text);
			// Cancelling the dialog cancels the task, so the user backing out ends in onCancelled.
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					myTask.cancel(true);
				}
			});
			progressDialog.show();
		}

		/**
		 * Runs instead of onPostExecute once the task is cancelled, so cleanup with a failure flag
		 * must happen here.
		 */
		protected void onCancelled() {
			Log.d("Async", "onCancelled");
			super.onCancelled();
			Toast.makeText(Download.this, getResources().getString(R.string.downloadcancelled), Toast.LENGTH_LONG).show();
			tidyUp(0);
		}


		/**
		 * Successful downloads and missing files are also logged as analytics events keyed by the
		 * clip file name.
		 */
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			Resources res = getResources();
			String text;
			if (result == 1) {
				text = String.format(res.getString(R.string.downloadclipsuccess), filedesc);
				Toast.makeText(Download.this, text, Toast.LENGTH_LONG).show();
				HashMap<String, String> parameters = new HashMap<String, String>();
				parameters.put("Clip", dlfilename);
				FlurryAgent.onEvent("Clip downloaded", parameters);
			} else if (result == 0) {
				text = String.format(res.getString(R.string.downloadclipfail), filedesc);
				Toast.makeText(Download.this, text, Toast.LENGTH_LONG).show();
			} else if (result == 3) {
				text = String.format(res.getString(R.string.downloadclipnotfound), filedesc);
				Toast.makeText(Download.this, text, Toast.LENGTH_LONG).show();
				HashMap<String, String> parameters = new HashMap<String, String>();
				parameters.put("Clip", dlfilename);
				FlurryAgent.onEvent("Clip not found on server", parameters);
			} else if (result == 4) {
				text = String.format(res.getString(R.string.downloadcancelled), filedesc);
				Toast.makeText(Download.this, text, Toast.LENGTH_LONG).show();
			} else if (result == 5) {
				text = String.format(res.getString(R.string.downloadsderror), filedesc);
				Toast.makeText(Download.this, text, Toast.LENGTH_LONG).show();
			} else {
				// Reached for code 2 and any other unmatched code.
				text = String.format(res.getString(R.string.downloadclipnonetwork), filedesc);
				Toast.makeText(Download.this, text, Toast.LENGTH_LONG).show();
			}
			tidyUp(result);
		}
	}

	/**
	 * True as soon as any reported network is in the CONNECTED state; a missing service or network
	 * list counts as offline.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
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
