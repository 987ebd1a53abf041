/*
 * Plain Serializable bean for one uploaded file. The server fills id, url and vid, and the app
 * sets path and file_identifier. A bean straight from the server therefore has path and
 * file_identifier null, and a picture's bean has vid null.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * An uploaded file as the server answers: id and url (pictures) or vid (audio, video); path and
 * file_identifier are set by the app.
 */
public class FileEntity implements Serializable {
    private String id;
    private String url;
    private String vid;
    private String path;
    private String file_identifier;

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

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFile_identifier() {
        return file_identifier;
    }

    public void setFile_identifier(String file_identifier) {
        this.file_identifier = file_identifier;
    }
}
