/*
 * Plain mutable holder for a rename request; fields start null or zero and are set one by one
 * through setters, with no checks.
 */
package com.welnovan.games.leek.factory.tycoon.json;

/**
 * Name change request sending the new name, pk and version.
 */
public class JChangeNameRequest {
    private String name;
    private String pk;
    /**
     * Stays 0 until setVersion is called; any int is accepted.
     */
    private int version;

    public String getName() {
        return name;
    }

    public String getPk() {
        return pk;
    }

    public int getVersion() {
        return version;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
