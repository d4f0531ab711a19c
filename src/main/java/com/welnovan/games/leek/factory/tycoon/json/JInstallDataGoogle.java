/*
 * Holds install referrer details: the referrer string, the install version, two click timestamps,
 * two install-begin timestamps and the google_play_instant_param flag, each with a getter and
 * setter.
 */
package com.welnovan.games.leek.factory.tycoon.json;

public class JInstallDataGoogle {
    /**
     * The referrer is stored as the raw string and is not parsed here.
     */
    private String install_referrer;
    private String install_version;
    /**
     * Each timestamp is a long named in seconds. The client and server values are kept in separate
     * fields, with no conversion or comparison between them.
     */
    private long referrer_click_timestamp_seconds;
    private long install_begin_timestamp_seconds;
    /**
     * Server-side counterpart of the click timestamp; it is set independently, so the two values
     * may differ.
     */
    private long referrer_click_timestamp_server_seconds;
    private long install_begin_timestamp_server_seconds;
    /**
     * Defaults to false when never set, while the longs default to 0 and the strings to null.
     */
    private boolean google_play_instant_param;

    public long getInstall_begin_timestamp_seconds() {
        return install_begin_timestamp_seconds;
    }

    public long getInstall_begin_timestamp_server_seconds() {
        return install_begin_timestamp_server_seconds;
    }

    public String getInstall_referrer() {
        return install_referrer;
    }

    public String getInstall_version() {
        return install_version;
    }

    public long getReferrer_click_timestamp_seconds() {
        return referrer_click_timestamp_seconds;
    }

    public long getReferrer_click_timestamp_server_seconds() {
        return referrer_click_timestamp_server_seconds;
    }

    public boolean isGoogle_play_instant_param() {
        return google_play_instant_param;
    }

    public void setGoogle_play_instant_param(boolean google_play_instant_param) {
        this.google_play_instant_param = google_play_instant_param;
    }

    public void setInstall_begin_timestamp_seconds(long install_begin_timestamp_seconds) {
        this.install_begin_timestamp_seconds = install_begin_timestamp_seconds;
    }

    public void setInstall_begin_timestamp_server_seconds(long install_begin_timestamp_server_seconds) {
        this.install_begin_timestamp_server_seconds = install_begin_timestamp_server_seconds;
    }

    public void setInstall_referrer(String install_referrer) {
        this.install_referrer = install_referrer;
    }

    public void setInstall_version(String install_version) {
        this.install_version = install_version;
    }

    public void setReferrer_click_timestamp_seconds(long referrer_click_timestamp_seconds) {
        this.referrer_click_timestamp_seconds = referrer_click_timestamp_seconds;
    }

    public void setReferrer_click_timestamp_server_seconds(long referrer_click_timestamp_server_seconds) {
        this.referrer_click_timestamp_server_seconds = referrer_click_timestamp_server_seconds;
    }
}
