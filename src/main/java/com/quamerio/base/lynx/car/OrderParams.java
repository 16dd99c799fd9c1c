package com.quamerio.base.lynx.car;

/**
 * The order's product fields as tabs_saveTSCBranchInfoOrderWithQuantity takes them, built by
 * buildOrderParams.
 */
final class OrderParams {
	final LynxProductListLayout1SubmitOrderCarFragment fragment;
	String productIds;
	String amount;
	String modelName;
	String prices;
	String transportCost;
	String productCodes;
	String productNames;

	OrderParams(LynxProductListLayout1SubmitOrderCarFragment fragment) {
		this.fragment = fragment;
	}
}
