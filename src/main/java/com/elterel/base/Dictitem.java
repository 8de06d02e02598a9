package com.elterel.base;

import java.io.Serializable;

/**
 * 数据字典条目: one row of the local dictitem table (dictcode, dictname, itemcode, itemname,
 * ordernum). The field names are the JSON keys of the dictionary download.
 */
public class Dictitem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String dictcode;
	private String dictname;
	private String itemcode;
	private String itemname;
	private String ordernum;

	public String getDictcode() {
		return dictcode;
	}

	public void setDictcode(String dictcode) {
		this.dictcode = dictcode;
	}

	public String getDictname() {
		return dictname;
	}

	public void setDictname(String dictname) {
		this.dictname = dictname;
	}

	public String getItemcode() {
		return itemcode;
	}

	public void setItemcode(String itemcode) {
		this.itemcode = itemcode;
	}

	public String getItemname() {
		return itemname;
	}

	public void setItemname(String itemname) {
		this.itemname = itemname;
	}

	public String getOrdernum() {
		return ordernum;
	}

	public void setOrdernum(String ordernum) {
		this.ordernum = ordernum;
	}
}
