package com.elterel.base.upload;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Attachment upload: POST {url}?userid=&filename=&platform=&type= with the file bytes as the
 * whole body. The server answers with the headers attachmentid and attchurl; the body is not
 * read.
 */
public interface UploadRequest {

	@POST
	Call<ResponseBody> uploadImg(@Url String url, @Query("userid") String userId, @Query("filename") String fileName,
			@Query("platform") String platform, @Query("type") String uploadType, @Body RequestBody body);
}
