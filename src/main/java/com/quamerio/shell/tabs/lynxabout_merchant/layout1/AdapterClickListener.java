package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

/**
 * Told when an advertised branch of the list's header is tapped; position indexes the header's
 * children.
 */
interface AdapterClickListener {
    void sqAbout_MerchantLayout1ListViewAdapterDidClick(
            LynxAbout_MerchantLayout1ListViewAdapter adapter, int position);
}
