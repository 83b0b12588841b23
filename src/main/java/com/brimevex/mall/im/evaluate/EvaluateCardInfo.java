/*
 * Holds the data of an evaluation card, marked @Keep so code shrinking keeps its members. It also
 * provides a timestamp getter with a numeric fallback and a cached lookup of the descriptions for
 * the chosen label.
 */
package com.brimevex.mall.im.evaluate;

import android.support.annotation.Keep;

import com.solrato.base.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

@Keep
public class EvaluateCardInfo {

    public String title;

    public List<EvaluateInfo.EvaluateBean> evaluate_data;

    public EvaluateSubmit evaluate_result;

    public String mall_id;

    public boolean showContactButton;

    public String msgTimeStamp;
    public String sid;
    public long msgTimeStampOfEvaCard;
    public String auto = "";
    public String extJson = "";
    public List<EvaluateInfo.Description> descriptionsV2;

    /**
     * Parses the text timestamp; any failure, including null or non-numeric text such as "abc",
     * returns msgTimeStampOfEvaCard.
     */
    public long getMsgTimeStamp(){
        try {
            return Long.parseLong(msgTimeStamp);
        }catch (Exception e){
            return msgTimeStampOfEvaCard;
        }
    }

    /**
     * A non-empty descriptionsV2 is returned as is; otherwise a new list is built and stored, so
     * an empty result is rebuilt on each call. With a result, the first item whose id equals
     * label_id under == wins, even with null descriptions; with no result or no match, the first
     * item's descriptions are used.
     */
    public List<EvaluateInfo.Description> getDescriptions() {
        if(!CollectionUtils.isEmpty(descriptionsV2)){
            return descriptionsV2;
        }
        descriptionsV2 = new ArrayList<>();

        if(evaluate_result != null) {
            if(CollectionUtils.isEmpty(evaluate_data)){
                return descriptionsV2;
            }
            for(EvaluateInfo.EvaluateBean evaluateBean : evaluate_data){
                if(evaluateBean.id == evaluate_result.label_id){
                    if (evaluateBean.descriptions != null) {
                        descriptionsV2.addAll(evaluateBean.descriptions);
                    }
                    return descriptionsV2;
                }
            }
        }

        // fall back to the descriptions of the first evaluate item
        if(CollectionUtils.isEmpty(evaluate_data)){
            return descriptionsV2;
        }
        EvaluateInfo.EvaluateBean evaluateBean = evaluate_data.get(0);
        if (evaluateBean != null && !CollectionUtils.isEmpty(evaluateBean.descriptions)) {
            descriptionsV2.addAll(evaluateBean.descriptions);
        }
        return descriptionsV2;
    }
}
