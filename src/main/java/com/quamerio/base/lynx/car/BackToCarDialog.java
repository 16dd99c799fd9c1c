/*
 * Full-screen dialog whose bottom text view runs a caller-supplied click listener and whose body
 * text can be preset before the dialog is shown.
 */
package com.quamerio.base.lynx.car;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quamerio.taianlvyou1218.R;

public final class BackToCarDialog extends Dialog {
	private View.OnClickListener clickListener;
	private TextView bottomTextView;
	private String textContent;

	/**
	 * The content view is set at construction, so the views already exist when onCreate looks them
	 * up.
	 */
	public BackToCarDialog(Context context, int theme) {
		super(context, theme);// 调用父类
		setContentView(R.layout.base_dialog1);
	}

	public BackToCarDialog(Context context, View.OnClickListener listener) {

		this(context, R.style.dialog_fullscreen);
		clickListener = listener;
	}

	/**
	 * Runs when the dialog is first shown; only here is the listener attached and the stored body
	 * text applied, and a null or empty text keeps the layout's default.
	 */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bottomTextView = (TextView) findViewById(R.id.txt_back_to_car);
		bottomTextView.setOnClickListener(clickListener);
		
		TextView textContext = (TextView)findViewById(R.id.txt_context);
		if(!TextUtils.isEmpty(textContent)){
			textContext.setText(textContent);
		}
	}

	/**
	 * Needs bottomTextView, which is assigned only in onCreate, so call this after show().
	 */
	public final void setBottomContext(String string) {
		bottomTextView.setText(string);
	}

	/**
	 * Takes effect only if called before the first show, because onCreate reads the field once.
	 */
	public final void setTextContext(String string) {
		this.textContent = string;
	}
}
