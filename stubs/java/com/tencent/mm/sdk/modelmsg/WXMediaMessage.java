// Stand-in for the WeChat SDK: the message of a share request.
package com.tencent.mm.sdk.modelmsg;

public final class WXMediaMessage {
    /** The shared content (e.g. a web page). */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
