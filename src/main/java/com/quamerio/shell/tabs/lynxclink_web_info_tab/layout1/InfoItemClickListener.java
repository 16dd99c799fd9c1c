/*
 * Opens a web link page when the right-hand view of an information row is tapped. Each listener
 * holds its adapter and row position. A click on that view opens the URL of the row's second child
 * entry. The URL goes into the new page's arguments with the fragment title and the item list, and
 * the page is pushed onto the navigation stack.
 */
package com.quamerio.shell.tabs.lynxclink_web_info_tab.layout1;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quamerio.taianlvyou1218.R;

final class InfoItemClickListener implements View.OnClickListener {

	final WebInfoListAdapter adapter;
	final int position;

	InfoItemClickListener(WebInfoListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		// Clicks from any other view id fall through to default and do nothing.
		switch (view.getId()) {
		case R.id.sqlink_web_info_layout1_right:
			// The link opens only when the row has at least two children and the child at index 1
			// is non-null with a non-empty URL. A row with one child, or a blank URL at index 1,
			// ignores the tap.
			if (adapter.items.get(position)
					.getPageChildList() != null
					&& this.adapter.items.get(position)
							.getPageChildList().size() >= 2
					&& this.adapter.items.get(position)
							.getPageChildList().get(1) != null
					&& !TextUtils.isEmpty(this.adapter.items
							.get(position).getPageChildList().get(1)
							.getURL())) {
				LynxcLink_Web_Info_TabLayout1LinkFragment linkFragment = new LynxcLink_Web_Info_TabLayout1LinkFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("title",
						this.adapter.fragment.fragmentInfo.getTitle());
				bundle.putSerializable(
						"link",
						this.adapter.fragment.listItems
								.get(position).getPageChildList().get(1)
								.getURL());
				linkFragment.setArguments(bundle);
				bundle.putSerializable("mVideoInforsList",
						this.adapter.fragment.listItems);
				// The second argument of pushNext is passed as true for this link page.
				this.adapter.fragment.navigationFragment.pushNext(
						linkFragment, true);
			}
			break;

		default:
			break;
		}
	}

}
