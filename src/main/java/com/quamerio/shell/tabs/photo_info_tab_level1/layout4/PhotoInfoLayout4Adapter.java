/*
 * Draws each row of a priced photo list: a size-limited image, a rating and its label, the title,
 * the price, and a currency-and-unit suffix. Cells are reused through convertView, so every text
 * field is written on each call, and the row position is written into the image tag before each
 * image is requested.
 */
package com.quamerio.shell.tabs.photo_info_tab_level1.layout4;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.BaseListAdapter;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ImageLoader3;
import com.quamerio.base.views.AppsRatingView;
import com.quamerio.base.vo.PageInfo;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

public final class PhotoInfoLayout4Adapter extends BaseListAdapter<PageInfo>{

	private ImageLoader3 imageLoader = new ImageLoader3();
	
	public PhotoInfoLayout4Adapter(Context context, int t_id, int textViewResourceId,  List<PageInfo> objects,View rootListView)  
	{  
		super(context, t_id,textViewResourceId, objects,rootListView);  
	} 
	
	public PhotoInfoLayout4Adapter(Context context, int t_id, int resource, List<PageInfo> objects)  
	{  
		super(context,t_id ,  resource, objects);  
	}   
	
	public PhotoInfoLayout4Adapter(Context context, int t_id, List<PageInfo> objects)
	{
		super(context,t_id ,objects);
	}
	
	@Override  
	public final View getView(int position, View convertView, ViewGroup parent)  {  
	        
		View cellView = convertView;
        
		if(cellView == null){
			
			// The cell layout is fixed here, whatever resource ids the constructor was given.
			cellView = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_photo_info_tab_level1_layout4_cell, null);
			
		}
		
		PageInfo item = list.get(position);
		
		ImageView imageView = (ImageView)cellView.findViewById(R.id.imageView1);
		// Only the empty string counts as "no picture"; in that case the background is cleared
		// instead of starting a load.
		if(!item.getPicture1().equals("")){
			imageView.setTag(new Integer(position));
			imageLoader.synLimitedSizeImage(context,item.getPicture1(), 160,120, position ,  imageView, true,new CellImageCallback(this));
		} else {
			imageView.setTag(new Integer(position));
			imageView.setBackgroundDrawable(null);
		}
		
		AppsRatingView ratingView = (AppsRatingView)cellView.findViewById(R.id.rating_view);
		ratingView.setRating(item.getRating1());
		
		TextView title = (TextView)cellView.findViewById(R.id.textview_title);		
		TextView priceTv = (TextView)cellView.findViewById(R.id.textview_price);
		TextView ratingLableTv = (TextView)cellView.findViewById(R.id.textview_unit);
		TextView priceUnitTv = (TextView)cellView.findViewById(R.id.textview_curreny);
		if (!TextUtils.isEmpty(item.getRating1Lable())) {
			// A label such as Score becomes "Score:", and a missing label clears any text left
			// over from a reused cell.
			ratingLableTv.setText(item.getRating1Lable() + ":");
		} else {
			ratingLableTv.setText("");
		}
		title.setText(item.getTitle());
		priceTv.setText(item.getPrice());
		// Any exception while building the suffix is swallowed, which leaves the text the view
		// already had; for a reused cell, that is the earlier row's suffix.
		try {
			if (!TextUtils.isEmpty(item.getUnit())) {
				// With a unit, the suffix is the filtered currency, a slash and the filtered unit;
				// without one, it is the filtered currency alone.
				priceUnitTv.setText(CommonUtils.filterCurrency(item.getCurrency(), context) + "/" + CommonUtils2.filterUnit(item.getUnit().toString()));
				
			} else {
				priceUnitTv.setText(CommonUtils.filterCurrency(item.getCurrency(), context));
			}
		} catch (Exception e){
			
		}
		
		return cellView;
	}  
    
}
