/*
 * Stand-in for the Hyphenate chat SDK's EMImageMessageBody (io.hyphenate:hyphenate-chat). The
 * served SDK needs its native Android libraries and the Hyphenate server, neither of which can run
 * here.
 */
package com.hyphenate.chat;

import android.graphics.BitmapFactory;

import java.io.File;

public class EMImageMessageBody extends EMFileMessageBody {

    private int width;
    private int height;
    private String thumbnailUrl = "";
    private String thumbnailSecret = "";

    /**
     * The size is read from the image file's header when the file exists.
     */
    public EMImageMessageBody(File imageFile) {
        super(imageFile);
        if (imageFile.isFile()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageFile.getPath(), options);
            width = Math.max(options.outWidth, 0);
            height = Math.max(options.outHeight, 0);
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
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

    /**
     * EaseChatImageRow reads the local path between "localurl:" and ",remoteurl" of this text.
     */
    @Override
    public String toString() {
        return "image:" + getFileName() + ",localurl:" + getLocalUrl() + ",remoteurl:" + getRemoteUrl()
                + ",thumbnail:" + thumbnailUrl;
    }
}
