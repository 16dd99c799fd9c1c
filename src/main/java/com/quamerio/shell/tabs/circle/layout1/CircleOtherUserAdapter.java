/*
 * Builds the rows of another user's home page. Position 0 is a profile header with a background
 * picture, an avatar and a name, and every later position is one of that user's posts or comments.
 * The header is inflated anew on each call and carries no tag, while content rows are recycled
 * through an OtherUserCellHolder tag; the tag test keeps a recycled header from being reused as a
 * content row. Header views are kept in adapter fields and replaced each time the header is
 * rebuilt. Distances are measured from the viewer location read once in the constructor.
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
import com.quamerio.base.utilities.DateUtils;
import com.quamerio.base.utilities.DensityUtils;
import com.quamerio.base.utilities.ImageLoader3;
import com.quamerio.base.views.AppsFitnessImageView;
import com.quamerio.base.vo.nh.CommentVO;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;
import java.util.List;

/**
 * 其他用户 主页的cell
 */
public final class CircleOtherUserAdapter extends ListBaseAdapter<CommentVO>{
	private ImageLoader3 imageLoader = new ImageLoader3();
	HashMap<String, Object> params = new HashMap<String, Object>();
	String latitude ;	// 经纬度
	String longitude ;
	
	/**
	 * This field and the other header view fields below hold the views of the most recently
	 * inflated header.
	 */
	private AppsFitnessImageView backgroundImage; // 背景图
	
	private TextView localUserName;// 用户姓名
	
	private RelativeLayout operationLayout;
	
	private AppsFitnessImageView headImage; // 头像
	final CircleLayout1ShowOtherUserFragment fragment;
	
