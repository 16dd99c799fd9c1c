package com.quamerio.shell.tabs.circle.layout1;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.quamerio.base.utilities.ImageLoadListener;
import com.quamerio.taianlvyou1218.R;

/**
 * Puts a round avatar into its view; the default head when it could not be loaded.
 */
final class CommentAvatarCallback extends ImageLoadListener {
	CommentAvatarCallback(CircleCommentAdapter2 adapter) {
	}

	@Override
	public void onImageFinished(String url, ImageView imageView, Bitmap bitmap, boolean isSuccess) {
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(R.drawable.quan_head_portrait);
		}
	}
}
