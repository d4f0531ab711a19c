/*
 * Parses a ranking body on the render thread and hands it, together with the original request and
 * keepPosition, to the ranking screen. A parse failure, or an exception thrown by
 * onRankingReceived, runs the ranking fallback, which changes nothing on screen.
 */
package app.game;

import com.welnovan.games.leek.factory.tycoon.json.JGetRankingResponse;

class RankingResultTask implements Runnable {
    final RankingCallback callback;
    final String json;

    RankingResultTask(RankingCallback callback, String json) {
        this.callback = callback;
        this.json = json;
    }

    @Override
    public void run() {
        JGetRankingResponse response;
        try {
            response = callback.cloudSync.game.saveManager.json.fromJson(JGetRankingResponse.class, json);
        } catch (Exception e) {
            response = null;
        }
        if (response != null) {
            try {
                callback.cloudSync.game.rankingScreen.onRankingReceived(callback.request, response, callback.keepPosition);
            } catch (Exception e2) {
                callback.fallback.run();
            }
        } else {
            callback.fallback.run();
        }
    }
}
