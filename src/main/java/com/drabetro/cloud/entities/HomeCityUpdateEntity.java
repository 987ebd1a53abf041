/*
 * A plain bean that holds a status code and a version string, read and written only through its
 * getters and setters.
 */
package com.drabetro.cloud.entities;

public class HomeCityUpdateEntity {
    private int astatus;
    private String version;

    public int getAstatus() {
        return astatus;
    }

    public void setAstatus(int astatus) {
        this.astatus = astatus;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
