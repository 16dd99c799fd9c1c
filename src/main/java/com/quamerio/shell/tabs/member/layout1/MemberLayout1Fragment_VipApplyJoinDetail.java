/*
 * Shows member-benefit details as HTML in a WebView, taking the markup from the fragment arguments
 * and setting a fixed benefits title each time it resumes.
 */
package com.quamerio.shell.tabs.member.layout1;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.taianlvyou1218.R;

@SuppressLint("ValidFragment")
public class MemberLayout1Fragment_VipApplyJoinDetail extends AppsRootFragment {

	private WebView webView = null;

	public MemberLayout1Fragment_VipApplyJoinDetail() {
		super();
	}

	/**
	 * Passes the host activity and container view id to the root fragment base.
	 */
	@SuppressLint("ValidFragment")
	public MemberLayout1Fragment_VipApplyJoinDetail(
			AppsFragmentActivity fragmentActivity, int ContainerViewId) {
		super(fragmentActivity, ContainerViewId);
	}

	/**
	 * The "mMemberVo" argument is expected to hold HTML text, and getArguments must be set before
	 * the view is created. The HTML is loaded with an empty base URL and UTF-8 encoding; when the
	 * argument is null the WebView stays blank.
	 */
	public void initView(View view) {
		String mMemberVo = (String) getArguments().get("mMemberVo");
		webView = (WebView) view.findViewById(R.id.webView_detail_vip);
		if (mMemberVo != null) {
			webView.loadDataWithBaseURL("", mMemberVo, "text/html", "UTF-8", "");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(
						R.layout.fragment_tabs_member_layout1_vipapply_jiondetail_view,
						container, false);
		initView(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("会员权益");
	}
}
