/*
 * Serializable result bean of two fields, filled through setters and read through getters.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/** The answer to a posted comment: data is the new id; hasSensitive 1 means it waits for review. */
public class ReplySensitive implements Serializable {
    private String data;
    /**
     * Defaults to 0, so a reply whose flag was never set reads as not held for review.
     */
    private int hasSensitive;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getHasSensitive() {
        return hasSensitive;
    }

    public void setHasSensitive(int hasSensitive) {
        this.hasSensitive = hasSensitive;
    }
}
