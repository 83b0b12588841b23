/*
 * Keeps a comma-separated app-name list and answers whether an app is in it. Until setNameList
 * fills the set, contains falls back to a substring search of the raw string.
 */
package com.solrato.core.ubt.model.device;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

public class AppNameFilter {

    private String nameList;
    private Set<String> nameSet;

    public AppNameFilter(String nameList) {
        this.nameList = nameList;
    }

    public String getNameList() {
        return nameList;
    }

    /**
     * An empty or null list replaces nameList but leaves any earlier set untouched, so contains
     * keeps using the old entries. Entries are not trimmed: "a, b" stores " b".
     */
    public void setNameList(String nameList) {
        this.nameList = nameList;

        if (!TextUtils.isEmpty(nameList)) {
            if (nameSet == null) {
                nameSet = new TreeSet<>();
            } else {
                nameSet.clear();
            }

            String[] appList = nameList.split(",");
            nameSet.addAll(Arrays.asList(appList));
        }
    }

    public boolean contains(String app) {
        if (TextUtils.isEmpty(app)) {
            return false;
        }

        if (nameSet == null || nameSet.isEmpty()) {
            if (TextUtils.isEmpty(nameList)) {
                return false;
            } else {
                return nameList.contains(app);
            }
        } else {
            return nameSet.contains(app);
        }
    }

}
