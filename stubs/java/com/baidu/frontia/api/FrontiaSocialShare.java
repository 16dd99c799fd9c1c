/*
 * Stand-in for the Baidu Frontia social share. The social networks cannot be reached here: a share is
 * recorded (lastContent, lastMediaType) and reported to its listener as done. Copy-link puts the link
 * on the clipboard, as the real target does.
 */
package com.baidu.frontia.api;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class FrontiaSocialShare {

    private Context context;
    private final Map<String, String> clientIds = new HashMap<String, String>();
    private final Map<String, String> clientNames = new HashMap<String, String>();
    public FrontiaSocialShareContent lastContent;
    public String lastMediaType;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setClientId(String mediaType, String clientId) {
        clientIds.put(mediaType, clientId);
    }

    public void setClientName(String mediaType, String clientName) {
        clientNames.put(mediaType, clientName);
    }

    public void share(FrontiaSocialShareContent content, String mediaType,
            FrontiaSocialShareListener listener, boolean isSilent) {
        lastContent = content;
        lastMediaType = mediaType;
        if (FrontiaAuthorization.MediaType.COPYLINK.toString().equals(mediaType) && context != null) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(content.getTitle(), content.getLinkUrl()));
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
