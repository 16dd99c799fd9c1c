/*
 * Small working replacement for the outside image download library com.remote.image: the result
 * of one download. status 1 = ok (object holds the Bitmap), otherwise failed with a message.
 */
package com.remote.image;

public class DownloadResult {

    private final int status;
    private final Object object;
    private final String message;

    public DownloadResult(int status, Object object, String message) {
        this.status = status;
        this.object = object;
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public Object getObject() {
        return object;
    }

    public String getMessage() {
        return message;
    }
}
