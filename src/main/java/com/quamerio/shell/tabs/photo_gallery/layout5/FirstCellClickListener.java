package com.quamerio.shell.tabs.photo_gallery.layout5;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quamerio.base.vo.nh.PhotoGalleryDetailVO;

/**
 * Opens the first photo of the tapped row in the zoom page. The row is found from the list the
 * tapped cell sits in.
 */
final class FirstCellClickListener implements View.OnClickListener {
	final PhotoGalleryLayout5Adapter adapter;

	FirstCellClickListener(PhotoGalleryLayout5Adapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		open(adapter, v, 0);
	}

	/** Pushes the zoom page of the photo at column of the row that holds cell. */
	static void open(PhotoGalleryLayout5Adapter adapter, View cell, int column) {
		ViewParent parent = cell.getParent();
		while (parent != null && !(parent instanceof AdapterView)) {
			parent = parent.getParent();
		}
		if (parent == null || adapter.items == null) {
			return;
		}
		AdapterView<?> list = (AdapterView<?>) parent;
		int row = list.getPositionForView(cell);
		if (list instanceof ListView) {
			row -= ((ListView) list).getHeaderViewsCount();
		}
		if (row < 0 || row >= adapter.items.size()
				|| adapter.items.get(row).getPhotoGalleryDetailVOList().size() <= column) {
			return;
		}
		PhotoGalleryDetailVO photo = adapter.items.get(row).getPhotoGalleryDetailVOList().get(column);
		Photo_GalleryLayout5_Detail_Zoom_Fragment zoom = new Photo_GalleryLayout5_Detail_Zoom_Fragment(adapter.fragment.navigationFragment, 0);
		Bundle bundle = new Bundle();
		bundle.putString("url", photo.getPictureURL());
		bundle.putString("showTitle", adapter.fragment.fragmentInfo.getTitle());
		zoom.setArguments(bundle);
		adapter.fragment.pushNext(zoom, true);
	}
}
