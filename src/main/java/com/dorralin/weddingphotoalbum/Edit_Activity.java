package com.dorralin.weddingphotoalbum;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class Edit_Activity extends Activity {
	PhotoSortrView photoSorter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_activity);

		// "data" is the number of the frame tapped in MainActivity, 1 to 22.
		int frame = getIntent().getIntExtra("data", 1);
		((ImageView) findViewById(R.id.imgBack)).setImageResource(
				getResources().getIdentifier("frame" + frame, "drawable", getPackageName()));

		photoSorter = new PhotoSortrView(this, null,
				(RelativeLayout) findViewById(R.id.photosortr1),
				(RelativeLayout) findViewById(R.id.bdv2),
				(RelativeLayout) findViewById(R.id.bdv3), frame);
		((RelativeLayout) findViewById(R.id.photosortr)).addView(photoSorter,
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
}
