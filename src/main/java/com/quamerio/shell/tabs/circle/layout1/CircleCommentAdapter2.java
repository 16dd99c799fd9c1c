/*
 * Fills the circle feed list, with a header row at position 0 and comment rows after it. The
 * header row is inflated fresh on every call and its views are written into the fragment's fields
 * (title text, header image) and wired to the fragment as click listener; it loads the member's
 * background and avatar, with visible and hidden "to18" variants both bound. Comment rows reuse a
 * CommentCellHolder stored as the view tag and show avatar, body, optional picture, comment count,
 * date, city and the distance from the user location read once in the constructor. Image URLs get
 * a "_rWxH" size suffix before the extension so each request asks for a sized image.
 */
package com.quamerio.shell.tabs.circle.layout1;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.quamerio.base.utilities.SharedPrefsUtils;
import com.quamerio.base.views.AppsFitnessImageView;
import com.quamerio.base.views.RoundImageView;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.nh.CommentVO;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;
import java.util.List;

/***************
 * 圈子模板动态列表适配器
 */
public final class CircleCommentAdapter2 extends ListBaseAdapter<CommentVO> {
	private ImageLoader3 imageLoader = new ImageLoader3();
	private AppsFitnessImageView avatarImage;
	HashMap<String, Object> dataMap = new HashMap<String, Object>();
	final CircleLayout1Fragment fragment;

	private AppsFitnessImageView backgroundImageTo18;
	private RelativeLayout mainOperationLayout;
	private TextView localUserTextTo18;
	private RoundImageView avatarImageTo18;

	String latitude = null;
	String longitude = null;

