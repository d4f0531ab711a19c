/*
 * Holds a ranking reply: arrays of ranks, names, account values and on flags, the player's own
 * rank, and two flags for whether the list end was reached at the top or the bottom.
 */
package com.welnovan.games.leek.factory.tycoon.json;

public class JGetRankingResponse {

    /**
     * The four arrays are set separately and nothing here keeps their lengths equal, so readers
     * should check before indexing them together.
     */
    private int[] ranks;
    private String[] names;
    private double[] accounts;
    private boolean[] on;
    private boolean listEndReachedBottom;
    private boolean listEndReachedTop;
    /**
     * Defaults to 0 until set.
     */
    private int player_rank;

    public double[] getAccounts() {
        return accounts;
    }

    public String[] getNames() {
        return names;
    }

    public boolean[] getOn() {
        return on;
    }

    public int getPlayer_rank() {
        return player_rank;
    }

    public int[] getRanks() {
        return ranks;
    }

    public boolean isListEndReachedBottom() {
        return listEndReachedBottom;
    }

    public boolean isListEndReachedTop() {
        return listEndReachedTop;
    }

    public void setAccounts(double[] accounts) {
        this.accounts = accounts;
    }

    public void setListEndReachedBottom(boolean listEndReachedBottom) {
        this.listEndReachedBottom = listEndReachedBottom;
    }

    public void setListEndReachedTop(boolean listEndReachedTop) {
        this.listEndReachedTop = listEndReachedTop;
    }

    public void setNames(String[] names) {
        this.names = names;
    }

    public void setOn(boolean[] on) {
        this.on = on;
    }

    public void setPlayer_rank(int player_rank) {
        this.player_rank = player_rank;
    }

    public void setRanks(int[] ranks) {
        this.ranks = ranks;
    }
}
