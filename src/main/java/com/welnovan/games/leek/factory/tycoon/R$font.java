package com.welnovan.games.leek.factory.tycoon;

/**
 * Declares no font resources; the private constructor prevents any instance.
 */
public final class R$font {
    private R$font() {
    }
}
