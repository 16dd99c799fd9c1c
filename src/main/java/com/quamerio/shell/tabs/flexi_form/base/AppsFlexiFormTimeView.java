/*
 * A form entry for a time of day, shown as a label, a required marker, a text holding the chosen
 * time and a button. initView(viewStyle) must run first. It inflates one of two layouts, finds the
 * views and sets the button's skin image, and it makes the surrounding layout open a 24-hour
 * TimePickerDialog on click, starting at the current hour and minute. SetFlexiFormValue then fills
 * the label and the marker. The time text is read by SaveInputValue and GetUpLoadValues, cleared
 * by SetInputValueEmpty, restored by SetSaveInputValue and checked by isValidInput.
 */
package com.quamerio.shell.tabs.flexi_form.base;

import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamerio.base.utilities.BitmapCache;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.member.FlexiForm;
import com.quamerio.taianlvyou1218.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The time select view
 * 
 */
public class AppsFlexiFormTimeView extends AppsFlexiFormBaseView implements
		View.OnClickListener {
	private Context context;
	private View rootView;
	/**
	 * Holds the chosen time; its text is what gets saved, uploaded and validated.
	 */
	TextView timeView;
	private TextView titleView;
	private TextView requiredView;
	
	private Button timeButton;
	private RelativeLayout timeButtonLayout;
	
	/**
	 * Calendar used to get the current time
	 */
	private Calendar calendar;

	public AppsFlexiFormTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Only this constructor gives the view a default FlexiForm, which SetFlexiFormValue later
		// replaces.
		flexiForm = new FlexiForm();
	}

	public AppsFlexiFormTimeView(Context context) {
		super(context);
		this.context = context;

	}

	@Override
	public Map<String, String> GetUpLoadValues() {
		Map<String, String> values = new HashMap<String, String>();
		// An empty time adds no entry, so the map stays empty.
		if (!TextUtils.isEmpty(timeView.getText().toString()))
			values.put(flexiForm.getId(), timeView.getText().toString());
		return values;
	}

	@Override
	public String SaveInputValue() {
		String value = timeView.getText().toString();
		return TextUtils.isEmpty(value) ? null : value;
	}

	@Override
	public void SetFlexiFormValue(FlexiForm flexiForm) {
		this.flexiForm = flexiForm;
		SetTitleCon(this.flexiForm.getInputLabel());
		// The marker shows only when the required flag is exactly "1"; any other or empty value
		// hides it.
		if (!TextUtils.isEmpty(this.flexiForm.getInputRequired())&&this.flexiForm.getInputRequired().equals("1")) {
			requiredView.setVisibility(VISIBLE);
		} else {
			requiredView.setVisibility(GONE);
		}
		
	}

	@Override
	public void SetInputValueEmpty() {
		timeView.setText("");
		SetisValidInputEmpty();
	}

	@Override
	public void SetSaveInputValue(String value) {
		// A null or empty value keeps the time already shown.
		if (!TextUtils.isEmpty(value)) {
			timeView.setText(value);
		}

	}

	public void SetTitleCon(String title) {

		titleView.setText(flexiForm.getInputLabel());

	}

	public void initView(int viewStyle) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Style 1 uses the first layout and any other value uses the second.
		if (viewStyle == 1) {
			rootView = inflater.inflate(
					R.layout.fragment_tabs_flexi_form_base_layout1_time_view,
					null);
		} else {
			rootView = inflater.inflate(
					R.layout.fragment_tabs_flexi_form_base_layout2_time_view,
					null);
		}

		timeView = (TextView) rootView.findViewById(R.id.apps_flexiform_time);
		titleView = (TextView) rootView
				.findViewById(R.id.apps_flexiform_times_view);
		requiredView=(TextView) rootView.findViewById(R.id.apps_flexiform_inputRequired);
		titleView = (TextView) rootView
				.findViewById(R.id.apps_flexiform_times_view);
		timeButton=(Button) rootView.findViewById(R.id.apps_flexiform_time_button);
		// The code first looks for a button image in the folder named after the home page skin. If
		// the cache returns null for it, the shared image in the css folder is used instead.
		String file_name="assets/projectinfo/www/css/skin-"+AppsDataInfo.getInstance(context).getHomePageSkin()+"/images/flexi-time.png";
		
		Bitmap timeBtnBG = BitmapCache.getInstance().getBitmap(context, file_name);
		
		if(timeBtnBG==null){
			file_name="assets/projectinfo/www/css/flexi-time.png";
			timeBtnBG = BitmapCache.getInstance().getBitmap(context, file_name);
		}
		
		timeButton.setBackgroundDrawable(new BitmapDrawable(timeBtnBG));
		timeButtonLayout=(RelativeLayout) rootView.findViewById(R.id.apps_flexiform_time_btn);
		// The click listener sits on the layout around the button, so onClick matches that
		// layout's id, not the button's.
		timeButtonLayout.setOnClickListener(this);
		
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss ");
		Date curDate = new Date(System.currentTimeMillis());
		String currentTime = formatter.format(curDate);
		
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		addView(rootView, params);
	}

	@Override
	public boolean isValidInput() {
		
		CommonUtils2.hideKeyboard(context, timeView.getWindowToken());
		boolean bValide = true;
		// Only a required field with an empty trimmed time fails; on success errorMessage is left
		// as it was.
		if (TextUtils.isEmpty(timeView.getText().toString().trim()) && flexiForm.getInputRequired().equals("1")) {
			errorMessage = titleView.getText().toString()
					+ context.getResources().getString(R.string.empty);
			bValide = false;
		}
		
		return bValide;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.apps_flexiform_time_btn:{
				
				calendar = Calendar.getInstance();
				calendar.setTimeInMillis(System.currentTimeMillis());

				// HOUR_OF_DAY runs from 0 to 23, which matches the 24-hour mode set by the true
				// argument below. At 14:05 the picker opens at hour 14, minute 5.
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				int minute = calendar.get(Calendar.MINUTE);
				TimePickerDialog dialog = new TimePickerDialog(context,new EmailFormatListener(this),hour,minute,true);
				dialog.show();
			}
			break;
		}
	}

}
