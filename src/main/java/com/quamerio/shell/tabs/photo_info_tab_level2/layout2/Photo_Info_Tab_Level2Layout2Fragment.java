/*
 * Shows a horizontal category selector over a list of PageInfo items, adding to the list and
 * selector logic in its base class. Tapping a category or using the left and right arrows moves
 * the highlight, sets mCategorycode, resets current to page 1 and calls onRefresh to reload.
 * Tapping a list row pushes a detail fragment with that item's id. setListent must run so the
 * selector adapter reports taps to didClick.
 */
package com.quamerio.shell.tabs.photo_info_tab_level2.layout2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamerio.base.BaseListAdapter;
import com.quamerio.base.vo.PageInfo;
import com.quamerio.shell.tabs.photo_info_tab_level2.base.Photo_Info_Tab_Level2Layout_Choose_BaseFragment;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

/**
 * 
 * 资讯往期二级界面（选择框样式）
 */
public class Photo_Info_Tab_Level2Layout2Fragment extends Photo_Info_Tab_Level2Layout_Choose_BaseFragment{

	// 取得本地资源
	private FragmentActivity activity;

	/**
	 * Moves the selection one step right, but only when a next category exists. For example, with
	 * 3 categories a press from position 1 goes to 2, and a press at position 2 does nothing.
	 */
	@Override
	public void RigthImageClick(View v) {
		if (mPhotoInfoTabLevel2layout2ChooseBaseAdapter.getCount() > 0
				&& (mSelectposition + 1) <= (mPhotoInfoTabLevel2layout2ChooseBaseAdapter
						.getCount() - 1)) {
			// The arrow is disabled while the highlight moves and the reload starts, then enabled
			// again at the end.
			v.setEnabled(false);
			if (mSelectTextView != null) {
				// Grey text marks an unselected category and black text (set below) marks the
				// selected one.
				mSelectTextView.setTextColor(0xffa1a1a1);
				// A transparent background clears the old highlight.
				mSelectTextView.setBackgroundColor(Color.TRANSPARENT);
				mCategorySelectLine.setBackgroundColor(Color.TRANSPARENT);
			}
			mSelectposition++;
			LinearLayout itmView = (LinearLayout) mPhotoInfoTabLevel2layout2ChooseBaseAdapter
					.getView(mSelectposition,
							null, null);
			if (mPhotoInfoTabLevel2layout2ChooseBaseAdapter!=null&&mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets!=null&&mSelectposition < mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets
					.size()) {
				// Scrolls by the width step between the old and new items. With itemOffsets of [0,
				// 80, 200], moving from 1 to 2 scrolls by 200 - 80 = 120.
				int scroll = mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets
						.get(mSelectposition)
						- mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets
								.get(mSelectposition - 1);
				mAppsChooseView.ScrollTo(scroll);
			}

			mSelectTextView = (TextView) itmView
					.findViewById(R.id.gallery_bt);
			mSelectTextView.setBackgroundColor(Color.TRANSPARENT);
			mSelectTextView.setTextColor(0xff000000);
			ImageView lineView = (ImageView) itmView
					.findViewById(R.id.gallery_line);
			lineView.setBackgroundColor(activity.getResources().getColor(
					R.color.category_select_color));
			mCategorySelectLine = lineView;
			mCategorycode = mCategoryVOList.get(mSelectposition).getCode();
			// Each category change restarts paging at page 1 before reloading.
			current = 1;
			onRefresh();
			v.setEnabled(true);
		}
	}

	@Override
	public void didClick(View view, int position) {
		if (mSelectTextView != null && mCategorySelectLine!=null) {
			mSelectTextView.setTextColor(0xffa1a1a1);
			mSelectTextView.setBackgroundColor(Color.TRANSPARENT);
			mCategorySelectLine.setBackgroundColor(Color.TRANSPARENT);
		}
		// The line view comes from the adapter's view for that position, while the tapped view
		// itself becomes the selected text.
		LinearLayout itemView = (LinearLayout) mPhotoInfoTabLevel2layout2ChooseBaseAdapter
				.getView(position, null, null);
		ImageView lineView = (ImageView) itemView.findViewById(R.id.gallery_line);
		lineView.setBackgroundColor(activity.getResources().getColor(
				R.color.category_select_color));
		mCategorySelectLine = lineView;
		mSelectTextView = (TextView) view;
		mSelectTextView.setBackgroundColor(Color.TRANSPARENT);
		mSelectTextView.setTextColor(0xff000000);
		mCategorycode = mCategoryVOList.get(position).getCode();
		mSelectposition = position;
		current = 1;
		onRefresh();
	}

