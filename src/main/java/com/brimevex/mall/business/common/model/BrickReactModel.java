/*
 * Pairs a template name with an untyped map of data for that template.
 */
package com.brimevex.mall.business.common.model;

import java.util.HashMap;

public class BrickReactModel {
    public String template;
    public HashMap data;
}
