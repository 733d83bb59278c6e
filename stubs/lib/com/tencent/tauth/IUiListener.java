// Stand-in for the QQ open SDK (com.tencent.tauth, not on Maven Central): a QQ login or share's outcome.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
