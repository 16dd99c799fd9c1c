package com.quamerio.shell.tabs.flexi_form.base;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quamerio.apn.client.FormRecord;
import com.quamerio.apn.client.MessageDbHelper;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.BitmapCache;
import com.quamerio.shell.tabs.flexi_form.base.view.AppsFlexiFormDetailTextViewImage;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;

public class Flexi_Form_BaseSharedDetailFragment extends
		AppsRootFragment implements View.OnClickListener {

	/**
	 * It is the linearlayout that will contain the views of all body lines
	 */
	private LinearLayout contentLayout;
	/**
	 * Full-width, full-height layout params shared by every row added to either layout.
	 */
	LinearLayout.LayoutParams itemLayoutParams;
	private LinearLayout responseLayout;
	
	private LinearLayout imageBackground;
	private Button moreButton;
	
	private FormRecord notificationMessage;
	private String title;
	private String customizeTabId;
	/**
	 * True while the lines from index 4 on are on screen; onClick flips it.
	 */
	private boolean expanded = false;

	private Context activity;

	private ArrayList<String> bodyLines;
	private ArrayList<FormRecord> messages;
	/**
	 * Holds body rows only, in display order, so entries 4 onward are exactly the rows past the
	 * first four lines; reply rows are never stored here.
	 */
	private ArrayList<AppsFlexiFormBaseView> views;


	/**
	 * convert the NotificationMessage to body lines and load its responses
	 * 
	 * @param notificationMessage
	 */
	public void ConvertNotificationMessageToShow(FormRecord notificationMessage) {
		
		FormRecord message = notificationMessage;
		String body = null;
		if (message != null) {
			body = message.getBody();
			// Only records that are not incoming are split and get their replies loaded; for
			// incoming or null records bodyLines stays empty.
			if (!message.isIncoming()) {
				if (!TextUtils.isEmpty(body)) {
					// The regex splits on the literal sequence #^*+#, so "Size:L#^*+#Color:red"
					// gives the lines "Size:L" and "Color:red".
					String[] bodys = body.split("\\#\\^\\*\\+\\#");
					if (bodys != null && bodys.length > 0) {
						bodyLines.clear();
						for (int i = 0; i < bodys.length; i++) {
							bodyLines.add(bodys[i]);
						}
					}
				}
				getResponseFromMessage(customizeTabId, message.getmKey());
				
			}
		}

	}

	/**
	 * According to the property to dynamically load views.
	 */
	public void DrawAutoView() {
		
		if (bodyLines != null && bodyLines.size() > 0) {
			// At most four lines are drawn here. With six lines, indexes 0 to 3 are drawn, and 4
			// and 5 are left to show or onClick.
			int  len=(bodyLines.size()>4)?4:bodyLines.size();
			// Get the content
			for (int i = 0; i < len; i++) {
				String line = bodyLines.get(i);
				// Each line is split at its first colon, so "Note:a:b" gives the label "Note" and
				// the value "a:b"; every line needs a colon to be split.
				int index = line.indexOf(":");

				String label = line.substring(0, index);
				String value = line.substring(index + 1,
						line.length());
				if ((line.contains(".jpg") || line.contains(".jpeg") || line.contains(".png"))&&value.startsWith("http://")) {
					AppsFlexiFormDetailTextViewImage row = new AppsFlexiFormDetailTextViewImage(
							activity);
					row.setTitle(this.title);
					row.SetContentTitle(label, value);
					contentLayout.addView(row, itemLayoutParams);
					views.add(row);
				} else {
					AppsFlexiFormDetailTextViewName row = new AppsFlexiFormDetailTextViewName(
							activity);
					row.SetContentTitle(label, value);
					contentLayout.addView(row, itemLayoutParams);
					views.add(row);
				}			
			}
		}
		if (messages != null && messages.size() > 0) {
			// Get the content

			for (int i = 0; i < messages.size(); i++) {
				AppsFlexiFormDetailTextViewSuggest responseRow = new AppsFlexiFormDetailTextViewSuggest(
						activity);
				FormRecord response = messages.get(i);
				responseRow.SetContentTitle(response.getBody(),
						response.getReceivedDate());
				responseLayout.addView(responseRow, itemLayoutParams);
				
			}
		}

	}

	/**
	 * getResponseFromMessage
	 * 
	 * @param tabId
	 * 
	 * @return
	 */
	public ArrayList<FormRecord> getResponseFromMessage(String tabId,String mKey) {
		MessageDbHelper dataBase = MessageDbHelper.getInstance(activity);
		SQLiteDatabase sqld = dataBase.getReadableDatabase();
		ArrayList<FormRecord> messagesBack = new ArrayList<FormRecord>();
		// Results go into the shared messages list that DrawAutoView draws, so the list is cleared
		// first to avoid duplicates.
		messages.clear();
		// Binds mKey and tabID, filters on isIncoming 1 and mType 3, and orders the rows by _id,
		// newest first.
		String[] params = new String[] {mKey, tabId, "1", "3" };
		String sql = "select receivedDate,body from message"
				+ "  where mKey=? and tabID=? and  isIncoming=? and mType=? order by _id desc";
		Cursor cursor = sqld.rawQuery(sql, params);
		FormRecord message;
		while (cursor.moveToNext()) {
			message = new FormRecord();
			message.setReceivedDate(cursor.getLong(cursor
					.getColumnIndex("receivedDate")));
			message.setBody(cursor.getString(cursor.getColumnIndex("body")));
			messages.add(message);
		}
		if (cursor != null) {
			cursor.close();
		}
		sqld.close();

		return messagesBack;

	}

	
	public void initView(View view) {
		contentLayout = (LinearLayout) view
				.findViewById(R.id.flexi_form_content_show);
		responseLayout= (LinearLayout) view
				.findViewById(R.id.flexi_form_reponse_show);
		imageBackground=(LinearLayout) view
				.findViewById(R.id.flexi_form_image_bg);
		BitmapCache.getInstance().getBitmap(activity, "assets/projectinfo/www/css/flexi-detail-bg.png");
		
		moreButton=(Button) view
				.findViewById(R.id.flexi_form_more_content_bt);
		moreButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// With four or fewer lines there is nothing to toggle.
		if(bodyLines==null||bodyLines.size()<=4) 
			return;
		
		if(!expanded){
			// Get the content
			for (int i = 4; i < bodyLines.size(); i++) {
				String line = bodyLines.get(i);
				int index = line.indexOf(":");

				String label = line.substring(0, index);
				String value = line.substring(index + 1,
						line.length());
				if ((line.contains(".jpg") || line.contains(".jpeg") || line.contains(".png"))&&value.startsWith("http://")) {
					AppsFlexiFormDetailTextViewImage row = new AppsFlexiFormDetailTextViewImage(
							activity);
					row.setTitle(this.title);
					row.SetContentTitle(label, value);
					contentLayout.addView(row, itemLayoutParams);
					views.add(row);
				} else {
					AppsFlexiFormDetailTextViewName row = new AppsFlexiFormDetailTextViewName(
							activity);
					row.SetContentTitle(label, value);
					contentLayout.addView(row, itemLayoutParams);
					views.add(row);
				}			
			}	
			
			moreButton.setText(activity.getResources().getText(R.string.hide));
			expanded=true;
		}else{
			// Counting down from the end removes only the rows past the first four, so entries are
			// not skipped as the list shrinks.
			for (int i = views.size() - 1; i >= 4; i--) {
				contentLayout.removeView(views.get(i));	
				views.remove(views.get(i));
			}
			moreButton.setText(activity.getResources().getText(R.string.more_content));
			expanded=false;
		}
		
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		activity = getActivity();
		StringBuffer stringBuffer = new StringBuffer();

		itemLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// The record is read once here; onCreateView passes it to
		// ConvertNotificationMessageToShow.
		notificationMessage=(FormRecord) getArguments().get("NotificationMessage");
		
		super.onCreate(savedInstanceState);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_tabs_flexi_form_base_shareddetail, container,
				false);
	
		title = (String) this.getArguments().get("title");
		customizeTabId= this.getArguments().getString("customizeTabId");
		bodyLines = new ArrayList<String>();
		views=new ArrayList<AppsFlexiFormBaseView>();
		messages=new ArrayList<FormRecord>();
		initView(view);
		expanded=false;
		// The order matters: the lists and views must exist before the body is split and drawn.
		ConvertNotificationMessageToShow(notificationMessage);
		DrawAutoView();
		show();
		// With more than four lines the button is switched to its hide text, so the first click
		// removes the extra rows.
		if (bodyLines.size() > 4) {
			expanded = true;
			moreButton.setText(activity.getResources().getText(R.string.hide));
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		this.setTitle(title);
	}

	/**
	 * Appends every line from index 4 on, so after creation all body lines are displayed and the
	 * view starts out expanded.
	 */
	public void show(){
		// Uses the same colon split and image test as DrawAutoView.
		for(int i=4;i<bodyLines.size();i++){
			String line = bodyLines.get(i);
			int index = line.indexOf(":");

			String label = line.substring(0, index);
			String value = line.substring(index + 1,
					line.length());
			if ((line.contains(".jpg") || line.contains(".jpeg") || line.contains(".png"))&&value.startsWith("http://")) {
				AppsFlexiFormDetailTextViewImage row = new AppsFlexiFormDetailTextViewImage(
						activity);
				row.setTitle(this.title);			
				row.SetContentTitle(label, value);
				contentLayout.addView(row, itemLayoutParams);
				views.add(row);				
			} else {
				AppsFlexiFormDetailTextViewName row = new AppsFlexiFormDetailTextViewName(
						activity);
				row.SetContentTitle(label, value);
				contentLayout.addView(row, itemLayoutParams);
				views.add(row);
			}		
			
		}
	}
	

}
