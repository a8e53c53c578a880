package org.dorletra.android.regularshow;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a clip's raw resource to a folder and makes it the ringtone, notification or alarm sound,
 * or offers it to other apps.
 */
public class SaveClip {
	private final Context context;

	public SaveClip(Context context) {
		this.context = context;
	}

	/**
	 * The title picks the use: ringtone, notification and alarm set the default sound of that type,
	 * shareclip opens a chooser. An id that is no raw resource saves nothing.
	 */
	public boolean saveas(int resId, String name, String savepath, String title) {
		Resources res = context.getResources();
		String displayName = new Web().DisplayName(name);
		File file = new File(savepath, displayName + ".ogg");
		try {
			if (!"raw".equals(res.getResourceTypeName(resId))) {
				throw new IOException("Not a raw resource: " + resId);
			}
			file.getParentFile().mkdirs();
			copy(res.openRawResource(resId), new FileOutputStream(file));
		} catch (Resources.NotFoundException | IOException e) {
			return failed(displayName, e);
		}

		int type = 0;
		if (title.equals(res.getString(R.string.ringtone))) {
			type = RingtoneManager.TYPE_RINGTONE;
		} else if (title.equals(res.getString(R.string.notification))) {
			type = RingtoneManager.TYPE_NOTIFICATION;
		} else if (title.equals(res.getString(R.string.alarm))) {
			type = RingtoneManager.TYPE_ALARM;
		}
		if (type != 0) {
			// The media store takes no file path from apps, so the saved file's bytes are written
			// into the entry it creates.
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
			values.put(MediaStore.MediaColumns.TITLE, displayName);
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
			values.put(MediaStore.Audio.Media.IS_RINGTONE, type == RingtoneManager.TYPE_RINGTONE);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, type == RingtoneManager.TYPE_NOTIFICATION);
			values.put(MediaStore.Audio.Media.IS_ALARM, type == RingtoneManager.TYPE_ALARM);
			Uri uri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
			try {
				copy(new FileInputStream(file), context.getContentResolver().openOutputStream(uri));
			} catch (IOException e) {
				return failed(displayName, e);
			}
			RingtoneManager.setActualDefaultRingtoneUri(context, type, uri);
		} else if (title.equals(res.getString(R.string.shareclip))) {
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("audio/ogg");
			share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			context.startActivity(Intent.createChooser(share, title));
		}
		Toast.makeText(context, String.format(res.getString(R.string.clipsaved), displayName), Toast.LENGTH_SHORT).show();
		return true;
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int len;
		while ((len = in.read(buffer)) > 0) {
			out.write(buffer, 0, len);
		}
		out.close();
		in.close();
	}

	private boolean failed(String displayName, Exception e) {
		Log.e("SaveClip", e.toString());
		Toast.makeText(context, String.format(context.getResources().getString(R.string.clipsavefail), displayName), Toast.LENGTH_SHORT).show();
		return false;
	}
}
