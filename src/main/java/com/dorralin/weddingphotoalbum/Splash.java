/*
 * Opening screen whose Start button launches MainActivity, the frame chooser; Splash is not
 * finished, so it stays below on the back stack.
 */
package com.dorralin.weddingphotoalbum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class Splash extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		// Start opens the frame chooser.
		findViewById(R.id.bstart).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Splash.this, MainActivity.class));
			}
		});
	}
}
