/*
 * Holds the title, description, counts, tag, date and content views of one forum topic row,
 * together with the adapter it was built for.
 */
package com.quamerio.shell.tabs.member.layout1;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one forum topic row.
 */
final class MyForumHolder {

	final MyForumAdapter adapter;
	TextView title;
	TextView description;
	TextView skipNum;
	TextView backNum;
	TextView tag;
	TextView date;
	LinearLayout content;

	MyForumHolder(MyForumAdapter adapter) {
		this.adapter = adapter;
	}
}
