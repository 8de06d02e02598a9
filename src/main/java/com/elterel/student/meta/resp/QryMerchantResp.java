/*
 * Exposes one page of merchants and the total count through PageTotalParams. Each Merchant is
 * Serializable and carries id, name, two cover fields, profile, phone, address, distance,
 * actionflag and coordinates as read-only strings.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.PageTotalParams;
import com.elterel.base.net.response.ResponseData;

import java.io.Serializable;
import java.util.List;

/**
 * 商户查询
 */
public class QryMerchantResp extends ResponseData implements PageTotalParams<QryMerchantResp.Response_Body.Merchant> {
	private Response_Body response_body;

	/**
	 * Dereferences response_body directly, so it needs a non-null body.
	 */
	@Override
	public String getPageTotal() {
		return response_body.getTotal();
	}

	@Override
	public List<QryMerchantResp.Response_Body.Merchant> getList() {
		return response_body.getMerchant();
	}

	public static class Response_Body {
		private String total;
		private String pagenum;
		private List<Merchant> merchant;

		public String getTotal() {
			return total;
		}

		public List<Merchant> getMerchant() {
			return merchant;
		}

		/**
		 * actionflag "1" means the merchant has an activity.
		 */
		public static class Merchant implements Serializable {
			private static final long serialVersionUID = 1L;

			private String merchantid;
			private String mername;
			private String cover;
			private String coverpic;
			private String profile;
			private String phone;
			private String address;
			/**
			 * distance comes as a string and is not computed here from latitude and longitude.
			 */
			private String distance;
			private String actionflag;
			/**
			 * latitude and longitude are strings; they must be parsed before they can be used as
			 * positions, and parsing throws on empty or non-numeric text.
			 */
			private String latitude;
			private String longitude;

			public String getMerchantid() {
				return merchantid;
			}

			public String getMername() {
				return mername;
			}

			public String getCover() {
				return cover;
			}

			public String getCoverpic() {
				return coverpic;
			}

			public String getProfile() {
				return profile;
			}

			public String getPhone() {
				return phone;
			}

			public String getAddress() {
				return address;
			}

			public String getDistance() {
				return distance;
			}

			public String getActionflag() {
				return actionflag;
			}

			public String getLatitude() {
				return latitude;
			}

			public String getLongitude() {
				return longitude;
			}
		}
	}
}
