/*
 * Impression record whose next field can chain records into a list.
 */
package com.solrato.middle.report.model;

import com.report.ResImp;

public class Imp extends ResImp {

    public Imp next;

    public Imp(String posId, String resId, String data) {
        super(posId, resId, data);
    }
}
