/*
 * Inherits all intent handling from FrontiaWeixinShareActivity; the handleIntent override just
 * returns the parent's result.
 */
package com.quamerio.shell.taianlvyou1218.wxapi;

import com.baidu.frontia.activity.share.FrontiaWeixinShareActivity;

public class WXEntryActivity extends FrontiaWeixinShareActivity {

	@Override
	protected boolean handleIntent() {
		return super.handleIntent();

	}

}