	/**
	 * 构造函数
	 * @param items
	 * @param context 
	 */
	public CircleOtherUserAdapter(CircleLayout1ShowOtherUserFragment fragment, List<CommentVO> items, Context context) {
		super(items,context);
		this.fragment=fragment;
		latitude =  (String) ConfigUtils.readConfig(context, "cache.data", "UserLocationLatitude", "0", 5);
		longitude =  (String) ConfigUtils.readConfig(context, "cache.data", "UserLocationLongitude", "0", 5);
		
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) { 
		OtherUserCellHolder holder = null;
		// 第一行圈子个人信息
		if(position == 0)
		{
			// The header is inflated without a parent and without recycling, so every bind of
			// position 0 creates new header views.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_circle_layout1_home_user_cell, null);
			operationLayout=(RelativeLayout) convertView.findViewById(R.id.cicle_main_operation);
			localUserName = (TextView) convertView.findViewById(R.id.circle_mianOperation_localuser_textview);
			backgroundImage = (AppsFitnessImageView) convertView.findViewById(R.id.cicle_main_photo_bg);
			headImage = (AppsFitnessImageView) convertView.findViewById(R.id.cicle_main_people);
			
			
			// The header's data comes from the member of the first list item, so index 0 must hold
			// that user's entry.
			CommentVO item = items.get(position);
			
			// The header height is 0.4375 of the screen width: a 1080 px screen gives 472 after
			// truncating 472.5. Both the operation layout and the background take this height.
			int height = (int) (0.4375f * AppsFragmentContainerActivity.screenWidth);
			ViewGroup.LayoutParams operationParams = operationLayout.getLayoutParams();
			operationParams.height = height;
			
			ViewGroup.LayoutParams backgroundParams = backgroundImage.getLayoutParams();
			backgroundParams.height = height;

			backgroundImage.setTag(new Integer(0));
			if (item != null && item.getmMemberVo() != null && !TextUtils.isEmpty(item.getmMemberVo().getBackground())) {
				// 图片完整路径
				String size = String.format("_r%dx%d", AppsFragmentContainerActivity.screenWidth, height);
				String imagePath = item.getmMemberVo().getBackground();
				String path_bg = imagePath.substring(0, imagePath.lastIndexOf("."))+ size+ imagePath.substring(imagePath.lastIndexOf("."),imagePath.length());
				// The background is requested at the full target size, so on a 1080 px screen
				// "_r1080x472" is inserted before the file extension.
				backgroundImage.startLoadImage(path_bg, position, true, new int[]{AppsFragmentContainerActivity.screenWidth, height});
			}
			else
			{
				backgroundImage.setBackgroundResource(R.drawable.quan_top_bg);
			}
			
			if (item != null && item.getmMemberVo() != null && !TextUtils.isEmpty(item.getmMemberVo().getHeadPortrait())) {
				// 图片完整路径
				String size = String.format("_r%dx%d", 114, 114);
				String imagePath = item.getmMemberVo().getHeadPortrait();
				String path = imagePath.substring(0, imagePath.lastIndexOf("."))
						+ size
						+ imagePath.substring(imagePath.lastIndexOf("."),
								imagePath.length());
				// The avatar is requested as a 114x114 image and shown at 57 dp square, converted
				// to pixels for the current density.
				headImage.startLoadImage(path, position, true, new int[]{DensityUtils.dip2px(context, 57), DensityUtils.dip2px(context, 57)});
			}
			else
			{
				headImage.setBackgroundResource(R.drawable.quan_head_portrait);
			}
			
			
			// Because the header is freshly inflated, a missing member leaves the layout's default
			// name text.
			if (item != null && item.getmMemberVo() != null) {
				localUserName.setText(item.getmMemberVo().getSurname());
			}
		}else{
			// A null tag marks either no view or the untagged header, so a fresh content row is
			// inflated instead of reusing it.
			if (convertView == null || convertView.getTag() == null) {
				holder = new OtherUserCellHolder(this);
				convertView = LayoutInflater.from(context).inflate(
						R.layout.adapter_tabs_circle_layout1_other_user_home_cell, null);
				//用户名
				holder.nameText= (TextView) convertView.findViewById(R.id.circle_other_user_main_page_textview);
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
				//发表/评论
				holder.operationText = (TextView) convertView.findViewById(R.id.circle_comment_publish_operation);
				//评论数量
				holder.commentNumText = (TextView) convertView.findViewById(R.id.comment_cell_comment_num);
				convertView.setTag(holder);
			} else {
				holder = (OtherUserCellHolder) convertView.getTag();
			}
			// An item with an empty parent id gets the publish label and hides the title. Any
			// other item gets the comment label and shows its title.
			CommentVO item = items.get(position);
			//设置标题
			if (TextUtils.isEmpty(item.getParentId())) {
				holder.operationText.setText(context.getResources().getString(R.string.publish_issue));
				holder.titleText.setVisibility(View.GONE);
			}else{
				holder.titleText.setVisibility(View.VISIBLE);
				holder.operationText.setText(context.getResources().getString(R.string.comment_issue));
				holder.titleText.setText(item.getTitle());
			}
			//设置nameText
			holder.nameText.setText(item.getmMemberVo().getSurname());
			
			//设置评论内容
			holder.bodyText.setText(item.getComment());
			
			//判断是否是图片，设置图片
			if(!TextUtils.isEmpty(item.getPic())){
				//设置图片可见
				holder.picImage.setVisibility(View.VISIBLE);
				// Pictures are fetched at 110x110 and shown at 55 dp, so "p/x.png" becomes
				// "p/x_r110x110.png".
				String size = String.format("_r%dx%d",110 , 110);
				String imagePath = item.getPic();
				String path_bg = imagePath.substring(0, imagePath.lastIndexOf("."))+ size+ imagePath.substring(imagePath.lastIndexOf("."),imagePath.length());
				holder.picImage.startLoadImage(path_bg, position, true, new int[]{DensityUtils.dip2px(context, 55), DensityUtils.dip2px(context, 55)});
			
			}else
			{
				holder.picImage.setVisibility(View.GONE);
			}
			
			// Prefixing an empty string turns the count into a String, so setText shows it as
			// text.
			holder.commentNumText.setText(""+item.getCommentNum());
			
			//获取距离 单位为米
			int distans = 1;
			// A coordinate that fails to parse leaves distans at 1, shown as 1 meter. Over 1000
			// meters the row shows whole kilometers, so 1999 gives 1.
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
			// Content rows format the date through getMothStringFromDate. If that fails, the date
			// is cleared rather than keeping a recycled row's old text.
			try {
				holder.dateText.setText(DateUtils.getMothStringFromDate(DateUtils
						.getMothDateFromString(item.getCreateDate())));
			} catch (Exception e) {
				e.printStackTrace();
				holder.dateText.setText("");
			}
			holder.cityText.setText(CommonUtils.defaultText);
			// 图片点击事件
			if(holder.picImage.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(item.getPic())){
				holder.picImage.setOnClickListener(new OtherUserPicClickListener(this, appfragment, item));
			}
		}
		return convertView;
	}

}
