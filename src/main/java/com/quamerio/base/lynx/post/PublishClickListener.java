/*
 * Handles clicks on a post-publishing form whose state lives on the owning fragment. Two tabs
 * switch the post between supply and buy mode. Two views start the camera or the gallery, and the
 * photo view opens an album-or-camera sheet. The submit button checks the text fields before
 * passing them, with the fragment's postType and imageUrl, to submitPost.
 */
package com.quamerio.base.lynx.post;

import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.views.ActionSheetDialog;
import com.quamerio.taianlvyou1218.R;

final class PublishClickListener implements View.OnClickListener {
	final  LynxPhoto_Info_Post_TabLayout1PulishFragment owner;
	PublishClickListener(LynxPhoto_Info_Post_TabLayout1PulishFragment post) {
		this.owner=post;
	}

	@Override
	public final void onClick(View v) {

		// Each tab sets isSupplyType and postType together and repaints both underlines and both
		// labels: supply maps to postType 2 and buy to 1.
		if (v == owner.supplyTab) {
			owner.isSupplyType = true;
			owner.postType = 2;
			owner.supplyLine.setBackgroundColor(owner.getResources().getColor(R.color.new_red));
			owner.buyLine.setBackgroundColor(owner.getResources().getColor(R.color.white));
			owner.supplyTab.setTextColor(owner.activity.getResources().getColor(R.color.black));
			owner.buyTab.setTextColor(owner.activity.getResources().getColor(R.color.sq_publish_color));
		} else if (v == owner.buyTab) {
			owner.isSupplyType = false;
			owner.postType = 1;
			owner.supplyLine.setBackgroundColor(owner.getResources().getColor(R.color.white));
			owner.buyLine.setBackgroundColor(owner.getResources().getColor(R.color.new_red));
			owner.buyTab.setTextColor(owner.activity.getResources().getColor(R.color.black));
			owner.supplyTab.setTextColor(owner.activity.getResources().getColor(R.color.sq_publish_color));
		}else if(v==owner.takePhotoView){
			owner.takePhoto(owner);
		}else if(v==owner.pushPhotoView){
			Intent intent = null;
			// Below API 19 a generic content request with an image MIME type is used; from 19 on,
			// the picker reads the external MediaStore images table directly.
			if (Build.VERSION.SDK_INT < 19) {
				intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
			} else {
				intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			}
			// Request code derived from the fragment's tag so the result can be routed back to it
			int requestTag=Integer.parseInt((owner.getUniqueTag()))*10 + 2;
			// When the activity is embedded in a parent activity, the parent launches the picker,
			// so the result arrives through the parent.
			if (owner.activity.getParent() == null) {
				owner.activity.startActivityForResult(intent,requestTag);  
			} else {
				owner.activity.getParent().startActivityForResult(intent,requestTag);
			}

		}else if(v==owner.photoImage){
			// Tapping the photo offers album or camera in a cancellable action sheet, and the
			// listener object handles the choice.
			ActionSheetDialog dialog=new ActionSheetDialog(owner.activity);
			dialog.setCancellable(true);
			dialog.show();
			dialog.setDialogItems1Message(owner.activity.getResources().getString(R.string.albums));
			dialog.setDialogItems2Message(owner.activity.getResources().getString(R.string.camera));
			dialog.setDialogItemsBtClickinterfaceListen(new EmailEmptyListener(this,dialog));	
		}
		else if (v == owner.submitButton) {
			CommonUtils2.hideKeyboard(owner.activity, owner.titleInput.getWindowToken());
			CommonUtils2.hideKeyboard(owner.activity, owner.titleInput.getWindowToken());
			CommonUtils2.hideKeyboard(owner.activity, owner.contentInput.getWindowToken());
			// Disabling the button blocks repeat submits; every failed check below re-enables it
			// so the user can correct the input and retry.
			owner.submitButton.setEnabled(false);
			String title = owner.titleInput.getText().toString();
			String contactPhone = owner.phoneInput.getText().toString();
			String content = owner.contentInput.getText().toString();
			// Trimming runs before the checks, so text of only spaces becomes empty and is
			// rejected as empty.
			if (!TextUtils.isEmpty(title)) {
				title = title.trim();
			}
			if (!TextUtils.isEmpty(contactPhone)) {
				contactPhone = contactPhone.trim();
			}
			if (!TextUtils.isEmpty(content)) {
				content = content.trim();
			}

			// Checks run in a fixed order and stop at the first failure, showing one message:
			// empty title, title over 20 by getWordCount, empty phone, empty content, content over
			// 100.
			if (CommonUtils2.stringIsEmpty(title)) {
				owner.showMessageDialog(owner, owner.activity.getResources().getString(R.string.title_can_not_be_empty));
				owner.submitButton.setEnabled(true);
			} else if (CommonUtils2.getWordCount(title) > 20) {
				owner.showMessageDialog(owner, owner.activity.getResources().getString(R.string.title_can_not_exceed_40_characters));
				owner.submitButton.setEnabled(true);
			} else if (CommonUtils2.stringIsEmpty(contactPhone)) {
				owner.showMessageDialog(owner, owner.activity.getResources().getString(R.string.sqphone_number_is_empty));
				owner.submitButton.setEnabled(true);
			} else if (CommonUtils2.stringIsEmpty(content)) {
				owner.showMessageDialog(owner, owner.activity.getResources().getString(R.string.sq_content_is_empty));
				owner.submitButton.setEnabled(true);
			} else if (CommonUtils2.getWordCount(content) > 100) {
				owner.showMessageDialog(owner, owner.activity.getResources().getString(R.string.description_can_not_exceed_200_characters));
				owner.submitButton.setEnabled(true);
			} else {
				// The button is not re-enabled on this path.
				owner.submitPost(owner, title, contactPhone, content, owner.imageUrl, owner.postType);

			}
		} 

	}

}
