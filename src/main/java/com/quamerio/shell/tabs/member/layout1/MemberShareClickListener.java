package com.quamerio.shell.tabs.member.layout1;

import com.quamerio.base.ShareBtClickListener;

/**
 * A share button listener given to the member screens (which have no share button).
 */
public interface MemberShareClickListener extends ShareBtClickListener {
}
