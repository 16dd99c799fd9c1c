/*
 * Shows the signed-in member's phone, surname and email, fetched from the server, and opens a
 * surname editor when the name row is tapped. onCreate stores the activity and server address and
 * registers a broadcast receiver. onCreateView binds the views and creates the loading dialog.
 * onResume then chooses between fetching and redrawing. requestUserInfo posts with this fragment
 * as listener, and httpRequestDidFinish parses the reply into userInfo and fills the views.
 * Setting the public needsRefresh flag makes the next resume fetch again; the receiver is
 * unregistered in onDestroy.
 */
package com.quamerio.shell.tabs.member.layout1;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.base.vo.nh.MemberVo;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/***
 * 会员信息，点击昵称进入修改
 * 
 */
@SuppressLint("ValidFragment")
public class MemberLayout1Fragment_UserInformation extends AppsNormalFragment
		implements View.OnClickListener, HttpRequestListener, LoadingCancelListener {
	/**
	 * Bound in onCreateView, so showUserInformation only works once the view exists.
	 */
	private TextView phoneText;
	private TextView usernameText;
	private TextView emailText;
	private RelativeLayout usernameLayout;

	/**
	 * The host activity, stored in onCreate and used for every request, config read and dialog.
	 */
	private Context context;
	@SuppressLint("ValidFragment")
	private Resources resources;

	/**
	 * Last member parsed from a reply; null until the first successful parse, and both onClick and
	 * onResume branch on it.
	 */
	private MemberVo userInfo;
	private String serverUrl;
	private String requestUrl;
	protected LoadingDialog loadingDialog;
	/**
	 * Created on the first requestUserInfo call and reused by later ones.
	 */
	HttpRequest httpRequest;
	private BroadcastReceiver receiver;

	/**
	 * Read and cleared by onResume; when true and a member is already loaded, the next resume
	 * fetches instead of redrawing.
	 */
	public boolean needsRefresh = false;

	public void initView() {

	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	/**
	 * Sends the customize-tab id, a callback name and the memberId read from the stored login
	 * config to the getMember action; the reply arrives later in httpRequestDidFinish or
	 * httpRequestDidFail.
	 */
	private void requestUserInfo() {
		if (httpRequest == null) {
			httpRequest = new HttpRequest(context);
		}
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("customizetabId",
				CommonUtils.getMemberAppsFragmentInfo(context)
						.getCustomizeTabId());
		maps.put("jsoncallback", "vzmappcallback");
		maps.put("memberId", (String) ConfigUtils.readConfig(context,
				"MicroMallloginFile", "memberId", null, 5));
		StringBuffer buffer = new StringBuffer();
		buffer.append(serverUrl).append("/wc_mg/tabs_getMember.action");
		requestUrl = buffer.toString();
		// The dialog is created in onCreateView, so the null check covers calls made before the
		// view exists.
		if (loadingDialog != null) {
			loadingDialog.show(CommonUtils2.getString(context,
					R.string.str_loading));
		}
		httpRequest.post(this, requestUrl, maps);
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String error) {
		Log.i("gg", "httpRequestDidFail---");
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String tag,
			String responseData) {
		onCancelLoadingDialog();
		Log.i("gg", "httpRequestDidFinish---" + "responseData" + responseData);
		// An empty reply changes nothing and leaves the previous userInfo in place.
		if (!TextUtils.isEmpty(responseData)) {
			JSONObject jsonObject = CommonUtils
					.subStringToJSONObject(responseData);
			// If parsing throws, the error is logged and userInfo keeps its previous value; a null
			// result is ignored by the check below.
			try {
				userInfo = MemberVo.createFromJSON(jsonObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (userInfo != null) {
				showUserInformation();
			}
		}
	}

	public void showUserInformation() {
		if (userInfo != null) {
			phoneText.setText(userInfo.getMobilePhone());
			usernameText.setText(userInfo.getSurname());
			emailText.setText(userInfo.getEmail());
		}
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored until a member has been loaded, since the editor needs the current
		// surname.
		if (userInfo == null) {
			return;
		}
		// The editor receives the current surname under the "surname" key and is pushed onto the
		// navigation stack.
		MemberLayout1Fragment_ChangeSnameFragment mMemberLayout1Fragment_ChangeSname = new MemberLayout1Fragment_ChangeSnameFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("surname", userInfo.getSurname());
		mMemberLayout1Fragment_ChangeSname.setArguments(bundle);
		navigationFragment.pushNext(mMemberLayout1Fragment_ChangeSname, true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		resources = context.getResources();
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		// Registered here and unregistered in onDestroy, so broadcasts reach the fragment for its
		// whole lifetime, not only while it is visible.
		RegisterReeiverBoast();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_tabs_member_layout1_userinformation_view,
				container, false);

		// onResume replaces this title with the member tab's title whenever that info is
		// available.
		setTitle(resources.getString(R.string.chang_password));

		phoneText = (TextView) view
				.findViewById(R.id.micro_mall_member_userinformation_phone);
		usernameText = (TextView) view
				.findViewById(R.id.micro_mall_member_userinformation_username);
		emailText = (TextView) view
				.findViewById(R.id.micro_mall_member_userinformation_email);

		usernameLayout = (RelativeLayout) view
				.findViewById(R.id.micro_mall_member_userinformation_username_relative);
		usernameLayout.setOnClickListener(this);
		// This fragment is passed to the dialog as its cancel listener.
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialog, this);
		initView();
		return view;
	}

	@Override
	public void onDestroy() {
		unRegisterReeiverBoast();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		AppsFragmentInfo mAppsFragmentInfo = CommonUtils
				.getMemberAppsFragmentInfo(context);
		if (mAppsFragmentInfo != null) {
			setTitle(mAppsFragmentInfo.getTitle());
		}
		// No member yet means fetch; a pending refresh is cleared and fetched; otherwise the
		// cached member is redrawn into the views, which may have been recreated.
		if (userInfo == null) {
			requestUserInfo();
		} else {
			if (needsRefresh) {
				needsRefresh = false;
				requestUserInfo();
			} else {
				showUserInformation();
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * The action is "mircroMember" followed by the app ID, so the receiver only gets broadcasts
	 * tagged with this app's ID; the receiver is built once and holds this fragment.
	 */
	public void RegisterReeiverBoast() {
		if (receiver == null)
			receiver = new MemberInfoReceiver(this);
		String receivername = "mircroMember"
				+ AppsProjectInfo.getInstance(context).appID;
		IntentFilter filter = new IntentFilter();
		filter.addAction(receivername);
		context.registerReceiver(receiver, filter);
	}

	/**
	 * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
	 * the error is caught and logged.
	 */
	public void unRegisterReeiverBoast() {
		try {
			context.unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
