/*
 * Serializable holder for a single list of IndividuationService entries, read and replaced through
 * one getter and setter with no checks or copying.
 */
package com.drabetro.cloud.changjiangribao.list.entity;

import com.drabetro.cloud.entities.IndividuationService;

import java.io.Serializable;
import java.util.List;

public class MenuListEntityEx implements Serializable {

    private List<IndividuationService> service;
    public List<IndividuationService> getService() {
        return service;
    }

    public void setService(List<IndividuationService> service) {
        this.service = service;
    }
}
