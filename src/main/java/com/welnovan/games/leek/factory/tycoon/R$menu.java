package com.welnovan.games.leek.factory.tycoon;

/**
 * Declares no menu resources; the private constructor prevents any instance.
 */
public final class R$menu {
    private R$menu() {
    }
}
