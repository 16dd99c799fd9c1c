/*
 * Shows the member agreement. On every resume it shows a loading dialog and posts the member
 * layout1 tab id to the server's agreement action; a status-1 reply's HTML is rendered in a
 * transparent WebView. onCreateView and onResume use the context stored in onCreate, so they rely
 * on the fragment lifecycle running onCreate first. Tapping the back bar pops this fragment.
 */
package com.quamerio.shell.tabs.member.layout1;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberLayout1Fragment_Agreement extends AppsNormalFragment implements OnClickListener,HttpRequestListener,LoadingCancelListener {
	/**
	 * Created in onCreateView; onResume shows it, and both response callbacks dismiss it.
	 */
	protected LoadingDialog loadingDialog;
	HttpRequest request;
	private LinearLayout backLayout;
	private TextView titleView;
	private Resources resources;
	private Context context;
	private WebView agreementView;
	private String server;
	private LinearLayout titleLayout;
	private String url;
	private String content;
	public MemberLayout1Fragment_Agreement(AppsRootFragment appsRootFragment,
			int index) {
		super(appsRootFragment, index);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		context=getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.fragment_tabs_member_layout1_agreement_view,
				container, false);
		super.onCreate(savedInstanceState);
		resources=context.getResources();
		this.titleView=(TextView)view.findViewById(R.id.mbase_show_title);
		this.titleView.setText(resources.getString(R.string.member_agrement));
		server=AppsDataInfo.getInstance(context).getServer();
		agreementView=(WebView)view.findViewById(R.id.show_agreement);
		// The page is transparent, so the layout behind shows through it.
		agreementView.setBackgroundColor(Color.TRANSPARENT);
		titleLayout=(LinearLayout)view.findViewById(R.id.mbase_show_title_relativelayout);
		CommonUtils.initTabBar(titleLayout, context);
		backLayout=(LinearLayout)view.findViewById(R.id.mbackLayout);
		backLayout.setOnClickListener(this);
		loadingDialog = new LoadingDialog(context,R.style.LoadingDialog,this);
		return view;
	}
	@Override
	public void initView() {
		
	}
	/**
	 * Scans every tab and keeps the last one whose system name is Member and whose layout is
	 * layout1. When none match it returns null, and that null goes into the request parameters.
	 */
	public String GetcustomizeTabId(){
		List<AppsFragmentInfo> tabs=AppsDataInfo.getInstance(context).getAllTabList();
		String cusId=null;
		for(AppsFragmentInfo info:tabs){
			if(info.getSysTabName().equals("Member")&&info.getLayout().equals("layout1")){
				cusId=info.getCustomizeTabId();
			}
		}
		return cusId;
	}
	@Override
	public void onResume() {
		super.onResume();
		this.setTitle(CommonUtils2.getString(context,R.string.member_agrement));
		// A new request is built on each resume, so returning to this screen fetches the agreement
		// again.
		request=new HttpRequest(context);
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", GetcustomizeTabId());
		params.put("jsoncallback", "vzmappcallback");
		// The URL is the configured server followed by the agreement action path.
		this.url = new StringBuffer().append(this.server).append("/wc_mg/tabs_getZXAgreement.action").toString();
		if (loadingDialog != null) {
			loadingDialog.show(CommonUtils2.getString(context, R.string.str_loading));
		}
		request.post(this, this.url, params);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	@Override
	public void onClick(View view) {
	switch (view.getId()){
	case R.id.mbackLayout:
		// A back tap calls pop on this fragment.
		this.pop();
		break;
	default:
		break;
	}
	}
	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		// A failed request only closes the loading dialog; nothing is displayed.
		onCancelLoadingDialog();
		
	}
	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			String result) {
		
		// The dialog is dismissed first, so it closes whatever the response contains.
		onCancelLoadingDialog();
		
		if(!TextUtils.isEmpty(result)){
			JSONObject jsonObject;
			try {
				jsonObject = CommonUtils.subStringToJSONObject(result);
				if(jsonObject!=null){
					int status=jsonObject.getInt("status");
					// Only status 1 loads content; any other status leaves the WebView unchanged.
					// The HTML string is loaded with a null base URL and utf-8 encoding.
					if(status==1){
						content=jsonObject.getString("content");
						agreementView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void onCancelLoadingDialog() {
		
		if(this.loadingDialog != null){
			loadingDialog.dismiss();
		}
		
	}
	
}
