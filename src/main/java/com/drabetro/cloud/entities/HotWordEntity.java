/*
 * Public fields with no accessors; both lists are null until filled.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/** The hot search words (data) and hot news rows (hots). */
public class HotWordEntity implements Serializable {
    public List<String> data;
    public List<NewItem> hots;
}
