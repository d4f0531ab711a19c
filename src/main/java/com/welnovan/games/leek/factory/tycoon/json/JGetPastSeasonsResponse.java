/*
 * Wraps a libGDX Array of past-season records, and the getter returns the stored Array itself,
 * which is null until set.
 */
package com.welnovan.games.leek.factory.tycoon.json;

import com.badlogic.gdx.utils.Array;

public class JGetPastSeasonsResponse {
    private Array<JPastSeasonData> pastSeasons;

    public Array<JPastSeasonData> getPastSeasons(){
        return pastSeasons;
    }

    public void setPastSeasons(Array<JPastSeasonData> pastSeasons){
        this.pastSeasons = pastSeasons;
    }
}
