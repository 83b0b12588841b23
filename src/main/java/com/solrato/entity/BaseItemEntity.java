package com.solrato.entity;

import java.io.Serializable;

/**
 * Base of the data part of list responses; ctx is the paging context the next page is asked with.
 */
public class BaseItemEntity implements Serializable {
    public String ctx;
}
