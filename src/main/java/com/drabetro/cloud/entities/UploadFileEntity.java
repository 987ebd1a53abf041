/*
 * Serializable record of one queued upload, built with all three values at once and changeable
 * later through setters.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A file waiting for upload: local path, type ("image", "audio", "video") and its number among
 * that type.
 */
public class UploadFileEntity implements Serializable {
    private String path;
    /**
     * A free string; nothing here limits it to the three listed types.
     */
    private String type;
    /**
     * Counts within the file's own type, so an image and an audio file can both hold index 0.
     */
    private int index;
    
    public UploadFileEntity(String path, String type, int index) {
        this.path = path;
        this.type = type;
        this.index = index;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
