/*
 * Carries a pk string and an int version as a plain mutable pair, and version reads 0 until it is
 * set.
 */
package com.welnovan.games.leek.factory.tycoon.json;

public class JGetPastSeasonsRequest {
    private String pk;
    private int version;

    public String getPk() {
        return pk;
    }

    public int getVersion() {
        return version;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
