package com.elterel.student.meta.req;

import com.elterel.base.encrypt.EncryptInterface;
import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 修改密码 (action "0") or reset it (action "1", with smscode and servnum).
 * <p>
 * <b>NOTE: </b>Like UserLogin, both passwords are encrypted by
 * {@link com.elterel.base.encrypt.EncryptInterface#desEncryptData(String)} when they are set.
 * </p>
 */
public class ChangeUserPwd extends BaseRequestSimplify {
	private String userid;
	private String oldpassword;
	private String newpassword;
	private String action;
	private String usertype;
	private String picverifycode;
	private String smscode;
	private String servnum;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setOldpassword(String oldpassword) {
		this.oldpassword = EncryptInterface.desEncryptData(oldpassword);
	}

	public void setNewpassword(String newpassword) {
		this.newpassword = EncryptInterface.desEncryptData(newpassword);
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public void setPicverifycode(String picverifycode) {
		this.picverifycode = picverifycode;
	}

	public void setSmscode(String smscode) {
		this.smscode = smscode;
	}

	public void setServnum(String servnum) {
		this.servnum = servnum;
	}
}
