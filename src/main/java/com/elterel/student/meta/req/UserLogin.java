package com.elterel.student.meta.req;

import com.elterel.base.encrypt.EncryptInterface;
import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * User login request.
 * <p>
 * <b>NOTE: </b>The password is encrypted by
 * {@link com.elterel.base.encrypt.EncryptInterface#desEncryptData(String)} when it is set.
 * </p>
 */
public class UserLogin  extends BaseRequestSimplify {
	
	/** Merchant id, defaults to "zyww-app". */
	public String merchantid = "zyww-app";

	public String getMerchantid() {
		return merchantid;
	}

	public void setMerchantid(String merchantid) {
		this.merchantid = merchantid;
	}
	/** Login type */
	public String logintype;

	/**
	 * @param logintype login type
	 */
	public void setLogintype(String logintype) {
		this.logintype = logintype;
	}

	/**
	 * @return login type
	 */
	public String getLogintype() {
		return logintype;
	}

	/**
	 * Service login number
	 * 
	 * @param servnum
	 */
	public void setServnum(String servnum) {
		this.servnum = servnum;
	}

	/**
	 * Service login number.
	 * 
	 * @return
	 */
	public String getServnum() {
		return servnum;
	}

	/**
	 * Initialize the password and make encryption automatically.
	 * 
	 * @param pwd
	 * @see com.elterel.base.encrypt.EncryptInterface#desEncryptData(String)
	 */
	public void setPassword(String pwd) {
		password = EncryptInterface.desEncryptData(pwd);
	}

	/**
	 * Get encrypted password
	 * 
	 * @return
	 */
	public String getPassword() {
		return password;
	}

	/** Encrypted password. */
	public String password;

	public String getSmsverifycode() {
		return smsverifycode;
	}

	public void setSmsverifycode(String smsverifycode) {
		this.smsverifycode = smsverifycode;
	}

	public String getPicverifycode() {
		return picverifycode;
	}

	public void setPicverifycode(String picverifycode) {
		this.picverifycode = picverifycode;
	}

	public String getOuterdata() {
		return outerdata;
	}

	public void setOuterdata(String outerdata) {
		this.outerdata = outerdata;
	}

	public String getAutologinuser() {
		return autologinuser;
	}

	public void setAutologinuser(String autoLoginUser) {
		this.autologinuser = autoLoginUser;
	}

	public String usertype;

	/** Service login number */
	public String servnum;

	/** Short message verification code. */
	public String smsverifycode;

	/** Picture verification code. */
	public String picverifycode;

	/** Outside information. */
	public String outerdata;

	/** Auto login user. */
	public String autologinuser;

	/** User type. */
	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

}
