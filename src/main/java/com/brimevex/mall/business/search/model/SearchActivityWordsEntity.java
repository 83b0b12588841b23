/*
 * Serializable pair of a campaign search word and its link.
 */
package com.brimevex.mall.business.search.model;

import java.io.Serializable;

public class SearchActivityWordsEntity implements Serializable {

    public String word;
    public String link;

}
