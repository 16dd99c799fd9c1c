/*
 * Binds each comment in the list to a row showing the commenter's avatar, name, text, date,
 * distance from the viewer and a fixed area text. The viewer's coordinates are read from the
 * cache.data config once, in the constructor. Every row's distance is measured from that stored
 * point, so a later location change is not seen until a new adapter is built. Rows are recycled
 * through a CommentViewHolder stored as the view tag. Tapping an avatar hands the row's comment
 * and the activity's current fragment to a CommentClickListener.
 */
package com.quamerio.shell.tabs.circle.layout1;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamerio.base.AppsFragment;
import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.tabs.adapter.ListBaseAdapter;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.DateUtils;
import com.quamerio.base.utilities.ImageLoader3;
import com.quamerio.base.views.RoundImageView;
import com.quamerio.base.vo.nh.CommentVO;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;
import java.util.List;

/**
 * 圈子评论列表的 adapter
 */
public final class CircleCommentAdapter extends ListBaseAdapter<CommentVO> {
	private ImageLoader3 imageLoader = new ImageLoader3();
	HashMap<String, Object> params = new HashMap<String, Object>();
	String latitude ;	// 经纬度
	String longitude ;
	/**
	 * 构造函数
	 * @param items
	 * @param context 
	 */
	public CircleCommentAdapter(List<CommentVO> items, Context context) {
		super(items,context);
		// The coordinates are kept as strings and parsed for each row in getView. The "0" default
		// makes an unset location measure from latitude 0, longitude 0.
		latitude =  (String) ConfigUtils.readConfig(context, "cache.data", "UserLocationLatitude", "0", 5);
		longitude =  (String) ConfigUtils.readConfig(context, "cache.data", "UserLocationLongitude", "0", 5);
		
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) { 
		CommentViewHolder holder = null;
		if (convertView == null) {
			holder = new CommentViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_tabs_circle_layout1_detail_cell, null);
			holder.avatarImage = (RoundImageView) convertView.findViewById(R.id.imageView1);
			//用户名
			holder.nameText = (TextView) convertView.findViewById(R.id.circle_otheruser_textview);
			//圈子内容
			holder.bodyText = (TextView) convertView.findViewById(R.id.comment_cell_body);
			//时间
			holder.dateText = (TextView) convertView.findViewById(R.id.comment_cell_data);
			//距离
			holder.distanceText = (TextView) convertView.findViewById(R.id.comment_cell_distans);
			//区域
			holder.cityText = (TextView) convertView.findViewById(R.id.comment_cell_city);
			
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		CommentVO item = items.get(position);
		
		if (item != null && item.getmMemberVo() != null && !TextUtils.isEmpty(item.getmMemberVo().getHeadPortrait())) {
			// The server image path gets a size suffix before its last dot, so "a/b.jpg" becomes
			// "a/b_r90x90.jpg". The path must contain a dot.
			String size = String.format("_r%dx%d", 90,90);
			String imagePath = item.getmMemberVo().getHeadPortrait();
			String path = imagePath.substring(0, imagePath.lastIndexOf("."))
					+ size
					+ imagePath.substring(imagePath.lastIndexOf("."),
							imagePath.length());
			holder.avatarImage.setTag(new Integer(0));
			imageLoader.synImageRound(context, path, 0, holder.avatarImage, true,new AvatarLoadCallback(this));
		} else {
			// A recycled row may still show another user's avatar, so the drawable is cleared
			// before the default head portrait is set as the background.
			holder.avatarImage.setImageDrawable(null);
			holder.avatarImage.setBackgroundResource(R.drawable.quan_head_portrait);
		}
		if(item !=null && item.getmMemberVo()!= null){
			holder.nameText.setText(item.getmMemberVo().getSurname());
		} else {
			holder.nameText.setText("");
		}
		holder.bodyText.setText(item.getComment());
		
		//获取距离 单位为米
		int distans = 1;
		// distans stays 1 when either coordinate pair fails to parse, so such rows show 1 meter.
		try {
			distans = (int) CommonUtils.getDistance(
					Double.valueOf(latitude), Double.valueOf(longitude),
					Double.valueOf(item.getLatitude()), Double.valueOf(item.getLongitude()));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// Above 1000 meters the value is shown in whole kilometers by integer division: 2500 gives
		// 2, while exactly 1000 stays as 1000 meters.
		if(distans > 1000 ){
			//距离
			int dist = distans/1000;
			holder.distanceText.setText(String.valueOf(dist)+context.getResources().getString(R.string.kilometer));
		}else{
			holder.distanceText.setText(String.valueOf(distans)+context.getResources().getString(R.string.meter));
		}
		
		// The context must be an AppsFragmentActivity, or this cast fails. Its current fragment is
		// passed to the avatar click listener.
		AppsFragmentActivity shellActivity = (AppsFragmentActivity) context;
		AppsFragment appfragment = shellActivity.GetCurrentFragment();
		// If the date fails to parse, the error is logged and the date text is cleared.
		try {
			holder.dateText.setText(DateUtils.getStringFromDate(DateUtils
					.getMothDateFromString(item.getCreateDate())));
		} catch (Exception e) {
			e.printStackTrace();
			holder.dateText.setText("");
		}
		holder.cityText.setText(CommonUtils.defaultText);
		
		//头像点击事件
		holder.avatarImage.setOnClickListener(new CommentClickListener(this, appfragment, item));
		
		return convertView;
	}

}
