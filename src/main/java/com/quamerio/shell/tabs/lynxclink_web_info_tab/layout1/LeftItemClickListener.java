/*
 * Handles a tap on the left slot of a two-entry row. When the row's first entry carries a
 * non-empty URL, it builds a detail fragment with that link and the tab title as arguments and
 * pushes it onto the owning fragment's navigation stack.
 */
package com.quamerio.shell.tabs.lynxclink_web_info_tab.layout1;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quamerio.taianlvyou1218.R;

import java.io.Serializable;

final class LeftItemClickListener
  implements View.OnClickListener
{
  final WebInfoListAdapter adapter;
  final int position;
  
  LeftItemClickListener(WebInfoListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }
  @Override
  public final void onClick(View view)  {
	// Any missing piece makes the tap do nothing: a null or empty entry list, a null first entry,
	// or an empty URL. Rows without a link therefore stay inert.
	if ((view.getId() == R.id.sqlink_web_info_layout1_left)
			&& (adapter.items.get(position).getPageChildList() != null)
			&& (adapter.items.get(position).getPageChildList().size() > 0)
			&& (adapter.items.get(position).getPageChildList().get(0) != null)
			&& (!TextUtils.isEmpty(adapter.items.get(position).getPageChildList().get(0).getURL())))  {
		LynxcLink_Web_Info_TabLayout1LinkFragment infoDetailFragment = new LynxcLink_Web_Info_TabLayout1LinkFragment();  	
		Bundle bundle = new Bundle();
		Serializable title = (Serializable) adapter.fragment.fragmentInfo.getTitle();
		bundle.putSerializable("title", title);
		Serializable link = adapter.fragment.listItems.get(position).getPageChildList().get(0).getURL();
		bundle.putSerializable("link", link);
		infoDetailFragment.setArguments(bundle);
	    bundle.putSerializable("mVideoInforsList", adapter.fragment.listItems);
	    adapter.fragment.navigationFragment.pushNext(infoDetailFragment, true);
	  }
  }
}
