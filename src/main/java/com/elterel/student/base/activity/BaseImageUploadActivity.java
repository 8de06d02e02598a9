package com.elterel.student.base.activity;

import com.elterel.base.upload.UploadCallback;
import com.elterel.base.upload.UploadHelper;
import com.elterel.base.util.StringUtil;
import com.elterel.student.bean.BeanType;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Uploads the images a screen has picked, one after the other. The server answers each upload
 * with the headers "attachmentid" (the id later sent in requests) and "attchurl" (the image URL).
 */
public abstract class BaseImageUploadActivity extends BaseActivity {

    /**
     * The URLs ("attchurl") of the last upload, in the order of the picked images. Filled before
     * uploadImageSuccess is called.
     */
    protected List<String> mAttchurlList = new ArrayList<>();

    public interface OnUploadCallback {
        /**
         * @param attachmentIds the "attachmentid" of each image, in order; empty when nothing was picked
         */
        void uploadImageSuccess(List<String> attachmentIds);

        void uploadImageFailure();
    }

    /**
     * Local paths of the images to upload.
     */
    protected abstract List<String> getUploadPaths();

    /**
     * Uploads every picked image, then calls uploadImageSuccess once. The first failure stops the
     * upload, closes the progress dialog and calls uploadImageFailure.
     */
    protected void doUpload(OnUploadCallback callback) {
        mAttchurlList.clear();
        uploadNext(new ArrayList<>(getUploadPaths()), 0, new ArrayList<String>(), callback);
    }

    private void uploadNext(final List<String> paths, final int index, final List<String> ids, final OnUploadCallback callback) {
        if (index >= paths.size()) {
            callback.uploadImageSuccess(ids);
            return;
        }
        UploadHelper.doUploadImage(this, paths.get(index), BeanType.TYPE_UPLOAD_FILE, new UploadCallback() {
            @Override
            public void onResponse(Call call, Response response) {
                super.onResponse(call, response);
                String attachmentId = response.headers().get("attachmentid");
                if (!response.isSuccessful() || StringUtil.isEmpty(attachmentId)) {
                    uploadFailed(callback);
                    return;
                }
                ids.add(attachmentId);
                mAttchurlList.add(response.headers().get("attchurl"));
                uploadNext(paths, index + 1, ids, callback);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                uploadFailed(callback);
            }
        }, UploadHelper.UPLOAD_IMAGE_COVER);
    }

    private void uploadFailed(OnUploadCallback callback) {
        dismissProgressDialog();
        callback.uploadImageFailure();
    }
}
