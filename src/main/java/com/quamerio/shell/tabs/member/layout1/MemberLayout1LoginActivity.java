/*
 * Hosts member login and registration. onCreate registers a receiver for the action "member" plus
 * the app ID, then creates the root member fragment in fragment_content. It gives that fragment
 * the member tab info and this activity as listener before pushing it. The receiver is
 * unregistered in onDestroy.
 */
package com.quamerio.shell.tabs.member.layout1;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.taianlvyou1218.R;

/**
 * 会员-登录注册
 * 
 */
public class MemberLayout1LoginActivity extends MemberLayout1ContainerActivity {

	private BroadcastReceiver receiver;

	public void RegisterReeiverBoast() {
		if (receiver == null)
			receiver = new MemberLoginReceiver(this);
		String receivername = "member"
				+ AppsProjectInfo.getInstance(this).appID;
		IntentFilter filter = new IntentFilter();
		filter.addAction(receivername);
		registerReceiver(receiver, filter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RegisterReeiverBoast();
		// The root fragment is given this activity and the fragment_content container, where
		// pushRoot places it below.
		rootFragment = new MemberLayout1Fragment(this, R.id.fragment_content);
		AppsFragmentInfo fragmentInfo = CommonUtils
				.getMemberAppsFragmentInfo(this);
		// finish only asks the activity to close, so the lines after it still run, with
		// fragmentInfo null in that case.
		if (fragmentInfo == null) {
			finish();
		}
		rootFragment.fragmentInfo = fragmentInfo;
		rootFragment.setFragmentListener(this);
		rootFragment.pushRoot(R.id.fragment_content, true, null);
	}

	@Override
	public void onDestroy() {
		unRegisterReeiverBoast();
		super.onDestroy();
	}

	/**
	 * Caught because unregisterReceiver throws for a receiver that was never registered.
	 */
	public void unRegisterReeiverBoast() {
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
