/*
 * Response whose body describes an image: width, height, the image data and its type, plus a
 * validatecoderesp value, all held as Strings.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.ResponseData;

public class ImageValidateCodeResp extends ResponseData {

	private Response_Body response_body;

	public Response_Body getResponsebody() {
		return response_body;
	}

	/**
	 * Non-static inner class, so creating one needs an enclosing ImageValidateCodeResp instance.
	 */
	public class Response_Body {

		/**
		 * Width and height are Strings, so callers must parse them before using them as numbers;
		 * parsing fails on null or non-numeric text.
		 */
		private String width;
		private String height;
		
		public String getWidth() {
			return width;
		}

		public void setWidth(String width) {
			this.width = width;
		}

		public String getHeight() {
			return height;
		}

		public void setHeight(String height) {
			this.height = height;
		}

		public String getValidatecoderesp() {
			return validatecoderesp;
		}

		public void setValidatecoderesp(String validatecoderesp) {
			this.validatecoderesp = validatecoderesp;
		}

		public String getImage_byte() {
			return image_byte;
		}

		public void setImage_byte(String image_byte) {
			this.image_byte = image_byte;
		}

		public String getImage_type() {
			return image_type;
		}

		public void setImage_type(String image_type) {
			this.image_type = image_type;
		}

		private String validatecoderesp;
		private String image_byte;
		private String image_type;
	}
}
