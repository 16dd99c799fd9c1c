/*
 * Shows a list of the project's tabs and opens the chosen one as a pushed child fragment. onCreate
 * posts the index-detail request. httpRequestDidFinish then matches the returned "businessTabs"
 * ids against every known tab and refills fragmentInfos, which the MoreCellAdapter displays. A row
 * click goes to select, which packs the tab's details into a Bundle and pushes that tab's class
 * unless CommonUtils.LogOutJumpToMember takes the tap. sendDirect finds a tab by customized id and
 * schedules a scroll or select task 200 ms later. direct reuses a fragment already pushed for that
 * position.
 */
package com.quamerio.shell.tabs.business.layout1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quamerio.base.AppsFragment;
import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.AppsMoreFragment;
import com.quamerio.base.MoreCellAdapter;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.taianlvyou1218.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class BusinessFragment extends AppsMoreFragment  implements
		AdapterView.OnItemClickListener, HttpRequestListener {
	private ListView listView;
	private MoreCellAdapter adapter;
	private List<AppsFragmentInfo> fragmentInfos = new ArrayList<AppsFragmentInfo>();
	private Context context;
	/**
	 * Fragments already pushed, keyed by list position as a string such as "2". Because keys are
	 * positions and not tab ids, entries only match while fragmentInfos keeps its order.
	 */
	private Map<String, AppsFragment> fragments = new HashMap<String, AppsFragment>();
	private String indexDetailUrl;


	HttpRequest httpRequest;
	protected LoadingDialog loadingDialog;
	private String serverUrl;
	public BusinessFragment(AppsFragmentActivity appsFragmentActivity, int groupPosition) {
		super(appsFragmentActivity,groupPosition);
		((AppsFragment)this).navigationFragment = this;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		select(position);
	}
	
	public BusinessFragment(){
		
	}

	public void initView(View rootView) {
		this.listView = ((ListView) rootView.findViewById(R.id.listView_layou1));
		// The adapter holds this same fragmentInfos list object, so clearing and refilling it and
		// then calling notifyDataSetChanged updates the rows without a new adapter.
		this.adapter = new MoreCellAdapter(getActivity(), 0, 0, this.fragmentInfos, this.listView);
	    this.listView.setAdapter(this.adapter);
	}
	public void initListener() {
	   // Must run after initView, because listView is null until then.
	   this.listView.setOnItemClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		// The request URL is built from this base by appending /wc_mg/tabs_getIndexDetail3.action.
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		// Created only once, so the same request object is reused if onCreate runs again on this
		// instance.
		if (this.httpRequest == null)
			this.httpRequest = new HttpRequest(context);
		Map<String, String> params = new HashMap<String, String>();
		params.put("projectId",
				(AppsProjectInfo.getInstance(context)).appID);
		params.put("jsoncallback",
				"vzmappcallback");
		String url = this.indexDetailUrl = new StringBuffer().append(serverUrl)
				.append("/wc_mg/tabs_getIndexDetail3.action").toString();
		if (this.loadingDialog != null)
			this.loadingDialog.show(CommonUtils2.getString(context,
					R.string.str_loading));
		// The reply comes back through httpRequestDidFinish or httpRequestDidFail with this URL.
		this.httpRequest.postLayout16(this, url, params);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		 // The view returned by the superclass is not used; the layout inflated below is returned
		 // instead.
		 super.onCreateView(inflater, container, savedInstanceState);
		 context = getActivity();
		  View rootView = inflater.inflate(R.layout.fragment_more_layout1, container,false);
		this.initView(rootView);
		this.initListener();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * On failure the list keeps whatever rows it already shows, and no message is displayed.
	 */
	@Override
	public void httpRequestDidFail(HttpRequest request,
			String url) {
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request,
			String url, String result) {
		// The reply names the project's tabs that the menu lists ("businessTabs", tab ids in
		// menu order); each row opens its tab.
		JSONObject json = CommonUtils.subStringToJSONObject(result);
		JSONArray ids = json == null ? null : json.optJSONArray("businessTabs");
		// A reply that does not parse or has no "businessTabs" array leaves the current rows
		// untouched.
		if (ids == null) {
			return;
		}
		// Cleared before refilling so that a repeated reply does not add the rows twice.
		this.fragmentInfos.clear();
		List<AppsFragmentInfo> tabs = AppsDataInfo.getInstance(context).getAllTabList();
		// The outer loop follows the reply's order, and ids with no matching tab are dropped. For
		// example, ids ["b","a"] against tabs a and b give rows b then a. Every tab sharing an id
		// is added, so a repeated id adds repeated rows.
		for (int i = 0; i < ids.length(); i++) {
			for (AppsFragmentInfo tab : tabs) {
				if (tab.getCustomizeTabId().equals(ids.optString(i))) {
					this.fragmentInfos.add(tab);
				}
			}
		}
		this.adapter.notifyDataSetChanged();
	}

	
	@Override
	public void select(int position)
	{
		// position comes straight from the row click and indexes fragmentInfos directly.
		AppsFragmentInfo info = this.fragmentInfos.get(position);
		String className = info.getClassName();
		
		Bundle bundle = new Bundle();
		bundle.putString("fragment", info.getClassName());
		bundle.putString("customizedTabId",
				info.getCustomizeTabId());
		bundle.putString("sysTabName", info
				.getSysTabName());
		bundle.putString("homePage", info.getHomePage());
		bundle.putString("title", info.getTitle());
		bundle.putInt("index", 0);
		if (info.getSysTabName().equals(
				"Flexi-Form")) {
			bundle.putString("jumptoList", "jumptoList");
		}
		if (info != null) {
			// When this returns true the tap is handled by the member check, and no fragment is
			// pushed or cached.
			boolean bToMember = CommonUtils.LogOutJumpToMember(context,info);
			if(!bToMember)
			{
				AppsFragment pushedFragment = super.pushMore(className, true, bundle);
				// Remembered by position so that direct can reactivate this fragment instead of
				// pushing a second copy.
				this.fragments.put(position + "", pushedFragment);
			}
		}
	}

	/**
	 * Builds the same Bundle as select but skips the member check. A fragment already cached for
	 * the position is brought forward with selfShouldBeActive; otherwise a new one is pushed and
	 * cached.
	 */
	public void direct(int position) {
		String className = this.fragmentInfos.get(position).getClassName();

		Bundle bundle = new Bundle();
		bundle.putString("fragment",
				this.fragmentInfos.get(position).getClassName());
		bundle.putString("customizedTabId",
				this.fragmentInfos.get(position).getCustomizeTabId());
		bundle.putString("sysTabName",
				this.fragmentInfos.get(position).getSysTabName());
		bundle.putString("homePage",
				this.fragmentInfos.get(position).getHomePage());
		bundle.putString("title",
				this.fragmentInfos.get(position).getTitle());
		bundle.putInt("index", 0);
		if (this.fragmentInfos.get(position).getSysTabName()
				.equals("Flexi-Form"))
			bundle.putString("jumptoList", "jumptoList");

		AppsFragment tabFragment = this.fragments.get(position + "");
		if (tabFragment != null) {
			tabFragment.selfShouldBeActive();
			return;
		} else {
			tabFragment = super.pushMore(className, true, bundle);
			this.fragments.put(position + "", tabFragment);
			return;
		}

	}

	@Override
	public void sendDirect(String customizedTabId, boolean hasTab) {
		// hasTab chooses ScrollToTabTask over SelectTabTask. Only the first row whose id matches
		// is used, and an id with no match schedules nothing. new Handler() binds to the calling
		// thread's Looper, so the task runs there after 200 ms.
		if (hasTab) {
			for (int i = 0; i < this.fragmentInfos.size(); i++) {
				if (this
						.fragmentInfos
						.get(i)
						.getCustomizeTabId()
						.equals(customizedTabId)) {
					new Handler().postDelayed(new ScrollToTabTask(this, i), 200L);
					return;
				}
			}
		} else {
			for (int i = 0; i < this.fragmentInfos.size(); i++) {// 遍历找到标签页对应的位置
				if (this
						.fragmentInfos
						.get(i)
						.getCustomizeTabId()
						.equals(customizedTabId)) {
					new Handler().postDelayed(new SelectTabTask(this, i), 200L);
					break;
				}
			}
		}
	}

	/**
	 * Hands the URL to any app that can view it. If no activity can handle it, startActivity
	 * throws ActivityNotFoundException.
	 */
	public void OpenUrl(String mUrlString) {
	      Intent intent =new Intent();
	      intent .setAction("android.intent.action.VIEW");
	      Uri content_url=Uri.parse(mUrlString);
	      intent.setData(content_url); 
	      startActivity(intent);           
	 }
}
