/*
 * Mutable record holding one box's position, value and product type, filled and read through plain
 * accessors with no checks.
 */
package com.welnovan.games.leek.factory.tycoon.json;

import com.welnovan.games.leek.factory.tycoon.base.Balance;

/**
 * Product save record: one box on the belt.
 */
public class JProduct {
    /**
     * Coordinates are floats while value is a double; none of them is bounded here.
     */
    private float x;
    private float y;
    private double value;
    /**
     * Null until setType is called.
     */
    private Balance.ProductType type;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public double getValue() {
        return value;
    }

    public Balance.ProductType getType() {
        return type;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public void setType(Balance.ProductType type) {
        this.type = type;
    }
}
