/*
 * Plain data holder for a version, a player rank as both number and text, a server time as a long,
 * a name, a recovery code, two purchase flags and a list of receipt strings. Each field has one
 * getter and one setter with no checks or conversion, so null strings and a null receipts list
 * pass through as they are.
 */
package com.welnovan.games.leek.factory.tycoon.json;

import com.badlogic.gdx.utils.Array;

public class JSaveStateResponse {

    private int version;
    private int player_rank;
    private long current_server_time;
    private String name;
    private String recovery_code;
    private String player_rank_text;
    private boolean has_no_ads;
    private boolean has_starter_pack;

    /**
     * The getter and setter pass this Array by reference, so callers share one list.
     */
    private Array<String> receipts;

    public long getCurrent_server_time() {
        return current_server_time;
    }

    public String getName() {
        return name;
    }

    public int getPlayer_rank() {
        return player_rank;
    }

    public String getPlayer_rank_text() {
        return player_rank_text;
    }

    public Array<String> getReceipts() {
        return receipts;
    }

    public String getRecovery_code() {
        return recovery_code;
    }

    public int getVersion() {
        return version;
    }

    public boolean isHas_no_ads() {
        return has_no_ads;
    }

    public boolean isHas_starter_pack() {
        return has_starter_pack;
    }

    public void setCurrent_server_time(long current_server_time) {
        this.current_server_time = current_server_time;
    }

    public void setHas_no_ads(boolean has_no_ads) {
        this.has_no_ads = has_no_ads;
    }

    public void setHas_starter_pack(boolean has_starter_pack) {
        this.has_starter_pack = has_starter_pack;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayer_rank(int player_rank) {
        this.player_rank = player_rank;
    }

    public void setPlayer_rank_text(String player_rank_text) {
        this.player_rank_text = player_rank_text;
    }

    public void setReceipts(Array<String> receipts) {
        this.receipts = receipts;
    }

    public void setRecovery_code(String recovery_code) {
        this.recovery_code = recovery_code;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
