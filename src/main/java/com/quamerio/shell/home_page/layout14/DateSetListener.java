package com.quamerio.shell.home_page.layout14;

/** The template 14 carousel home tells its host activity that the user touched it. */
public interface DateSetListener {
	void homePageLayout14DidTouch(Home_PageLayout14Fragment fragment);
}
