package com.quamerio.base.vo;

import java.util.ArrayList;

/**
 * The carousel home page of a tab (tabs_getHomePage): the picture URLs in show order.
 */
public class HomePageinfor {
	private ArrayList<String> picArry = new ArrayList<String>();

	public ArrayList<String> getPicArry() {
		return picArry;
	}

	public void setPicArry(ArrayList<String> picArry) {
		this.picArry = picArry;
	}
}
