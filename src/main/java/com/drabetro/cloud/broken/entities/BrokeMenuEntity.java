/*
 * Carries the list of report kinds the server offers, each with an id, a name and a page source,
 * as Serializable beans.
 */
package com.drabetro.cloud.broken.entities;

import java.io.Serializable;
import java.util.List;

/** The report kinds (brands) a reader can post under. */
public class BrokeMenuEntity implements Serializable {
    /**
     * Stored and returned without copying, so changes made through getList reach this entity.
     */
    private List<BrokeMenuItem> list;

    public List<BrokeMenuItem> getList() {
        return list;
    }

    public void setList(List<BrokeMenuItem> list) {
        this.list = list;
    }

    /** One report kind; two items are the same kind when their ids match. */
    public static class BrokeMenuItem implements Serializable {
        private String id;
        private String name;
        private String pageSource;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPageSource() {
            return pageSource;
        }

        public void setPageSource(String pageSource) {
            this.pageSource = pageSource;
        }

        @Override
        public boolean equals(Object o) {
            // Only the id is compared, so name and pageSource are ignored. An item whose id is
            // null is equal to no object.
            return o instanceof BrokeMenuItem && id != null && id.equals(((BrokeMenuItem) o).id);
        }

        @Override
        public int hashCode() {
            // Hashes the id alone to match equals; a null id hashes to 0.
            return id == null ? 0 : id.hashCode();
        }
    }
}
