/*
 * Holds one process-wide flag behind an eagerly created singleton; callers set it and read it
 * through getInstance().
 */
package com.drabetro.cloud.changjiangribao.netease;

/**
 * Whether the NIM SDK and UIKit are set up in this process (true once NimApplication finished).
 */
public class NimStateManager {
    private static final NimStateManager instance = new NimStateManager();
    /**
     * Volatile, so a value set on one thread is seen by reads on any other thread.
     */
    private volatile boolean active;

    public static NimStateManager getInstance() {
        return instance;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
