/*
 * Builds a single ImageView in code, with no layout, and fits the intent's data Uri inside it,
 * keeping the picture's proportions.
 */
package com.quamerio.base.utilities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the picture whose uri the intent carries.
 */
public class OpenPhotoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageURI(getIntent().getData());
		setContentView(imageView);
	}
}
