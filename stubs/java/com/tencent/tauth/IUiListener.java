/*
 * Stand-in for the QQ open SDK's IUiListener (com.tencent.tauth). The SDK is not served by any
 * registry here, and sharing needs the QQ app and a signed-in QQ account.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
