package com.quamerio.shell.tabs.member.layout1;

import com.quamerio.base.FlexiClickListener;

/**
 * A form button listener given to the member screens (which have no such button).
 */
public interface MemberShareFlexiClickListener extends FlexiClickListener {
}
