/*
 * A concrete team tab: the base class handles paging, caching and list state, and this class
 * supplies the layout1 row adapter and makes item taps do nothing.
 */
package com.quamerio.shell.tabs.about_team.layout1;

import com.quamerio.base.BaseListAdapter;
import com.quamerio.base.vo.Pagination;
import com.quamerio.base.vo.Pagination.AboutTeamVO;
import com.quamerio.shell.tabs.about_team.base.AboutTeamLayoutBaseFragment;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

/**
 * @TabId 团队风采1
 */
public class About_TeamLayout1Fragment extends
		AboutTeamLayoutBaseFragment<Pagination.AboutTeamVO> {

	@Override
	protected BaseListAdapter<AboutTeamVO> getListViewAdapyer(
			List<AboutTeamVO> datas) {
		// Called on every reload to build a new adapter over the rows just received.
		return new AboutTeamLayout1Adapter(mContext, R.layout.adapter_tabs_about_team_layout1_cell, datas);
	}

	@Override
	protected void onItemClick(AboutTeamVO pageInfo) {
		/**
		 * @brief  不让点击
		 */
	}
}
