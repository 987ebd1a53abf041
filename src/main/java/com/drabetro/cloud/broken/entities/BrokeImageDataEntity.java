/*
 * Serializable id and url pair, with an empty constructor and setters for bean-style filling, and
 * a two-argument constructor for building one directly.
 */
package com.drabetro.cloud.broken.entities;

import java.io.Serializable;

/** An uploaded picture of a report: file id and url. */
public class BrokeImageDataEntity implements Serializable {
    private String id;
    private String url;
    
    public BrokeImageDataEntity() {
    }
    
    public BrokeImageDataEntity(String id, String url) {
        this.id = id;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
