/*
 * Binds each list row to a VideoInforsList of one or two videos and draws them side by side, each
 * slot with a title, a thumbnail and a play icon. getView reuses recycled row views through a
 * ViewHolder kept as the view's tag. It fills slot one from index 0 and slot two from index 1, and
 * hides a slot whose video is absent. Taps go to FirstItemClickListener and
 * SecondItemClickListener, which read back through the fragment field. release empties the items
 * and drops the context and the image cache when the fragment is destroyed.
 */
package com.quamerio.shell.tabs.video_gallery.layout1;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamerio.base.tabs.adapter.ListBaseAdapter;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.ImageCache;
import com.quamerio.base.utilities.PhotoUtils;
import com.quamerio.base.vo.nh.VideoInforsList;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;

public final class VideoGalleryAdapter
	extends ListBaseAdapter<VideoInforsList>
{

	private ImageCache		imageCache;

	/**
	 * Both click listeners read this to reach the fragment's row list and to start the player
	 * activity.
	 */
	final Video_GalleryLayout1Fragment fragment;

	private Context context3;

	public VideoGalleryAdapter(Video_GalleryLayout1Fragment fragment,
		ArrayList<VideoInforsList> list,
		Context context)
	{
		super(list, context);
		this.fragment=fragment;
		this.context3 = context;
		imageCache = new ImageCache();
	}


	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// A row view is inflated only when there is none to recycle, and its child views are
		// looked up once and stored in the holder.
		if (convertView == null)
		{
			holder = new ViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_video_gallery_layout1_item,
				null);
			holder.image1 = (ImageView) convertView.findViewById(R.id.video_gallerylayout1_image_view1);
			holder.openIcon1  = (ImageView) convertView.findViewById(R.id.video_galleryopen1);
			holder.title1 = (TextView) convertView.findViewById(R.id.video_gallerylayout1_show_text1);
			holder.layout1 = (LinearLayout) convertView.findViewById(R.id.video_gallerylayout1_image_layout1);
			
			holder.image2 = (ImageView) convertView.findViewById(R.id.video_gallerylayout1_image_view2);
			holder.openIcon2  = (ImageView) convertView.findViewById(R.id.video_galleryopen2);
			holder.title2 = (TextView) convertView.findViewById(R.id.video_gallerylayout1_show_text2);
			holder.layout2 = (LinearLayout) convertView.findViewById(R.id.video_gallerylayout1_image_layout2);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		if (items != null && position < items.size())
		{
			
		// Slot one shows when the row has at least one non-null video. A one-video row is the last
		// row of an odd-length list.
		if (items.get(position).getVideoInforsList() != null && 
				items.get(position).getVideoInforsList().size() > 0&&
				items.get(position).getVideoInforsList().get(0) != null)
		{
			holder.layout1.setVisibility(View.VISIBLE);
			holder.title1.setText(items.get(position).getVideoInforsList().get(0).getTitle());
			// Without a picture, the thumbnail becomes INVISIBLE but the play icon still shows, so
			// the slot keeps its size and can still be tapped.
			if (items.get(position).getVideoInforsList().get(0).getPicture1() != null
					&& !TextUtils.isEmpty(items.get(position).getVideoInforsList().get(0).getPicture1()))
			{
				String picUrl = items.get(position).getVideoInforsList().get(0).getPicture1();
				holder.image1.setVisibility(View.VISIBLE);
				holder.openIcon1.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(picUrl))
				{
					// The address is passed through dealImageURL with 232 by 232 before
					// PhotoUtils.imageload_yuan loads it into image1.
					picUrl = CommonUtils.dealImageURL(picUrl, 232, 232);
					PhotoUtils.imageload_yuan(context, holder.image1, picUrl);
				}
				else
				{
					holder.image1.setBackgroundDrawable(null);
				}
				holder.title1.setText(items.get(position).getVideoInforsList().get(0).getTitle());
			}
			else
			{
				holder.image1.setBackgroundDrawable(null);
				holder.image1.setVisibility(View.INVISIBLE);
				holder.openIcon1.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			// INVISIBLE, rather than GONE, keeps the empty slot's space in the row.
			holder.layout1.setVisibility(View.INVISIBLE);
		}
		if (items.get(position).getVideoInforsList() != null && 
				items.get(position).getVideoInforsList().size()>= 2&&
				items.get(position).getVideoInforsList().get(1) != null)
		{
			holder.layout2.setVisibility(View.VISIBLE);
			holder.title2.setText(items.get(position).getVideoInforsList().get(1).getTitle());
			if (items.get(position).getVideoInforsList().get(1).getPicture1() != null
					&& !TextUtils.isEmpty(items.get(position).getVideoInforsList().get(1).getPicture1()))
			{
				String picUrl = items.get(position).getVideoInforsList().get(1).getPicture1();
				holder.image2.setVisibility(View.VISIBLE);
				holder.openIcon2.setVisibility(View.VISIBLE);
				// The tag keeps the picture address as given, before dealImageURL changes it.
				holder.image2.setTag(picUrl);
				picUrl = CommonUtils.dealImageURL(picUrl, 232, 232);
				PhotoUtils.imageload_yuan(context, holder.image2, picUrl);
				holder.title2.setText(items.get(position).getVideoInforsList().get(1).getTitle());
			}
			else
			{
				holder.image2.setBackgroundDrawable(null);
				holder.image2.setVisibility(View.INVISIBLE);
				holder.openIcon2.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			holder.layout2.setVisibility(View.INVISIBLE);
		}
		}
		// Listeners are replaced on every bind because a recycled view may have shown another
		// position, and an old listener would open that row's video.
		holder.layout1.setOnClickListener(new FirstItemClickListener(this,position));
		holder.layout2.setOnClickListener(new SecondItemClickListener(this,position));
		return convertView;
	}



	@Override
	public final void release()
	{
		// notifyDataSetChanged runs after clear so the attached list drops its rows before items
		// becomes null.
		if (items != null)
		{
			items.clear();
			notifyDataSetChanged();
			items = null;
		}
		context = null;
		if (imageCache != null)
		{
			imageCache.release();
			imageCache = null;
		}
	}
	

}
