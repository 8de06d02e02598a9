/*
 * Turns a captcha reply into a picture. The Base64 text in the reply body is decoded to bytes,
 * then to a Bitmap, which is put into the ImageView given to the constructor.
 */
package com.elterel.student.meta.callbak;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;

import com.elterel.base.util.StringUtil;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.resp.ImageValidateCodeResp;

import retrofit2.Response;

/**
 * Shows the captcha image of the reply (image_byte, Base64 image data) in the given view.
 */
public class ImageValidateCodeCallback extends ApiCallback<ImageValidateCodeResp> {

    private ImageView imageView;

    public ImageValidateCodeCallback(Context context, ImageView imageView) {
        super(context);
        this.imageView = imageView;
    }

    @Override
    public void onResponseSuccess(Response response) {
        super.onResponseSuccess(response);
        ImageValidateCodeResp resp = (ImageValidateCodeResp) response.body();
        // If the body is missing or its image text is empty, the method returns early, so the view
        // keeps the captcha it showed before.
        String image = resp.getResponsebody() == null ? null : resp.getResponsebody().getImage_byte();
        if (StringUtil.isEmpty(image)) {
            return;
        }
        byte[] bytes = Base64.decode(image, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // decodeByteArray returns null for bytes that are not an image; in that case the view is
        // left as it was.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
