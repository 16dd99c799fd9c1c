/*
 * Builds rows of two album cells for the layout 5 gallery. Each item's getAppsPhotoInforsList
 * gives up to two albums; getView reuses or inflates the shared cell layout and runs bind once per
 * column. bind shows the cover, title and picture count, or hides a cell with no album. Taps
 * report position * 2 + column to the fragment's onItemClick.
 */
package com.quamerio.shell.tabs.photo_gallery.layout5;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamerio.base.tabs.adapter.ListBaseAdapter;
import com.quamerio.base.utilities.ImageLoader2;
import com.quamerio.base.views.AppsImageView;
import com.quamerio.base.vo.nh.AppsPhotoInfors;
import com.quamerio.base.vo.nh.AppsPhotoInforsList;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of two albums (cover, title, picture count). A tap on a cell hands the album's index in
 * the fragment's PhotoFristList to the fragment's onItemClick.
 */
public final class ImageAndTextListAdapter extends ListBaseAdapter<AppsPhotoInforsList> {
	final Photo_GalleryLayout5Fragment fragment;
	/**
	 * Shared option map handed to each cover load; it stays empty here.
	 */
	HashMap<String, Object> imageOptions = new HashMap<String, Object>();

	public ImageAndTextListAdapter(Photo_GalleryLayout5Fragment fragment,
			ArrayList<AppsPhotoInforsList> items, Context context) {
		super(items, context);
		this.fragment = fragment;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only for a new row; a reused view has both cells rebound below, including
			// visibility and listener.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_photo_gallery_layout6_cell, null);
		}
		ArrayList<AppsPhotoInfors> row = items.get(position).getAppsPhotoInforsList();
		bind(convertView, R.id.photo_gallery_layout6_content1, R.id.photo_gallery_layout6_img,
				R.id.photo_gallery_layout6_title1, R.id.photo_gallery_layout6_iconnum, row, position, 0);
		bind(convertView, R.id.photo_gallery_layout6_content2, R.id.photo_gallery_layout6_img2,
				R.id.photo_gallery_layout6_title2, R.id.photo_gallery_layout6_iconnum2, row, position, 1);
		return convertView;
	}

	private void bind(View row, int contentId, int imageId, int titleId, int countId,
			ArrayList<AppsPhotoInfors> albums, int position, final int column) {
		RelativeLayout content = (RelativeLayout) row.findViewById(contentId);
		// With no album for this column, for example the right cell of an odd last row, the cell
		// turns INVISIBLE so the layout keeps its space. The old listener is cleared so a tap does
		// nothing.
		if (albums == null || albums.size() <= column) {
			content.setVisibility(View.INVISIBLE);
			content.setOnClickListener(null);
			return;
		}
		AppsPhotoInfors album = albums.get(column);
		content.setVisibility(View.VISIBLE);
		((TextView) row.findViewById(titleId)).setText(album.getTitle());
		((Button) row.findViewById(countId)).setText(album.getPictureTotal());
		AppsImageView image = (AppsImageView) row.findViewById(imageId);
		if (!TextUtils.isEmpty(album.getPicture2())) {
			image.setVisibility(View.VISIBLE);
			// The cover request uses dealImageURL with the _r232x232 suffix; an album without
			// picture2 hides the image view instead.
			image.startLoadImage(ImageLoader2.dealImageURL(album.getPicture2(), "_r232x232"), 0, true, imageOptions);
		} else {
			image.setVisibility(View.INVISIBLE);
		}
		// Example: position 0, column 1 gives index 1 and position 4, column 0 gives index 8,
		// which is right only while all earlier rows are full pairs.
		final int index = position * 2 + column;
		content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No AdapterView is passed, and the index is used for both position and id.
				fragment.onItemClick(null, v, index, index);
			}
		});
	}
}
