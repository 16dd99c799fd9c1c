/*
 * onCreateView inflates a layout found by name and makes sure the APN client and service managers
 * exist. It creates a ProgressMessageList for this tab id and sort order and hands it to the
 * adapter. It then wires click and long-click handling, registers the message receiver and
 * broadcasts the kick action. Subclasses hook in through init, addNarbarView and initData, which
 * run last, and adjust behaviour through the protected setters and resource-name getters. Deleting
 * a message goes through a confirm dialog, a slide-out animation and a task posted after the
 * animation ends.
 */
package com.quamerio.base.tabs.message_center;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.config.store.ConfigStore;
import com.quamerio.apn.client.ApnClientManager;
import com.quamerio.apn.client.ApnClientStarter;
import com.quamerio.apn.client.ApnServiceManager;
import com.quamerio.apn.client.FormRecord;
import com.quamerio.apn.client.LogUtil;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.shell.taianlvyou1218.ProgressMessageList;
import com.quamerio.taianlvyou1218.R;

/**
 * Message list for one customized tab. Messages come from a ProgressMessageList, and updates arrive as
 * broadcasts keyed by this tab's id.
 */
public class Message_CenterLayoutBaseFragment extends AppsRootFragment {

	private static final String LOGTAG = LogUtil
			.makeLogTag(Message_CenterLayoutBaseFragment.class);
	protected ListView listView;

	public MessageCenterAdapter listAdapter;
	TextView swipeHintsView;
	private BroadcastReceiver messageBroadcastReceiver;
	Context ctx;

	private LayoutInflater layoutInflater;

	protected String tabTitle;

	/**
	 * True scrolls to the last row and false to the first, both when the view is created and on
	 * each new message. It is also passed to ProgressMessageList when that is first built.
	 */
	protected boolean accendingOrder = false;
	protected boolean haveDetailView = true;
	// last selected message item, used by deleteItemWithAnimationUseLastSelected
	public View lastSelectedView = null;
	public int lastSelectedPos = 0;

	private String customizeTabID;

	private boolean isFirstTime = true;
	public ProgressMessageList messProvider;
	protected String ServerUrL;
	private FragmentActivity mContext;
	private View mView;

	protected void init(View rootview) {

	}

	protected void initData() {

	}

	/**
	 * Sets the message's status to 0, refreshes the list and scrolls according to the sort order.
	 * Any exception, such as a call before the list exists, is swallowed.
	 */
	final synchronized void haveNewMessage(Long msgId) {
		try {
			messProvider.setMessageStatus(msgId, 0);
			listAdapter.notifyDataSetChanged();
			if (isAccendingOrder()) {
				scrollMyListViewToBottom();
			} else {
				scrollMyListViewToTop();
			}
		} catch (Exception e) {
		}
	}

