/*
 * Static helpers that the row listeners share to push a member's circle page or a full-size photo
 * page on top of the given page.
 */
package com.quamerio.shell.tabs.circle.layout1;

import android.os.Bundle;

import com.quamerio.base.AppsFragment;
import com.quamerio.base.vo.nh.CommentVO;

/**
 * Opens, from the page on top, a writer's circle page or a post's photo at full size.
 */
final class CircleNavigation {
	private CircleNavigation() {
	}

	static void openUser(AppsFragment from, CommentVO item) {
		// A missing page, post or writer leaves the screen as it is.
		if (from == null || item == null || item.getmMemberVo() == null) {
			return;
		}
		CircleLayout1ShowOtherUserFragment page = new CircleLayout1ShowOtherUserFragment();
		// The tab id comes from CircleLayout1Fragment's static currentTabId, so it is whatever id
		// was last stored there.
		page.fragmentInfo.setCustomizeTabId(CircleLayout1Fragment.currentTabId);
		Bundle args = new Bundle();
		args.putString("showTitle", item.getmMemberVo().getSurname());
		args.putString("customizeTabId", CircleLayout1Fragment.currentTabId);
		args.putString("memberId", item.getmMemberVo().getId());
		page.setArguments(args);
		from.pushNext(page, true);
	}

	static void openPhoto(AppsFragment from, CommentVO item) {
		if (from == null || item == null) {
			return;
		}
		CircleLayout1Fragment_tabs_Comment_Zoom_layout1 page = new CircleLayout1Fragment_tabs_Comment_Zoom_layout1(
				from.navigationFragment, 0);
		Bundle args = new Bundle();
		args.putString("url", item.getPic());
		// Without fragment info the photo page gets an empty title.
		args.putString("showTitle", from.fragmentInfo == null ? "" : from.fragmentInfo.getTitle());
		page.setArguments(args);
		from.pushNext(page, true);
	}
}
