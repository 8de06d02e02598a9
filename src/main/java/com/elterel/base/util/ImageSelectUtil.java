package com.elterel.base.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elterel.base.activity.OnImageSelectListener;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the configuration of the image picker (com.yancy.imageselector). The caller opens the
 * picker with ImageSelector.open(..., config) and reads the picked paths from the result extra
 * "select_result" under requestCode.
 */
public class ImageSelectUtil {

	/**
	 * @param maxCount    how many images may be picked; 1 opens the picker in single mode
	 * @param selected    paths already picked, shown as selected
	 * @param listener    receives the result (kept by the caller, not used here)
	 * @param crop        crop the picked image (single mode), 1:1
	 * @param requestCode request code of the picker's result
	 * @return the configuration, or null when the picker must not open (no activity, or
	 * maxCount below 1)
	 */
	public static ImageConfig imageSelect(Activity activity, int maxCount, List<String> selected,
										  OnImageSelectListener listener, boolean crop, int requestCode) {
		ImageConfig.Builder builder = createBuilder(activity, maxCount, selected, requestCode);
		if (builder == null) return null;
		if (crop) {
			builder.crop();
		}
		return builder.build();
	}

	/**
	 * As above; a cropped image has the aspect outWidth:outHeight and that size.
	 */
	public static ImageConfig imageSelect(Activity activity, int maxCount, List<String> selected,
										  OnImageSelectListener listener, boolean crop, int requestCode,
										  int outWidth, int outHeight) {
		ImageConfig.Builder builder = createBuilder(activity, maxCount, selected, requestCode);
		if (builder == null) return null;
		if (crop) {
			builder.crop(outWidth, outHeight, outWidth, outHeight);
		}
		return builder.build();
	}

	private static ImageConfig.Builder createBuilder(Activity activity, int maxCount, List<String> selected,
													 int requestCode) {
		if (activity == null || maxCount < 1) return null;
		ImageConfig.Builder builder = new ImageConfig.Builder(new GlideLoader());
		if (maxCount == 1) {
			builder.singleSelect();
		} else {
			builder.mutiSelect();
			builder.mutiSelectMaxSize(maxCount);
		}
		if (selected != null) {
			builder.pathList(new ArrayList<String>(selected));
		}
		builder.showCamera();
		builder.requestCode(requestCode);
		return builder;
	}

	/**
	 * Loads the picker's thumbnails with Glide.
	 */
	private static class GlideLoader implements ImageLoader {

		private static final long serialVersionUID = 1L;

		@Override
		public void displayImage(Context context, String path, ImageView imageView) {
			Glide.with(context).load(path).centerCrop().into(imageView);
		}
	}
}
