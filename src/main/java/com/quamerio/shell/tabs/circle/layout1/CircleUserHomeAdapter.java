/*
 * Builds a home-page list with a profile header at position 0 whose background and avatar views
 * are handed to the fragment. Later positions are posts and comments, each with an avatar, title,
 * text, optional picture, comment count, distance and the date as stored. Taps on the header's
 * operation area and avatar go to the fragment, which acts as their click listener. Content rows
 * are recycled through a UserHomeCellHolder tag, while the untagged header is rebuilt on each
 * bind. Distances are measured from the viewer location read once in the constructor.
 */
package com.quamerio.shell.tabs.circle.layout1;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamerio.base.AppsFragment;
import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.tabs.adapter.ListBaseAdapter;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.DensityUtils;
import com.quamerio.base.utilities.ImageLoader3;
import com.quamerio.base.views.AppsFitnessImageView;
import com.quamerio.base.views.RoundImageView;
import com.quamerio.base.vo.nh.CommentVO;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;
import java.util.List;

/**
 * 自己用户主页的 adapter
 */
public final class CircleUserHomeAdapter extends ListBaseAdapter<CommentVO> {
	private ImageLoader3 imageLoader = new ImageLoader3();
	HashMap<String, Object> params = new HashMap<String, Object>();
	String latitude ;	// 经纬度
	String longitude ;
	
	private RelativeLayout operationLayout;
	
	private TextView localUserName;// 用户姓名
	/**
	 * The header row writes the fragment's backgroundImage and photoImage fields. The fragment
	 * therefore works on the views of the most recently built header.
	 */
	final CircleLayout1UserHomeFragment fragment;

