package app.game;

import com.welnovan.games.leek.factory.tycoon.json.JGetRankingRequest;

import k.p_2;

/**
 * Response handler for requestRanking. a, b, and a null, empty or "server_error" body all run the
 * fallback.
 */
class RankingCallback implements p_2.c_2 {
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
    public void a(Throwable t) {
        fallback.run();
    }

    @Override
    public void b() {
        fallback.run();
    }

    @Override
    public void c(p_2.b_2 result) {
        final String json = result.a();
        if (json != null && !json.equals("server_error") && !json.equals("")) {
            // "not_ranked" is a plain body, so it is checked before any JSON parse.
            if (json.equals("not_ranked")) {
                k.i.a.l(new RankNotRankedTask(this));
                return;
            }
            k.i.a.l(new RankingResultTask(this, json));
        } else {
            fallback.run();
        }
    }
}
