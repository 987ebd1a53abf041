/*
 * Serializable list of mail messages, each a nested Mail bean filled through setters; the list is
 * null until set.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/** The member's site mail. */
public class WebsiteMailEntity implements Serializable {
    private List<Mail> lists;

    public List<Mail> getLists() {
        return lists;
    }

    public void setLists(List<Mail> lists) {
        this.lists = lists;
    }

    /** One message: title, text and when it was sent. */
    public static class Mail implements Serializable {
        /**
         * Held as a String, not a number.
         */
        private String id;
        private String title;
        private String content;
        /**
         * The send time is kept as the raw string; nothing here parses or formats it.
         */
        private String created_at;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