	/**
	 * 构造函数
	 * @param items
	 * @param context 
	 */
	public CircleUserHomeAdapter(CircleLayout1UserHomeFragment fragment, List<CommentVO> items, Context context) {
		super(items,context);
		this.fragment = fragment;
		// The "0" fallback makes an unset location measure from latitude 0, longitude 0.
		latitude =  (String) ConfigUtils.readConfig(context, "cache.data", "UserLocationLatitude", "0", 5);
		longitude =  (String) ConfigUtils.readConfig(context, "cache.data", "UserLocationLongitude", "0", 5);
		
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) { 
		UserHomeCellHolder holder = null;
		// 第一行 用户信息显示
		if(position == 0)
		{
			// The header is inflated fresh on each bind and never tagged, so it is not picked up
			// later as a recycled content row.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_circle_layout1_home_user_cell, null);
			// 隐藏
			View distanceRl = convertView.findViewById(R.id.cicle_main_operation_to18_fl);
			// This header layout is the same one the other-user page inflates. On this page its
			// distance block is hidden.
			distanceRl.setVisibility(View.GONE);
			
			operationLayout = (RelativeLayout) convertView.findViewById(R.id.cicle_main_operation);
			localUserName = (TextView) convertView.findViewById(R.id.circle_mianOperation_localuser_textview);
			// These two views must be assigned before the layout and image load calls below, which
			// reach them through the fragment.
			fragment.backgroundImage = (AppsFitnessImageView) convertView.findViewById(R.id.cicle_main_photo_bg);
			fragment.photoImage = (AppsFitnessImageView) convertView.findViewById(R.id.cicle_main_people);
			
			CommentVO item = items.get(position);
			
			// The height is 0.4375 of the screen width: a 720 px screen gives 315. It is applied
			// to both the operation layout and the background.
			int height = (int) (0.4375f * AppsFragmentContainerActivity.screenWidth);
			ViewGroup.LayoutParams operationParams = operationLayout.getLayoutParams();
			operationParams.height = height;
			
			ViewGroup.LayoutParams backgroundParams = fragment.backgroundImage.getLayoutParams();
			backgroundParams.height = height;

			fragment.backgroundImage.setTag(new Integer(0));
			if (item != null && item.getmMemberVo() != null && !TextUtils.isEmpty(item.getmMemberVo().getBackground())) {
				// 图片完整路径
			 String size = String.format("_r%dx%d", AppsFragmentContainerActivity.screenWidth, height);
				String imagePath = item.getmMemberVo().getBackground();
				String path_bg = imagePath.substring(0, imagePath.lastIndexOf("."))+ size+ imagePath.substring(imagePath.lastIndexOf("."),imagePath.length());
				// The background URL carries the target size before its extension, so "u/bg.jpg"
				// on a 720 px screen becomes "u/bg_r720x315.jpg".
				fragment.backgroundImage.startLoadImage(path_bg, position, true, new int[]{AppsFragmentContainerActivity.screenWidth, height});
			}
			else
			{
				fragment.backgroundImage.setBackgroundResource(R.drawable.quan_top_bg);
			}
			
			if (item != null && item.getmMemberVo() != null && !TextUtils.isEmpty(item.getmMemberVo().getHeadPortrait())) {
				// 图片完整路径
				String size = String.format("_r%dx%d", 114, 114);
				String imagePath = item.getmMemberVo().getHeadPortrait();
				String path = imagePath.substring(0, imagePath.lastIndexOf("."))
						+ size
						+ imagePath.substring(imagePath.lastIndexOf("."),
								imagePath.length());
				// The header avatar is requested at 114x114 and shown at 57 dp square.
				fragment.photoImage.startLoadImage(path, position, true, new int[]{DensityUtils.dip2px(context, 57), DensityUtils.dip2px(context, 57)});
			}
			else
			{
				fragment.photoImage.setBackgroundResource(R.drawable.quan_head_portrait);
			}
			
			
			if (item != null && item.getmMemberVo() != null) {
				localUserName.setText(item.getmMemberVo().getSurname());
			}
			// The fragment is the click listener for both the operation area and the avatar, so it
			// must implement View.OnClickListener.
			operationLayout.setOnClickListener(fragment);
			fragment.photoImage.setOnClickListener(fragment);
		}else{
			// A null tag means either no view or the untagged header, and both must be replaced by
			// a freshly inflated content row.
			if (convertView == null || convertView.getTag() == null) {
				holder = new UserHomeCellHolder(this);
				convertView = LayoutInflater.from(context).inflate(
						R.layout.adapter_tabs_circle_layout1_user_home_cell, null);
				holder.avatarImage= (RoundImageView) convertView.findViewById(R.id.imageView1);
				//标题
				holder.titleText = (TextView) convertView.findViewById(R.id.circle_otheruser_textview);
				//圈子内容
				holder.bodyText = (TextView) convertView.findViewById(R.id.comment_cell_body);
				// PIC
				holder.picImage = (AppsFitnessImageView) convertView.findViewById(R.id.comment_cell_image);
				//时间
				holder.dateText = (TextView) convertView.findViewById(R.id.comment_cell_data);
				//距离
				holder.distanceText = (TextView) convertView.findViewById(R.id.comment_cell_distans);
				//发表/评论
				holder.operationText = (TextView) convertView.findViewById(R.id.circle_comment_publish_operation);
				//区域
				holder.cityText = (TextView) convertView.findViewById(R.id.comment_cell_city);
				//评论数量
				holder.commentNumText = (TextView) convertView.findViewById(R.id.comment_cell_comment_num);
				convertView.setTag(holder);
			} else {
				holder = (UserHomeCellHolder) convertView.getTag();
			}
			// The comment text is set here and again further down. Both calls write the same
			// value.
			CommentVO item = items.get(position);
			holder.bodyText.setText(item.getComment());
			// 头像
			if (item != null && item.getmMemberVo() != null && !TextUtils.isEmpty(item.getmMemberVo().getHeadPortrait())) {
				// The row avatar is requested at 110x110 and loaded as a round image, with a
				// UserAvatarCallback passed to the loader.
				String size = String.format("_r%dx%d", 110, 110);
				String imagePath = item.getmMemberVo().getHeadPortrait();
				String path = imagePath.substring(0, imagePath.lastIndexOf("."))
						+ size
						+ imagePath.substring(imagePath.lastIndexOf("."),
								imagePath.length());
				holder.avatarImage.setTag(new Integer(0));
				imageLoader.synImageRound(context, path, 0, holder.avatarImage, true,new UserAvatarCallback(this));
			} 
			// 标题
			if (TextUtils.isEmpty(item.getParentId())) {
				// An empty parent id selects the publish label and hides the title. Otherwise the
				// comment label is used and the item's title is shown.
				holder.operationText.setText(context.getResources().getString(R.string.publish_issue));
				holder.titleText.setVisibility(View.GONE);
			}else{
				holder.titleText.setVisibility(View.VISIBLE);
				holder.operationText.setText(context.getResources().getString(R.string.comment_issue));
				holder.titleText.setText(item.getTitle());
			}
			
			//设置评论内容
			holder.bodyText.setText(item.getComment());
			//判断是否是图片，设置图片
			if (!TextUtils.isEmpty(item.getPic())) {
				String size = String.format("_r%dx%d", 110, 110);
				String imagePath = item.getPic();
				String path_bg = imagePath.substring(0, imagePath.lastIndexOf("."))+ size+ imagePath.substring(imagePath.lastIndexOf("."),imagePath.length());
				//设置图片可见
				holder.picImage.setVisibility(View.VISIBLE);
				// Pictures are fetched at 110x110 and shown at 55 dp square.
				holder.picImage.startLoadImage(path_bg, position, true, new int[]{DensityUtils.dip2px(context, 55), DensityUtils.dip2px(context, 55)});
			}else{
				holder.picImage.setVisibility(View.GONE);
			}
			
			//评论数量
			holder.commentNumText.setText(""+item.getCommentNum());
			//获取距离 单位为米
			int distans = 1;
			// Coordinates that fail to parse leave distans at 1. Values over 1000 meters show
			// whole kilometers, so 3999 shows 3.
			try {
				distans = (int) CommonUtils.getDistance(
						Double.valueOf(latitude), Double.valueOf(longitude),
						Double.valueOf(item.getLatitude()), Double.valueOf(item.getLongitude()));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			if(distans > 1000 ){
				//距离
				int dist = distans/1000;
				holder.distanceText.setText(String.valueOf(dist)+context.getResources().getString(R.string.kilometer));
			}else{
				holder.distanceText.setText(String.valueOf(distans)+context.getResources().getString(R.string.meter));
			}
			
			AppsFragmentActivity shellActivity = (AppsFragmentActivity) context;
			AppsFragment appfragment = shellActivity.GetCurrentFragment();
			try {
				// Unlike the other adapters, this one shows the create date exactly as stored,
				// without parsing or reformatting.
				holder.dateText.setText(item.getCreateDate());
			} catch (Exception e) {
				e.printStackTrace();
			}
			holder.cityText.setText(CommonUtils.defaultText);
			
			// 图片点击事件
			if(holder.picImage.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(item.getPic())){
				// The listener receives the current fragment and this row's item. It is attached
				// only when a picture is shown.
				holder.picImage.setOnClickListener(new UserPicClickListener(this, appfragment, item));
			}
		}
		return convertView;
	}

}
