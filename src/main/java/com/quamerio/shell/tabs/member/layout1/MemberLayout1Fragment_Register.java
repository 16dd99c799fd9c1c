/*
 * Registers a new member. onClick checks phone, email, username and both passwords in a fixed
 * order, then posts them with the app, merchant and token values to the server's registration
 * action. The HttpRequest callbacks close the loading dialog and report the outcome. On status 1
 * the screen marks the member logged in, stores the member ID, user name and phone in the login
 * config file, and then either pops the navigation stack or posts a delayed runnable, depending on
 * CommonUtils.delayRegisterCallback. A failed request or an unparseable reply shows the generic
 * failure toast, and a status other than 1 shows the server's reason.
 */
package com.quamerio.shell.tabs.member.layout1;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.CustomToast;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberLayout1Fragment_Register extends AppsNormalFragment
		implements View.OnClickListener, HttpRequestListener, LoadingCancelListener {

	/**
	 * Built in initView, which onCreateView calls; both HTTP callbacks use it.
	 */
	private CustomToast toast;

	HttpRequest httpClient;

	Context context;
	private EditText usernameEdit;
	private EditText emailEdit;
	private EditText passwordEdit;
	private EditText surePasswordEdit;
	private EditText phoneEdit;
	private Button submitButton;
	private TextView ssnameTipView;
	protected LoadingDialog loadingDialog;

	private Resources resources;
	private String serverUrl;
	private String lastUsername;
	private String lastPassword;
	
	@Override
	public void httpRequestDidFail(HttpRequest httpClient, String error) {
		// The dialog closes before the toast on both the failure path and the finish path.
		onCancelLoadingDialog();
		toast.setToastTitle(resources.getString(R.string.register_faile));
		toast.setToastTextView(false);
		toast.show();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpClient,
			String requestIdentify, String data) {
		onCancelLoadingDialog();

		String responseData = data;
		Log.i("gg", "responseData" + responseData);
		// A null or empty reply shows no toast; the dialog has already been closed above.
		if (!TextUtils.isEmpty(responseData)) {
			// Drops the first five characters and the last one before parsing; for example, a
			// 30-character reply keeps indices 5 to 28. The reply must be at least six characters
			// long for this call.
			responseData = responseData.substring(5, responseData.length() - 1);
			JSONObject jsonObj;
			try {
				jsonObj = new JSONObject(responseData);
				// status is required, and a missing one raises JSONException and the failure
				// toast. reason, memberId and userName stay null when absent.
				int status = jsonObj.getInt("status");
				String reason = null;
				if (jsonObj.has("reason")) {
					reason = jsonObj.getString("reason");
				}
				String memberId = null;
				if (jsonObj.has("memberId")) {
					memberId = jsonObj.getString("memberId");
				}
				String username = null;
				if (jsonObj.has("userName")) {
					username = jsonObj.getString("userName");
				}
				if (status == 1) {
					// The login flag is set first, so the IsLogin entry saved below reads it as
					// true.
					CommonUtils.setLogin(true, context);
					toast.setToastTitle(resources
							.getString(R.string.register_success));
					toast.setToastTextView(true);
					toast.show();
					// In these calls, booleans are saved with type code 2 and strings with 5.
					ConfigUtils.saveConfig(context,
							"MicroMallloginFile",
							"isRemember", true, 2, true);
					ConfigUtils.saveConfig(context,
							"MicroMallloginFile",
							"savemUsername", username, 5, true);
					ConfigUtils.saveConfig(context,
							"MicroMallloginFile",
							"memberId", memberId, 5, true);
					// The saved login name is the phone number from the form, not the returned
					// user name, and the password entry is saved as null.
					ConfigUtils.saveConfig(context,
							"MicroMallloginFile",
							"loginName", phoneEdit.getText().toString(), 5, true);
					ConfigUtils.saveConfig(context,
							"MicroMallloginFile",
							"password", null, 5, true);
					ConfigUtils.saveConfig(context,
							"MicroMallloginFile",
							"IsLogin",
							CommonUtils.isLogin(context), 2, true);
					if(CommonUtils.delayRegisterCallback){
						// With the flag set, RegisterSuccessRunnable runs 100 ms later through a
						// Handler instead of popping here.
						new Handler().postDelayed(new RegisterSuccessRunnable(this), 100);	
					}else{
						navigationFragment.pop();
					}	
				} else {
					// A status other than 1 shows the server's reason text as the toast title.
					toast.setToastTitle(reason);
					toast.setToastTextView(false);
					toast.show();
				}
			} catch (JSONException e) {
				toast.setToastTitle(resources.getString(R.string.register_faile));
				toast.setToastTextView(false);
				toast.show();
				e.printStackTrace();
			}
		}	
	}

	public void initView() {
		toast = new CustomToast(context);
		toast.setDuration(500);
		toast.setGravity(Gravity.CENTER, 0, 0);
	
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.register_sumbit:
			String username = usernameEdit.getText().toString();//账号
			String password = passwordEdit.getText().toString();//密码
			String surePassword = surePasswordEdit.getText().toString();//确认密码
			String phone = phoneEdit.getText().toString();//办公电话
			String email = emailEdit.getText().toString().trim();//邮箱
			// The keyboards are hidden for every field before any check, so they close even when
			// validation stops.
			CommonUtils2.hideKeyboard(context, usernameEdit.getWindowToken());
			CommonUtils2.hideKeyboard(context, passwordEdit.getWindowToken());
			CommonUtils2.hideKeyboard(context, surePasswordEdit.getWindowToken());
			CommonUtils2.hideKeyboard(context, phoneEdit.getWindowToken());
			CommonUtils2.hideKeyboard(context, emailEdit.getWindowToken());
			
			// Each failed check shows a toast and breaks out of the switch, so nothing is sent and
			// only the first failing rule is reported.
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(context,
						resources.getString(R.string.phone_number_is_empty),
						500).show();
				break;
			} 
			// The phone must be exactly 11 characters by getCharCount; for example, a 10-digit
			// number stops here.
			if(CommonUtils2.getCharCount(phone.toString())!=11){//办公电话规定11位数
				Toast.makeText(context,resources.getString(R.string.phone_length_is_invail), 500).show();
				break;
			}
			if(TextUtils.isEmpty(email)){//邮箱非空
				Toast.makeText(context,resources.getString(R.string.useremail_is_empty), Toast.LENGTH_SHORT).show();
				break;
			}
			if(!TextUtils.isEmpty(email)) {
				email = email.trim();
			}
			// The email is checked for format only after the empty check, so a blank field gets
			// the empty message rather than the format one.
			if(!CommonUtils2.matchEmail(email)){//邮箱格式
				Toast.makeText(context,resources.getString(R.string.email_is_ivail), Toast.LENGTH_SHORT).show();
				break;
			}
			if (TextUtils.isEmpty(username)) {//账号非空
				Toast.makeText(context,resources.getString(R.string.micro_mall_username_is_empty),Toast.LENGTH_SHORT).show();
				break;
			}
			// Usernames over 10 by getWordCount are refused. The toast joins the field label, the
			// not-exceed text, 10 and the character unit.
			if(CommonUtils2.getWordCount(username)>10){//账号最多10个字符
				Toast.makeText(context,context.getResources().getString(R.string.micro_mall_change_username)+resources.getString(R.string.not_exceed)+"10"+resources.getString(R.string.ge_zifu),Toast.LENGTH_SHORT).show();
				break;
			}

			if (TextUtils.isEmpty(password)) {
				Toast.makeText(context,
						resources.getString(R.string.password_is_empty),
						500).show();
				break;
			}
			// The length must be between 6 and 16 inclusive. Both 5 and 17 characters fail with
			// the same too-short message.
			if(CommonUtils2.getCharCount(password.toString())<6 || CommonUtils2.getCharCount(password)>16){//密码的时候最少是6位，最多16位
				Toast.makeText(context,resources.getString(R.string.password_too_short), Toast.LENGTH_SHORT).show();
				break;
			}
			if (TextUtils.isEmpty(surePassword)) {
				Toast.makeText(context,
						resources.getString(R.string.sure_password_is_empty),
						500).show();
				break;
			}

			// The match is exact and case-sensitive; the password fields are not trimmed, unlike
			// email.
			if (!password.equals(surePassword)) {

				Toast.makeText(context,
						resources.getString(R.string.passwor_invail),
						500).show();
				break;
			}
			// Any exception while building or sending the request is only logged.
			try {
				StringBuffer postUrl = new StringBuffer();
				postUrl.append(serverUrl);
				postUrl.append("/wc_mg/tabs_memberRegistration.action");

				// One HttpRequest is created lazily and reused for later submits.
				if (httpClient == null) {
					httpClient = new HttpRequest(context);
				}

				Map<String, String> params = new HashMap<String, String>();
				// These hold the values of the most recent submit, set on every send.
				lastUsername=username;
				lastPassword=password;
				params.put("appId", AppsProjectInfo.getInstance(context).appID);
				params.put("merchantId", AppsProjectInfo.getInstance(context).merchantID);
				params.put("surname", username);//账号
				params.put("mobilePhone", phone);//办公电话
				params.put("password", password);
				params.put("email", email);//邮箱

				// The token comes from tokenFile, with null given as the default.
				params.put(
						"token",
						(String) ConfigUtils.readConfig(context,
								"tokenFile", "token", null, 5));

				if (loadingDialog != null) {
					loadingDialog.show(CommonUtils2.getString(context,
							R.string.validating));
				}

				// This fragment is the listener, so the reply arrives at httpRequestDidFinish or
				// httpRequestDidFail.
				httpClient.post(MemberLayout1Fragment_Register.this,
						postUrl.toString(), params);

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_tabs_member_layout1_register_view, container,
				false);
		// context, the server URL and resources are set here, so onClick and the callbacks depend
		// on the view having been created.
		context = getActivity();
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		resources = context.getResources();
		usernameEdit = (EditText) rootView
				.findViewById(R.id.member_layout1_register_username);//账号
		passwordEdit = (EditText) rootView
				.findViewById(R.id.member_layout1_register_password);
		surePasswordEdit = (EditText) rootView
				.findViewById(R.id.member_layout1_register_sure_password);
		phoneEdit = (EditText) rootView
				.findViewById(R.id.member_layout1_register_phone);//办公电话
		emailEdit= (EditText) rootView
				.findViewById(R.id.member_layout1_register_email);//邮箱
		ssnameTipView = (TextView) rootView.findViewById(R.id.ssname_tip);
		submitButton = (Button) rootView.findViewById(R.id.register_sumbit);
		submitButton.setOnClickListener(this);
		// The dialog takes this fragment as its cancel listener, so cancelling it calls
		// onCancelLoadingDialog.
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialog, this);
		
		initView();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// The keyboard is hidden for each field while its window token is still available, before
		// the views are torn down.
		CommonUtils2.hideKeyboard(context, usernameEdit.getWindowToken());
		CommonUtils2.hideKeyboard(context, passwordEdit.getWindowToken());
		CommonUtils2.hideKeyboard(context, surePasswordEdit.getWindowToken());
		CommonUtils2.hideKeyboard(context, phoneEdit.getWindowToken());
		CommonUtils2.hideKeyboard(context, emailEdit.getWindowToken());
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		this.setTitle(getResources().getString(R.string.micro_member));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
