/*
 * Plain holder for one crane's index, speed level, active flag and two boolean arrays, with a
 * getter and setter for each field.
 */
package com.welnovan.games.leek.factory.tycoon.json;

public class JCrane {
    private int speed_level;
    private int index;
    private boolean[] takes_on; // what they can take
    private boolean[] takes_dir;
    private boolean active;

    public int getIndex() {
        return index;
    }

    public int getSpeed_level() {
        return speed_level;
    }

    /**
     * Array getters and setters hand over the stored reference itself, so changes a caller makes
     * show up here.
     */
    public boolean[] getTakes_dir() {
        return takes_dir;
    }

    public boolean[] getTakes_on() {
        return takes_on;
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

    public void setSpeed_level(int speed_level) {
        this.speed_level = speed_level;
    }

    public void setTakes_dir(boolean[] takes_dir) {
        this.takes_dir = takes_dir;
    }

    public void setTakes_on(boolean[] takes_on) {
        this.takes_on = takes_on;
    }

}
