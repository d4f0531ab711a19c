/*
 * Mutable record of one farm's index, level and active flag, set and read through plain accessors
 * without range checks.
 */
package com.welnovan.games.leek.factory.tycoon.json;

/**
 * Farm save record.
 */
public class JFarm {
    private int index;
    private int level;
    /**
     * Starts false until setActive is called.
     */
    private boolean active;

    public int getIndex() {
        return index;
    }

    public int getLevel() {
        return level;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
