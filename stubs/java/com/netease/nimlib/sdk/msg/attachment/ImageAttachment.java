/*
 * Stand-in for NetEase NIM (com.netease.nimlib): the served SDK works only with NetEase's cloud
 * and Android native code, neither of which runs here.
 * A picture: the local file it was sent from (sender side only) and its address on the app's
 * server stand-in once uploaded.
 */
package com.netease.nimlib.sdk.msg.attachment;

public class ImageAttachment implements MsgAttachment {
    private String path;
    private String url;

    public ImageAttachment(String path, String url) {
        this.path = path;
        this.url = url;
    }

    /** The local file, or null on a received picture. */
    public String getPath() {
        return path;
    }

    /** The picture on the server stand-in, or null until the upload is done. */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
