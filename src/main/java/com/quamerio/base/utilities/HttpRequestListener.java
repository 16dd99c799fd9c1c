package com.quamerio.base.utilities;

/**
 * Answers of an HttpRequest, delivered on the UI thread. url is the URL the request was posted to.
 */
public interface HttpRequestListener {

    void httpRequestDidFinish(HttpRequest request, String url, String body);

    void httpRequestDidFail(HttpRequest request, String url);
}
