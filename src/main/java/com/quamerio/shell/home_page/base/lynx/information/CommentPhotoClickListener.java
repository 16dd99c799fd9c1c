package com.quamerio.shell.home_page.base.lynx.information;

import android.os.Bundle;
import android.view.View;

import com.quamerio.base.AppsFragment;
import com.quamerio.base.AppsFragmentActivity;

/** A tap on a comment row's thumbnail opens the full-size picture in the zoom page. */
class CommentPhotoClickListener implements View.OnClickListener {
	final CommentListAdapter adapter;
	final String photoUrl;

	CommentPhotoClickListener(CommentListAdapter adapter, String photoUrl) {
		this.adapter = adapter;
		this.photoUrl = photoUrl;
	}

	@Override
	public void onClick(View v) {
		AppsFragment current = ((AppsFragmentActivity) adapter.context).GetCurrentFragment();
		Home_PageLayaoutBaseLynxFragmentZoomIormation zoom = new Home_PageLayaoutBaseLynxFragmentZoomIormation(
				current.navigationFragment, 0);
		Bundle bundle = new Bundle();
		bundle.putString("url", photoUrl);
		zoom.setArguments(bundle);
		current.pushNext(zoom, true);
	}
}
