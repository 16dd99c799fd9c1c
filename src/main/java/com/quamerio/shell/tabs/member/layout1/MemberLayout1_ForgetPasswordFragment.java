/*
 * Password recovery screen: checks an email address and posts it to the retrieve-password action,
 * reporting the outcome with a custom toast. onCreate stores the activity, and onCreateView builds
 * the resources, server URL, loading dialog and toast, then binds the views. The submit click
 * validates the address and calls requestPasswordReset. Its asynchronous reply ends in
 * httpRequestDidFinish or httpRequestDidFail, and a status of 1 clears the field and pops back to
 * the previous screen. The keyboard is hidden on submit and again when the view and the fragment
 * are destroyed.
 */
package com.quamerio.shell.tabs.member.layout1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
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
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.CustomToast;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 忘记密码
 * 
 */
@SuppressLint("ValidFragment")
public class MemberLayout1_ForgetPasswordFragment extends AppsNormalFragment
		implements View.OnClickListener, HttpRequestListener, LoadingCancelListener {

	private TextView forgetPwdText;
	private EditText emailInput;
	private Button submitButton;

	@SuppressLint("ValidFragment")
	private Resources resources;

	protected LoadingDialog loadingDialog;
	private Context context;
	private String serverUrl;
	/**
	 * One toast, built in onCreateView, is reused for every server outcome: centred, with a
	 * duration of 500.
	 */
	private CustomToast toast;

	public MemberLayout1_ForgetPasswordFragment(AppsRootFragment root,
			int containerId) {
		super(root, containerId);
	}

	public MemberLayout1_ForgetPasswordFragment() {
	}

	private String requestUrl = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(
				R.layout.fragment_tabs_member_layout1_forgetpassword,
				container, false);

		// Set here rather than in onCreate, so both rely on context having been stored in onCreate
		// first.
		resources = context.getResources();

		serverUrl = AppsDataInfo.getInstance(context).getServer();

		loadingDialog = new LoadingDialog(context, R.style.LoadingDialog, this);
		StringBuffer buffer = new StringBuffer();
		buffer.append(serverUrl).append("/wc_mg/tabs_memRetrievePwd.action");
		requestUrl = buffer.toString();
		toast = new CustomToast(context);
		toast.setDuration(500);
		toast.setGravity(Gravity.CENTER, 0, 0);
		initView(view);
		return view;
	}

	public void initView(View view) {
		emailInput = (EditText) view.findViewById(R.id.micro_mall_et_forget_email);
		submitButton = (Button) view.findViewById(R.id.micro_mall_button_circlesure);
		forgetPwdText = (TextView) view.findViewById(R.id.micro_mall_tv_circleforgetpwd);
		submitButton.setOnClickListener(this);
	}

	/**
	 * Builds the URL from the current server address, trims the email and posts it with a callback
	 * parameter. The dialog is shown only if it is not already showing. Any exception while
	 * starting the request is logged, and the method returns true in every path, so the outcome
	 * can only be read from the listener callbacks.
	 */
	private boolean requestPasswordReset(String email) {
		String url = AppsDataInfo.getInstance(context).getServer() + "/wc_mg/tabs_memRetrievePwd.action";
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("email", !TextUtils.isEmpty(email)?email.trim():email);
		maps.put("jsoncallback ", "vzmappcallback");
		try {
			if(!loadingDialog.isShowing()){
				loadingDialog.show(CommonUtils2.getString(context, R.string.sumbiting));
			}
			HttpRequest httpRequest = new HttpRequest(context);
			httpRequest.post(this, url, maps);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;

	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String error) {
		onCancelLoadingDialog();
		toast.setToastTitle(resources.getString(R.string.sendefaile));
		toast.setToastTextView(false);
		toast.show();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String tag,
			String responseData) {
		Log.i("gg", "httpRequestDidFinish" + "-----");
		onCancelLoadingDialog();
		// An empty reply just closes the dialog, without a toast.
		if (!TextUtils.isEmpty(responseData)) {
			Log.i("gg", "responseData" + responseData);
			try {
				int status;
				String msg = null;
				// The first five characters and the last one are cut off before parsing; a
				// 30-character reply keeps characters 5 to 28. The reply must be at least six
				// characters long, or substring throws.
				String resultStr = responseData.substring(5,
						responseData.length() - 1);
				JSONObject resultjon = new JSONObject(resultStr);
				// A missing or non-numeric status throws JSONException, which falls through to the
				// generic failure toast below.
				status = resultjon.getInt("status");
				if (resultjon.has("reason")) {
					msg = resultjon.getString("reason");
				}
				if (status == 1) {
					Log.i("gg", "status" + "-----");
					toast.setToastTitle(resources.getString(R.string.sendemail));
					toast.setToastTextView(true);
					toast.show();
					emailInput.setText("");
					// Success clears the input and pops this screen off the navigation stack.
					navigationFragment.pop();
				} else {
					// The server's reason is shown as is, unless it is empty or the literal text
					// "null", which getString returns for a JSON null; in those cases the generic
					// failure text is shown.
					if(!TextUtils.isEmpty(msg)&&!msg.equals("null"))
					{
					toast.setToastTitle(msg);
					toast.setToastTextView(false);
					toast.show();
					}else{
					toast.setToastTitle(resources.getString(R.string.sendefaile));
					toast.setToastTextView(false);
					toast.show();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				toast.setToastTitle(resources.getString(R.string.sendefaile));
				toast.setToastTextView(false);
				toast.show();
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		setTitle(getResources().getString(R.string.micro_member));
	}

	@Override
	public void onClick(View v) {
		// Only the submit button is handled; clicks from any other view do nothing.
		switch (v.getId()) {
		case R.id.micro_mall_button_circlesure:
			String email = emailInput.getText().toString();
			// Trimming makes a whitespace-only entry empty, so it is caught by the empty check.
			email = !TextUtils.isEmpty(email)?email.trim():email;
			// The keyboard is hidden before validation, so it closes even when a toast rejects the
			// input.
			CommonUtils2.hideKeyboard(context, emailInput.getWindowToken());
			if (TextUtils.isEmpty(email)) {

				Toast.makeText(context, resources.getString(R.string.input_forgetpassword_email), 500).show();
				return;
			} else {
				// An address that does not match the email format is rejected before any request
				// is made.
				if (!CommonUtils2.matchEmail(email)) {
					Toast.makeText(context,
							resources.getString(R.string.email_is_ivail), Toast.LENGTH_SHORT).show();
					return;
				}
			}
			requestPasswordReset(email);
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both teardown hooks need emailInput, so they depend on onCreateView having run.
		CommonUtils2.hideKeyboard(context, emailInput.getWindowToken());
	}

	@Override
	public void onDestroyView() {
		CommonUtils2.hideKeyboard(context, emailInput.getWindowToken());
		super.onDestroyView();
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

}
