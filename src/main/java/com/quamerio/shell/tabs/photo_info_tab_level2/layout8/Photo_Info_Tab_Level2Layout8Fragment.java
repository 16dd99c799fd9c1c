/*
 * Loads the photo-info categories of one customized tab, lists them and opens an information
 * screen for the category tapped. The onCreate method shows the loading dialog and posts a request
 * for page 1 with this fragment as the listener. The onCreateView method builds the list and an
 * adapter backed by the productClasses list. When the response arrives, httpRequestDidFinish
 * parses it into ProductClass items, replaces the contents of that same list and notifies the
 * adapter. Because the adapter and onItemClick both read productClasses, the list is changed in
 * place and never reassigned.
 */
package com.quamerio.shell.tabs.photo_info_tab_level2.layout8;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.shell.home_page.base.lynx.information.Home_PageLayaoutBaseLynxFragmentIormation;
import com.quamerio.shell.home_page.base.lynx3.model.ProductClass;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class Photo_Info_Tab_Level2Layout8Fragment extends AppsRootFragment
		implements AdapterView.OnItemClickListener, HttpRequestListener,
		LoadingCancelListener {

	HttpRequest httpRequest;
	protected LoadingDialog loadingDialog;
	private FragmentActivity activity;
	private ListView listView;
	private PhotoInfoTabLevel2Layout8Adapter adapter;
	private String requestUrl;
	private List<ProductClass> productClasses = new ArrayList<ProductClass>();

	public Photo_Info_Tab_Level2Layout8Fragment() {

	}

	public Photo_Info_Tab_Level2Layout8Fragment(AppsFragmentActivity app, int id) {
		super(app, id);
		// Makes this fragment its own navigation host, so onItemClick pushes the next screen
		// through it.
		navigationFragment = this;

	}

	/**
	 * Opens the url in whatever activity handles ACTION_VIEW; if none does, startActivity throws
	 * ActivityNotFoundException.
	 */
	public void OpenUrl(String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String url) {
		// A failed request only closes the dialog, so the list keeps its current contents.
		loadingDialog.dismiss();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String url,
			String response) {
		// Empty responses only close the loading dialog.
		if (TextUtils.isEmpty(response)) {
			loadingDialog.dismiss();
			return;
		}

		// A response for any other url is not parsed, but the dialog is still closed below.
		if (url.equalsIgnoreCase(requestUrl)) {

			try {

				// strip the JSONP callback wrapper
				String jsonString = response.substring(15, response.length() - 1);
				if (jsonString != null) {
					List<ProductClass> photoTabSubMenuBeans = JSON.parseArray(
							jsonString, ProductClass.class);

					// Cleared and refilled in place because the adapter holds this list object.
					productClasses.clear();
					productClasses.addAll(photoTabSubMenuBeans);
					adapter.notifyDataSetChanged();

				}
			} catch (Exception e) {
				// A parse error or a response too short to trim ends up here; the list stays as it
				// was and the dialog is still closed.
				e.printStackTrace();
			}

		}
		loadingDialog.dismiss();

	}

	public void initListener() {
		listView.setOnItemClickListener(this);
	}

	public void initView(View view) {
		this.listView = (ListView) view.findViewById(R.id.listView_layou1);
		// The 0, 0 resources are not used to pick the layout, since the adapter's getView inflates
		// its own row layout.
		this.adapter = new PhotoInfoTabLevel2Layout8Adapter(getActivity(), 0, 0,
				this.productClasses, listView);
		this.listView.setAdapter(this.adapter);
	}

	@Override
	public void onCancelLoadingDialog() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		// Made before the request is posted, so the show call and the dismiss calls in the
		// callbacks have a dialog to work on.
		loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);

		if (httpRequest == null) {
			httpRequest = new HttpRequest(activity);
		}

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "vzmappcallback");
		params.put("current", "1");
		// The tab id comes from the inherited fragmentInfo, so that must be set before onCreate
		// runs.
		params.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		// Kept in requestUrl so httpRequestDidFinish can tell this response from others.
		requestUrl = AppsDataInfo.getInstance(activity).getServer()
				+ "/wc_mg/tabs_getPhotoInfoTabCategory.action";

		if (loadingDialog != null) {
			loadingDialog.show(CommonUtils2.getString(activity,
					R.string.str_loading));
		}
		httpRequest.post(this, requestUrl, params);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(
				R.layout.fragment_more_layout1, container, false);
		initView(view);
		initListener();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Home_PageLayaoutBaseLynxFragmentIormation layout6Fragment = new Home_PageLayaoutBaseLynxFragmentIormation();
		Bundle bundle = new Bundle();
		// The position indexes productClasses directly, the same list the adapter shows. Its code,
		// name and tab id go to the next fragment under "tabId", "inforName" and
		// "customizedTabId".
		bundle.putString("tabId", this.productClasses.get(position).getCode());
		bundle.putString("inforName", this.productClasses.get(position)
				.getItemName());
		bundle.putString("customizedTabId", this.productClasses.get(position)
				.getCustomizeTabId());
		layout6Fragment.setArguments(bundle);
		this.navigationFragment.pushNext(layout6Fragment, true);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
