package com.welnovan.games.leek.factory.tycoon;

/**
 * Declares no raw resources; the private constructor prevents any instance.
 */
public final class R$raw {
    private R$raw() {
    }
}
