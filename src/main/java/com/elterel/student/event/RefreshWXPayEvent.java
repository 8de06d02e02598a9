/*
 * Reports a payment outcome as one of three int types; the no-argument constructor leaves type at
 * 0, which reads as TYPE_PAY_SUCCESS.
 */
package com.elterel.student.event;

public class RefreshWXPayEvent {
    public static final int TYPE_PAY_SUCCESS = 0;//支付成功
    public static final int TYPE_PAY_CANCEL = 1;//支付取消
    public static final int TYPE_PAY_FAILURE = 2;//支付失败

    private int type;

    public RefreshWXPayEvent() {
    }

    public RefreshWXPayEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
