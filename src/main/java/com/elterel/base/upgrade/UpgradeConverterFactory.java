package com.elterel.base.upgrade;

import com.google.gson.GsonBuilder;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Reads the upgrade file as JSON into UpgradeHelper.UpgradeResp, taking only the @Expose fields
 * under their @SerializedName keys ("upgrade-info", "version-code", ...).
 */
public class UpgradeConverterFactory {

	public static Converter.Factory create() {
		return GsonConverterFactory.create(new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create());
	}
}
