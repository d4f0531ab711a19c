/*
 * Bundles a JSaveState with a code string and a long hash; the hash is stored as given, and
 * nothing here checks it against the save's ghoulhash().
 */
package com.welnovan.games.leek.factory.tycoon.json;

public class JSaveStateUpload {

    private String code;
    private JSaveState save;
    private long hash;

    public String getCode() {
        return code;
    }

    public long getHash() {
        return hash;
    }

    public JSaveState getSave() {
        return save;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setHash(long hash) {
        this.hash = hash;
    }

    public void setSave(JSaveState save) {
        this.save = save;
    }
}
