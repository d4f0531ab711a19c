package com.welnovan.games.leek.factory.tycoon.json;

/**
 * Name change response: the name now stored and the server's result code.
 */
public class JChangeNameResponse {
    private String name;
    private int result;

    public String getName() {
        return name;
    }

    public int getResult() {
        return result;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
