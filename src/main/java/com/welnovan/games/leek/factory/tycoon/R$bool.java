package com.welnovan.games.leek.factory.tycoon;

/**
 * Declares no boolean resources; the private constructor prevents any instance.
 */
public final class R$bool {
    private R$bool() {
    }
}
