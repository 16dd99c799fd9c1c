package com.quamerio.shell.tabs.member.layout1;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;

import java.sql.SQLException;

/**
 * The delete question of the saved forum topics: the left button removes the topic from the
 * phone's ForumListDetail table and reloads the list.
 */
final class CollectForumDeleteListener implements DialogButtonListener {

	final CollectForumLongClickListener listener;
	final MessageDialog dialog;

	CollectForumDeleteListener(CollectForumLongClickListener listener, MessageDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void DialogLeftBTOnClick() {
		dialog.dismiss();
		Member_layout1Fragment_CollectMyForum forum = listener.adapter.forum;
		try {
			forum.forumDao.delete(forum.forums.get(listener.position));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		forum.initData();
	}

	@Override
	public void DialogRigtBTOnClick() {
		dialog.dismiss();
	}

	@Override
	public void DialogOneButton() {
		dialog.dismiss();
	}

	@Override
	public void callBack() {
		dialog.dismiss();
	}
}
