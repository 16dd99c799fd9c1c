/*
 * Opens the zoom page for one comment photo when its thumbnail is tapped, passing the picture
 * address under "url".
 */
package com.quamerio.shell.home_page.base.lynx.information;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.quamerio.base.AppsFragment;
import com.quamerio.base.AppsFragmentActivity;

/** A tap on a comment's thumbnail opens the full-size picture in the zoom page. */
class CommentPhotoViewListener implements View.OnClickListener {
	final CommentViewBuilder builder;
	final Context context;
	final String photoUrl;

	CommentPhotoViewListener(CommentViewBuilder builder, Context context, String photoUrl) {
		this.builder = builder;
		this.context = context;
		this.photoUrl = photoUrl;
	}

	@Override
	public void onClick(View v) {
		// The context must be an AppsFragmentActivity, because the zoom page is pushed from its
		// current fragment.
		AppsFragment current = ((AppsFragmentActivity) context).GetCurrentFragment();
		Home_PageLayaoutBaseLynxFragmentZoomIormation zoom = new Home_PageLayaoutBaseLynxFragmentZoomIormation(
				current.navigationFragment, 0);
		Bundle bundle = new Bundle();
		bundle.putString("url", photoUrl);
		// The zoom page reads the address from these arguments, so they must be set before the
		// push.
		zoom.setArguments(bundle);
		current.pushNext(zoom, true);
	}
}
