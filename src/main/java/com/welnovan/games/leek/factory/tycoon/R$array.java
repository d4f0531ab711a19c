package com.welnovan.games.leek.factory.tycoon;

/**
 * Declares no array resources; the private constructor prevents any instance.
 */
public final class R$array {
    private R$array() {
    }
}
