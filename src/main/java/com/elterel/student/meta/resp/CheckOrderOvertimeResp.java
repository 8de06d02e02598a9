/*
 * Has no members of its own, so it carries only what ResponseData holds.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.ResponseData;

public class CheckOrderOvertimeResp extends ResponseData {

}
