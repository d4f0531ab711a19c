package app.game;

import com.welnovan.games.leek.factory.tycoon.json.JGetRankingResponse;

import app.board.LeaderboardScreen;

/**
 * Parses the ranking body and hands it to the screen with the original request and keepPosition. A
 * parse failure or a screen exception both run the fallback.
 */
class RankingResultTask implements Runnable {
    final RankingCallback callback;
    final String json;

    RankingResultTask(RankingCallback callback, String json) {
        this.callback = callback;
        this.json = json;
    }

    @Override
    public void run() {
        JGetRankingResponse v;
        try {
            v = callback.cloudSync.game.saveManager.json.fromJson(JGetRankingResponse.class, json);
        } catch (Exception e) {
            v = null;
        }
        if (v != null) {
            try {
                LeaderboardScreen screen = callback.cloudSync.game.rankingScreen;
                screen.onRankingReceived(callback.request, v, callback.keepPosition);
            } catch (Exception e2) {
                callback.fallback.run();
            }
        } else {
            callback.fallback.run();
        }
    }
}
