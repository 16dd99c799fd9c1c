/*
 * Maps a share target index from 0 to 6 to a Frontia media type. It shares activity.shareContent
 * through activity.socialShare with a new ShareCallback, then dismisses activity.shareDialog for
 * every index, including unknown ones. Only the Moments case changes the title and body first.
 * Those changes stay on the activity's shareContent object and carry over to later shares.
 */
package com.quamerio.base;

import android.text.TextUtils;

import com.baidu.frontia.api.FrontiaAuthorization;
import com.quamerio.base.utilities.ShareSelectListener;
import com.quamerio.taianlvyou1218.R;

final class ShareMenuListener implements ShareSelectListener {
	ShareMenuListener(final AppsFragmentContainerActivity activity,
			final String subTitle, final String title) {
		this.activity = activity;
		this.subTitle = subTitle;
		this.title = title;
	}

	final AppsFragmentContainerActivity activity;
	final String subTitle;
	final String title;

	public final void Back(final int type) {
		switch (type) {
		case 0:// 微信好友
			activity.socialShare
					.share(activity.shareContent,
							FrontiaAuthorization.MediaType.WEIXIN_FRIEND
									.toString(), new ShareCallback(activity),
							false);

			break;

		case 1:// 朋友圈
			// A subtitle containing "￥" is kept on its own line and the body is left unchanged.
			// For example, title "Shop A" with subtitle "￥20" gives "Shop A\n￥20". Otherwise the
			// title and subtitle are joined with a comma, a fixed phrase replaces an empty
			// subtitle, and the body becomes the title, or the app name when the title is empty.
			if (!TextUtils.isEmpty(subTitle) && subTitle.contains("￥")) {
				if (TextUtils.isEmpty(subTitle)) {
					activity.shareContent.setTitle(title + "\n" + "这家店铺还不错哦！");
				} else {
					activity.shareContent.setTitle(title + "\n" + subTitle);
				}
			} else {
				if (TextUtils.isEmpty(subTitle)) {
					activity.shareContent.setTitle(title + "," + "这家店铺还不错哦！");
				} else {
					activity.shareContent.setTitle(title + "," + subTitle);
				}
				if (TextUtils.isEmpty(title)) {
					activity.shareContent.setContent(activity.getResources().getString(R.string.app_name));
				} else {
					activity.shareContent.setContent(title);
				}
			}
			activity.socialShare
					.share(activity.shareContent,
							FrontiaAuthorization.MediaType.WEIXIN_TIMELINE
									.toString(), new ShareCallback(activity),
							false);

			break;

		case 2:// QQ
			activity.socialShare
					.share(activity.shareContent,
							FrontiaAuthorization.MediaType.QQFRIEND.toString(),
							new ShareCallback(activity), false);
			break;
		case 3:// QQ空间
			activity.socialShare
					.share(activity.shareContent,
							FrontiaAuthorization.MediaType.QZONE.toString(),
							new ShareCallback(activity), false);

			break;
		case 4:// 微博
			activity.socialShare
					.share(activity.shareContent,
							FrontiaAuthorization.MediaType.SINAWEIBO
									.toString(), new ShareCallback(activity),
							false);

			break;
		case 5:// 短信
			// SMS and copy-link pass true as the last share argument; every other target passes
			// false.
			activity.socialShare.share(activity.shareContent,
					FrontiaAuthorization.MediaType.SMS.toString(),
					new ShareCallback(activity), true);

			break;
		case 6:// 复制链接
			activity.socialShare.share(activity.shareContent,
					FrontiaAuthorization.MediaType.COPYLINK
							.toString(), new ShareCallback(activity),
					true);
			break;
		default:
			break;
		}
		activity.shareDialog.dismiss();
	}
}
