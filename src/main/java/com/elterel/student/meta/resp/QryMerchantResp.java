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

	public Response_Body getResponsebody() {
		return response_body;
	}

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

		public void setTotal(String total) {
			this.total = total;
		}

		public String getPagenum() {
			return pagenum;
		}

		public void setPagenum(String pagenum) {
			this.pagenum = pagenum;
		}

		public List<Merchant> getMerchant() {
			return merchant;
		}

		public void setMerchant(List<Merchant> merchant) {
			this.merchant = merchant;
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
			private String distance;
			private String actionflag;
			private String latitude;
			private String longitude;

			public String getMerchantid() {
				return merchantid;
			}

			public void setMerchantid(String merchantid) {
				this.merchantid = merchantid;
			}

			public String getMername() {
				return mername;
			}

			public void setMername(String mername) {
				this.mername = mername;
			}

			public String getCover() {
				return cover;
			}

			public void setCover(String cover) {
				this.cover = cover;
			}

			public String getCoverpic() {
				return coverpic;
			}

			public void setCoverpic(String coverpic) {
				this.coverpic = coverpic;
			}

			public String getProfile() {
				return profile;
			}

			public void setProfile(String profile) {
				this.profile = profile;
			}

			public String getPhone() {
				return phone;
			}

			public void setPhone(String phone) {
				this.phone = phone;
			}

			public String getAddress() {
				return address;
			}

			public void setAddress(String address) {
				this.address = address;
			}

			public String getDistance() {
				return distance;
			}

			public void setDistance(String distance) {
				this.distance = distance;
			}

			public String getActionflag() {
				return actionflag;
			}

			public void setActionflag(String actionflag) {
				this.actionflag = actionflag;
			}

			public String getLatitude() {
				return latitude;
			}

			public void setLatitude(String latitude) {
				this.latitude = latitude;
			}

			public String getLongitude() {
				return longitude;
			}

			public void setLongitude(String longitude) {
				this.longitude = longitude;
			}
		}
	}
}
