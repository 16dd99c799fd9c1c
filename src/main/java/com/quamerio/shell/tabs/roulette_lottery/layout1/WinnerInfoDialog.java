/*
 * Builds an AlertDialog in code with a vertical layout holding a name field and a phone field that
 * uses the phone keyboard, plus sure and quit buttons. The sure button's listener is replaced
 * after show(), so a blank field keeps the dialog open; Submit is called and the dialog dismissed
 * only when both fields are filled.
 */
package com.quamerio.shell.tabs.roulette_lottery.layout1;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quamerio.taianlvyou1218.R;

/**
 * Asks a winner for name and phone (both needed) and hands them on to be sent with the prize.
 */
public final class WinnerInfoDialog {

	public interface Submit {
		void submit(String name, String phone);
	}

	private WinnerInfoDialog() {
	}

	public static AlertDialog show(final Context context, final Submit submit) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText name = new EditText(context);
		name.setHint(R.string.lottery_name_hint);
		final EditText phone = new EditText(context);
		phone.setHint(R.string.lottery_phone_hint);
		phone.setInputType(InputType.TYPE_CLASS_PHONE);
		layout.addView(name);
		layout.addView(phone);
		// The positive button gets a null listener here and its real one after show(), because
		// getButton returns the button only once the dialog is shown, and a builder listener would
		// always dismiss.
		final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(R.string.lottery_userinformation).setView(layout)
				.setPositiveButton(R.string.sure, (DialogInterface.OnClickListener) null).setNegativeButton(R.string.quit, null).show();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Both values are trimmed, so spaces alone count as empty: the toast
						// appears and the dialog stays open.
						String enteredName = name.getText().toString().trim();
						String enteredPhone = phone.getText().toString().trim();
						if (TextUtils.isEmpty(enteredName) || TextUtils.isEmpty(enteredPhone)) {
							Toast.makeText(context, R.string.lottery_userinformation, Toast.LENGTH_SHORT).show();
							return;
						}
						submit.submit(enteredName, enteredPhone);
						dialog.dismiss();
					}
				});
		return dialog;
	}
}
