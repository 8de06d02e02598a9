/*
 * Stand-in for the Hyphenate chat SDK's EMVideoMessageBody (io.hyphenate:hyphenate-chat). The
 * served SDK needs its native Android libraries and the Hyphenate server, neither of which can run
 * here.
 */
package com.hyphenate.chat;

public class EMVideoMessageBody extends EMFileMessageBody {

    private String localThumb = "";
    private String thumbnailUrl = "";
    private String thumbnailSecret = "";
    private long videoFileLength;

    public EMVideoMessageBody() {
    }

    public String getLocalThumb() {
        return localThumb;
    }

    public void setLocalThumb(String localThumb) {
        this.localThumb = localThumb;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getThumbnailSecret() {
        return thumbnailSecret;
    }

    public void setThumbnailSecret(String thumbnailSecret) {
        this.thumbnailSecret = thumbnailSecret;
    }

    /** The video file's size in bytes. */
    public long getVideoFileLength() {
        return videoFileLength;
    }

    public void setVideoFileLength(long videoFileLength) {
        this.videoFileLength = videoFileLength;
    }

    @Override
    public String toString() {
        return "video:" + getFileName() + ",localurl:" + getLocalUrl() + ",remoteurl:" + getRemoteUrl()
                + ",thumbnail:" + thumbnailUrl + ",length:" + videoFileLength;
    }
}
