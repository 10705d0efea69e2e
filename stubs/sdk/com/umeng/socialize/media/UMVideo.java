// Stand-in for the Umeng share SDK: a video link to share.
package com.umeng.socialize.media;

public class UMVideo {
    public final String url;

    public UMVideo(String url) {
        this.url = url;
    }
}
