/*
 * Holds one String, which stays null until set and is reached only through its getter and setter.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/** The account-deletion notice text. */
public class DestroyNotice implements Serializable {
    private String destroy_notice;

    public String getDestroy_notice() {
        return destroy_notice;
    }

    public void setDestroy_notice(String destroy_notice) {
        this.destroy_notice = destroy_notice;
    }
}
