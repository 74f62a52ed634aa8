/*
 * Editor screen: it shows the chosen frame as the background and lays a PhotoSortrView over it,
 * wired to three border containers. Button taps arrive in onclick. A gallery pick returns through
 * onActivityResult and is decoded into a drawable for loadImages1. Typed text is rendered to a
 * bitmap for loadText. Remove and Done call the canvas directly, and a trackball press becomes
 * trackballClicked.
 */
package com.dorralin.weddingphotoalbum;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

public class Edit_Activity extends Activity {
	private static final int PICK_IMAGE = 1;
	PhotoSortrView photoSorter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_activity);

		// "data" is the number of the frame tapped in MainActivity, 1 to 22.
		int frame = getIntent().getIntExtra("data", 1);
		((ImageView) findViewById(R.id.imgBack)).setImageResource(
				getResources().getIdentifier("frame" + frame, "drawable", getPackageName()));

		// Created after setContentView, so the three border containers and the frame number it
		// needs can be looked up by id.
		photoSorter = new PhotoSortrView(this, null,
				findViewById(R.id.photosortr1),
				findViewById(R.id.bdv2),
				findViewById(R.id.bdv3), frame);
		((RelativeLayout) findViewById(R.id.photosortr)).addView(photoSorter,
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.bgallery:
			// The request code is how onActivityResult tells this answer apart from others.
			Intent pick = new Intent(Intent.ACTION_PICK);
			pick.setType("image/*");
			startActivityForResult(pick, PICK_IMAGE);
			break;

		case R.id.bRemove:
			photoSorter.removeImages1();
			break;

		case R.id.ivtext:
			// Final so the OK listener can read the typed text once the dialog closes; Cancel does
			// nothing.
			final EditText input = new EditText(this);
			new AlertDialog.Builder(this).setView(input)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							addText(input.getText().toString());
						}
					})
					.setNegativeButton(android.R.string.cancel, null).show();
			break;

		case R.id.bDone:
			photoSorter.removeBorder();
			break;

		default:
			break;
		}
	}

	// The text is drawn into a bitmap just large enough for it; empty text adds nothing.
	private void addText(String text) {
		if (text.length() == 0)
			return;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		// Scaled by display density, so the text keeps the same physical size on any screen.
		paint.setTextSize(32 * getResources().getDisplayMetrics().density);
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// Width is the measured advance and height spans ascent to descent, both rounded up so no
		// glyph is cut off.
		Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
				(int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
		// Ascent is negative, so a baseline at -ascent puts the top of the tallest glyph at row 0.
		new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
		photoSorter.loadText(this, new BitmapDrawable(getResources(), bitmap));
	}

	// A cancelled pick, or an image that cannot be read, adds nothing.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null)
			return;
		// Try-with-resources closes the stream either way; decodeStream returns null for data that
		// is not an image, and that case is skipped.
		try (InputStream in = getContentResolver().openInputStream(data.getData())) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap != null)
				photoSorter.loadImages1(this, new BitmapDrawable(getResources(), bitmap));
		} catch (IOException e) {
			// nothing to add
		}
	}

	// a trackball press steps the touch mode
	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		// Only the press is consumed; other trackball actions get the default handling.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			photoSorter.trackballClicked();
			return true;
		}
		return super.onTrackballEvent(event);
	}
}
