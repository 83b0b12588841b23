/*
 * Presenter for the order review screen. It requests the reward coin info for an order's goods
 * over HTTP, and computes the progress values for the text and image parts of a review. Results
 * are pushed to the view only while it is attached, so late responses after a detach are dropped.
 * The loading indicator is dismissed on both success and failure, whether or not the view is
 * attached.
 */
package com.brimevex.mall.business.my.assess;

import android.widget.EditText;

import com.solrato.base.mvp.presenter.BasePresenter;
import com.brimevex.mall.activity.AssessActivity;
import com.brimevex.mall.business.my.request.OrderAssessRequest;
import com.brimevex.mall.business.my.response.OrderAssessCoinResponse;
import com.brimevex.mall.http.ApiServiceFactory;
import com.brimevex.mall.http.BaseCallback;
import com.brimevex.mall.utils.ViewInflater;

public class AssessPresenter extends BasePresenter<AssessActivity> {

    public void loadAssessCoinData(String order_id, String goodsId) {
        OrderAssessRequest request = ApiServiceFactory.createService(OrderAssessRequest.class);
        request.getAssessCoin(order_id, goodsId).enqueue(new BaseCallback<OrderAssessCoinResponse>() {
            @Override
            public void onSuccess(OrderAssessCoinResponse response) {
                // Dismissal comes before the attach check so the loading indicator closes even
                // when the screen has gone.
                ViewInflater.dismissLoading();
                if (isAttachView()) {
                    getMvpView().getAssessCoinDataSucceed(response);
                }
            }

            @Override
            public void onFailure(String message) {
                ViewInflater.dismissLoading();
                if (isAttachView()) {
                    getMvpView().getAssessCoinFailed(message);
                }
            }
        });
    }

    /**
     * 计算单个奖励进度条的进度
     *
     * @param type    是文字还是图片 0文字，1图片
     * @param numText 文字个数
     * @param numImg  图片个数
     * @param count   限制的进度 最大值
     * @return 返回单个size对应的进度
     */
    public int getSingleItemProgress(int type, int numText, int numImg, int count) {
        int totalText = numText + numImg;
        int result = 0;
        // When both counts are zero, or when type is neither 0 nor 1, the result is 0 and no view
        // callback fires.
        if (totalText > 0) {
            if (type == 0 && numText > 0) {
                // Integer division truncates; for example, numText 2, numImg 1 and count 100 give
                // 200 / 3 = 66.
                result = (numText * count) / totalText;
                if (isAttachView()) {
                    getMvpView().getTextProgress(result);
                }
            } else if (type == 1 && numImg > 0) {
                // For example, numText 1, numImg 3 and count 100 give 300 / 4 = 75.
                result = (numImg * count) / totalText;
                if (isAttachView()) {
                    getMvpView().getImgProgress(result);
                }
            }
        }
        return result;
    }

    /**
     * 判断文字类型或者图片类型
     *
     * @param text_count 文字
     * @param img_count  图片
     */
    public void getSingleItemProgress(int text_count, int img_count) {
        // This is a fixed split: both kinds present give text 70 and image 30, one kind alone gets
        // 100, and neither gives 0 and 0.
        if (text_count > 0 && img_count > 0) {
            judgeProgress(70, 30);
        } else if (text_count > 0 && img_count <= 0) {
            judgeProgress(100, 0);
        } else if (text_count <= 0 && img_count > 0) {
            judgeProgress(0, 100);
        } else if (text_count <= 0 && img_count <= 0) {
            // When reached, this condition is always true, so every input reports both progress
            // values.
            judgeProgress(0, 0);
        }
    }

    private void judgeProgress(int textProgress, int imgProgress) {
        if (isAttachView()) {
            getMvpView().getTextProgress(textProgress);
            getMvpView().getImgProgress(imgProgress);
        }
    }

    /**
     * 判断文本是否存在
     *
     * @param editText 输入框
     */
    public String getEditTextContent(EditText editText) {
        if (editText == null) {
            return "";
        }
        String content;
        // Text made only of spaces is not empty, so it trims to an empty string rather than
        // falling back to the hint.
        if (editText.getText().toString().isEmpty()) {
            content = editText.getHint().toString().trim();
        } else {
            content = editText.getText().toString().trim();
        }
        return content;
    }


    @Override
    public void fetch() {

    }

    @Override
    public void onDestroy() {

    }
}
