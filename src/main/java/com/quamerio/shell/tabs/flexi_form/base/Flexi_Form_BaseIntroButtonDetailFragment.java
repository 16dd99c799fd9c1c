/*
 * A fragment that shows a block of HTML passed in its arguments. onCreateView inflates the layout,
 * keeps the activity and creates the loading dialog with this fragment as its cancel listener. It
 * then calls initView, which shows the dialog, loads the "mFlexiForm" argument into the web view
 * and starts a background worker. onResume sets the screen title from the "title" argument.
 */
package com.quamerio.shell.tabs.flexi_form.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.taianlvyou1218.R;

@SuppressLint({ "NewApi", "ValidFragment" })
public class Flexi_Form_BaseIntroButtonDetailFragment extends
		AppsRootFragment implements LoadingCancelListener {

	private Context activity;
	protected LoadingDialog loadingDialog;
	private WebView detailWebView;

	public Flexi_Form_BaseIntroButtonDetailFragment() {

	}

	// Both arguments are ignored; the fragment's data comes only from getArguments.
	@SuppressLint("ValidFragment")
	public Flexi_Form_BaseIntroButtonDetailFragment(AppsRootFragment fatherFragment,
			int index) {

	}

	Handler handler = new DateEmptyListener(this);

	/**
	 * initialization control
	 * 
	 * @param view
	 */
	public void initView(View view) {

		String mFlexiForm = (String) this.getArguments().get("mFlexiForm");
		if (loadingDialog != null) {
			loadingDialog.show(CommonUtils2.getString(activity, R.string.str_loading));
		}			
		detailWebView = (WebView) view.findViewById(R.id.flexiform_detailview);

		
		detailWebView.loadDataWithBaseURL("", mFlexiForm, "text/html", "UTF-8", "");
		
		
		new EmailEmptyListener(this).start();

	}

	@Override
	public void onCancelLoadingDialog() {
		// Cancelling only dismisses the dialog; nothing here stops the page load.
		if (loadingDialog != null) {
			loadingDialog.dismiss();

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_tabs_flexi_form_base_introbutton_detailview,
				container, false);
		activity = getActivity();

		// This must come before initView, which shows the dialog.
		loadingDialog = new LoadingDialog(this.getActivity(), R.style.LoadingDialog, this);

		initView(view);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		String title = (String) this.getArguments().get("title");
		this.setTitle(title);
	}

}
