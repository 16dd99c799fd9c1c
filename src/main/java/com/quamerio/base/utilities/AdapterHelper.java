package com.quamerio.base.utilities;

/**
 * Kept by list adapters (WebInfoListAdapter); it holds nothing they read.
 */
public class AdapterHelper {
}
