package com.quamerio.shell.tabs.member.layout1;

import com.quamerio.base.database.CollectDao;
import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.base.vo.SQPageInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The delete question of a favourite news entry: the left button removes it.
 */
final class CollectDeleteListener implements DialogButtonListener {

	final CollectLongClickListener listener;
	final MessageDialog dialog;
	final int position;

	CollectDeleteListener(CollectLongClickListener listener, MessageDialog dialog, int position) {
		this.listener = listener;
		this.dialog = dialog;
		this.position = position;
	}

	/**
	 * Takes a news entry, shop or post off the favourites (CollectDao.collect removes an entry
	 * that is already there).
	 */
	static void removeCollected(MemberLayout1Fragment_Collet fragment, SQPageInfo info) {
		if (CollectDao.defaultDao().isCollected(fragment.context, info.getId())) {
			Map<String, String> entity = new HashMap<String, String>();
			entity.put("productId", info.getId());
			CollectDao.defaultDao().collect(fragment.context, entity);
		}
	}

	@Override
	public void DialogLeftBTOnClick() {
		dialog.dismiss();
		CollectDeleteListener.removeCollected(listener.fragment, listener.fragment.infoList.get(position));
		listener.fragment.setSelect();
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
