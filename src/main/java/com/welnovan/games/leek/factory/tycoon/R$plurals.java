package com.welnovan.games.leek.factory.tycoon;

/**
 * Declares no plurals resources; the private constructor prevents any instance.
 */
public final class R$plurals {
    private R$plurals() {
    }
}
