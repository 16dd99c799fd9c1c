package com.quamerio.shell.tabs.lynxphoto_info_post_tab.layout1;

/**
 * 供求（标签 "LynxPhoto_Info_Post_Tab"，layout1）：按选项卡的类名打开的帖子列表。
 */
public class LynxPhoto_Info_Post_TabLayout1Fragment extends com.quamerio.base.lynx.post.LynxPhoto_Info_Post_TabLayout1Fragment {
}
