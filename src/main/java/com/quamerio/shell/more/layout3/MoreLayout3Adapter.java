/*
 * Binds each item of the third "more" layout to a title, an icon and a cycling background tile.
 * Items come from the network list given to setFragmentNetMoreList when it holds any entry,
 * otherwise from dataList kept by BaseListAdapter. isExsistNet makes that choice for both getCount
 * and getView, so positions index the list being shown. Network items load their icon from a URL
 * through ImageLoader. Local items take an asset file name from the AppsDataInfo icon list at the
 * same position.
 */
package com.quamerio.shell.more.layout3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quamerio.base.utilities.BitmapCache;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

public final class MoreLayout3Adapter extends com.quamerio.base.BaseListAdapter<AppsFragmentInfo> {

    /**
     * ListView适配器,把列表与单个Item连接在一起
     * 
     * @param context
     * @param itemResourceId
     * @param textViewResourceId
     * @param objects
     */
    public MoreLayout3Adapter(final Context context, final int itemResourceId,
            final int textViewResourceId, final List objects) {
        super(context, itemResourceId, textViewResourceId, objects);
    }

    /**
     * ListView适配器,把列表与单个Item连接在一起
     * 
     * @param context
     * @param itemResourceId
     * @param objects
     */
    public MoreLayout3Adapter(final Context context, final int itemResourceId,
            final List objects) {
        super(context, itemResourceId, objects);
    }

    /**
     * ListView适配器,把列表与单个Item连接在一起
     * 
     * @param context
     * @param itemResourceId
     * @param textViewResourceId
     * @param objects
     * @param parentItem
     */
    public MoreLayout3Adapter(final Context context, final int itemResourceId,
            final int textViewResourceId, final List objects,
            final View parentItem) {
        super(context, itemResourceId, textViewResourceId, objects, parentItem);
    }


    /**
     * Assigned by getView before setTileBackground reads it, so it refers to the row currently
     * being bound.
     */
    private MoreLayout3ViewHolder holder;
    /**
     * Only setFragmentNetMoreList assigns it, holding the caller's list by reference.
     */
    private List<AppsFragmentInfo> fragmentNetMoreList;

    @Override
    public final View getView(final int position, final View convertView,
            final ViewGroup parent) {
        View view = convertView;
        // A row is inflated only when there is no view to recycle; a recycled row already carries
        // its holder in its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.adapter_more_layout3, null);
            holder = new MoreLayout3ViewHolder(this, view);
            view.setTag(holder);
        } else {
            holder = (MoreLayout3ViewHolder) view.getTag();
        }
        if (isExsistNet()) {
            // While the network list has entries, only it is indexed and dataList is not read.
            final AppsFragmentInfo info = fragmentNetMoreList.get(position);  
            ImageLoader.getInstance().displayImage(info.getIconURL(),
                    holder.icon);
            StringBuffer sb = new StringBuffer();
            
            /*
             * 按位置循环使用12张背景图
             */
            int index = position % 12;
            // index+1 gives tiles 1 to 12. Position 0 uses bg1, position 11 uses bg12, and
            // position 13 wraps to bg2.
            sb.append("assets/projectinfo/www/css/more_layout3_icon_bg").append(index+1).append(".png");
            final String iconURL = sb.toString();
            setTileBackground(iconURL);
            holder.title.setText(info.getTitle());
            
        } else {
            final AppsFragmentInfo info = dataList.get(position);
            holder.title.setText(info.getTitle());
            // The icon is set only when the icon list has an entry at this position and that entry
            // is a non-empty list. Its first element is the file name under the assets icon
            // folder.
            if (position <  AppsDataInfo
                    .getInstance(context).getAllMoreIconsList().size()
                    && AppsDataInfo.getInstance(context)
                            .getAllMoreIconsList().get(position) != null
                    && ((List) AppsDataInfo
                            .getInstance(context).getAllMoreIconsList().get(position))
                            .size() > 0) {
                final String iconName = (String) ((List) AppsDataInfo
                        .getInstance(context).getAllMoreIconsList()
                        .get(position)).get(0);
                Bitmap iconBitmap = BitmapCache
                        .getInstance().getBitmap(
                                context,
                                "assets/projectinfo/www/images/icon/" + iconName);
                holder.icon.setBackgroundDrawable(new BitmapDrawable(iconBitmap));
            }
            StringBuffer sb = new StringBuffer();

            /*
             * 按位置循环使用12张背景图
             */
            int index = position % 12;
            sb.append("assets/projectinfo/www/css/more_layout3_icon_bg").append(index+1).append(".png");


            final String iconURL = sb.toString();
            // Same tile rule as the network branch, so both data sources cycle the twelve
            // backgrounds in the same order.
            setTileBackground(iconURL);
        }
        return view;
    }

    /** The cycling tile picture goes behind the icon; without it the tile keeps its colour. */
    private void setTileBackground(final String iconURL) {
        // The assets-prefixed path built in getView is resolved through BitmapCache.
        final Bitmap tileBitmap = BitmapCache.getInstance().getBitmap(context, iconURL);
        if (tileBitmap != null) {
            holder.imageContainer.setBackgroundDrawable(new BitmapDrawable(tileBitmap));
        }
    }

    /**
     * 网络数据列表不为空时返回true，此时getCount()取FragmentNetMoreList的长度，
     * 否则取super.getCount()
     */
    public final boolean isExsistNet(){
    	return (fragmentNetMoreList != null && fragmentNetMoreList.size() > 0);    
    }
    
	
	public final List<AppsFragmentInfo> getFragmentNetMoreList() {
		return fragmentNetMoreList;
	}

	public final void setFragmentNetMoreList(
			final List<AppsFragmentInfo> fragmentNetMoreList) {
		this.fragmentNetMoreList = fragmentNetMoreList;
	}

	@Override
	public final int getCount() {

        // The count follows the same source getView reads, so the list is never asked for a
        // position past the end of the shown data.
        return isExsistNet()?fragmentNetMoreList.size():super.getCount();
    
		
	}

}
