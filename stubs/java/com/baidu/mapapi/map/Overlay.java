/*
 * Stand-in for the Baidu map SDK v2 (com.baidu.*), which nobody serves: only the members the app calls.
 */
package com.baidu.mapapi.map;

public class Overlay {
}
