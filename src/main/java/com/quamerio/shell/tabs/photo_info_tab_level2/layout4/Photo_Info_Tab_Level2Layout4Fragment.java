/*
 * Supplies the layout-4 parts of a list screen whose category bar, paging and list view come from
 * Photo_Info_Tab_Level2Layout_Choose_BaseFragment: the cell adapter, item clicks that open a
 * detail fragment, and category changes. A category changes when a tab is tapped, or when the left
 * or right arrow moves the selection by one. Each path unhighlights the previous tab, highlights
 * the new tab and its underline, stores the new category code, resets paging to page 1 and calls
 * onRefresh. These paths and the adapter use the activity saved in onAttach, so they need the
 * fragment attached.
 */
package com.quamerio.shell.tabs.photo_info_tab_level2.layout4;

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

public class Photo_Info_Tab_Level2Layout4Fragment extends Photo_Info_Tab_Level2Layout_Choose_BaseFragment {

	private FragmentActivity fragmentActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected BaseListAdapter<PageInfo> getListViewAdapyer(
			List<PageInfo> pageInfos) {
		// Both layout arguments name the same cell layout, though the adapter's getView inflates
		// that layout itself.
		return new Photo_Info_Tab_Level2Layout4CellAdapter(
				fragmentActivity,
				R.layout.adapter_tabs_photo_info_tab_level2_layout4_cell,
				R.layout.adapter_tabs_photo_info_tab_level2_layout4_cell,
				pageInfos);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		fragmentActivity = (FragmentActivity) activity;
	}

	@Override
	protected String getCustomizeTabId() {
		return fragmentInfo.getCustomizeTabId();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the list's pull header; clicks beyond the data size are ignored.
		if ((m_aPageInfos != null)&&(position<=m_aPageInfos.size())) {
			// List positions run one ahead of the data because of the header: with three items,
			// positions 1 to 3 open items 0 to 2.
			PageInfo page = m_aPageInfos.get(position - 1);
			Bundle bundle = new Bundle();
			// The detail fragment reads this "id" entry in onCreateView as the content id to
			// request.
			bundle.putSerializable("id", page.getId());
			Photo_Info_Tab_Level2Layout4DetailFragment fragment = new Photo_Info_Tab_Level2Layout4DetailFragment(this,
					0);
			fragment.setArguments(bundle);
			pushNext(fragment, true);
		}
	}

	@Override
	public void setListent() {
		// Registers this fragment as the category adapter's listener.
		mPhotoInfoTabLevel2layout2ChooseBaseAdapter
				.setPhoto_Info_Tab_Level2_layout2_Choose_BaseAdapterListener(this);

	}

	@Override
	public void leftImageClick(View view) {
		if (mPhotoInfoTabLevel2layout2ChooseBaseAdapter.getCount() > 0) {
			// Moving left is allowed only while the current selection is past the first tab.
			int position = mSelectposition - 1;
			if (position >= 0) {
				// The arrow is disabled while the selection changes and is re-enabled after the
				// reload starts.
				view.setEnabled(false);
				if (mSelectTextView != null && mCategorySelectLine != null) {
					mSelectTextView.setTextColor(fragmentActivity
							.getResources().getColor(R.color.black));
					mSelectTextView.setBackgroundColor(Color.TRANSPARENT);
					mCategorySelectLine.setBackgroundColor(Color.TRANSPARENT);
				}

				mSelectposition = mSelectposition - 1;
				// A view for the new position is fetched from the adapter to find its text and
				// underline, which then become the tracked selection.
				LinearLayout mLinear = (LinearLayout) mPhotoInfoTabLevel2layout2ChooseBaseAdapter
						.getView(mSelectposition, null, null);
				 mSelectTextView = (TextView) mLinear
						.findViewById(R.id.gallery_bt);
				mSelectTextView.setBackgroundColor(Color.TRANSPARENT);
				mSelectTextView.setTextColor(fragmentActivity.getResources()
						.getColor(R.color.category_select_color));

				ImageView imageView = (ImageView) mLinear
						.findViewById(R.id.gallery_line);
				imageView.setBackgroundColor(fragmentActivity.getResources()
						.getColor(R.color.category_select_color));
				mCategorySelectLine = imageView;
				mCategorycode = mCategoryVOList.get(mSelectposition).getCode();
				if (mPhotoInfoTabLevel2layout2ChooseBaseAdapter != null
						&& mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets != null
						&& mSelectposition < mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets
								.size()) {
					// The scroll distance is the gap between neighbouring offsets: with offsets 0,
					// 80 and 200, moving from tab 1 to tab 0 gives 80 - 0, so the bar scrolls by
					// -80.
					int px = mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets
							.get(mSelectposition + 1)
							- mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets
									.get(mSelectposition);
					mAppsChooseView.ScrollTo(-px);

				}
				// Pending load-more and refresh states are stopped, and paging restarts at page 1,
				// before the list reloads for the new category code.
				m_vCategoryListView.stopLoadMore();
				m_vCategoryListView.stopRefresh();
				current = 1;
				this.onRefresh();
				view.setEnabled(true);
			}
		}
	}

