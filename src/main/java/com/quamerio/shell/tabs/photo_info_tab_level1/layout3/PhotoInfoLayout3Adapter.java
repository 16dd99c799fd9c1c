/*
 * Fills each row of a photo list from a PageInfo item by loading the item's picture into the
 * cell's image through the adapter's own ImageLoader3, then setting its title and brief
 * description as text. Cells are reused through convertView, and the row position is written into
 * the image view's tag before each image is requested.
 */
package com.quamerio.shell.tabs.photo_info_tab_level1.layout3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.BaseListAdapter;
import com.quamerio.base.utilities.ImageLoader3;
import com.quamerio.base.vo.PageInfo;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

public final class PhotoInfoLayout3Adapter extends BaseListAdapter<PageInfo>{   

	
	/**
	 * Created once per adapter and shared by every row it draws.
	 */
	private ImageLoader3 imageLoader = new ImageLoader3();
	
	public PhotoInfoLayout3Adapter(Context context, int t_id, int textViewResourceId,  List<PageInfo> objects,View rootListView)  
	{  
		super(context, t_id,textViewResourceId, objects,rootListView);  
	} 
	

	public PhotoInfoLayout3Adapter(Context context, int t_id, int resource, List<PageInfo> objects)  
	{  
		super(context,t_id ,  resource, objects);  
	}   
	
	public PhotoInfoLayout3Adapter(Context context, int t_id, List<PageInfo> objects)
	{
		super(context,t_id ,objects);
	}
	
	@Override  
	public final View getView(int position, View convertView, ViewGroup parent)  {  
	        
		View cellView = convertView;
        
		if(cellView == null){
			
			// The row layout is fixed here, whatever resource ids the constructor was given, and
			// since no parent is passed, the root's layout params from the XML are not applied.
			cellView = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_photo_info_tab_level1_layout3_cell, null);
			
		}
		
		PageInfo item = list.get(position);
		
		ImageView imageView = (ImageView)cellView.findViewById(R.id.imageView1);
        // A null item leaves the cell untouched, so a reused view keeps the image, title and
        // description it showed for its earlier row.
        if(item!=null)
        {
			// Without a picture, the image is cleared and the tag names this row, so no earlier
			// row's load lands here.
			if(item.getPicture1()!=null&&!item.getPicture1().equals("")){				
				imageView.setTag(new Integer(position));
				// The picture is requested within 160 by 120, and the same position stored in the
				// tag is also passed to the loader.
				imageLoader.synLimitedSizeImage(context, item.getPicture1(), 160,120, position ,  imageView, true, new CellImageCallback(this));
			}else{
				imageView.setTag(new Integer(position));
				imageView.setBackgroundDrawable(null);
			}
			
			TextView title = (TextView)cellView.findViewById(R.id.textview_title);
			title.setText(item.getTitle());
			
			TextView desc = (TextView)cellView.findViewById(R.id.textview_desc);
			desc.setText(item.getBriefDescription());
        }

        return cellView;
            
      }  

}
