/*
 * Lets a member edit their surname. The current value arrives in the fragment arguments under
 * "surname" and prefills the input, and the confirm button validates the text before posting it
 * with the stored member id. Context is captured in onCreate, which runs before onCreateView,
 * where resources and the loading dialog are built from it. The HTTP callbacks close the loading
 * dialog and report through a MessageDialog. On success they also send a broadcast whose action
 * joins "mircroMember" with the project app id. Failures show the server's reason when it is
 * present, and otherwise a generic message.
 */
package com.quamerio.shell.tabs.member.layout1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.DialogBtClickListen;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class MemberLayout1Fragment_ChangeSnameFragment extends
		AppsNormalFragment implements View.OnClickListener, HttpRequestListener,
		LoadingCancelListener {

	private EditText nameInput;
	private TextView tipView;
	private Button sureButton;
	protected LoadingDialog loadingDialog;
	private String surname;
	private Context context;
	private Resources resources;

	/**
	 * Passes the root fragment and index to the base class. The no-argument form below is the one
	 * Android uses when it re-creates a fragment.
	 */
	public MemberLayout1Fragment_ChangeSnameFragment(
			AppsRootFragment rootFragment, int index) {
		super(rootFragment, index);

	}

	public MemberLayout1Fragment_ChangeSnameFragment() {
		super();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(
				R.layout.fragment_tabs_member_layout1_changessanme, container,
				false);
		// Requires arguments holding a "surname" entry. If no arguments were set, getArguments
		// returns null and this line throws.
		surname = (String) getArguments().get("surname");
		resources = context.getResources();
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialog, this);
		initView(v);
		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Context is set here because onCreateView depends on it for resources and the loading
		// dialog.
		context = getActivity();
	}

	public void initView(View v) {
		nameInput = (EditText) v.findViewById(R.id.et_modify_ssname);
		nameInput.setText(surname);
		sureButton = (Button) v.findViewById(R.id.button_circlesure);
		sureButton.setOnClickListener(this);
		tipView = (TextView) v.findViewById(R.id.ssname_tip);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_circlesure:// 按钮点击
			String sname = nameInput.getText().toString();
			CommonUtils2.hideKeyboard(context, nameInput.getWindowToken());
			// Empty input is rejected first. Otherwise the length check below runs before any
			// request is made.
			if (TextUtils.isEmpty(sname)) {
				Toast.makeText(
						context,
						resources
								.getString(R.string.micro_mall_username_is_empty),
						Toast.LENGTH_SHORT).show();
			} else if (CommonUtils2.getWordCount(sname) > 10) {
				// Rejects when CommonUtils2.getWordCount exceeds 10, so 11 lands here and 10
				// passes. The message is assembled from three resource strings around the literal
				// "20".
				Toast.makeText(
						context,
						context.getResources().getString(
								R.string.micro_mall_change_username)
								+ resources.getString(R.string.not_exceed)
								+ "20"
								+ resources.getString(R.string.ge_zifu),
						Toast.LENGTH_SHORT).show();
			} else {
				updateSurname(sname);
			}
			break;
		}
	}

	// 发送请求
	private boolean updateSurname(String sname) {
		// The server URL is read on every call. The member id is put into the map as read,
		// including null when none is stored.
		String serverUrl = AppsDataInfo.getInstance(context).getServer();
		String interfaceUrl = serverUrl + "/wc_mg/tabs_updateMember.action";
		HttpRequest request = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put(
				"memberId",
				(String) ConfigUtils.readConfig(context, "MicroMallloginFile",
						"memberId", null, 5));
		params.put("surname", sname);
		params.put("jsoncallback ", "vzmappcallback");
		try {
			// The dialog is shown only if it is not already visible.
			if (!loadingDialog.isShowing()) {
				loadingDialog.show(CommonUtils2.getString(context,
						R.string.sumbiting));
			}
			// A new HttpRequest is created on each submit and is not kept after this method
			// returns.
			request = new HttpRequest(context);
			request.post(this, interfaceUrl, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns true whether or not the post succeeded.
		return true;
	}

	private void showMessageDialog(String message) {
		// Every dialog in this class is created with 1. Only the left button does anything,
		// dismissing the dialog, while the other two callbacks are empty.
		final MessageDialog dialog = new MessageDialog(context, 1);
		dialog.show();
		dialog.setDialogMessage(message);
		dialog.setDialogBtClickinterfaceListen(new DialogBtClickListen() {

			@Override
			public void onRightBtClick() {

			}

			@Override
			public void onLeftBtClick() {
				// 这里取消
				dialog.dismiss();
			}

			@Override
			public void OnMiddleBtClick() {

			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Hides the keyboard again on destroy, after the same step in onDestroyView.
		CommonUtils2.hideKeyboard(context, nameInput.getWindowToken());
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		onCancelLoadingDialog();
		String message = context.getResources().getString(
				R.string.sumbit_faile);
		showMessageDialog(message);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			String responseInfo) {
		onCancelLoadingDialog();
		if (!TextUtils.isEmpty(responseInfo)) {
			boolean success = false;
			String responseString = null;
			String message = "";
			if (!TextUtils.isEmpty(responseInfo)) {
				try {
					// Keeps the text from the first "{" up to, but not including, the last
					// character. For example, cb({"status":1}) yields {"status":1}. With no "{",
					// indexOf gives -1 and substring throws, which the catch below turns into
					// failure.
					String jsonString = responseInfo.substring(
							responseInfo.indexOf("{"),
							responseInfo.length() - 1);
					JSONObject jsonObject = new JSONObject(jsonString);
					int status = jsonObject.getInt("status");
					success = (status == 1) ? true : false;
					if (jsonObject.has("reason")) {
						responseString = jsonObject.getString("reason");
					}

				} catch (Exception e) {
					// Any parse error, including a missing status, counts as failure.
					// responseString keeps whatever was read before the error.
					success = false;
				}

			} else {
				success = false;
			}
			if (success) {
				// 修改成功
				final MessageDialog dialog = new MessageDialog(context, 1);
				dialog.show();
				dialog.setDialogMessage(R.string.sumbit_sucess);
				dialog.setDialogLeftButText(R.string.sure);
				dialog.setDialogBtClickinterfaceListen(new DialogBtClickListen() {

					@Override
					public void onRightBtClick() {

					}

					@Override
					public void onLeftBtClick() {
						// 这里取消
						dialog.dismiss();
					}

					@Override
					public void OnMiddleBtClick() {

					}
				});
				// The broadcast action is "mircroMember" followed by the project app id, and it is
				// sent only after a successful update.
				String brocastReicevAction = "mircroMember"
						+ AppsProjectInfo.getInstance(context).appID;
				Intent brocastInent = new Intent(brocastReicevAction);
				context.sendBroadcast(brocastInent);
			} else {
				if (!TextUtils.isEmpty(responseString)) {
					showMessageDialog(responseString);
				} else {
					message = context.getResources().getString(
							R.string.sumbit_faile);
					showMessageDialog(message);
				}

			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(getResources().getString(R.string.micro_member));
		// The member fragment's title overrides the default whenever
		// CommonUtils.getMemberAppsFragmentInfo returns one.
		AppsFragmentInfo info = CommonUtils.getMemberAppsFragmentInfo(context);
		if (info != null) {
			setTitle(info.getTitle());
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		// Called by the dialog's cancel callback and by both HTTP callbacks. The null check covers
		// a call made before onCreateView has built the dialog.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onDestroyView() {
		// The keyboard is hidden before the base class tears the view down, while the input's
		// window token can still be read.
		CommonUtils2.hideKeyboard(context, nameInput.getWindowToken());
		super.onDestroyView();
	}

}
