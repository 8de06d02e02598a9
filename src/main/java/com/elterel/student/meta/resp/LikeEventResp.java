/*
 * Adds nothing, so it behaves exactly like QryeventLikedResp.
 */
package com.elterel.student.meta.resp;

public class LikeEventResp extends QryeventLikedResp{

}
