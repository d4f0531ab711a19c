/*
 * Holds one past season's results as plain mutable fields: a season number, a rank, and arrays of
 * names and revenues. Each field has a plain getter and setter.
 */
package com.welnovan.games.leek.factory.tycoon.json;

public class JPastSeasonData {
    private String[] names;
    private int rank_you;
    private double[] revenues;
    private int season;

    /**
     * Returns the stored array itself, as getRevenues also does, so writing into the returned
     * array changes this record.
     */
    public String[] getNames(){
        return this.names;
    }

    public int getRank_you(){
        return this.rank_you;
    }

    public double[] getRevenues(){
        return this.revenues;
    }

    public int getSeason(){
        return this.season;
    }

    public void setNames(String[] names){
        this.names = names;
    }

    public void setRank_you(int rank_you){
        this.rank_you = rank_you;
    }

    public void setRevenues(double[] revenues){
        this.revenues = revenues;
    }

    public void setSeason(int season){
        this.season = season;
    }
}
