package com.solrato.entity;

import java.io.Serializable;

/**
 * Base of the data part of list responses.
 */
public class BaseItemEntity implements Serializable {
}
