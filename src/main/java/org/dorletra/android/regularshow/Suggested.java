package org.dorletra.android.regularshow;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows the "Title" extra as its title and the "Text" extra as HTML with working links.
 */
public class Suggested extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("Title"));
		TextView text = new TextView(this);
		text.setPadding(16, 16, 16, 16);
		text.setText(Html.fromHtml(getIntent().getStringExtra("Text")));
		text.setMovementMethod(LinkMovementMethod.getInstance());
		ScrollView scroll = new ScrollView(this);
		scroll.addView(text);
		setContentView(scroll);
	}
}
