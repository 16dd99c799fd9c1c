/*
 * Shows one pushed message that setMessage must set before the view is created: its title, sender,
 * receipt time and body in a WebView. onResume fetches the project's QR code until it is cached in
 * qrCode, which the share button reads. For a message with a key, it requests the full HTML from
 * the detail endpoint through ContentLoadedCallback; a message without a key shows its stored body
 * directly. The delete and share buttons get listener classes that reach back into the
 * package-private fields.
 */
package com.quamerio.shell.tabs.longpush.layout1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quamerio.apn.client.FormRecord;
import com.quamerio.base.AppsFragment;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.base.vo.nh.QRCode;
import com.quamerio.taianlvyou1218.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class LongPushLayout1FragmentDetail extends AppsFragment implements
		HttpRequestListener, LoadingCancelListener {
	TextView dateView;
	TextView senderView;
	protected TextView titleView;
	Context context;
	/**
	 * Must be set through setMessage before onCreateView, which reads its title, sender and date
	 * without a null check.
	 */
	FormRecord message;
	Resources resources;
	protected ImageButton deleteButton;
	ImageButton shareButton;
	protected LoadingDialog loadingDialog;
	private String serverUrl;
	private HttpRequest httpRequest;
	private String qrCodeUrl;
	private HttpRequest detailRequest;
	/**
	 * Detail HTML for a keyed message; while it is empty, each onResume requests it again. For a
	 * keyless message it holds the stored body.
	 */
	String html;
	private String detailUrl;
	/**
	 * Stays null until a QR reply parses, so a failed fetch is retried on the next onResume;
	 * ShareClickListener reads its download link.
	 */
	QRCode qrCode;
	private WebView webView;

	public LongPushLayout1FragmentDetail() {

	}

	public FormRecord getMessage() {
		return message;
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			String data) {
		onCancelLoadingDialog();
		// Only the QR request has this fragment as its listener, and this check limits parsing to
		// that URL; a parse error is logged and leaves qrCode unchanged.
		if (url.equals(qrCodeUrl)) {
			try {
				if (!TextUtils.isEmpty(data) && data != null) {
					JSONObject result;

					result = CommonUtils.subStringToJSONObject(data);
					if (result != null) {

						qrCode = QRCode.createFromJSON(result);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 取消等待框
	 */
	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is found by name at run time, so its id comes from getIdentifier rather than
		// from R.
		View rootView = inflater
				.inflate(
						getResources()
								.getIdentifier(
										"fragment_tabs_longpush_layout1_detail",
										"layout", context.getPackageName()),
						container, false);
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		resources = context.getResources();
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialog, this);
		// 页面title
		titleView = (TextView) rootView.findViewById(R.id.msg_detailview_title);
		// sender
		senderView = (TextView) rootView
				.findViewById(R.id.msg_detailview_sender);
		// date
		dateView = (TextView) rootView
				.findViewById(R.id.msg_detailview_dateinfo);
		deleteButton = (ImageButton) rootView
				.findViewById(R.id.deleteButton);
		shareButton = (ImageButton) rootView
				.findViewById(R.id.shareButton);
		webView = (WebView) rootView.findViewById(R.id.description);
		webView.setBackgroundColor(context.getResources().getColor(R.color.white));
		// Stays hidden until onResume or renderContent loads content into it.
		webView.setVisibility(View.GONE);
		// A null title shows the noTitle string, and a null sender shows a single space.
		titleView.setText(message.getTitle() == null ? getString(R.string.quamerioAPN_noTitle) : message
				.getTitle());
		senderView.setText(message.getSender() == null ? " " : message
				.getSender());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// If the date cannot be built or formatted, the error is logged and the field shows a
		// single space.
		String dataString = " ";
		try {
			Date date = new Date(message.getReceivedDate());
			dataString = sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}

		dateView.setText(dataString);
		deleteButton.setOnClickListener(new DeleteClickListener(this));
		shareButton.setOnClickListener(new ShareClickListener(this));

		return rootView;
	}

	@Override
	public void onResume() {
		// Repeated on each resume until a QR reply is parsed, showing the loading dialog each
		// time.
		if (qrCode == null) {
			if (httpRequest == null) {
				httpRequest = new HttpRequest(context);
			}
			Map<String, String> requestParams = new HashMap<String, String>();
			requestParams.put("projectId", AppsProjectInfo.getInstance(context).appID);
			requestParams.put("jsoncallback", "vzmappcallback");
			StringBuffer qrCodeUrlBuffer = new StringBuffer();
			qrCodeUrlBuffer.append(serverUrl).append(
					"/wc_mg/tabs_getQRCodeByProjectId.action");
			qrCodeUrl = qrCodeUrlBuffer.toString();

			if (loadingDialog != null) {
				loadingDialog.show(CommonUtils2.getString(context,
						R.string.str_loading));
			}
			httpRequest.post(this, qrCodeUrl, requestParams);
		}
		// Three cases: no key loads the stored body right away; a key with no html yet fetches the
		// detail; a key with html already loaded does nothing here.
		if (TextUtils.isEmpty(message.getmKey())) {
			html = message.getBody();
			
			webView.setVisibility(View.VISIBLE);
			webView.loadDataWithBaseURL("", message.getBody(), "text/html", "UTF-8", "");
		} else if (TextUtils.isEmpty(html)) {

			if (detailRequest == null) {
				detailRequest = new HttpRequest(context);
			}
			Map<String, String> detailParams = new HashMap<String, String>();
			detailParams.put("noticeId", message.getmKey());
			detailParams.put("jsoncallback", "vzmappcallback");
			StringBuffer detailUrlBuffer = new StringBuffer();
			detailUrlBuffer.append(serverUrl).append(
					"/wc_mg/tabs_getMessageCenterDetail.action");
			detailUrl = detailUrlBuffer.toString().trim();

			if (loadingDialog != null) {
				loadingDialog.show(CommonUtils2.getString(context,
						R.string.str_loading));
			}

			// The detail reply goes to ContentLoadedCallback built with this fragment, not to this
			// fragment's httpRequestDidFinish.
			detailRequest.post(new ContentLoadedCallback(this), detailUrl,
					detailParams);
			Log.i("gdc", "mDetailUrl" + detailUrl);
			Log.i("gdc", "params1" + detailParams);
		}
		super.onResume();
	}

	public void setMessage(FormRecord message) {
		this.message = message;
	}

	/**
	 * For a keyed message, shows html once it is non-empty; for a keyless one, loads the stored
	 * body. The key checks exclude each other, so at most one load runs.
	 */
	protected final void renderContent() {
		if (!TextUtils.isEmpty(html) && !TextUtils.isEmpty(message.getmKey())) {
			webView.setVisibility(View.VISIBLE);
			webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
		}
		if (TextUtils.isEmpty(message.getmKey())) {
			webView.setVisibility(View.VISIBLE);
			webView.loadDataWithBaseURL("", message.getBody(), "text/html", "UTF-8", "");
		}
		
	}

}
