package com.quamerio.shell.tabs.flexi_form.base;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quamerio.base.utilities.PhotoPathHolder;
import com.quamerio.base.vo.member.FlexiForm;
import com.quamerio.taianlvyou1218.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * A photo field ("camera"): take a photo or pick one from the album. The form fragment gets the
 * result (request code = its tag * 10 + 1 for the camera, + 2 for the album, the way
 * AppsFragmentActivity routes results), uploads it and puts the uploaded address in imageUrl,
 * which is what the field sends.
 */
public class AppsFlexiFormCameraView extends AppsFlexiFormBaseView implements View.OnClickListener {
	/** The local file of the photo: layout1 keeps it in imagePath, layout2 in photoPath. */
	public String imagePath;
	public String photoPath;
	/** The address the upload answered; the field's value. */
	public String imageUrl;
	/** One preview; layout1 calls it photoView, layout2 imageView. */
	public ImageView photoView;
	public ImageView imageView;
	public Bitmap photoBitmap;
	public Bitmap bitmap;
	private Button takeButton;
	private Button pickButton;
	private String uniqueTag;
	private int position;

	public AppsFlexiFormCameraView(Context context) {
		super(context);
	}

	public void initView(int layoutType) {
		photoView = new ImageView(getContext());
		photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		photoView.setBackgroundResource(R.drawable.zhanweipic);
		imageView = photoView;
		LinearLayout row = new LinearLayout(getContext());
		row.addView(photoView, new LayoutParams(160, 160));
		takeButton = new Button(getContext());
		takeButton.setText(R.string.flexi_form_take_photo);
		takeButton.setOnClickListener(this);
		row.addView(takeButton);
		pickButton = new Button(getContext());
		pickButton.setText(R.string.flexi_form_pick_photo);
		pickButton.setOnClickListener(this);
		row.addView(pickButton);
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setUniqueTagAndViewAtPosition(String uniqueTag, int position) {
		this.uniqueTag = uniqueTag;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		PhotoPathHolder.cameraViewPosition = position;
		Intent intent;
		int code;
		if (v == takeButton) {
			File dir = getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir()
					: getContext().getCacheDir();
			File file = new File(dir, "flexi_" + System.currentTimeMillis() + ".jpg");
			PhotoPathHolder.photoPath = file.getAbsolutePath();
			PhotoPathHolder.cameraPhotoPath = file.getAbsolutePath();
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			code = 1;
		} else {
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			code = 2;
		}
		((Activity) getContext()).startActivityForResult(intent, Integer.parseInt(uniqueTag) * 10 + code);
	}

	/** Shows the photo the fragment read. */
	public void showBitmap(Bitmap shown) {
		photoBitmap = shown;
		bitmap = shown;
		photoView.setImageBitmap(shown);
	}

	@Override
	public void SetFlexiFormValue(FlexiForm flexiForm) {
		this.flexiForm = flexiForm;
		addTitleRow(flexiForm);
	}

	@Override
	public boolean isValidInput() {
		return !isRequiredEmpty(imageUrl, getResources().getString(R.string.empty));
	}

	@Override
	public String SaveInputValue() {
		return imageUrl;
	}

	@Override
	public void SetSaveInputValue(String value) {
		if (!TextUtils.isEmpty(value)) {
			imageUrl = value;
		}
	}

	@Override
	public void SetInputValueEmpty() {
		imageUrl = null;
		imagePath = null;
		photoPath = null;
		photoBitmap = null;
		bitmap = null;
		photoView.setImageDrawable(null);
		SetisValidInputEmpty();
	}

	@Override
	public Map<String, String> GetUpLoadValues() {
		Map<String, String> values = new HashMap<String, String>();
		if (!TextUtils.isEmpty(imageUrl)) {
			values.put(flexiForm.getId(), imageUrl);
		}
		return values;
	}
}
