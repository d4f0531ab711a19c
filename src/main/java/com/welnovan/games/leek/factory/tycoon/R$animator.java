package com.welnovan.games.leek.factory.tycoon;

/**
 * Declares no animator resources; the private constructor prevents any instance.
 */
public final class R$animator {
    private R$animator() {
    }
}
