package com.quamerio.base;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaAuthorization.MediaType;
import com.baidu.frontia.api.FrontiaSocialShare;
import com.baidu.frontia.api.FrontiaSocialShareContent;
import com.quamerio.base.utilities.ShareSelectListener;
import com.quamerio.taianlvyou1218.R;

/**
 * A page's share grid: the chosen entry gets the page's title, text, link and picture, filled in
 * as AppsFragmentContainerActivity.showShareDialog does and sent as ShareMenuListener sends them.
 */
public class PageShareListener implements ShareSelectListener {
	/** The targets in ShareGridAdapter's label order. */
	private static final MediaType[] TARGETS = { MediaType.WEIXIN_FRIEND, MediaType.WEIXIN_TIMELINE,
			MediaType.QQFRIEND, MediaType.QZONE, MediaType.SINAWEIBO, MediaType.SMS, MediaType.COPYLINK };

	final Activity activity;
	final String title;
	final String content;
	final String linkUrl;
	final String imageUri;

	public PageShareListener(Activity activity, String title, String content, String linkUrl,
			String imageUri) {
		this.activity = activity;
		this.title = title;
		this.content = content;
		this.linkUrl = linkUrl;
		this.imageUri = imageUri;
	}

	@Override
	public void Back(int type) {
		FrontiaSocialShareContent share = new FrontiaSocialShareContent();
		share.setTitle(TextUtils.isEmpty(title) ? activity.getString(R.string.app_name) : title);
		share.setContent(TextUtils.isEmpty(content) ? "这家店铺还不错哦！" : content);
		share.setLinkUrl(linkUrl);
		if (TextUtils.isEmpty(imageUri)) {
			share.setImageData(BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon));
		} else {
			share.setImageUri(Uri.parse(imageUri));
		}
		if (type == 1) {// 朋友圈 shows the title alone: the text joins it, on a new line if it has a price
			boolean price = content != null && content.contains("￥");
			String shownTitle = share.getTitle();
			share.setTitle(shownTitle + (price ? "\n" : ",") + share.getContent());
			if (!price) {
				share.setContent(shownTitle);
			}
		}
		FrontiaSocialShare socialShare = Frontia.getSocialShare();
		socialShare.setContext(activity);
		// 短信 and 复制链接 go silently.
		socialShare.share(share, TARGETS[type].toString(), new ShareCallback(activity), type >= 5);
	}
}
