package com.elterel.student.base.activity;

import com.elterel.base.util.StringUtil;
import com.elterel.student.app.AppSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own profile form: like BaseUploadImageOneActivity, but the profile is saved even when
 * no new avatar was picked, and setUserHeadUrl reports the URL of a newly uploaded avatar.
 */
public abstract class BaseUploadImageOneInformationActivity extends BaseUploadImageOneActivity {

    /**
     * The attachment ids of the last avatar upload, kept by the subclass.
     */
    protected List<String> uploadImage = new ArrayList<>();

    /**
     * Without a new pick the callback gets the current avatar id (or "" when there is none), so the
     * rest of the profile can still be saved.
     */
    @Override
    protected void doUpload(final OnUploadCallback callback) {
        if (imageSelectList.isEmpty()) {
            List<String> current = new ArrayList<>();
            current.add(StringUtil.isEmpty(AppSession.getHeadid()) ? "" : AppSession.getHeadid());
            callback.uploadImageSuccess(current);
            return;
        }
        super.doUpload(new OnUploadCallback() {
            @Override
            public void uploadImageSuccess(List<String> attachmentIds) {
                if (!mAttchurlList.isEmpty()) {
                    setUserHeadUrl(mAttchurlList.get(0));
                }
                callback.uploadImageSuccess(attachmentIds);
            }

            @Override
            public void uploadImageFailure() {
                callback.uploadImageFailure();
            }
        });
    }

    /**
     * Called with the URL of the new avatar after its upload, before the upload callback.
     */
    public void setUserHeadUrl(String headUrl) {
    }
}
