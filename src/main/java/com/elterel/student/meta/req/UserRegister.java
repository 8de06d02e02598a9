/*
 * Registration request holding a login number, password, SMS code, user type and a merchant id
 * that starts with a fixed default.
 */
package com.elterel.student.meta.req;

import com.elterel.base.encrypt.EncryptInterface;
import com.elterel.base.net.params.sample.BaseRequestSimplify;

public class UserRegister extends BaseRequestSimplify{

	public String servnum;
	/**
	 * Public, so assigning this field directly skips the encryption that setPassword applies.
	 */
	public String password;
	public String smsverifycode;
	public String usertype;
	public String merchantid ="zyww-app";
	
	public String getServnum() {
		return servnum;
	}
	public void setServnum(String loginName) {
		this.servnum = loginName;
	}
	public String getPassword() {
		return password;
	}
	/**
	 * Stores the output of desEncryptData rather than pwd, so getPassword returns the encrypted
	 * form; passing an already encrypted value encrypts it again.
	 */
	public void setPassword(String pwd) {
		this.password = EncryptInterface.desEncryptData(pwd);
	}
	public String getSmsverifycode() {
		return smsverifycode;
	}
	public void setSmsverifycode(String smsVerifyCode) {
		this.smsverifycode = smsVerifyCode;
	}
	public String getUsertype() {
		return usertype;
	}
	public void setUsertype(String userType) {
		this.usertype = userType;
	}
	public String getMerchantid() {
		return merchantid;
	}
	public void setMerchantid(String merchantid) {
		this.merchantid = merchantid;
	}
	
	
}
