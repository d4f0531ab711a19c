/*
 * Plain holder for one factory's state: three upgrade levels, a level, an index, a recipe type, a
 * storage array, an input side flag, active and on flags and a slider percent. Each field is read
 * and written through its own getter and setter. No value is checked or derived here.
 */
package com.welnovan.games.leek.factory.tycoon.json;

import com.welnovan.games.leek.factory.tycoon.base.Balance;

public class JFactory {
    private int refiner_level;
    private int compressor_level;
    private int optimzer_level;
    private int level;
    private int index;
    /**
     * Null until setStorage is called; getStorage returns this same array, so writes through it
     * change this object.
     */
    private double[] storage;
    /**
     * Null until set, like the other reference field; the numeric fields start at 0 and the flags
     * at false.
     */
    private Balance.RecipeType recipeType;

    private boolean input_right;
    private boolean active;
    private boolean on;
    /**
     * Stored as given; nothing here limits it to a range.
     */
    private float slider_percent;


    public int getCompressor_level() {
        return compressor_level;
    }

    public int getIndex() {
        return index;
    }

    public int getLevel() {
        return level;
    }

    public int getOptimzer_level() {
        return optimzer_level;
    }

    public Balance.RecipeType getRecipeType() {
        return recipeType;
    }

    public int getRefiner_level() {
        return refiner_level;
    }

    public float getSlider_percent() {
        return slider_percent;
    }

    public double[] getStorage() {
        return storage;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isInput_right() {
        return input_right;
    }

    public boolean isOn() {
        return on;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setCompressor_level(int compressor_level) {
        this.compressor_level = compressor_level;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setInput_right(boolean input_right) {
        this.input_right = input_right;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    public void setOptimzer_level(int optimzer_level) {
        this.optimzer_level = optimzer_level;
    }

    public void setRecipeType(Balance.RecipeType recipeType) {
        this.recipeType = recipeType;
    }

    public void setRefiner_level(int refiner_level) {
        this.refiner_level = refiner_level;
    }

    public void setSlider_percent(float slider_percent) {
        this.slider_percent = slider_percent;
    }

    public void setStorage(double[] storage) {
        this.storage = storage;
    }
}
