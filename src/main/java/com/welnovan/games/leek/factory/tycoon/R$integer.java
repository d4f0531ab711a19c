package com.welnovan.games.leek.factory.tycoon;

/**
 * Declares no integer resources; the private constructor prevents any instance.
 */
public final class R$integer {
    private R$integer() {
    }
}
