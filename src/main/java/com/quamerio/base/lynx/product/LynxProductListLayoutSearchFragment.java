/*
 * A product search screen with a text field and a search button. A tap on the button trims the
 * input and broadcasts a "productSearch" action whose "text" extra holds the query, or an empty
 * string when the trimmed input is blank. 100 ms later it runs SearchEmptyRunnable or
 * SearchRunnable, matching the branch taken. onResume shows the navigation bar and sets the
 * product title, and onDestroy hides the keyboard.
 */
package com.quamerio.base.lynx.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.taianlvyou1218.R;

@SuppressLint("ValidFragment")
public class LynxProductListLayoutSearchFragment extends AppsRootFragment
		implements View.OnClickListener {

	private EditText searchEdit;
	private TextView searchButton;
	private FragmentActivity activity;

	public LynxProductListLayoutSearchFragment() {

	}

	public LynxProductListLayoutSearchFragment(AppsFragmentActivity activity,
			int id) {
		super(activity, id);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_tv_search:
			// Trimming makes input of spaces alone count as empty and take the blank branch.
			String searchText = searchEdit.getText().toString().trim();
			
			if (TextUtils.isEmpty(searchText)) {
				Intent intent = new Intent();
				intent.putExtra("text", "");
				intent.setAction("productSearch");
				activity.sendBroadcast(intent);
				
				// Both branches broadcast first and then run their runnable 100 ms later; only the
				// runnable class differs.
				new Handler().postDelayed(new SearchEmptyRunnable(this), 100);
				
			} else {
				Intent intent = new Intent();
				intent.putExtra("text", searchText);
				intent.setAction("productSearch");
				activity.sendBroadcast(intent);
				
				new Handler().postDelayed(new SearchRunnable(this), 100);
				
			}

			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cached for the broadcasts in onClick and the keyboard call in onDestroy.
		activity = getActivity();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(
				R.layout.fragment_base_lynx_product_search, container, false);

		searchEdit = (EditText) view.findViewById(R.id.search_et_search);
		searchButton = (TextView) view.findViewById(R.id.search_tv_search);
		searchButton.setOnClickListener(this);

		return view;
	}

	@Override
	public void onDestroy() {
		
		// Uses the window token of the field that onCreateView found.
		CommonUtils2.hideKeyboard(activity, searchEdit.getWindowToken());
		
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		super.showNavigationBar(true);
		setTitle(activity.getResources().getString(R.string.product));
	}

}
