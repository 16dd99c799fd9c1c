/*
 * Shares the message as plain text through the system chooser. The text is the title and then the
 * body with its HTML tags and entities removed, cut so it fits 140 words minus the share footer.
 * Then come the footer with the quoted app name and the QR download link, when one is cached.
 */
package com.quamerio.shell.tabs.longpush.layout1;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.taianlvyou1218.R;

/**
 * 分享按钮
 * 
 * 
 */
final class ShareClickListener implements View.OnClickListener {

	final LongPushLayout1FragmentDetail fragment;

	ShareClickListener(LongPushLayout1FragmentDetail longPushLayout1FragmentDetail) {
		fragment=longPushLayout1FragmentDetail;
	}
	@Override
	public final void onClick(View v) {
		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			String qrcodeurl="";
			// Stays empty while the QR code has not been fetched or has no download link.
			if (fragment.qrCode!=null&&!TextUtils.isEmpty(fragment.qrCode.getDownloadLink())) {
				qrcodeurl=fragment.qrCode.getDownloadLink();
			}
			String messageStr=fragment.message.getBody();
			String title=fragment.message.getTitle();
			// With an empty body, the unchanged body is shared, without a title or footer.
			if (!TextUtils.isEmpty(messageStr)) {
				String content = CommonUtils2.filterHtmlTag(messageStr);
				String filterContent = CommonUtils2.filterHtmlEncoding(content);

				// Counts the whole footer: share_extra with each XXX replaced by the quoted app
				// name, then the quoted app name once more; the QR link is not counted.
				int appNameLength = CommonUtils2.getWordCount(fragment.context.getResources().getString(R.string.share_extra).replaceAll("(XXX)", "\""+ AppsProjectInfo.getInstance(fragment.context).getAppName()+"\"")+"\""+AppsProjectInfo.getInstance(fragment.context).getAppName()+"\"");

 
				int filterContentLength = CommonUtils2.getWordCount(filterContent);
				// Example: a 30-word footer leaves 110, so a 150-word body is cut to 110 by
				// splitString and a 90-word body is kept; the title is not counted.
				int leaveLength = 140 - appNameLength;// 剩余可分享文字个数

				if (filterContentLength > leaveLength) {// 如果剩余可分享文字小于输入
					filterContent=CommonUtils2.splitString(filterContent, leaveLength);
				}
				messageStr = title+" "+filterContent;
				// Builds the footer the same way as the counted one, with the QR link appended
				// right after it and no separator.
				messageStr=messageStr+","+fragment.context.getResources().getString(R.string.share_extra).replaceAll("(XXX)", "\""+ AppsProjectInfo.getInstance(fragment.context).getAppName()+"\"")+"\""+AppsProjectInfo.getInstance(fragment.context).getAppName()+"\""+qrcodeurl;
			}
			intent.putExtra(Intent.EXTRA_TEXT, messageStr);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			fragment.context.startActivity(Intent.createChooser(intent,
					fragment.resources.getString(R.string.quamerioAPN_messageShare)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
