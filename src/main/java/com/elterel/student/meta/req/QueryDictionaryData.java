/*
 * Holds two public strings, queryflag and dictcode, which can be set directly or via setters;
 * neither is checked, and both start null.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;

/**
 * 根据字典（字典大类）查看具体信息
 * 
 * 
 */
public class QueryDictionaryData extends BaseRequestSimplify {
	public String queryflag;
	public String dictcode;

	public String getQueryflag() {
		return queryflag;
	}

	public void setQueryflag(String queryflag) {
		this.queryflag = queryflag;
	}

	public String getDictcode() {
		return dictcode;
	}

	public void setDictcode(String dictcode) {
		this.dictcode = dictcode;
	}

}
