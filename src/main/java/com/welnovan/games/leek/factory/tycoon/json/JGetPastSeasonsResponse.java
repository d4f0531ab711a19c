package com.welnovan.games.leek.factory.tycoon.json;

import o0.a_2;

public class JGetPastSeasonsResponse {
    /**
     * Null until setPastSeasons is called; the getter returns this same reference.
     */
    private a_2<JPastSeasonData> pastSeasons;

    public a_2<JPastSeasonData> getPastSeasons(){
        return pastSeasons;
    }

    public void setPastSeasons(a_2<JPastSeasonData> pastSeasons){
        this.pastSeasons = pastSeasons;
    }
}
