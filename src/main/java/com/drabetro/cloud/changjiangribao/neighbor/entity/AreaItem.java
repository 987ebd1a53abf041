/*
 * Plain bean with an int id, a level and a name; JoinedTeam inherits all three fields unchanged.
 */
package com.drabetro.cloud.changjiangribao.neighbor.entity;

import java.io.Serializable;

/** A district, street or community (level 1..3) a neighbor can join. */
public class AreaItem implements Serializable {
    private int id;
    /**
     * The setter accepts any int; nothing here keeps the level within 1 to 3.
     */
    private int level;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