	// 获取customizeTabId
	@Override
	protected String getCustomizeTabId() {
		return fragmentInfo.getCustomizeTabId();
	}

	@Override
	protected BaseListAdapter<PageInfo> getListViewAdapyer(List<PageInfo> aPageInfos) {
		// The first layout is the per-row cell that PhotoInfoTabLevel2Layout2Adapter inflates, and
		// the second is the container layout.
		return new PhotoInfoTabLevel2Layout2Adapter(activity,
				R.layout.adapter_tabs_photo_info_tab_level2_layout2_cellsp,
				R.layout.adapter_tabs_photo_info_tab_level2_layout2, aPageInfos);
	}

	@Override
	public void leftImageClick(View v) {
		// The mirror of RigthImageClick. The step is measured from the new item to the one after
		// it and applied negatively, so moving from 2 to 1 with offsets [0, 80, 200] scrolls by
		// -(200 - 80) = -120.
		if (mPhotoInfoTabLevel2layout2ChooseBaseAdapter.getCount() > 0
				&& (mSelectposition - 1) >= 0) {
			v.setEnabled(false);
			if (mSelectTextView != null && mCategorySelectLine!= null) {
				mSelectTextView.setTextColor(0xffa1a1a1);
				mSelectTextView.setBackgroundColor(Color.TRANSPARENT);
				mCategorySelectLine.setBackgroundColor(Color.TRANSPARENT);
			}
			mSelectposition--;
			LinearLayout itmView = (LinearLayout) mPhotoInfoTabLevel2layout2ChooseBaseAdapter
					.getView(mSelectposition,
							null, null);
			mSelectTextView = (TextView) itmView
					.findViewById(R.id.gallery_bt);
			mSelectTextView.setBackgroundColor(Color.TRANSPARENT);
			mSelectTextView.setTextColor(0xff000000);
			ImageView lineView = (ImageView) itmView
					.findViewById(R.id.gallery_line);
			lineView.setBackgroundColor(activity.getResources().getColor(
					R.color.category_select_color));
			mCategorySelectLine = lineView;
			mCategorycode = mCategoryVOList.get(mSelectposition).getCode();
			if (mPhotoInfoTabLevel2layout2ChooseBaseAdapter!=null&&mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets!=null&&mSelectposition < mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets
					.size()) {
				int scroll = mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets
						.get(mSelectposition + 1)
						- mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets
								.get(mSelectposition);
				mAppsChooseView.ScrollTo(-scroll);
			}
			current = 1;
			onRefresh();
			v.setEnabled(true);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (FragmentActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the list's pull header; positions beyond the loaded list are ignored.
		if (m_aPageInfos != null && position <= m_aPageInfos.size()) {
			// With the header at 0, row 1 maps to index 0, and a position equal to the list size
			// maps to the last item.
			PageInfo pageInfo = m_aPageInfos.get(position - 1);
			Bundle arguments = new Bundle();
			arguments.putSerializable("id", pageInfo.getId());
			Photo_Info_Tab_Level2Layout2DetailFragment fragment = new Photo_Info_Tab_Level2Layout2DetailFragment(
					this, 0);
			fragment.setArguments(arguments);
			pushNext(fragment, true);
			
		}
	}

	@Override
	public void setListent() {
		// Registers this fragment so that category taps in the selector reach didClick.
		mPhotoInfoTabLevel2layout2ChooseBaseAdapter
				.setPhoto_Info_Tab_Level2_layout2_Choose_BaseAdapterListener(this);
	}

}
