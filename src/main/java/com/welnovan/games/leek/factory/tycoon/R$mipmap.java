package com.welnovan.games.leek.factory.tycoon;

/**
 * Declares no mipmap resources; the private constructor prevents any instance.
 */
public final class R$mipmap {
    private R$mipmap() {
    }
}
