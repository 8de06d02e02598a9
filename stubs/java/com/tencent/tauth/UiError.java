/*
 * Stand-in for the QQ open SDK's UiError (com.tencent.tauth). The SDK is not served by any
 * registry here, and sharing needs the QQ app and a signed-in QQ account.
 */
package com.tencent.tauth;

public class UiError {

    public String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
