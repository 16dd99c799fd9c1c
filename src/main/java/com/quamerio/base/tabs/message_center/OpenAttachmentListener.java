/*
 * Opens a saved attachment when its button is tapped, by starting OpenPhotoActivity with the
 * stored local URI string as the intent data. Any exception while building or starting the intent
 * is printed and reported with a centred long toast instead of being passed on.
 */
package com.quamerio.base.tabs.message_center;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.quamerio.base.utilities.OpenPhotoActivity;
import com.quamerio.taianlvyou1218.R;

/**
 * @ClassName: OpenAttachmentListener
 * @Description:实现onclick函数实现打开附件的功能
 */
final class OpenAttachmentListener implements View.OnClickListener {
    // ********************************************************************************
    /** localAttachmentUri */
    final String localAttachmentUri;
    /** thiz */
    final MessageCenterAdapter thiz;

    /**
     * 构造函数，初始化localAttachmentUri和thiz
     * 
     * @param thiz
     * @param localAttachmentUri
     */
    OpenAttachmentListener(MessageCenterAdapter thiz, String localAttachmentUri) {
	super();
	this.thiz = thiz;
	this.localAttachmentUri = localAttachmentUri;
    }

    // ********************************************************************************
    @Override
    public final void onClick(View v) {
	try {
	    Intent intent = new Intent(thiz.context, OpenPhotoActivity.class);
	    // The string comes from the message's attachment local link, which ImageSaveCallback sets
	    // from the URI that insertImage returns.
	    intent.setData(Uri.parse(localAttachmentUri));
	    thiz.context.startActivity(intent);
	} catch (Exception e) {
	    e.printStackTrace();
	    Toast resultToast = Toast.makeText(
		    thiz.context,
		    thiz.context.getResources().getString(
			    R.string.message_center_unableOpenFile),
		    Toast.LENGTH_LONG);
	    resultToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
	    resultToast.show();
	}
    }

}
