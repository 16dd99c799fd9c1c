/*
 * Receives the reply to the category-icon request sent from TouTiaoView's constructor, and loads
 * the first record's categoryIcon URL into that view's R.id.ibtv image through the shared
 * ImageLoader.
 */
package com.quamerio.shell.home_page.base.lynx4.customer;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.taianlvyou1218.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CategoryIconCallback implements HttpRequestListener{
	
	final TouTiaoView touTiaoView;
	

	CategoryIconCallback(TouTiaoView touTiaoView) {
		this.touTiaoView = touTiaoView;
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {

	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String action,
			String result) {
	
		ImageView iconView= (ImageView) touTiaoView.findViewById(R.id.ibtv);
		JSONArray resultArray = CommonUtils.subStringToJSONArray(result);
		// A null or empty array leaves the icon unchanged.
		if (resultArray != null && resultArray.length() >0) {
			JSONObject object;
			try {
				object = resultArray.getJSONObject(0);
				String categoryIcon = object .getString("categoryIcon");
				ImageLoader.getInstance().displayImage(categoryIcon, iconView);
				
			} catch (JSONException e) {
				// A missing categoryIcon key or a first element that is not an object surfaces as
				// an unchecked exception.
				throw new RuntimeException(e);
			}
			
		}
	
	}
}
