/*
 * Serializable pair of a type string and untyped data, with a no-argument constructor and setters
 * for bean-style filling.
 */
package com.drabetro.cloud.broken.entities;

import java.io.Serializable;

/**
 * One media entry of a report: type "image" with a BrokeImageDataEntity, or "audio"/"video" with
 * the vid.
 */
public class BrokeDataInfoEntity implements Serializable {
    private String type;
    /**
     * Readers must check the type before casting. Java serialization of this object also requires
     * data to be Serializable, or writing throws NotSerializableException.
     */
    private Object data;
    
    public BrokeDataInfoEntity() {
    }
    
    public BrokeDataInfoEntity(String type, Object data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
