/*
 * Mutable holder of four string fields, each starting null and read or replaced through its own
 * getter and setter; nothing validates or links them.
 */
package com.welnovan.games.leek.factory.tycoon.json;

/**
 * A game event queued in the save and uploaded with it.
 */
public class JEvent {
    private String uuid;
    private String type;
    private String description;
    /**
     * Kept as an opaque string; this class never parses it.
     */
    private String payload;

    public String getDescription() {
        return description;
    }

    public String getPayload() {
        return payload;
    }

    public String getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
