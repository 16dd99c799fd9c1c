/*
 * Small working replacement for the outside image download library com.remote.image: told the
 * result of a download on the main thread.
 */
package com.remote.image;

public abstract class DownloadCallback {

    public abstract void performAction(DownloadResult result);
}
