/*
 * Lists photo-info entries under a horizontal strip of sub-categories, building on the choose base
 * fragment, which holds the shared selection state, category list, adapters and paging fields. A
 * sub-category is chosen by tapping the strip or by the left and right arrows. Each change
 * recolours the old and new titles and lines, stores the new category code, resets currentPage to
 * 1 and calls onRefresh. Tapping an entry pushes a detail fragment with that entry's id.
 */
package com.quamerio.shell.tabs.photo_info_tab_level3.layout1;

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
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.vo.PageInfo;
import com.quamerio.shell.tabs.photo_info_tab_level3.base.Photo_Info_Tab_Level3Layout_Choose_BaseFragment;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Photo_Info_Tab_Level3Layout1DetailFragment extends
		Photo_Info_Tab_Level3Layout_Choose_BaseFragment {

	/**
	 * A separate copy of the host activity, set in onAttach and used for the adapter, requests and
	 * colour lookups.
	 */
	private FragmentActivity hostActivity;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return super
				.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * A new request object is made on every loadSubCategories call.
	 */
	protected HttpRequest request;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.hostActivity = ((FragmentActivity) activity);
	}

	@Override
	protected final BaseListAdapter<PageInfo> createAdapter(
			List<PageInfo> list) {
		// The two layout ids go to the base adapter; PhotoInfoAdapter.getView inflates its own
		// cell layout whatever is passed here.
		return new PhotoInfoAdapter(
				hostActivity,
				R.layout.adapter_tabs_photo_info_tab_level3_layout1_cellsp,
				R.layout.adapter_tabs_photo_info_tab_level3_layout1, list);
	}

	@Override
	protected final void loadSubCategories() {
		request = new HttpRequest(hostActivity);
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "vzmappcallback");
		// parentCategoryCode and fragmentInfo must already be set, since their values go straight
		// into the parameters.
		params.put("categoryCode", parentCategoryCode);
		params.put("customizeTabId", fragmentInfo.getCustomizeTabId());

		StringBuffer url = new StringBuffer()
				.append(serverUrl)
				.append("/wc_mg/tabs_getPhotoInfoTabCategoryFromL1toL2.action");
		requestUrl = url.toString();
		// The loading dialog is shown only if it has already been created.
		if (loadingDialog != null)
			loadingDialog.show(CommonUtils2.getString(hostActivity, R.string.str_loading));
		request.post(this, requestUrl, params);

	}

	@Override
	protected final String getTabId() {
		return fragmentInfo.getCustomizeTabId();
	}

	@Override
	public void didClick(View view, int position) {
		// The previous selection is set back to black text with transparent backgrounds.
		if ((selectedTitleView != null) && (selectedLineView != null)) {
			selectedTitleView.setTextColor(this.hostActivity.getResources().getColor(
					R.color.black));
			selectedTitleView.setBackgroundColor(Color.TRANSPARENT);
			selectedLineView.setBackgroundColor(Color.TRANSPARENT);
		}
		// The line view is looked up in whatever view the category adapter returns for this
		// position, while the title is the tapped view itself.
		LinearLayout itemLayout = (LinearLayout) this.categoryAdapter.getView(
				position, null, null);
		selectedLineView = ((ImageView) itemLayout
				.findViewById(R.id.gallery_line));
		selectedLineView.setBackgroundColor(this.hostActivity.getResources().getColor(
				R.color.category_select_color));
		selectedTitleView = ((TextView) view);
		selectedTitleView.setBackgroundColor(Color.TRANSPARENT);
		selectedTitleView.setTextColor(this.hostActivity.getResources().getColor(
				R.color.category_select_color));

		// The content list restarts at page 1 for the new category code.
		selectedCategoryCode = categoryList.get(position).getCode();
		this.selectedIndex = position;
		// Pending load-more and refresh indicators are stopped before the new query starts.
		contentListView.stopLoadMore();
		contentListView.stopRefresh();
		currentPage = 1;
		onRefresh();

	}

	@Override
	public void leftImageClick(View view) {
		// Acts only when an item exists to the left; for example, at selectedIndex 0 the click
		// does nothing.
		if ((this.categoryAdapter.getCount() > 0) && (this.selectedIndex - 1 >= 0)) {
			// The arrow is disabled during the update and enabled again at the end of the same
			// call.
			view.setEnabled(false);
			if ((selectedTitleView != null) && (selectedLineView != null)) {
				selectedTitleView.setTextColor(this.hostActivity.getResources().getColor(
						R.color.black));
				selectedTitleView.setBackgroundColor(Color.TRANSPARENT);
				selectedLineView.setBackgroundColor(Color.TRANSPARENT);
			}
			this.selectedIndex -= 1;
			LinearLayout itemLayout = (LinearLayout) this.categoryAdapter.getView(
					this.selectedIndex, null, null);
			selectedTitleView = ((TextView) itemLayout
					.findViewById(R.id.gallery_bt));
			selectedTitleView.setBackgroundColor(Color.TRANSPARENT);
			selectedTitleView.setTextColor(this.hostActivity.getResources().getColor(
					R.color.category_select_color));

			selectedLineView = ((ImageView) itemLayout
					.findViewById(R.id.gallery_line));
			selectedLineView.setBackgroundColor(this.hostActivity.getResources().getColor(
					R.color.category_select_color));
			selectedCategoryCode = categoryList.get(this.selectedIndex).getCode();

			// The scroll distance is the width between the new item's offset and the next one; for
			// example, with offsets 0, 120 and 260, moving from index 2 to 1 gives 260 - 120 =
			// 140, and -140 is passed to ScrollTo.
			if ((this.categoryAdapter != null) && (this.categoryAdapter.itemOffsets != null)
					&& (this.selectedIndex < this.categoryAdapter.itemOffsets.size())) {
				int offset = this.categoryAdapter.itemOffsets
						.get(this.selectedIndex + 1).intValue()
						- this.categoryAdapter.itemOffsets
								.get(this.selectedIndex).intValue();
				this.categoryScrollView.ScrollTo(-offset);
			}

			contentListView.stopLoadMore();
			contentListView.stopRefresh();
			currentPage = 1;
			onRefresh();

			view.setEnabled(true);

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Positions outside pageInfoList, for example a header or footer row, are ignored.
		if ((pageInfoList != null) && (position < pageInfoList.size())) {
			PageInfo pageInfo = pageInfoList.get(position);
			Bundle bundle = new Bundle();
			// The detail fragment reads this "id" entry back as a String, so getId must yield a
			// String there.
			bundle.putSerializable("id", pageInfo.getId());

			// The detail fragment is created with this fragment as its navigation parent and level
			// 0.
			Photo_Info_Tab_Level3Layout1DetailBaseFragment tabFragment = new Photo_Info_Tab_Level3Layout1DetailBaseFragment(
					this, 0);
			tabFragment.setArguments(bundle);

			pushNext(tabFragment, true);
		}
	}

	@Override
	public void setListent() {
		// Registers this fragment with the category adapter so that taps on the strip reach
		// didClick.
		categoryAdapter.setPhoto_Info_Tab_Level3_layout1_Choose_BaseAdapterListener(this);
	}

	@Override
	public void RigthImageClick(View view) {
		// Acts only when an item exists to the right; for example, with 3 categories, index 1
		// moves to 2 and index 2 does nothing.
		if ((this.categoryAdapter.getCount() > 0)
				&& (this.selectedIndex + 1 <= this.categoryAdapter.getCount() - 1)) {
			view.setEnabled(false);
			if (selectedTitleView != null) {
				selectedTitleView.setTextColor(this.hostActivity.getResources().getColor(
						R.color.black));
				selectedTitleView.setBackgroundColor(Color.TRANSPARENT);
				selectedLineView.setBackgroundColor(Color.TRANSPARENT);
			}
			this.selectedIndex += 1;
			LinearLayout itemLayout = (LinearLayout) this.categoryAdapter.getView(
					this.selectedIndex, null, null);

			if ((this.categoryAdapter != null) && (this.categoryAdapter.itemOffsets != null)
					&& (this.selectedIndex < this.categoryAdapter.itemOffsets.size())) {
				// The scroll distance is the new offset minus the previous one; with offsets 0,
				// 120 and 260, moving from index 1 to 2 passes 140 to ScrollTo.
				int offset = this.categoryAdapter.itemOffsets
						.get(this.selectedIndex).intValue()
						- this.categoryAdapter.itemOffsets
								.get(this.selectedIndex - 1).intValue();
				this.categoryScrollView.ScrollTo(offset);
			}

			selectedTitleView = ((TextView) itemLayout
					.findViewById(R.id.gallery_bt));
			selectedTitleView.setBackgroundColor(Color.TRANSPARENT);
			selectedTitleView.setTextColor(this.hostActivity.getResources().getColor(
					R.color.category_select_color));

			selectedLineView = ((ImageView) itemLayout
					.findViewById(R.id.gallery_line));
			selectedLineView.setBackgroundColor(this.hostActivity.getResources().getColor(
					R.color.category_select_color));
			// The code of the newly selected category drives the page-1 refresh below.
			selectedCategoryCode = categoryList.get(this.selectedIndex).getCode();

			contentListView.stopLoadMore();
			contentListView.stopRefresh();
			currentPage = 1;
			onRefresh();

			view.setEnabled(true);

		}
	}
}