	@Override
	public void RigthImageClick(View view) {
		if (mPhotoInfoTabLevel2layout2ChooseBaseAdapter.getCount() > 0) {
			// Moving right is allowed only while a tab exists after the current one, that is, up
			// to getCount() - 1.
			int position = mSelectposition + 1;
			if (position <= mPhotoInfoTabLevel2layout2ChooseBaseAdapter
					.getCount() - 1) {
				view.setEnabled(false);
				if (mSelectTextView != null && mCategorySelectLine != null) {
					mSelectTextView.setTextColor(fragmentActivity
							.getResources().getColor(R.color.black));
					mSelectTextView.setBackgroundColor(Color.TRANSPARENT);
					mCategorySelectLine.setBackgroundColor(Color.TRANSPARENT);
				}
				mSelectposition = mSelectposition + 1;
				LinearLayout mLinear = (LinearLayout) mPhotoInfoTabLevel2layout2ChooseBaseAdapter
						.getView(mSelectposition, null, null);
				mSelectTextView = (TextView) mLinear
						.findViewById(R.id.gallery_bt);
				mSelectTextView.setBackgroundColor(Color.TRANSPARENT);
				mSelectTextView.setTextColor(fragmentActivity.getResources()
						.getColor(R.color.category_select_color));
				ImageView imageView = (ImageView) mLinear
						.findViewById(R.id.gallery_line);
				imageView.setBackgroundColor(fragmentActivity.getResources()
						.getColor(R.color.category_select_color));

				mCategorySelectLine = imageView;

				mCategorycode = mCategoryVOList.get(mSelectposition).getCode();
				if (mPhotoInfoTabLevel2layout2ChooseBaseAdapter != null
						&& mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets != null
						&& mSelectposition < mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets
								.size()) {
					// With offsets 0, 80 and 200, moving from tab 0 to tab 1 gives 80 - 0, so the
					// bar scrolls by +80, the mirror of the left arrow.
					int px = mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets
							.get(mSelectposition)
							- mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets
									.get(mSelectposition - 1);
					mAppsChooseView.ScrollTo(px);

				}
				m_vCategoryListView.stopLoadMore();
				m_vCategoryListView.stopRefresh();
				current = 1;
				onRefresh();
				view.setEnabled(true);
			}

		}
	}

	@Override
	public void didClick(View view, int position) {
		// A tapped tab is selected directly, without scrolling the bar, and the tapped view itself
		// becomes the selected text view.
		if (mSelectTextView != null && mCategorySelectLine != null) {
			mSelectTextView.setTextColor(fragmentActivity.getResources()
					.getColor(R.color.black));
			mSelectTextView.setBackgroundColor(Color.TRANSPARENT);
			mCategorySelectLine.setBackgroundColor(Color.TRANSPARENT);
		}
		LinearLayout layout = (LinearLayout) mPhotoInfoTabLevel2layout2ChooseBaseAdapter
				.getView(position, null, null);
		ImageView imgs = (ImageView) layout.findViewById(R.id.gallery_line);
		imgs.setBackgroundColor(fragmentActivity.getResources().getColor(
				R.color.category_select_color));

		mCategorySelectLine = imgs;
		mSelectTextView = (TextView) view;
		mSelectTextView.setBackgroundColor(Color.TRANSPARENT);
		mSelectTextView.setTextColor(fragmentActivity.getResources().getColor(
				R.color.category_select_color));

		mCategorycode = mCategoryVOList.get(position).getCode();
		mSelectposition = position;
		m_vCategoryListView.stopLoadMore();
		m_vCategoryListView.stopRefresh();
		// As with the arrows, paging restarts at 1 and the list reloads for the chosen category.
		current = 1;
		this.onRefresh();
	}

}
