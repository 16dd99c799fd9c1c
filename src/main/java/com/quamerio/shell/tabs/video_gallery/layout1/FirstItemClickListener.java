package com.quamerio.shell.tabs.video_gallery.layout1;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.taianlvyou1218.R;

/**
 * 视频列表点击响应事件
 */
final class FirstItemClickListener
	implements View.OnClickListener
{

	/**
	 * Row index into the fragment's mVideoInforsList, the same rows the adapter shows.
	 */
	final int					position;

	final VideoGalleryAdapter	adapter;

	FirstItemClickListener(VideoGalleryAdapter galleryAdapter, int i)
	{
		adapter = galleryAdapter;
		position = i;
	}

	@Override
	public final void onClick(View view)
	{
		// Acts only when attached to the left slot layout, and opens the row's first video.
		int id = view.getId();
		switch (id)
		{
			case R.id.video_gallerylayout1_image_layout1:
				if (adapter.fragment.mVideoInforsList != null &&
					adapter.fragment.mVideoInforsList.size() > 0 &&
					position < adapter.fragment.mVideoInforsList.size())
				{
					String videoUrl =
						adapter.fragment.mVideoInforsList.get(position)
							.getVideoInforsList()
							.get(0)
							.getVideo();
					if (!CommonUtils2.stringIsEmpty(videoUrl))
					{
						if (!videoUrl.startsWith("https://"))
						{
							videoUrl = new StringBuffer().append("http://")
								.append(videoUrl.replaceAll("http://", ""))
								.toString();
						}
						Intent intent = new Intent(Intent.ACTION_VIEW);
						Uri uri = Uri.parse(videoUrl);
						intent.setDataAndType(uri, "video/*");
						adapter.fragment.startActivity(intent);
					}
				}
				break;

		}
	}
}
