package com.quamerio.base.config;

/**
 * Switches that turn parts of the shop on or off for this app. The values below are this app's
 * settings: prices and purchase views shown, online payment on, sharing through the app's own
 * share dialog.
 */
public class AppSwitches {

    /** The switch set an activity runs with; AppsFragmentActivity sets it to defaults. */
    public static AppSwitches current;

    public static final AppSwitches defaults = new AppSwitches();

    /** Shows the online-pay buttons in the order screens. */
    public static boolean onlinePayEnabled = true;

    /** Hides the price in the home product grid. */
    public static boolean hidePrice = false;

    /** Hides the cart button, price and unit in the favourite products list. */
    public static boolean hidePurchaseViews = false;

    /** Hides the order and shop entries in the member centre. */
    public static boolean hideOrderAndShop = false;

    /** Hides price, unit, cart button and rating in the product list. */
    public static boolean isClosePriceAndSale = false;

    /** 1 shares a product through the system chooser, 0 through the app's share dialog. */
    public static int shareMode = 0;
}
