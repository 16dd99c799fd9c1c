/*
 * Renders one single-choice form field, showing two or three options as highlighted buttons and
 * one or more than three in a spinner. initView must run first, because it inflates the layout,
 * finds every view and adds the spinner. SetFlexiFormValue must come next, because AddRadioView
 * reads the form's input value and splits it on "_" into options. Button clicks, spinner
 * selections and SetSaveInputValue all write selectedValue. GetUpLoadValues and SaveInputValue
 * read selectedValue back. SetSaveInputValue and SetInputValueEmpty index into options, so they
 * need AddRadioView to have run.
 */
package com.quamerio.shell.tabs.flexi_form.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.quamerio.base.vo.member.FlexiForm;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 单选视图
 */
@SuppressLint("ResourceAsColor")
public final class FlexiFormRadioView extends AppsFlexiFormBaseView
		implements
			View.OnClickListener,
			AdapterView.OnItemSelectedListener {

	/**
	 * Row holding the spinner; it is shown only for one option or more than three.
	 */
	private LinearLayout spinnerContainer;
	/**
	 * Row that holds the spinner; AddRadioView hides it when buttons are shown.
	 */
	private RelativeLayout spinnerLayout;
	private TextView titleText;
	private TextView requiredText;

	/**
	 * Kept from the constructor for the layout inflater in initView and the spinner adapter in
	 * AddRadioView.
	 */
	private Context context;
	/**
	 * Options split from the form's input value. They stay null until AddRadioView runs, and the
	 * spinner position or button index refers into this array.
	 */
	private String[] options;

	/**
	 * Style 1 selects layout1 and the "a" highlight drawables; any other value selects layout2 and
	 * the "b" drawables.
	 */
	private int layoutStyle;

	/**
	 * Current choice. It is null until AddRadioView preselects a button, a button is clicked, the
	 * spinner reports a selection or a saved value is restored.
	 */
	private String selectedValue;

	/**
	 * Root view inflated by initView and added to this view.
	 */
	private View radioView;
	// 三个选项的按钮布局
	private LinearLayout twoOptionLayout;
	// 两个选项的按钮布局
	private LinearLayout threeOptionLayout;
	/**
	 * Buttons of the row held in twoOptionLayout, used when there are three options.
	 */
	private Button option1Button;
	private Button option2Button;
	private Button option3Button;

	/**
	 * Buttons of the row held in threeOptionLayout, used when there are two options.
	 */
	private Button twoOption1Button;
	private Button twoOption2Button;

	/**
	 * Built in code rather than taken from the layout; initView places it into spinnerContainer.
	 */
	private Spinner spinner;

	public FlexiFormRadioView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Shows two or three options as buttons, and one or more than three in a spinner. The first
	 * button is highlighted and preselected. Does nothing when the input value is empty.
	 */
	public final void AddRadioView() {

		// With an empty input value, no row is made visible and selectedValue stays unset.
		if (!TextUtils.isEmpty(flexiForm.getInputValue())) {
			options = ConvertToArryList(flexiForm.getInputValue());

			if ((options != null) && (options.length > 0)) {

				// A count of two uses threeOptionLayout, and a count of three uses twoOptionLayout.
				if (options.length >= 2 && options.length <= 3) {
					// With "A_B", the two-button row shows A and B, A is highlighted and
					// selectedValue becomes "A".
					if (options.length == 2) {
						twoOptionLayout.setVisibility(View.GONE);
						threeOptionLayout.setVisibility(View.VISIBLE);
						twoOption1Button.setText(options[0]);
						twoOption2Button.setText(options[1]);
						// Only the first button gets the highlight drawable; a transparent
						// background marks the unselected one.
						twoOption1Button.setBackgroundResource(layoutStyle == 1 ? R.drawable.flexi_current_2a : R.drawable.flexi_current_2b);
						twoOption2Button.setBackgroundColor(Color.TRANSPARENT);

					} else {
						twoOptionLayout.setVisibility(View.VISIBLE);
						threeOptionLayout.setVisibility(View.GONE);
						option1Button.setText(options[0]);
						option2Button.setText(options[1]);
						option3Button.setText(options[2]);
						option1Button.setBackgroundResource(layoutStyle == 1 ? R.drawable.flexi_current_3a : R.drawable.flexi_current_3b);
						option2Button.setBackgroundColor(Color.TRANSPARENT);
						option3Button.setBackgroundColor(Color.TRANSPARENT);
					}

					spinnerLayout.setVisibility(View.GONE);
					selectedValue = options[0].toString();
				} else {
					// One option or more than three, for example "A" or "A_B_C_D", go to the
					// spinner. selectedValue is not set here; it comes from onItemSelected.
					spinnerContainer.setVisibility(View.VISIBLE);

					spinnerLayout.setVisibility(View.VISIBLE);
					twoOptionLayout.setVisibility(View.GONE);
					threeOptionLayout.setVisibility(View.GONE);

					// The adapter wraps the same options array, so spinner positions match indexes
					// in options.
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							context, android.R.layout.simple_spinner_item,
							options);
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinner.setAdapter(adapter);

				}
			}
		}
	}

	/**
	 * Returns null for an empty string and a one-element array when there is no "_". Otherwise
	 * String.split applies, so "A_B_C" gives three items and a trailing "_" adds no empty item.
	 */
	public final String[] ConvertToArryList(String on_inputVal) {

		String[] array = null;
		if (TextUtils.isEmpty(on_inputVal)) {

		} else if (on_inputVal.contains("_")) {
			array = on_inputVal.split("_");
		} else {
			array = new String[1];
			array[0] = on_inputVal;

		}

		return array;
	}

	@Override
	public final Map<String, String> GetUpLoadValues() {

		// Keyed by the form's id. The map is empty when nothing is selected, so no key is sent for
		// this field.
		HashMap<String, String> uploadkeyvalus = new HashMap<String, String>();
		if (!TextUtils.isEmpty(selectedValue)) {
			uploadkeyvalus.put(flexiForm.getId(), selectedValue);
		}

		return uploadkeyvalus;
	}

	@Override
	public final String SaveInputValue() {

		// An empty selection is reported as null rather than as an empty string.
		String result = null;
		if (TextUtils.isEmpty(selectedValue)) {

		} else {
			result = selectedValue;

		}

		return result;
	}

	@Override
	public final void SetFlexiFormValue(FlexiForm flexiform) {

		// Must be stored before AddRadioView, which reads the input value from this form.
		flexiForm = flexiform;

		SetTitleCon(flexiForm.getInputLabel());

		// The required marker shows only when inputRequired is exactly "1"; an empty value or any
		// other value hides it.
		if (!TextUtils.isEmpty(flexiForm.getInputRequired())) {
			if (flexiform.getInputRequired().equals("1")) {
				requiredText.setVisibility(View.VISIBLE);
			} else
				requiredText.setVisibility(View.GONE);
		} else
			requiredText.setVisibility(View.GONE);

	}

	@Override
	public final void SetInputValueEmpty() {

		// Only the three-button row is reset to its first option; the two-button row and the
		// spinner keep their current selection.
		if (twoOptionLayout.getVisibility() == View.VISIBLE) {
			option1Button.setBackgroundResource(layoutStyle == 1 ? R.drawable.flexi_current_3a : R.drawable.flexi_current_3b);
			option2Button.setBackgroundColor(Color.TRANSPARENT);
			option3Button.setBackgroundColor(Color.TRANSPARENT);
			selectedValue = options[0].toString();
		}
		inputValue = null;
	}

	@Override
	public final void SetSaveInputValue(String result) {

		// An empty saved value leaves the current selection as it is.
		if (TextUtils.isEmpty(result)) {

		} else {

			// In the spinner case, the first option equal to the saved text is selected; when
			// there is no match, the selection does not change.
			if (options.length > 3) {

				for (int i = 0; i < options.length; i++) {
					if (result.equals(options[i])) {
						spinner.setSelection(i);
						selectedValue = options[i].toString();
						return;
					}
				}

			} else {

				// With two options, any saved text other than the first option selects the second.
				if (options.length == 2) {

					if (result.equals(options[0])) {
						if (layoutStyle == 1) {
							twoOption1Button.setBackgroundResource(R.drawable.flexi_current_2a);

						} else {
							twoOption1Button
									.setBackgroundResource(R.drawable.flexi_current_2b);

						}
						twoOption2Button.setBackgroundColor(Color.TRANSPARENT);
						selectedValue = options[0].toString();
					} else {

						if (layoutStyle == 1) {
							twoOption2Button.setBackgroundResource(R.drawable.flexi_current_2a);

						} else {
							twoOption2Button
									.setBackgroundResource(R.drawable.flexi_current_2b);

						}
						twoOption1Button.setBackgroundColor(Color.TRANSPARENT);
						selectedValue = options[1].toString();

					}

				} else {

					// With three options, saved text that matches none of them changes neither the
					// highlight nor selectedValue.
					if (result.equals(options[0])) {

						if (layoutStyle == 1) {
							option1Button.setBackgroundResource(R.drawable.flexi_current_3a);
						} else {
							option1Button.setBackgroundResource(R.drawable.flexi_current_3b);
						}

						option2Button.setBackgroundColor(Color.TRANSPARENT);
						option3Button.setBackgroundColor(Color.TRANSPARENT);
						selectedValue = options[0].toString();
					} else if (result.equals(options[1])) {

						if (layoutStyle == 1) {
							option2Button.setBackgroundResource(R.drawable.flexi_current_3a);
						} else {
							option2Button.setBackgroundResource(R.drawable.flexi_current_3b);
						}

						option1Button.setBackgroundColor(Color.TRANSPARENT);
						option3Button.setBackgroundColor(Color.TRANSPARENT);
						selectedValue = options[1].toString();

					} else if (result.equals(options[2])) {
						if (layoutStyle == 1) {
							option3Button.setBackgroundResource(R.drawable.flexi_current_3a);
						} else {
							option3Button.setBackgroundResource(R.drawable.flexi_current_3b);
						}

						option1Button.setBackgroundColor(Color.TRANSPARENT);
						option2Button.setBackgroundColor(Color.TRANSPARENT);
						selectedValue = options[2].toString();

					}

				}
			}
		}

	}

	/**
	 * The title is read from flexiForm's label, not from the argument, so flexiForm must already
	 * be set.
	 */
	public final void SetTitleCon(String titleContent) {

		titleText.setText(flexiForm.getInputLabel());

	}

	/**
	 * Inflates the layout for the given style and binds every view and listener. The other methods
	 * use these fields, so it must run before them.
	 */
	public final void initView(int flexiform_Style) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutStyle = flexiform_Style;
		if (flexiform_Style == 1) {
			radioView = inflater
					.inflate(
							R.layout.fragment_tabs_flexi_form_base_layout1_radio_view,
							null);
		} else {

			radioView = inflater
					.inflate(
							R.layout.fragment_tabs_flexi_form_base_layout2_radio_view,
							null);
		}

		spinnerContainer = (LinearLayout) radioView
				.findViewById(R.id.flexiform_linear);
		spinnerLayout = (RelativeLayout) radioView
				.findViewById(R.id.relateLess);
		// The spinner gets this view as its selection listener and no background of its own.
		spinner = new Spinner(context);
		titleText = (TextView) radioView
				.findViewById(R.id.flexiform_radio_textview);
		spinner.setOnItemSelectedListener(this);
		spinner.setBackgroundDrawable(null);
		twoOptionLayout = (LinearLayout) radioView
				.findViewById(R.id.flexiform_radiocontent2);
		threeOptionLayout = (LinearLayout) radioView
				.findViewById(R.id.flexiform_radiocontent3);
		requiredText = (TextView) radioView
				.findViewById(R.id.flexiform_radio_inputRequired);
		option1Button = (Button) radioView.findViewById(R.id.flexiform_radio1);
		option1Button.setOnClickListener(this);
		option2Button = (Button) radioView.findViewById(R.id.flexiform_radio2);
		option2Button.setOnClickListener(this);
		option3Button = (Button) radioView.findViewById(R.id.flexiform_radio3);
		option3Button.setOnClickListener(this);
		twoOption1Button = (Button) radioView
				.findViewById(R.id.flexiform_radio1_3);
		twoOption1Button.setOnClickListener(this);
		twoOption2Button = (Button) radioView
				.findViewById(R.id.flexiform_radio2_3);
		twoOption2Button.setOnClickListener(this);

		// The same match-parent parameters size both the spinner inside its row and the inflated
		// root inside this view.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		spinnerContainer.addView(spinner, params);
		addView(radioView, params);

	}

	/**
	 * A button's index in options follows its id. The chosen button gets the highlight drawable
	 * and the others get a transparent background.
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View button) {
		int id = button.getId();
		// Ids radio1 to radio3 belong to the three-button row and map to options 0 to 2. Ids
		// radio1_3 and radio2_3 belong to the two-button row and map to options 0 and 1.
		if (id == R.id.flexiform_radio1) {
			if (layoutStyle == 1) {
				option1Button.setBackgroundResource(R.drawable.flexi_current_3a);
			} else {
				option1Button.setBackgroundResource(R.drawable.flexi_current_3b);
			}

			option2Button.setBackgroundColor(Color.TRANSPARENT);
			option3Button.setBackgroundColor(Color.TRANSPARENT);
			selectedValue = options[0];
		}

		if (id == R.id.flexiform_radio2) {

			if (layoutStyle == 1) {
				option2Button.setBackgroundResource(R.drawable.flexi_current_3a);

			} else {
				option2Button.setBackgroundResource(R.drawable.flexi_current_3b);
			}

			option1Button.setBackgroundColor(Color.TRANSPARENT);
			option3Button.setBackgroundColor(Color.TRANSPARENT);
			selectedValue = options[1];
		}
		if (id == R.id.flexiform_radio3) {

			if (layoutStyle == 1) {
				option3Button.setBackgroundResource(R.drawable.flexi_current_3a);

			} else {
				option3Button.setBackgroundResource(R.drawable.flexi_current_3b);

			}

			option1Button.setBackgroundColor(Color.TRANSPARENT);
			option2Button.setBackgroundColor(Color.TRANSPARENT);

			selectedValue = options[2];

		}
		if (id == R.id.flexiform_radio1_3) {

			if (layoutStyle == 1) {
				twoOption1Button.setBackgroundResource(R.drawable.flexi_current_2a);

			} else {
				twoOption1Button.setBackgroundResource(R.drawable.flexi_current_2b);

			}

			twoOption2Button.setBackgroundColor(Color.TRANSPARENT);
			selectedValue = options[0];
		}
		if (id == R.id.flexiform_radio2_3) {

			if (layoutStyle == 1) {

				twoOption2Button.setBackgroundResource(R.drawable.flexi_current_2a);

			} else {
				twoOption2Button.setBackgroundResource(R.drawable.flexi_current_2b);

			}

			twoOption1Button.setBackgroundColor(Color.TRANSPARENT);
			selectedValue = options[1];
		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		// The position indexes options directly, because the adapter in AddRadioView was built
		// from the same array.
		selectedValue = options[position];
	}

	/**
	 * The previous selectedValue is kept when the spinner reports no selection.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
