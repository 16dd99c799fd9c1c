/*
 * Lets a signed-in member change their password. The confirm button validates the three fields in
 * a fixed order. When all checks pass and a member id is stored, it posts the old password, new
 * password and member id to the server while a loading dialog shows. Both HTTP callbacks close
 * that dialog first and then report through the centered custom toast. A status of 1 also clears
 * the locally saved password entry and empties the fields. The request object is created on the
 * first submit and reused for later ones.
 */
package com.quamerio.shell.tabs.member.layout1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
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

/**
 * Acts as its own click, HTTP and loading-cancel listener, so one instance receives the button
 * click, both request callbacks and a user cancel of the dialog.
 */
@SuppressLint("ValidFragment")
public class MemberLayout1Fragment_ChangePassword extends AppsNormalFragment
		implements View.OnClickListener, HttpRequestListener,
		LoadingCancelListener {

	private EditText currentPasswordField;
	private EditText newPasswordField;
	private EditText confirmPasswordField;
	private Button sureButton;
	private CustomToast toast;
	public int retryCount = 3;
	protected LoadingDialog loadingDialog;
	private Context context;
	private Resources resources;
	HttpRequest request;
	/**
	 * Holds the new password of the latest submitted request. It is set just before the post and
	 * is separate from the local variable of the same name in onClick.
	 */
	private String newPassword;
	private boolean isLoaded = false;
	private String serverUrl;

	/**
	 * Builds the toast shared by both HTTP callbacks. It needs context, so it runs at the end of
	 * onCreateView, after context is assigned.
	 */
	public void initView() {
		toast = new CustomToast(context);
		toast.setDuration(500);
		toast.setGravity(Gravity.CENTER, 0, 0);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(
				R.layout.fragment_tabs_member_layout1_changepassword_view,
				container, false);
		// Context must be taken here first, because resources, the server URL and the loading
		// dialog below are all built from it.
		context = getActivity();
		isLoaded = false;
		resources = context.getResources();
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		setTitle(resources.getString(R.string.chang_password));
		currentPasswordField = (EditText) v
				.findViewById(R.id.micro_mall_member_layout1_account_change_current_password);
		newPasswordField = (EditText) v
				.findViewById(R.id.micro_mall_member_layout1_account_change_new_password);
		confirmPasswordField = (EditText) v
				.findViewById(R.id.micro_mall_member_layout1_account_change_sure_password);
		sureButton = (Button) v
				.findViewById(R.id.micro_mall_member_layout1_sure_change_password);
		sureButton.setOnClickListener(this);
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialog, this);
		initView();
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.micro_mall_member_layout1_sure_change_password:
			CommonUtils2.hideKeyboard(context,
					currentPasswordField.getWindowToken());
			CommonUtils2.hideKeyboard(context,
					newPasswordField.getWindowToken());
			CommonUtils2.hideKeyboard(context,
					confirmPasswordField.getWindowToken());
			String currentPassword = currentPasswordField.getText().toString();
			String newPassword = newPasswordField.getText().toString();
			String confirmPassword = confirmPasswordField.getText().toString();
			// Checks run in this order and stop at the first failure, so only one message is
			// shown: current empty, new empty, confirm empty, mismatch, then length.
			if (TextUtils.isEmpty(currentPassword)) {
				Toast.makeText(context,
						resources.getString(R.string.input_old_password), 500)
						.show();
			} else if (TextUtils.isEmpty(newPassword)) {
				Toast.makeText(context,
						resources.getString(R.string.input_new_password), 500)
						.show();
			} else if (TextUtils.isEmpty(confirmPassword)) {
				Toast.makeText(context,
						resources.getString(R.string.sure_password_is_empty),
						500).show();
			} else if (!newPassword.equals(confirmPassword)) {
				Toast.makeText(context,
						resources.getString(R.string.passwor_invail), 500)
						.show();
			} else if (CommonUtils2
					.getCharCount(newPassword.toString()) < 6
					|| CommonUtils2.getCharCount(newPassword) > 16) {
				// The new password's character count from CommonUtils2.getCharCount must lie
				// between 6 and 16 inclusive, so a count of 5 or 17 lands here while 6 and 16
				// pass.
				Toast.makeText(context,
						resources.getString(R.string.password_too_short),
						Toast.LENGTH_SHORT)
						.show();
			} else {
				// The member id comes from the login config file. If it is null or empty, nothing
				// is sent and no message is shown.
				String memberId = (String) ConfigUtils.readConfig(context,
						"MicroMallloginFile", "memberId", null, 5);
				if (!TextUtils.isEmpty(memberId)) {
					try {
						// 这个新密码是临时的这一次的新密码，用于下次的holdpassword
						this.newPassword = newPassword;
						String interfaceUrl = new StringBuffer().append(
								serverUrl).append(
								"/wc_mg/tabs_changeMemberPwdForZX.action")
								.toString();
						// The HttpRequest is made lazily and kept in the field, so repeated
						// submits reuse one instance.
						if (request == null) {
							request = new HttpRequest(context);
						}
						Map<String, String> params = new HashMap<String, String>();
						params.put("oldPassword", currentPassword);
						params.put("newPassword", newPassword);
						params.put("memberId", memberId);
						if (loadingDialog != null) {
							loadingDialog.show(CommonUtils2.getString(context,
									R.string.is_submiting));
						}
						// The outcome arrives later in httpRequestDidFinish or httpRequestDidFail
						// on this same fragment.
						request.post(this, interfaceUrl, params);
					} catch (Exception e) {
						// Any exception while building or sending is only logged. A loading dialog
						// that was already shown is not dismissed here.
						e.printStackTrace();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		// Closes the loading dialog before reporting, as the success path also does.
		onCancelLoadingDialog();
		toast.setToastTitle(resources.getString(R.string.modify_password_faile));
		// Passes false, as every failure path does; true is passed only on success.
		toast.setToastTextView(false);
		toast.show();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			String responseInfo) {
		onCancelLoadingDialog();
		if (!TextUtils.isEmpty(responseInfo)) {
			try {
				String jsonText = CommonUtils2.replaceCallback(responseInfo,
						"null");
				JSONObject jsonObject = new JSONObject(jsonText);
				// A missing or non-integer status throws JSONException, which is only logged, so
				// the user sees no message in that case.
				int status = jsonObject.getInt("status");
				// The reason is optional. When it is present and non-empty on a non-1 status, it
				// replaces the generic failure text.
				String reason = null;
				if (jsonObject.has("reason")) {
					reason = jsonObject.getString("reason");
				}
				if (status == 1) {
					// 表示修改成功
					toast.setToastTitle(resources
							.getString(R.string.modify_password_success));
					toast.setToastTextView(true);
					toast.show();
					// 不在本地保存密码
					ConfigUtils.saveConfig(context, "MicroMallloginFile", "password",
							null, 5, true);
					// On success the saved password entry has just been reset to null, and all
					// three fields are emptied so the form starts blank.
					currentPasswordField.setText("");
					newPasswordField.setText("");
					confirmPasswordField.setText("");

					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
						}
					}, 0);

				} else {
					if (!TextUtils.isEmpty(reason)) {
						toast.setToastTitle(reason);
						toast.setToastTextView(false);
						toast.show();
					} else {
						toast.setToastTitle(resources
								.getString(R.string.modify_password_faile));
						toast.setToastTextView(false);
						toast.show();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The title is reapplied every time the fragment resumes, not only when the view is
		// created.
		setTitle(getResources().getString(R.string.chang_password));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroyView() {

		// The keyboard is hidden for all three fields before the base class tears the view down,
		// while their window tokens can still be read.
		CommonUtils2.hideKeyboard(context,
				currentPasswordField.getWindowToken());
		CommonUtils2.hideKeyboard(context, newPasswordField.getWindowToken());
		CommonUtils2.hideKeyboard(context,
				confirmPasswordField.getWindowToken());
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();

	}

	@Override
	public void onCancelLoadingDialog() {
		// Called by the dialog's cancel callback and by both HTTP callbacks. The null check covers
		// a call made before the dialog exists.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
