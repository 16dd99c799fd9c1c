/*
 * Handles taps in the category list of LynxProductListLayoutSortFragment: it highlights the tapped
 * category and requests that category's subcategories, with the fragment receiving the response.
 */
package com.quamerio.base.lynx.product;

import android.view.View;
import android.widget.AdapterView;

import com.quamerio.base.utilities.HttpRequest;

import java.util.HashMap;
import java.util.Map;

final class ProductSortItemClickListener implements AdapterView.OnItemClickListener {

	final LynxProductListLayoutSortFragment fragment;
	
	ProductSortItemClickListener(LynxProductListLayoutSortFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Padding cells past the end of the category list do nothing.
		if (position >= fragment.categories.size()) {
			return;
		}
		
		fragment.categoryAdapter.selectItem(position);
		fragment.categoryAdapter.notifyDataSetChanged();
		
		// The request object is created on the first tap and reused afterwards.
		if (fragment.subCategoryRequest == null) {
			fragment.subCategoryRequest = new HttpRequest(fragment.activity);
		}
		
		
		// A null category or code still moves the highlight but sends no request.
		if (fragment.categories.get(position) != null
				&& fragment.categories.get(position).getCode() != null) {
			
			Map<String, String> params = new HashMap<String, String>();
			params.put("customizeTabId", fragment.customizeTabId);
			// Same endpoint and parameters as the second-level page, with the tapped category's
			// code.
			params.put("categoryCode", fragment.categories.get(position).getCode());
			params.put("jsoncallback", "vzmappcallback");
			StringBuffer urlString = new StringBuffer();
			urlString
					.append(fragment.server)
					.append("/wc_mg/tabs_getPhotoInfoTabCategoryFromL1toL2.action");
			
			fragment.subCategoryRequest.post(fragment, urlString.toString(),
					params);
			
		}
	}
}
