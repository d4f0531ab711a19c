package com.welnovan.games.leek.factory.tycoon.json;

import r2.c_2;

public class JGetPastSeasonsResponse {
    /**
     * Null until setPastSeasons is called; the getter returns this same reference.
     */
    private c_2<JPastSeasonData> pastSeasons;

    public c_2<JPastSeasonData> getPastSeasons(){
        return pastSeasons;
    }

    public void setPastSeasons(c_2<JPastSeasonData> pastSeasons){
        this.pastSeasons = pastSeasons;
    }
}
