/*
 * Does the same for the second slot of a row: it opens the row's video at index 1 in an external
 * video player.
 */
package com.quamerio.shell.tabs.video_gallery.layout1;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.taianlvyou1218.R;

final class SecondItemClickListener
	implements View.OnClickListener
{

	final int					position;

	final VideoGalleryAdapter	adapter;

	SecondItemClickListener(VideoGalleryAdapter adp, int i)
	{
		adapter = adp;
		position = i;
	}

	@Override
	public final void onClick(View view)
	{
		int id = view.getId();
		switch (id)
		{
		case R.id.video_gallerylayout1_image_layout2:
			
			// The extra size > 1 check covers the last row of an odd-length list, which holds only
			// one video.
			if (adapter.fragment.mVideoInforsList != null &&
					adapter.fragment.mVideoInforsList.size() > 0 &&
					position < adapter.fragment.mVideoInforsList.size() &&
					adapter.fragment.mVideoInforsList.get(position).getVideoInforsList().size() > 1)
				{
					String videoUrl = adapter.fragment.mVideoInforsList.get(position).getVideoInforsList().get(1).getVideo();
					if(!CommonUtils2.stringIsEmpty(videoUrl)){
						if (!videoUrl.startsWith("https://"))
							videoUrl = new StringBuffer().append("http://").append(videoUrl.replaceAll("http://", "")).toString();
						Intent intent = new Intent(Intent.ACTION_VIEW);
					    Uri uri = Uri.parse(videoUrl);
					    intent.setDataAndType(uri,"video/*");
					    adapter.fragment.startActivity(intent);
					}
				}
			break;

		}
	}
}
