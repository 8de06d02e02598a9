/*
 * Wraps a BaseRequest body and turns it into the JSON sent upstream. The constructor takes the
 * type and opcode from the body. processCrmBody then pairs a newly built header with the body in a
 * ReqEntity and serializes it through GsonUtil, with the body renamed to its lowercased class
 * name; reSetJson then reworks the text. Subclasses can override reSetJson or processCrmHeader to
 * change this shape.
 */
package com.elterel.base.net.request;

import com.elterel.base.BaseConfig;
import com.elterel.base.json.GsonUtil;
import com.elterel.base.util.log.LogUtil;

/**
 * 网络请求参数整合转化
 * 
 */
public class RequestParams {

    protected int reqType;
    
	protected String opcode;

	protected RequestBody request_body;

	private int timeOut = BaseConfig.HTTP_TIMEOUT;

	private ReqHeadParams headParams = null;
	
	protected String tagRequestDump;

	private RequestParams() {
		request_body = new RequestBody();
	}
	
	/**
	 * @param body
	 *            object
	 */
	public RequestParams(Object body) {
		request_body = new RequestBody();
		
		// Anything that is not a BaseRequest is rejected here, so getReqType, getOpcode and
		// processCrmBody can rely on the body's type.
		if(body instanceof BaseRequest){
		    request_body.setBody(body);
		    BaseRequest base = (BaseRequest) body;
		    reqType = base.getReqType();
		    opcode = base.getOpcode();
		    tagRequestDump = String.format("request %s requestDump =", opcode);
		}else{
		    throw new IllegalStateException( body.getClass().getSimpleName() + "not extends BaseRequest<?>");
		}
	}
	
	public int getReqType(){
	    return reqType;
	}

	public String getOpcode() {
		return opcode;
	}

	public RequestBody getRequest_body() {
		return request_body;
	}

	/**
	 * 获得上行RequestEntity
	 * 
	 * @return
	 */
	public String getReqContent() {
		String jsonContext = getJsonContext();
		// 请求内容含会话令牌，只记录操作码
		LogUtil.e("XXXXXXXXXXXXXXXXXXXXXX", "onRequest:" + opcode);
		return jsonContext;
	}

	public String getJsonContext() {
		return processCrmBody();
	}

	private String processCrmBody() {
		ReqEntity entity = new ReqEntity();
		entity.setRequest_header(this.processCrmHeader());
		entity.setRequest_body(this.request_body);
		// The lowercased simple name is the key TojsonNameStrategy gives any field named body, and
		// the text reSetJson later strips.
		String bodyName = request_body.getBody().getClass().getSimpleName().toLowerCase();
		String reqEntity = GsonUtil.toJson(entity, bodyName);
		reqEntity = reSetJson(reqEntity, bodyName);
		return reqEntity;
	}

	protected String reSetJson(String reqEntity, String bodyName) {
		reqEntity = reqEntity.replace("request_header", "request_head");
		// Removes the opening of the object that wraps the body under bodyName; the next
		// replacement drops a closing brace where it directly precedes request_head.
		reqEntity = reqEntity.replace("{\"" + bodyName + "\":", "");
		reqEntity = reqEntity.replace("},\"request_head\":", ",\"request_head\":");
		return reqEntity;
	}

	/**
	 * 处理请求首部
	 * 
	 * @return
	 */
	protected RequestHeader processCrmHeader() {
		// A new HeadParamsBase is made on each call, so every serialization gets a fresh req_time.
		headParams = new HeadParamsBase();
		return (RequestHeader) headParams.processHeader(this);
	}

	/**
	 * 
	 * 重置 body 中的分页参数（body 实现 PageParams 时）
	 * 
	 */
	public void setCurrentPage(int nextPageNum, int currentPageNum) {

		// Only bodies implementing PageParams are changed; for any other body the call does
		// nothing.
		if (getRequest_body().getBody() != null && getRequest_body().getBody() instanceof PageParams) {
			((PageParams) getRequest_body().getBody()).setCurrentPage(nextPageNum, currentPageNum);
		}
	}

	/**
	 * RequestEntity 上行请求类
	 * 
	 */
	private class ReqEntity {
		/**
		 * Gson writes these fields as the top-level keys; processCrmBody never sets body, so Gson
		 * leaves that null field out by default.
		 */
		private Object request_header;

		private Object request_body;
		private Object body;

		public void setRequest_header(Object request_header) {
			this.request_header = request_header;
		}

		public void setRequest_body(Object request_body) {
			this.request_body = request_body;
		}

		public void setBody(Object body) {
			this.body = body;
		}
	}
}
