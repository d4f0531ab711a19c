/*
 * Render-thread task that switches the ranking screen to its not-ranked layout.
 */
package app.game;

class RankNotRankedTask implements Runnable {
    final RankingCallback callback;

    RankNotRankedTask(RankingCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.cloudSync.game.rankingScreen.layoutNotRanked();
    }
}
