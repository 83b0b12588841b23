/*
 * Holds one public ticket string and is marked Serializable.
 */
package com.brimevex.mall.entity;

import java.io.Serializable;

public class LoginTicketEntity implements Serializable {
    public String ticket;
}
