/*
 * Holds a save recovery request: a pk string, a version number and a recovery code, each set and
 * read through its own accessor, with no checks.
 */
package com.welnovan.games.leek.factory.tycoon.json;

public class JRecoverSaveRequest {
    private String pk;
    private int version;
    private String recovery_code;


    public String getPk() {
        return pk;
    }

    public String getRecovery_code() {
        return recovery_code;
    }

    public int getVersion() {
        return version;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public void setRecovery_code(String recovery_code) {
        this.recovery_code = recovery_code;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