	public CircleCommentAdapter2(CircleLayout1Fragment fragment, List list, Context context) {
		super(list, context);
		this.fragment = fragment;
		// The stored user location defaults to "0" when nothing is stored, and is read once here,
		// so later location changes are not seen by this adapter.
		latitude = (String) ConfigUtils.readConfig(context, "cache.data", "UserLocationLatitude", "0", 5);
		longitude = (String) ConfigUtils.readConfig(context, "cache.data", "UserLocationLongitude", "0", 5);

	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {

		// Stays null for the header row, which never uses a holder.
		CommentCellHolder holder = null;
		if (position == 0) {
			// The header view is inflated on every call and never tagged, so it is not reused for
			// position 0.
			view = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_circle_layout1_home_user_cell, null);
			Boolean isOneHidden = (Boolean) SharedPrefsUtils.getDataToSp(fragment.getActivity(), "iosOnekeyHidden",
					false);
			if (isOneHidden && "layout17".equals(AppsDataInfo.homePageLayout)) {
			}
			// The main header block is shown and the "to18" frame hidden, yet the "to18" views
			// below are still found, loaded and wired.
			view.findViewById(R.id.cicle_main_operation).setVisibility(View.VISIBLE);
			view.findViewById(R.id.cicle_main_operation_to18_fl).setVisibility(View.GONE);
			mainOperationLayout =  (RelativeLayout) view.findViewById(R.id.cicle_main_operation);
			// Writing these views into fragment fields lets the fragment update the title and
			// header image later, so they point at whichever header view was built last.
			fragment.titleText = (TextView) view.findViewById(R.id.circle_mianOperation_localuser_textview);
			localUserTextTo18 = (TextView) view.findViewById(R.id.circle_mianOperation_localuser_textview_to18);
			fragment.headerImage = (AppsFitnessImageView) view.findViewById(R.id.cicle_main_photo_bg);
			backgroundImageTo18 = (AppsFitnessImageView) view.findViewById(R.id.cicle_main_photo_bg_to18);
			backgroundImageTo18.setOnClickListener(fragment);
			avatarImage = (AppsFitnessImageView) view.findViewById(R.id.cicle_main_people);
			avatarImageTo18 = (RoundImageView) view.findViewById(R.id.cicle_main_people_to18);

			fragment.initNavigationButtons(view);
			// Position 0 still reads an item, so the list must hold an entry (possibly null) for
			// the header.
			CommentVO mCommentVo = items.get(position);

			// Header height is 0.4375 of the screen width: a 1080 px screen gives 472 px, used for
			// both the layout and the image request.
			int height =  (int) (AppsFragmentContainerActivity.screenWidth * 0.4375f);
			mainOperationLayout.getLayoutParams().height = height;
			fragment.headerImage.getLayoutParams().height = height;

			// Tags are set to 0, matching the index argument passed to the loader for this row.
			fragment.headerImage.setTag(new Integer(0));
			backgroundImageTo18.setTag(new Integer(0));
			if (mCommentVo != null && mCommentVo.getmMemberVo() != null
					&& !TextUtils.isEmpty(mCommentVo.getmMemberVo().getBackground())) {
				String imgSuffix = String.format("_r%dx%d", AppsFragmentContainerActivity.screenWidth, height);
				String url = mCommentVo.getmMemberVo().getBackground();
				// Inserts the size suffix before the last dot: "a/b.jpg" with 1080x472 becomes
				// "a/b_r1080x472.jpg".
				url = url.substring(0, url.lastIndexOf(".")) + imgSuffix
						+ url.substring(url.lastIndexOf("."), url.length());
				fragment.headerImage.startLoadImage(url, position, true, new int[] {
					AppsFragmentContainerActivity.screenWidth, height
				});
				// The hidden "to18" background asks for a fixed 500 px height instead of the
				// computed header height.
				backgroundImageTo18.startLoadImage(url, position, true, new int[] {
					AppsFragmentContainerActivity.screenWidth, 500
				});
			} else {
				fragment.headerImage.setBackgroundResource(R.drawable.quan_top_bg);
				backgroundImageTo18.setBackgroundResource(R.drawable.quan_top_bg);
			}
			if (mCommentVo != null && mCommentVo.getmMemberVo() != null
					&& !TextUtils.isEmpty(mCommentVo.getmMemberVo().getHeadPortrait())) {
				// The header avatar is requested at 114x114 but displayed at 57 dp square.
				String imgSuffix = String.format("_r%dx%d", 114, 114);
				String url = mCommentVo.getmMemberVo().getHeadPortrait();
				url = url.substring(0, url.lastIndexOf(".")) + imgSuffix
						+ url.substring(url.lastIndexOf("."), url.length());
				avatarImage.startLoadImage(url, position, true, new int[] {
					DensityUtils.dip2px(context, 57.0f), DensityUtils.dip2px(context, 57.0f)
				});
				avatarImageTo18.setTag(new Integer(0));
				// The round "to18" avatar goes through ImageLoader3 with a callback, while the
				// plain avatar loads itself through startLoadImage.
				imageLoader.synImageRound(context, url, 0, avatarImageTo18, true,
						new HeaderAvatarCallback(CircleCommentAdapter2.this));
			} else {
				avatarImage.setBackgroundResource(R.drawable.quan_head_portrait);
				avatarImageTo18.setBackgroundResource(R.drawable.quan_head_portrait);
			}
			if (mCommentVo != null && mCommentVo.getmMemberVo() != null) {
				fragment.titleText.setText(mCommentVo.getmMemberVo().getSurname());
				localUserTextTo18.setText(mCommentVo.getmMemberVo().getSurname());
			}
			mainOperationLayout.setOnClickListener(fragment);
			avatarImage.setOnClickListener(fragment);
			avatarImageTo18.setOnClickListener(fragment);
		} else {
			CommentVO mCommentVo = null;
			// A view arriving with no tag, such as the untagged header view, is inflated anew
			// rather than cast to a holder.
			if (view != null && view.getTag() != null) {
				holder = (CommentCellHolder) view.getTag();
			} else {
				holder = new CommentCellHolder(this);
				Boolean isOneHidden = (Boolean)SharedPrefsUtils.getDataToSp(fragment.getActivity(), "iosOnekeyHidden", false);
				if (isOneHidden && "layout17".equals(AppsDataInfo.homePageLayout)) {
				}
				view = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_circle_layout1_cell, null);
				holder.avatar = (RoundImageView) view.findViewById(R.id.imageView1);
				holder.localUserText = (TextView) view.findViewById(R.id.circle_localuser_textview);
				holder.otherUserText = (TextView) view.findViewById(R.id.circle_otheruser_textview);
				holder.dataText = (TextView) view.findViewById(R.id.comment_cell_data);

				holder.bodyText = (TextView) view.findViewById(R.id.comment_cell_body);
				holder.cellImage = (AppsFitnessImageView) view.findViewById(R.id.comment_cell_image);
				holder.distanceText = (TextView) view.findViewById(R.id.comment_cell_distans);
				holder.publishOperation = (TextView) view.findViewById(R.id.circle_comment_publish_operation);
				// With the "iosOnekeyHidden" flag set and homepage layout "layout17", the publish
				// label is hidden; this is decided only when the cell is first inflated.
				Boolean isOneHidden2 = (Boolean) SharedPrefsUtils.getDataToSp(fragment.getActivity(), "iosOnekeyHidden", false);
				if (isOneHidden2 && "layout17".equals(AppsDataInfo.homePageLayout)) {
					holder.publishOperation.setVisibility(View.GONE);
				}
				holder.cityText = (TextView) view.findViewById(R.id.comment_cell_city);
				holder.commentNumText = (TextView) view.findViewById(R.id.comment_cell_comment_num);
				holder.imageLayout = (LinearLayout) view.findViewById(R.id.imageView1_linear);
				view.setTag(holder);
			}
			// Unlike the checks around it, the code below calls methods on mCommentVo directly, so
			// comment items must not be null.
			mCommentVo = items.get(position);

			if (mCommentVo != null && mCommentVo.getmMemberVo() != null
					&& !TextUtils.isEmpty(mCommentVo.getmMemberVo().getHeadPortrait())) {
				// Visibility is set in both branches because recycled cells keep the state left by
				// an earlier item.
				holder.imageLayout.setVisibility(View.VISIBLE);
				String imgSuffix = String.format("_r%dx%d", 110, 110);
				String url = mCommentVo.getmMemberVo().getHeadPortrait();
				url = url.substring(0, url.lastIndexOf(".")) + imgSuffix
						+ url.substring(url.lastIndexOf("."), url.length());
				holder.avatar.setTag(new Integer(0));
				imageLoader.synImageRound(context, url, 0, holder.avatar, true, new CommentAvatarCallback(
						CircleCommentAdapter2.this));
			} else {
				holder.imageLayout.setVisibility(View.GONE);
			}
			// An empty parent id marks a new post and gets the publish label; otherwise the row is
			// a reply, showing the comment label and the item title in the other-user text.
			if (TextUtils.isEmpty(mCommentVo.getParentId())) {
				holder.publishOperation.setText(context.getResources().getString(R.string.publish_issue));
				holder.otherUserText.setVisibility(View.GONE);
			} else {
				holder.otherUserText.setVisibility(View.VISIBLE);
				holder.publishOperation.setText(context.getResources().getString(R.string.comment_issue));
				holder.otherUserText.setText(mCommentVo.getTitle());
			}

			holder.localUserText.setText(mCommentVo.getmMemberVo() != null ? mCommentVo.getmMemberVo().getSurname() : "");
			holder.bodyText.setText(mCommentVo.getComment());
			if (!TextUtils.isEmpty(mCommentVo.getPic())) {
				holder.cellImage.setVisibility(View.VISIBLE);
				String imgSuffix = String.format("_r%dx%d", 160, 160);
				String url = mCommentVo.getPic();
				url = url.substring(0, url.lastIndexOf(".")) + imgSuffix
						+ url.substring(url.lastIndexOf("."), url.length());
				// The same flag that can hide the publish label also picks the picture request
				// size: 180x133 dp when set, 80x80 dp otherwise.
				if ((Boolean) SharedPrefsUtils.getDataToSp(fragment.getActivity(), "iosOnekeyHidden", false)) {
					holder.cellImage.startLoadImage(url, position, true, new int[] {
						DensityUtils.dip2px(context, 180.0f),
						DensityUtils.dip2px(context, 133.0f)
					});
				} else {
					holder.cellImage.startLoadImage(url, position, true, new int[] {
						DensityUtils.dip2px(context, 80.0f), DensityUtils.dip2px(context, 80.0f)
					});
				}
			} else {
				holder.cellImage.setVisibility(View.GONE);
			}
			holder.commentNumText.setText(mCommentVo.getCommentNum() + "");
			int distance;
			// Any coordinate that does not parse as a number sends the row to the fallback
			// distance of 1.
			try {
				distance = (int) CommonUtils.getDistance(Double.valueOf(latitude), Double.valueOf(longitude),
						Double.valueOf(mCommentVo.getLatitude()), Double.valueOf(mCommentVo.getLongitude()));
			} catch (NumberFormatException e) {
				e.printStackTrace();
				distance = 1;
			}
			// Over 1000 m is shown in whole kilometres by integer division, so 2500 shows 2 km and
			// 1999 shows 1 km; exactly 1000 stays in metres.
			if (distance > 1000) {
				distance = distance / 1000;
				holder.distanceText.setText(String.valueOf(distance)
						+ context.getResources().getString(R.string.kilometer));
			} else {
				holder.distanceText.setText(String.valueOf(distance) + context.getResources().getString(R.string.meter));
			}
			// The adapter context must be an AppsFragmentActivity, or this cast throws.
			AppsFragment appsf = ((AppsFragmentActivity) context).GetCurrentFragment();
			try {
				holder.dataText.setText(mCommentVo.getCreateDate());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Every row shows the same shared city name, not a per-comment value.
			holder.cityText.setText(CommonUtils.cityName);
			// Listeners are attached only to visible views; a hidden view in a recycled cell keeps
			// its earlier listener but cannot be tapped.
			if (holder.imageLayout.getVisibility() == View.VISIBLE)
				holder.imageLayout.setOnClickListener(new CommentUserClickListener(CircleCommentAdapter2.this,
						mCommentVo, appsf));
			if (holder.cellImage.getVisibility() == View.VISIBLE) {
				if (!TextUtils.isEmpty(mCommentVo.getPic())) {
					holder.cellImage
							.setOnClickListener(new CommentImageClickListener(CircleCommentAdapter2.this, appsf,mCommentVo));
				}
			}
		}
		return view;
	}

}
