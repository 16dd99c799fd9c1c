package com.quamerio.shell.tabs.photo_info_tab_level2.base;

import android.view.ViewTreeObserver;

import com.quamerio.base.views.AppsChooseView;

/**
 * Before the category strip is drawn: notes each cell's left edge in the adapter's itemOffsets
 * (the arrows scroll by their differences) and, after a resume, scrolls the selected category
 * into view once.
 */
final class ProductClickListener implements ViewTreeObserver.OnPreDrawListener {
	final Photo_Info_Tab_Level2Layout_Choose_BaseFragment fragment;

	ProductClickListener(Photo_Info_Tab_Level2Layout_Choose_BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onPreDraw() {
		AppsChooseView.AppsLayout strip = fragment.mAppsChooseView.getAppsLayout();
		fragment.mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets.clear();
		for (int i = 0; i < strip.getChildCount(); i++) {
			fragment.mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets.add(strip.getChildAt(i).getLeft());
		}
		if (fragment.isScrooto && fragment.mSelectposition < strip.getChildCount()) {
			fragment.isScrooto = false;
			fragment.mAppsChooseView.ScrollTo(strip.getChildAt(fragment.mSelectposition).getLeft());
		}
		return true;
	}
}
