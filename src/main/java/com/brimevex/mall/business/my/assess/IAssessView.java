/*
 * View callbacks that match the calls AssessPresenter makes: the coin info result or error
 * message, and the text and image progress values.
 */
package com.brimevex.mall.business.my.assess;

import com.brimevex.mall.business.my.response.OrderAssessCoinResponse;

public interface IAssessView {
    void getAssessCoinDataSucceed(OrderAssessCoinResponse response);
    void getAssessCoinFailed(String msg);
    void getImgProgress(int result);
    void getTextProgress(int result);
}
