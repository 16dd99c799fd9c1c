package com.quamerio.base.utilities;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

/**
 * Finds views in an inflated layout; a found button gets the given click listener.
 */
public class ViewFactory {

	private static ViewFactory instance;

	public static synchronized ViewFactory defaultFactory() {
		if (instance == null) {
			instance = new ViewFactory();
		}
		return instance;
	}

	public Button findButtonById(View view, int id, View.OnClickListener listener) {
		Button button = (Button) view.findViewById(id);
		if (button != null) {
			button.setOnClickListener(listener);
		}
		return button;
	}

	public WebView findWebViewById(View view, int id) {
		return (WebView) view.findViewById(id);
	}
}
