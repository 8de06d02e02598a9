/*
 * A serializable holder that pairs a selected image path with an integer upload status; the
 * no-argument and path-only constructors leave the status at 0, the int default.
 */
package com.elterel.base.entity;

import java.io.Serializable;

/**
 * 选择图片类
 */
public class ImageSelect implements Serializable {
    public ImageSelect() {

    }

    public ImageSelect(String ImagePath) {
        this.ImagePath = ImagePath;
    }

    /**
     * Neither value is checked here; any path, including null, and any status are stored as given.
     */
    public ImageSelect(String ImagePath, int uploadStatus) {
        this.ImagePath = ImagePath;
        this.uploadStatus = uploadStatus;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    private String ImagePath;

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }


    /**
     * 上传状态
     */
    private int uploadStatus;
}
