/*
 * Holds the fields of a ranking request: a pk string, a version, a type and a rank range from
 * rank_start to rank_end.
 */
package com.welnovan.games.leek.factory.tycoon.json;

public class JGetRankingRequest {

    private String pk;
    private int version;
    private int type;
    /**
     * Both bounds are stored as given; nothing here checks that start does not come after end.
     */
    private int rank_start;
    private int rank_end;

    public String getPk() {
        return pk;
    }

    public int getRank_end() {
        return rank_end;
    }

    public int getRank_start() {
        return rank_start;
    }

    public int getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public void setRank_end(int rank_end) {
        this.rank_end = rank_end;
    }

    public void setRank_start(int rank_start) {
        this.rank_start = rank_start;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
