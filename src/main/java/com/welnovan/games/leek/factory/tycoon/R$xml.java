package com.welnovan.games.leek.factory.tycoon;

/**
 * Declares no XML resources; the private constructor prevents any instance.
 */
public final class R$xml {
    private R$xml() {
    }
}
