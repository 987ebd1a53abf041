/*
 * Serializable holder of a single public int target number, set at construction and read directly.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/** One share target of the share panel, by its number. */
public class ShareModuleEntity implements Serializable {
    public int type;

    public ShareModuleEntity(int type) {
        this.type = type;
    }
}
