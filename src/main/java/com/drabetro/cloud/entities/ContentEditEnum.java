/*
 * Single-constant enum; adding a constant changes what every switch over it has to handle.
 */
package com.drabetro.cloud.entities;

public enum ContentEditEnum {
    BROKE_ADD
}
