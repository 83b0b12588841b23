package com.solrato.entity;

/**
 * Posted after a coupon was taken.
 */
public class Marker {
}
