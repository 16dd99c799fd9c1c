/*
 * Receives the outcome of an attachment download, saves a successful bitmap to the device media
 * store, and records the result on the message in the adapter's messageProvider. Status 1 is
 * written after a successful save and 3 after any failure. Both paths end with
 * handler.sendEmptyMessage(1) so the list can redraw. A null result is ignored, with no status
 * change and no refresh.
 */
package com.quamerio.base.tabs.message_center;

import android.graphics.Bitmap;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.Toast;

import com.remote.image.DownloadCallback;
import com.remote.image.DownloadResult;
import com.quamerio.taianlvyou1218.R;

import java.util.Calendar;

/**
 * 
 * 从服务器上下载完图片后调用的函数，该函数用于保存图片到本地，
 * 同时把信息的状态设置为“已下载完毕”
 * 
 */
final class ImageSaveCallback extends DownloadCallback {
    // ********************************************************************************
    /** thiz */
    final MessageCenterAdapter thiz;
    /** messageId */
    final long messageId;
    /** handler */
    final Handler handler;

    // ********************************************************************************

    /** 构造函数，初始化thiz，messageId和handler */
    ImageSaveCallback(MessageCenterAdapter thiz, long messageId, Handler handler) {
	super();
	this.thiz = thiz;
	this.messageId = messageId;
	this.handler = handler;
    }

    // ********************************************************************************
    @Override
    public final void performAction(DownloadResult potentialBitmap) {
	if (potentialBitmap != null) {
	    // Result status 1 is treated as success and getObject() is cast to Bitmap; any other
	    // status takes the failure branch at the bottom.
	    if (potentialBitmap.getStatus() == 1) {
		// The current time in milliseconds serves as both the title and the description of the
		// inserted image. insertImage returns the new image's content URI string, and that string
		// is stored as the message's local link.
		try {
		    /* 把图片保存到本地 */
		    String result = MediaStore.Images.Media.insertImage(
			    thiz.context.getContentResolver(),
			    (Bitmap) potentialBitmap.getObject(), ""
				    + Calendar.getInstance().getTimeInMillis(), ""
				    + Calendar.getInstance().getTimeInMillis());
		    // A null return is turned into an exception so that it goes through the same status-3,
		    // toast and refresh handling as any other save error.
		    if (result == null) {
			throw new IllegalStateException("insertImage returned null");
		    }
		    thiz.messageProvider.setAttachmentLocalLink(messageId,
			    result);
		    thiz.messageProvider.setMessageStatus(messageId, 1);
		    handler.sendEmptyMessage(1);
		} catch (Exception e) {
		    // On a save error the message is marked as failed (3) and the list is refreshed.
		    e.printStackTrace();
		    thiz.messageProvider.setMessageStatus(messageId, 3);
		    /* 保存图片出错调用的方法 */
		    Toast resultToast = Toast.makeText(
			    thiz.context,
			    thiz.context.getResources().getString(
				    R.string.message_center_unableSaveFile),
			    Toast.LENGTH_LONG);
		    resultToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		    resultToast.show();
		    handler.sendEmptyMessage(1);
		}

	    } else {
		// A failed download also becomes status 3, but a toast appears only when the result
		// carries a message.
		thiz.messageProvider.setMessageStatus(messageId, 3);
		if (potentialBitmap.getMessage() != null) {
		    Toast resultToast = Toast.makeText(thiz.context,
			    potentialBitmap.getMessage(), Toast.LENGTH_LONG);
		    resultToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		    resultToast.show();
		}
		handler.sendEmptyMessage(1);
	    }
	}
    }
}
