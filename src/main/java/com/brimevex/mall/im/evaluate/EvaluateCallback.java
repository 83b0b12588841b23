/*
 * Reports an evaluation's outcome: success with its submitted model, error text, or cancellation.
 */
package com.brimevex.mall.im.evaluate;

public interface EvaluateCallback {

    void onSuccess(boolean isOpenPraiseGuideManual, EvaluateSubmit model);

    void onError(String info);

    void onCancel();
}
