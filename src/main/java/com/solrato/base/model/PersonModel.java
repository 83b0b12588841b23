package com.solrato.base.model;

/**
 * An event about the user posted on the "event_my" bus key; type tells what happened.
 */
public class PersonModel {
    public String type;
}