	private void registerMessageReceiver() {
		// The action is the tab id plus "_RECEIVE_MSG"; for tab id "t5" this is "t5_RECEIVE_MSG",
		// and a null tab id gives "null_RECEIVE_MSG".
		String action = getCustomizeTabID() + "_RECEIVE_MSG";
		IntentFilter filter = new IntentFilter();
		filter.addAction(action);
		// Any earlier receiver is unregistered first, so recreating the view leaves only one
		// receiver on the activity; onDestroy removes the last one.
		if (messageBroadcastReceiver != null) {
			try {
				mContext.unregisterReceiver(messageBroadcastReceiver);
			} catch (Exception e) {
			}
		}
		messageBroadcastReceiver = new MessageReceiver(this);
		try {
			mContext.registerReceiver(messageBroadcastReceiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setupLongClick() {
		listView.setLongClickable(true);
		listView.setOnItemLongClickListener(new ItemLongClickListener(this));
	}

	public void addNarbarView() {
	}

	// message item delete animation
	public synchronized void deleteItemAnimation2(final View lastSelectedView,
			final int lastSelectedPos, final FormRecord messageAtPos) {
		// The row slides out over 500 ms, and DeleteMessageTask is posted for that same delay so
		// the message is removed once the animation ends. If the animation cannot start, a
		// "deleted" toast is shown instead, but the delete is still posted.
		Animation ani = AnimationUtils.loadAnimation(mContext,
				android.R.anim.slide_out_right);
		ani.setDuration(500);
		try {
			lastSelectedView.startAnimation(ani);
		} catch (Exception e) {
			Toast toast = Toast.makeText(mContext,
					getString(R.string.quamerioAPN_messageDeleted),
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
		}
		Handler handler = new Handler();
		handler.postDelayed(new DeleteMessageTask(this, messageAtPos),
				ani.getDuration());
	}

	public synchronized void deleteItemWithAnimation(final View lastSelectedView,
			final int lastSelectedPos) {

		final FormRecord messageAtPos = messProvider
				.getMessageAtPos(lastSelectedPos);

		// A position with no message does nothing.
		if (messageAtPos == null) {
			return;
		}

		// A message whose key equals the welcome_word string cannot be deleted, and no dialog is
		// shown.
		if (!TextUtils.isEmpty(messageAtPos.getmKey())
				&& messageAtPos.getmKey().equals(
						mContext.getResources().getString(R.string.welcome_word))) {
			return;
		}
		try {
			// The dialog is shown before its texts and listener are set; confirm is the left
			// button and cancel the right. DeleteDialogListener receives the row view, position,
			// message and dialog.
			final MessageDialog messageDialog = new MessageDialog(mContext, 2);
			messageDialog.show();
			messageDialog.setDialogMessage(R.string.is_delete_message);
			messageDialog.setDialogLeftButText(R.string.quamerioAPN_confirm);
			messageDialog.setDialogRightButText(R.string.quamerioAPN_cancel);
			messageDialog.setDialogBtClickinterfaceListen(new DeleteDialogListener(this, lastSelectedView, lastSelectedPos,
							messageAtPos, messageDialog));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Uses the row last stored by the item listeners; before any selection these are null and 0.
	 */
	public synchronized void deleteItemWithAnimationUseLastSelected() {
		deleteItemWithAnimation(lastSelectedView, lastSelectedPos);
	}

	/**
	 * Returns null if fragmentInfo is missing or the call throws; the provider and the receiver
	 * action then get null.
	 */
	public String getCustomizeTabID() {
		String result = null;
		try {
			result = fragmentInfo.getCustomizeTabId();
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * getLayout and getListViewName can be overridden to point a subclass at other resources.
	 */
	protected int getLayout() {
		return getResources().getIdentifier(
				"fragment_base_message_center_main", "layout",
				mContext.getPackageName());
	}

	public LayoutInflater getLayoutInflater() {
		return layoutInflater;
	}

	protected int getListViewName() {
		return getResources().getIdentifier(
				"messageCenterMainListView", "id", mContext.getPackageName());
	}

	protected boolean isAccendingOrder() {
		return accendingOrder;
	}

	public boolean isHaveDetailView() {
		return haveDetailView;
	}

	// broadcasts the kick action of this app to the notification service
	public void kickStartNotificationService() {
		// The action is the "kickAction" value, then "_", then the "appID" value; "K" and "7" give
		// "K_7", and a missing value becomes the text "null".
		String actionString = ConfigStore.getInstance().getValue("kickAction",
				null)
				+ "_" + ConfigStore.getInstance().getValue("appID", null);
		Intent kickstartIntent = new Intent(actionString);
		mContext.sendBroadcast(kickstartIntent);
	}

	/**
	 * launch individual message detail view:
	 */
	protected void launchDetailView(Intent intentDetail) {
		startActivity(intentDetail);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// mContext and the adapter are created before super.onCreate, and the resource lookups in
		// onCreateView depend on mContext.
		mContext = getActivity();
		listAdapter = new MessageCenterAdapter(mContext);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.layoutInflater = inflater;
		int layoutId = getLayout();
		View rootView = inflater.inflate(layoutId, container, false);
		this.listView = (ListView) rootView
				.findViewById(getListViewName());
		swipeHintsView = (TextView) rootView.findViewById(R.id.swipeHintsView);
		// The context-taking overloads are called only when the no-argument getInstance returns
		// null, and the results are not kept.
		if (ApnClientManager.getInstance() != null) {
			ApnClientManager.getInstance();
		} else {
			ApnClientManager.getInstance(mContext);
		}

		if (ApnServiceManager.getInstance() != null) {
			ApnServiceManager.getInstance();
		} else {
			ApnServiceManager.getInstance(mContext);
		}
		// The provider is kept across view recreation, so the tab id and sort order it was built
		// with stay fixed even if setAccendingOrder is called later.
		if (messProvider == null)
			messProvider = new ProgressMessageList(mContext,
					this.getCustomizeTabID(),
					this.isAccendingOrder());
		listAdapter.setMessProvider(messProvider);
		// Constructed for its side effects; no reference is kept.
		new ApnClientStarter(mContext);
		listView.setAdapter(listAdapter);
		setListViewOnClickListener();
		setupLongClick();
		registerMessageReceiver();
		kickStartNotificationService();

		// The subclass hooks run after the list, adapter and receiver are set up, so they can use
		// listView and messProvider.
		init(rootView);
		addNarbarView();
		initData();
		return rootView;
	}

	/**
	 * cancel registered notification receiver:
	 */
	@Override
	public void onDestroy() {
		// Pairs with registerMessageReceiver; an exception, for example when nothing was
		// registered, is swallowed.
		try {
			mContext.unregisterReceiver(messageBroadcastReceiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		Handler handler = new Handler();
		// StartDelayedTask runs 10000 ms (ten seconds) after each onStart.
		handler.postDelayed(new StartDelayedTask(this), 10000);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		if (isAccendingOrder()) {
			scrollMyListViewToBottom();
		} else {
			scrollMyListViewToTop();
		}
		super.onViewCreated(view, savedInstanceState);
	}

	public synchronized void scrollMyListViewToBottom() {
		try {
			// With an empty list this selects -1; any exception is swallowed.
			listView.setSelection(listAdapter.getCount() - 1);
		} catch (Exception e) {
		}
	}

	protected synchronized void scrollMyListViewToTop() {
		try {
			listView.setSelection(0);
		} catch (Exception e) {
		}
	}

	protected void setAccendingOrder(boolean accendingOrder) {
		this.accendingOrder = accendingOrder;
	}

	public void setCustomizeTabID(String customizeTabID) {
	}

	protected void setHaveDetailView(boolean haveDetailView) {
		this.haveDetailView = haveDetailView;
	}

	protected void setListViewOnClickListener() {
		listView.setOnItemClickListener(new ItemClickListener(this));
	}

	public void shakeItemAnimation(View lastSelectedView) {
		// Shakes the row for 300 ms, then runs ShakeFinishedTask. Unlike deleteItemAnimation2
		// there is no catch here, so a null view throws.
		Animation ani = AnimationUtils.loadAnimation(mContext,
				R.anim.message_center_shake);
		ani.setDuration(300);
		lastSelectedView.startAnimation(ani);
		Handler handler = new Handler();
		handler.postDelayed(new ShakeFinishedTask(this), ani.getDuration());
	}
}
