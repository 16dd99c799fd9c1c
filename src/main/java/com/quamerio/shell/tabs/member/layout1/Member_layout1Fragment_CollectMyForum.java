/*
 * Lists the forum posts saved in the local ORMLite database and shows an empty view when there are
 * none. onCreate makes the list, an adapter sharing it, the database helper and the DAO. Each
 * onResume reloads every row through initData, and onDestroy closes the helper.
 */
package com.quamerio.shell.tabs.member.layout1;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.j256.ormlite.dao.Dao;
import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.database.DatabaseHelper;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.vo.ForumListDetail;
import com.quamerio.taianlvyou1218.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class Member_layout1Fragment_CollectMyForum extends AppsNormalFragment {
	private View rootView;
	private Context context;
	CollectMyForumAdapter adapter;
	DatabaseHelper databaseHelper;
	Dao<ForumListDetail, Integer> forumDao = null;

	private AppsEmptyView emptyView;
	private AppsRefreshListView listView;

	/**
	 * The same list instance is shared with the adapter; initData clears it and refills it in
	 * place.
	 */
	ArrayList<ForumListDetail> forums;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		forums = new ArrayList<ForumListDetail>();
		adapter = new CollectMyForumAdapter(this, forums, context);
		databaseHelper = new DatabaseHelper(context);
		try {
			// A failure here is only logged; initData asks for the DAO again while it is still
			// null.
			forumDao = databaseHelper.getForumDetailCommentDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.fragment_tabs_member_layout1_collectmyforum_view,
				container, false);
		initView(rootView);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(getResources().getString(R.string.from_collect));
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (databaseHelper != null) {
			databaseHelper.close();
		}
	}

	public void initData() {
		try {
			forums.clear();
			if (null == forumDao) {
				forumDao = databaseHelper.getForumDetailCommentDao();
			}
			List<ForumListDetail> forumsfromdb = (ArrayList<ForumListDetail>) forumDao.queryForAll();
			// A null or empty query result leaves forums empty, which leads to the empty-view
			// branch.
			if (null != forumsfromdb && forumsfromdb.size() > 0) {
				forums.addAll(forumsfromdb);
			}
			if (null != forums && forums.size() > 0) {
				// The adapter is updated only when there are rows; when the list is empty it is
				// hidden instead.
				adapter.setCount(forums);
				listView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			} else {
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void initView(View view) {
		emptyView = (AppsEmptyView) view
				.findViewById(R.id.collect_forum_emptyview);
		listView = (AppsRefreshListView) view
				.findViewById(R.id.myforum_colctlistView);
		listView.setAdapter(adapter);
		listView.setDividerHeight(0);
		// Pull-to-refresh and load-more are both turned off, so data reloads only when the
		// fragment resumes.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
	}
}
