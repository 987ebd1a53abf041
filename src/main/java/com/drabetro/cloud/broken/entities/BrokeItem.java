/*
 * Holds the two ids a report detail screen needs, the report id and its brand id, as a
 * Serializable bean filled through its setters.
 */
package com.drabetro.cloud.broken.entities;

import java.io.Serializable;

/** A report as the detail screen opens it. */
public class BrokeItem implements Serializable {
    private String reportid;
    private String brand_id;

    public String getReportid() {
        return reportid;
    }

    public void setReportid(String reportid) {
        this.reportid = reportid;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }
}
