/*
 * Builds plain-text share content for the message shown in a MessageDetailLayoutBaseFragment and
 * opens the system chooser for ACTION_SEND. Store links from the fragment's qrCode entries with
 * codes 007 and 005 are labelled with the android_version and Ios_version strings and added to a
 * footer. The body has its HTML stripped and is shortened so that the body and the footer fit a
 * count of 140 from CommonUtils2.getWordCount. Any exception is printed and no chooser appears.
 */
package com.quamerio.base.tabs.message_center;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.base.vo.nh.QRCodeinfor;
import com.quamerio.taianlvyou1218.R;

/**
 * @ClassName: ShareClickListener
 * @Description:文本分享按钮的点击事件处理
 */
final class ShareClickListener implements View.OnClickListener {
    /** thiz */
    final MessageDetailLayoutBaseFragment thiz;

    ShareClickListener(MessageDetailLayoutBaseFragment thiz) {
	super();
	this.thiz = thiz;
    }

    @Override
    public final void onClick(View v) {
	try {
	    Intent shareIntent = new Intent(Intent.ACTION_SEND);
	    shareIntent.setType("text/plain");
	    String content = "";
	    if (thiz.qrCode != null
		    && thiz.qrCode.getQRCodeinforList().size() > 0) {
		/* 按平台商店代码拼接Android版和IOS版的链接 */
		for (QRCodeinfor qrcodeinfor : thiz.qrCode.getQRCodeinforList()) {
		    // Only codes 007 and 005 add text. A link that is empty, blank or the literal text
		    // "null" is skipped. The trimmed value is used only for that test; the untrimmed link
		    // is appended, followed by a comma.
		    if (qrcodeinfor.getPlatformStoreCode().equals("007")
			    || qrcodeinfor.getPlatformStoreCode().equals("005")) {
			if (qrcodeinfor.getPlatformStoreCode().equals("007")) {
			    String qrCodeLinks = qrcodeinfor.getQRCodeLinks();
			    if (!TextUtils.isEmpty(qrCodeLinks)) {
				qrCodeLinks = qrCodeLinks.trim();
			    }
			    if (!TextUtils.isEmpty(qrCodeLinks)
				    && !qrCodeLinks.equals("null")) {
				content = content + thiz.qrCode.getProjectName()
					+ thiz.resources.getString(R.string.android_version) + qrcodeinfor.getQRCodeLinks() + ",";
			    }
			}
			if (qrcodeinfor.getPlatformStoreCode().equals("005")) {
			    String qrCodeLinks = qrcodeinfor.getQRCodeLinks();
			    if (!TextUtils.isEmpty(qrCodeLinks)) {
				qrCodeLinks = qrCodeLinks.trim();
			    }
			    if (!TextUtils.isEmpty(qrCodeLinks)
				    && !qrCodeLinks.equals("null")) {
				content = content + thiz.qrCode.getProjectName()
                                        + thiz.resources.getString(R.string.Ios_version)
                                        + qrcodeinfor.getQRCodeLinks() + ",";
			    }
			}
		    }
		}
	    }
	    String des = thiz.message.getBody();
	    String title = thiz.message.getTitle();
	    // With an empty body, the body value itself is shared, so the title and store links are
	    // left out.
	    if (!TextUtils.isEmpty(des)) {
		des = CommonUtils2.filterHtmlTag(des);
		des = CommonUtils2.filterHtmlEncoding(des);
		String appName = "";
		String support = thiz.context.getResources().getString(R.string.share_extra);
		appName = AppsProjectInfo.getInstance(thiz.context).getAppName();
		String replaceStr = "\"" + appName	+ "\"";
		// replaceAll treats "(XXX)" as a regular expression with a group, so every plain XXX in
		// the share_extra text is replaced by the quoted app name.
		support = support.replaceAll("(XXX)", replaceStr);
		support = support + "\n" + content;
		// Example: a footer that counts 40 leaves 100 for the body, and a longer body is cut to
		// 100 by splitString. The title is not counted against the limit.
		int maxLength = 140 - CommonUtils2.getWordCount(support);
		String tempContent = title + " "
			+ (CommonUtils2.getWordCount(des) > maxLength
				? CommonUtils2.splitString(des, maxLength) : des)
			+ "," + support;
		des = tempContent;
	    }
	    shareIntent.putExtra(Intent.EXTRA_TEXT, des);
	    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    thiz.context.startActivity(Intent.createChooser(shareIntent,
		    thiz.resources.getString(R.string.quamerioAPN_messageShare)));
	} catch (Exception e) {
	    e.printStackTrace();
	}

    }

}
