/*
 * Listens for the answer to a requestRanking call and moves the outcome to the render thread. A
 * "not_ranked" body posts RankNotRankedTask, and any other usable body posts RankingResultTask to
 * parse it. The fields hold what those tasks need.
 */
package app.game;

import com.badlogic.gdx.Gdx;

import com.welnovan.games.leek.factory.tycoon.json.JGetRankingRequest;
import com.badlogic.gdx.Net;

/**
 * Response handler for requestRanking. failed, cancelled, and a null, empty or "server_error" body all run the
 * fallback.
 */
class RankingCallback implements Net.HttpResponseListener {
    final CloudSync cloudSync;
    final java.lang.Runnable fallback;
    final JGetRankingRequest request;
    final boolean keepPosition;

    RankingCallback(CloudSync cloudSync, java.lang.Runnable fallback, JGetRankingRequest request, boolean keepPosition) {
        this.cloudSync = cloudSync;
        this.fallback = fallback;
        this.request = request;
        this.keepPosition = keepPosition;
    }

    @Override
    public void failed(Throwable t) {
        fallback.run();
    }

    @Override
    public void cancelled() {
        fallback.run();
    }

    @Override
    public void handleHttpResponse(Net.HttpResponse result) {
        final String json = result.getResultAsString();
        if (json != null && !json.equals("server_error") && !json.equals("")) {
            // Checked before any parsing, because "not_ranked" is a plain marker rather than JSON.
            if (json.equals("not_ranked")) {
                Gdx.app.postRunnable(new RankNotRankedTask(this));
                return;
            }
            Gdx.app.postRunnable(new RankingResultTask(this, json));
        } else {
            fallback.run();
        }
    }
}
