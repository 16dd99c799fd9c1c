package com.quamerio.base.lynx.car;

import com.quamerio.base.database.entity.ShoppingCart;

import java.util.Comparator;

/**
 * Orders the cart by shop, so that the rows of one shop follow each other under its name, and
 * within a shop by the order they were added in.
 */
final class ShoppingCartComparator implements Comparator<ShoppingCart> {
	final LynxProductListLayout1CarFragment fragment;

	ShoppingCartComparator(LynxProductListLayout1CarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(ShoppingCart a, ShoppingCart b) {
		String shopA = a.getBranchName() == null ? "" : a.getBranchName();
		String shopB = b.getBranchName() == null ? "" : b.getBranchName();
		int c = shopA.compareTo(shopB);
		return c != 0 ? c : a.getId() - b.getId();
	}
}
