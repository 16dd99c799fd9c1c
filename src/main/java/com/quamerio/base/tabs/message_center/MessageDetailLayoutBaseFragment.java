/*
 * Detail screen for one FormRecord message, showing title, sender, received date and body, with
 * delete and share buttons. setMessage must be called before onCreateView, which reads the message
 * with no null check. On each resume while no QRCode has been loaded, it posts the project id to
 * the server's QR code action and shows a loading dialog. The HTTP callbacks dismiss the dialog
 * and parse the reply into qrCode, so once one reply parses, later resumes send no request.
 */
package com.quamerio.base.tabs.message_center;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quamerio.apn.client.FormRecord;
import com.quamerio.base.AppsFragment;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.base.vo.nh.QRCode;
import com.quamerio.taianlvyou1218.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MessageDetailLayoutBaseFragment extends AppsFragment
		implements HttpRequestListener, LoadingCancelListener {

	protected TextView titleView;
	TextView senderView;
	TextView dateView;
	Context context;
	protected ImageButton deleteButton;
	ImageButton shareButton;
	FormRecord message;
	Resources resources;
	private HttpRequest httpRequest;
	private String serverUrl;
	private String requestUrl;
	protected LoadingDialog loadingDialog;
	/**
	 * Stays null until a reply parses; onResume repeats the request for as long as it is null.
	 */
	QRCode qrCode;

	public FormRecord getMessage() {
		return message;
	}

	@Override
	public void httpRequestDidFail(HttpRequest hRequest, String msg) {
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest hRequest, String url,
			String msg) {
		onCancelLoadingDialog();
		// An empty reply leaves qrCode null, so the next onResume asks again.
		if (TextUtils.isEmpty(msg) || msg == null) {
			return;
		}
		try {
			// 过滤提起数据
			JSONObject json = CommonUtils.subStringToJSONObject(msg);
			if (json != null) {
				qrCode = QRCode.createFromJSON(json);
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreateView and onResume use this context, so it has to be set here first.
		context = getActivity();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is looked up by name at runtime; getIdentifier returns 0 when no such layout
		// exists.
		int layoutName = getResources().getIdentifier(
				"fragment_base_message_center_detail", "layout",
				context.getPackageName());
		View view = inflater.inflate(layoutName, container, false);
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		resources = context.getResources();
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialog, this);
		titleView = (TextView) view.findViewById(R.id.msg_detailview_title);
		senderView = (TextView) view.findViewById(R.id.msg_detailview_sender);
		dateView = (TextView) view.findViewById(R.id.msg_detailview_dateinfo);
		deleteButton = (ImageButton) view.findViewById(R.id.deleteButton);
		shareButton = (ImageButton) view.findViewById(R.id.shareButton);
		// setup view values
		titleView
				.setText(message.getTitle() == null ? getString(
						R.string.quamerioAPN_noTitle) : message.getTitle());
		senderView
				.setText(message.getSender() == null ? " " : message
						.getSender());
		// Formats the received time as year-month-day hours:minutes in the device's default time
		// zone; any exception during the conversion leaves a single space.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String receivedDate = " ";
		try {
			receivedDate = sdf.format(new Date(message.getReceivedDate()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		dateView.setText(receivedDate);
		String body = message.getBody();
		TextView msgBody = (TextView) view
				.findViewById(R.id.msg_detailview_body);
		msgBody.setText(body == null ? " " : body);
		// bind button actions
		deleteButton.setOnClickListener(new DeleteClickListener(this));
		shareButton.setOnClickListener(new ShareClickListener(this));
		return view;
	}

	@Override
	public void onResume() {
		if (qrCode == null) {
			// One HttpRequest is created lazily and reused on later resumes.
			if (httpRequest == null) {
				httpRequest = new HttpRequest(context);
			}
			Map<String, String> paremeters = new HashMap<String, String>();
			paremeters.put("projectId",
					AppsProjectInfo.getInstance(context).appID);
			paremeters.put("jsoncallback", "vzmappcallback");
			// serverUrl is set in onCreateView, so this request needs the view to have been
			// created first.
			requestUrl = new StringBuffer().append(serverUrl)
					.append("/wc_mg/tabs_getQRCodeByProjectId.action")
					.toString();
			if (loadingDialog != null) {
				loadingDialog.show(CommonUtils2.getString(context,
						R.string.str_loading));
			}
			// The reply comes back through httpRequestDidFinish or httpRequestDidFail on this
			// fragment, and both dismiss the loading dialog.
			httpRequest.post(this, requestUrl, paremeters);

		}
		super.onResume();
	}

	public void setMessage(FormRecord message) {
		this.message = message;
	}

}
