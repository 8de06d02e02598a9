/*
 * Base for request bodies: subclasses supply a request type and get an opcode from their class
 * name.
 */
package com.elterel.base.net.request;

/**上送参数基类
 */
public abstract class BaseRequest {

    public static final int REQ_BASE = 0;
    public static final int REQ_CRM = 1;
    public static final int REQ_SIMPLITY = 11;
    
	public RequestParams toRequestParams() {
		return new RequestParams(this);
	}

	public String getOpcode() {
		Class<?> cla = this.getClass();
		String reqCodes = cla.getSimpleName();
		// For example, ReqLogin gives reqlogin and then login; every occurrence of req is removed,
		// not just a prefix.
		String reqCode = reqCodes.toLowerCase().replace("req", "");
		return reqCode;
	}
	
	public String getRoot(){
	    return "request";
	}
	
	public abstract int getReqType();
	
}
