/*
 * Lists the forms this tab has sent, read from the local message table, with pull-to-refresh,
 * paged load-more, tap to open details and long press to delete. A row is an outgoing message
 * (isIncoming 0) of mType 3 for the tabId taken from the arguments. getBodyFromMessage loads the
 * newest pageSize of these rows into forms, and onRefresh and onLoadMore make that same list
 * currentForms and hand it to the adapter. onResume re-binds the cached rows, or calls onRefresh
 * when no rows are loaded or CommonUtils.needRefresh is set. startDeleteAnimation slides a row out
 * and posts a DeleteFormRunnable once the slide ends.
 */
package com.quamerio.shell.tabs.flexi_form.base;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.quamerio.apn.client.FormRecord;
import com.quamerio.apn.client.MessageDbHelper;
import com.quamerio.base.AppsFragment;
import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.views.ItemClickCallback;
import com.quamerio.base.views.ItemLongClickCallback;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.base.views.RefreshListViewListener;
import com.quamerio.base.vo.member.FlexiForm;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;

public class Flexi_Form_BaseShowFlexiForm_Fragment extends AppsRootFragment
		implements  LoadingCancelListener,RefreshListViewListener,ItemClickCallback, ItemLongClickCallback{

	FragmentActivity activity;
	private AppsRefreshListView listView;
	private AppsEmptyView emptyView;
	/**
	 * Holds the rows of the last query; after a load, currentForms points at this same list, and
	 * onItemClick indexes into it.
	 */
	private ArrayList<FormRecord> forms;
	View selectedView = null;
	private String tabId;
	ArrayList<FormRecord> currentForms;
	FlexiFormShowAdapter adapter;
	/**
	 * The number of rows to load: it starts at 10, grows by 10 in onLoadMore up to the total
	 * count, and onRefresh sets it back to 10.
	 */
	private int pageSize = 10;

	private FlexiForm flexiForm;

	protected LoadingDialog loadingDialog;

	// 播放滑出动画，动画结束后再执行后续操作
	static void startDeleteAnimation(Flexi_Form_BaseShowFlexiForm_Fragment fragment, int position, View view) {
		Animation animation = AnimationUtils.loadAnimation(fragment.activity, android.R.anim.slide_out_right);
		animation.setDuration(500L);
		view.startAnimation(animation);
		// The delay equals the 500 ms duration, so the runnable runs once the slide has finished;
		// new Handler() binds to the calling thread's looper, so call this on the UI thread.
		new Handler().postDelayed(new DeleteFormRunnable(fragment, position), animation.getDuration());
	}

	// 删除语句在移动游标时才会执行
	static boolean deleteFormMessage(Flexi_Form_BaseShowFlexiForm_Fragment fragment, long id) {
		Cursor cursor = MessageDbHelper.getInstance(fragment.activity).getWritableDatabase()
				.rawQuery("delete from Message where _id=?", new String[] { String.valueOf(id) });
		// Gives whether the cursor produced a row, not how many rows were deleted.
		boolean result = cursor.moveToNext();
		cursor.close();
		return result;
	}

	// 通过消息队列的消息的ID，从message表中找出发送的是表单的消息
	public ArrayList<FormRecord> getBodyFromMessage(int pageSize) {
		SQLiteDatabase db = MessageDbHelper.getInstance(
				activity).getReadableDatabase();
		forms = new ArrayList<FormRecord>();
		// "limit 0,n" takes the first n rows in descending _id order, so a pageSize of 20 returns
		// the 20 newest records.
		String sql = "select sendDate,status,isIncoming,body,mKey,_id from message where tabID=? and isIncoming=? and mType=? order by _id desc limit 0,"
				+ pageSize;

		// Binds tabId, isIncoming "0" and mType "3" in the order of the placeholders.
		String[] value = new String[] { this.tabId, "0", "3" };

		Cursor cursor = db.rawQuery(sql, value);

		while (cursor.moveToNext()) {
			FormRecord formRecord = new FormRecord();
			formRecord.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			formRecord
					.setSendDate(cursor.getLong(cursor.getColumnIndex("sendDate")));
			formRecord.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
			// Any non-zero isIncoming value maps to true.
			formRecord.setIncoming(cursor.getShort(cursor
					.getColumnIndex("isIncoming")) == 0 ? false : true);
			formRecord.setBody(cursor.getString(cursor.getColumnIndex("body")));
			formRecord.setmKey(cursor.getString(cursor.getColumnIndex("mKey")));

			forms.add(formRecord);
		}

		if (cursor != null) {
			cursor.close();
		}
		db.close();

		return forms;
	}

	// 从本地取出列表共有多少record,用于分页展示
	public int getFormCount() {
		SQLiteDatabase db = MessageDbHelper.getInstance(
				activity).getReadableDatabase();

		String allForm = "select *  from message where tabID=? and isIncoming=? and mType=? ";
		String[] value = new String[] { this.tabId, "0", "3" };
		Cursor cursor = db.rawQuery(allForm, value);
		int count = 0;
		// getCount gives every matching row; moving first means an empty result leaves the count
		// at 0.
		if (cursor.moveToNext()) {
			count = cursor.getCount();
		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		return count;
	}

	public void initView(View view) {
		listView = (AppsRefreshListView) view
				.findViewById(R.id.showForm_listView_base);
		// The adapter set here comes from onCreate, so initView depends on onCreate having run.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setDividerHeight(0);
		listView.setOnItemClickListener(this);
		listView.setRefreshListViewListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(this);
		emptyView = (AppsEmptyView) view.findViewById(R.id.showForm_emptyview_base);
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// activity and the adapter are set before super.onCreate; the adapter starts on the empty
		// currentForms list.
		activity = this.getActivity();
		currentForms = new ArrayList<FormRecord>();
		adapter = new FlexiFormShowAdapter(currentForms, activity);
		flexiForm = new FlexiForm();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// tabId must be set before any query, because getBodyFromMessage and getFormCount bind it.
		this.tabId = getArguments().getString("customizeTabId");
		loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog,
				this);
		View view = activity.getLayoutInflater().inflate(
				R.layout.fragment_tabs_flexi_form_base_showfrom, null);
		Log.v("ffffffffffffffffffffff", "11111111111111111");
		initView(view);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle myBundle = new Bundle();
		// The list's header row comes first, so the row's index in forms is position less the header count.
		myBundle.putSerializable("NotificationMessage", forms.get(position - listView.getHeaderViewsCount()));
		// The detail fragment receives the chosen record, the title and the tab id.
		myBundle.putString("title", this.fragmentInfo.getTitle());
		myBundle.putString("customizeTabId", tabId);
		AppsFragment AppsFragment = ((AppsFragmentContainerActivity) activity)
				.GetCurrentFragment();
		Flexi_Form_BaseSharedDetailFragment flexiForm_sharedDetailFragment = new Flexi_Form_BaseSharedDetailFragment();
		AppsFragment.navigationFragment.pushNext(flexiForm_sharedDetailFragment,true);
		flexiForm_sharedDetailFragment.setArguments(myBundle);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// Keeps the long-pressed row in selectedView.
		selectedView = view;
		final MessageDialog mMessageDialog = new MessageDialog(activity, 2);
		mMessageDialog.show();
		mMessageDialog.setDialogMessage(R.string.is_delete_message);
		mMessageDialog.setDialogLeftButText(R.string.str_yes);
		mMessageDialog.setDialogRightButText(R.string.str_no);
		// The position is shifted by the header count, as in onItemClick, so the dialog listener
		// gets an index into forms.
		mMessageDialog.setDialogBtClickinterfaceListen(new DeleteFormDialogListener(this, position - listView.getHeaderViewsCount(), mMessageDialog));

		// Returning true consumes the long press, so the item click does not fire as well.
		return true;

	}

	@Override
	public void onLoadMore() {
		// With 23 matching rows, a pageSize of 20 becomes 30 and is capped to 23; that load then
		// equals the count, so the last page is set.
		pageSize = pageSize + 10;

		if (pageSize >= getFormCount()) {
			pageSize = getFormCount();
		}

		// Empties the shown list and notifies the adapter before the query replaces the list.
		currentForms.clear();
		adapter.notifyDataSetChanged();
		currentForms = getBodyFromMessage(pageSize);
		if (currentForms != null && currentForms.size() > 0) {

			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			adapter.setCount(currentForms);

			// The last page is reached when the loaded rows equal the total; while more rows
			// remain, load-more stays on.
			if (currentForms.size() == getFormCount()) {
				listView.setIsLastPage(true);
			} else {
				listView.setIsLastPage(false);
				listView.setPullLoadEnable(true);
			}
			listView.stopRefresh();
			listView.stopLoadMore();
		} else {
			// Reached when nothing matches, including a pageSize capped to 0 because the count is
			// 0.
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			emptyView.setEmptyContentShow();
		}
	}

	@Override
	public void onRefresh() {
		currentForms.clear();
		adapter.notifyDataSetChanged();
		// A refresh always goes back to the first 10 rows, however many were loaded before.
		pageSize = 10;
		currentForms = getBodyFromMessage(pageSize);
		if (currentForms != null && currentForms.size() > 0) {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			adapter.setCount(currentForms);

			if (currentForms.size() == getFormCount()) {
				listView.setIsLastPage(true);
			} else {
				listView.setIsLastPage(false);
				listView.setPullLoadEnable(true);
			}
			listView.stopRefresh();
			listView.stopLoadMore();
		} else {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			emptyView.setEmptyContentShow();
		}
	}

	@Override
	public void onResume() {
		// Cached rows are reused only if some exist and no global refresh is set; the count is
		// still queried again to update the last-page flag.
		if (currentForms != null && currentForms.size() > 0
				&& !CommonUtils.needRefresh) {
			adapter.setCount(currentForms);

			if (currentForms.size() == getFormCount()) {
				listView.setIsLastPage(true);
			} else {
				listView.setIsLastPage(false);
				listView.setPullLoadEnable(true);
			}

		} else {
			if (CommonUtils.needRefresh) {
				// The flag is cleared before the refresh, so the next resume reuses the cache.
				CommonUtils.needRefresh = false;
			}
			onRefresh();
		}
		super.onResume();
		this.setTitle((String) this.getArguments().get("title"));
	}

}
