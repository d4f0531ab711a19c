/*
 * Holds the game's economy rules for a leek-processing factory: product and recipe tables, cost
 * and value curves, upgrade prices, derived belt and tap rates, and the offline reward.
 * initProducts and initRecipes fill the two config maps, and updateProductValues, validateBalance
 * and refreshDerivedValues then read those maps, so the two init methods must run first. Most
 * other methods are pure curves over a level or index, and several read levels from
 * game.saveManager.saveState. bonusLevels is shared state: applyPrestigeBonus sets it, and it
 * moves the point where each growth curve switches to its final multiplier. computeOfflineIncome
 * writes its result into game.gameScreen.rewardValue instead of returning it.
 */
package com.welnovan.games.leek.factory.tycoon.base;

import com.welnovan.games.leek.factory.tycoon.json.JSaveState;

import app.game.GameApp;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.Iterator;

/**
 * Not thread-aware: the maps and derived fields are plain public mutable state, rebuilt in place
 * by the init and refresh methods.
 */
public class Balance {
    public float beltSpeed;
    public double tapMultiplier;
    private final double priceGrowth = 1.025;
    /**
     * Added to the last threshold of every level curve, so a larger value delays the switch to the
     * steeper final multiplier (2.05 or 5.125) by that many levels.
     */
    private int bonusLevels = 0;
    
    /**
     * Declaration order matches getProductIndex and getProductByIndex, which index the save's box
     * level array; the productTypes array below uses a different order.
     */
    public enum ProductType {
        LAUCH, LAUCHSUPPE, LAUCHKUCHEN, ATOMLAUCH, GOLDLAUCH, PROCESSED_LEEK, ULTRALAUCH, ATOM_PROCESSED_LEEK, REFINED_ULTRALAUCH, MONSTERLAUCH
    }
    
    /**
     * Has one more entry than ProductType because PROCESSED_LEEK_INVERSE turns processed leek back
     * into plain leek and makes no product of its own.
     */
    public enum RecipeType {
        LAUCHSUPPE, LAUCHKUCHEN, ATOMLAUCH, GOLDLAUCH, PROCESSED_LEEK, PROCESSED_LEEK_INVERSE, ULTRALAUCH, ATOM_PROCESSED_LEEK, REFINED_ULTRALAUCH, MONSTERLAUCH
    }
    
    /**
     * Every method reads from game, so it must be fully set up before any call.
     */
    public Balance(GameApp game) {
        this.game = game;
    }

    /**
     * updateProductValues walks this order, so every recipe input and by-product must appear
     * before the product it feeds. PROCESSED_LEEK comes before GOLDLAUCH here because GOLDLAUCH's
     * recipe consumes it.
     */
    public ProductType[] productTypes = {
            ProductType.LAUCH, ProductType.LAUCHSUPPE, ProductType.LAUCHKUCHEN, ProductType.ATOMLAUCH, ProductType.PROCESSED_LEEK, ProductType.GOLDLAUCH, ProductType.ULTRALAUCH, ProductType.ATOM_PROCESSED_LEEK, ProductType.REFINED_ULTRALAUCH, ProductType.MONSTERLAUCH
    };
    /**
     * Sets the cycling order for getNextRecipe and getPreviousRecipe and the result of
     * getRecipeIndex.
     */
    public RecipeType[] recipeTypes = {
            RecipeType.LAUCHSUPPE, RecipeType.LAUCHKUCHEN, RecipeType.ATOMLAUCH, RecipeType.PROCESSED_LEEK, RecipeType.PROCESSED_LEEK_INVERSE, RecipeType.GOLDLAUCH, RecipeType.ULTRALAUCH, RecipeType.ATOM_PROCESSED_LEEK, RecipeType.REFINED_ULTRALAUCH, RecipeType.MONSTERLAUCH
    };
    
    /**
     * Keyed by product type; initProducts clears and refills it, so ProductConfig objects held
     * elsewhere go stale after a re-init.
     */
    public ObjectMap<ProductType, ProductConfig> productConfigs = new ObjectMap<>();
    public ObjectMap<RecipeType, RecipeConfig> recipeConfigs = new ObjectMap<>();
    
    /**
     * Overwritten by refreshDerivedValues as 0.25 / (1 + 0.075 * input level); level 40 gives
     * 0.0625.
     */
    public float inputRate = 0.25f;
    /**
     * refreshDerivedValues sets this to the same value as inputRate, so code that changes
     * inputRate can restore it from here.
     */
    public float defaultInputRate = 0.25f;

    public final double lossRate = 0.3;
    public float tapCooldown = 3 * 60;
    public float maxCooldown = 5 * 60;

    public double initialCost = 20.0;
    
    public double baseCost = 20.0;
    public double baseRate = 1.0;
    public double idleRate = 0.1;
    public double offlineRate = 0.1;
    public final int maxBeltLevel = 40;
    public final int maxInputLevel = 40;
    
    private GameApp game;

    public void computeOfflineIncome(long now) {
        // A reward already pending is kept as it is; the method only computes a new one while
        // rewardValue is 0.
        if (game.gameScreen.rewardValue != 0) return;
        
        // Long.MAX_VALUE is treated as a marker meaning no usable last-active time, so no reward
        // is given.
        if (game.saveManager.saveState.getLast_time_active_client() == Long.MAX_VALUE) {
            game.gameScreen.rewardValue = 0;
            return;
        }
        
        long diffMs = now - game.saveManager.saveState.getLast_time_active_client();
        // Absences under five minutes (300000 ms) earn nothing.
        if (diffMs < 5 * 60 * 1000L) {
            game.gameScreen.rewardValue = 0;
            return;
        }

        // Takes the larger of the stored reward average and five times the income average, then
        // divides by five. For example, reward average 300 and income average 100 give max(300,
        // 500) / 5 = 100.
        double avg = Math.max(game.saveManager.saveState.getAvg_income_reward(), game.saveManager.saveState.getAvg_income() * 5.0);
        avg = avg / 5.0;
        
        // Truncates to whole minutes, so partial minutes are dropped.
        int remainingMin = (int)(diffMs / 60000.0);
        double total = 0.0;
        
        // Offline minutes are paid out in phases with decreasing efficiency
        for (int phase = 0; ; phase++) {
            int minutes;
            double efficiency;
            if (phase == 0) {
                minutes = 10;
                efficiency = 1.0 / 2.0;
            } else if (phase == 1) {
                minutes = 20;
                efficiency = 0.2;
            } else if (phase == 2) {
                minutes = 30;
                efficiency = 0.1;
            } else if (phase == 3) {
                minutes = 23 * 60;
                efficiency = 0.02;
            } else if (phase == 4) {
                minutes = 24 * 60;
                efficiency = 0.01;
            } else {
                // The last phase has no end, so the loop always stops once remainingMin reaches 0.
                minutes = Integer.MAX_VALUE;
                efficiency = 1.0 / 1000.0;
            }
            
            // Every phase is halved again. With avg 100 and 60 minutes away: phase 0 pays 10 * 100
            // * 0.25 = 250, phase 1 pays 20 * 100 * 0.1 = 200, phase 2 pays 30 * 100 * 0.05 = 150,
            // for a total of 600.
            double perMinute = efficiency * (1.0 / 2.0);
            int usedMinutes = Math.min(remainingMin, minutes);
            remainingMin -= usedMinutes;
            total += usedMinutes * avg * perMinute;
            
            // Stops as soon as the minutes run out. Zero minutes cannot reach this loop because
            // the five-minute check returns first.
            if (remainingMin <= 0) break;
        }
        
        // The 100 threshold is checked before the starter pack bonus, so a total of 80 stays 0
        // even though 1.5 times 80 would pass it.
        if (total < 100) {
            game.gameScreen.rewardValue = 0;
            return;
        }
        
        if (game.saveManager.saveState.isHas_starter_pack()) {
            // Multiplies the final amount by 1.5 for saves that own the starter pack.
            total *= 1.5;
        }
        game.gameScreen.rewardValue = total;
    }

    public void validateBalance() {
        // The sum of all base costs must match the expected checksum
        long sum = 0;
        for (int i = 0; i < productTypes.length; i++) {
            // Needs initProducts to have run. Otherwise get returns null and reading baseCost
            // throws. Each baseCost is truncated to a long before it is summed.
            sum += (long) productConfigs.get(productTypes[i]).baseCost;
        }
        // The baseCost values set in initProducts add up to exactly this number (1 + 40 + 800 +
        // 20000 + 500000 + 1000 + 1.5e7 + 2e5 + 4e8 + 2.5e10). Changing any of them without
        // updating the number makes this call setLeekLevel(20).
        if (sum != 25415721841L) {
            game.setLeekLevel(20);
        }
    }

    /**
     * Derives each product's unitValue from its recipe. Plain leek is worth 1, and each other
     * product is worth its inputs minus its by-products. Requires both init methods to have run,
     * and relies on the productTypes order so that inputs are already valued.
     */
    public void updateProductValues() {
        for (int i = 0; i < productTypes.length; i++) {
            ProductType pt = productTypes[i];
            ProductConfig cfg = productConfigs.get(pt);
            if (cfg.productType == ProductType.LAUCH) {
                cfg.unitValue = 1.0;
            } else {
                // Every ProductType other than LAUCH has a branch below, so rc is set whenever the
                // loop reaches the value sums.
                RecipeConfig rc = null;
                if (cfg.productType == ProductType.LAUCHSUPPE) {
                    rc = recipeConfigs.get(RecipeType.LAUCHSUPPE);
                } else if (cfg.productType == ProductType.LAUCHKUCHEN) {
                    rc = recipeConfigs.get(RecipeType.LAUCHKUCHEN);
                } else if (cfg.productType == ProductType.ATOMLAUCH) {
                    rc = recipeConfigs.get(RecipeType.ATOMLAUCH);
                } else if (cfg.productType == ProductType.GOLDLAUCH) {
                    rc = recipeConfigs.get(RecipeType.GOLDLAUCH);
                } else if (cfg.productType == ProductType.PROCESSED_LEEK) {
                    rc = recipeConfigs.get(RecipeType.PROCESSED_LEEK);
                } else if (cfg.productType == ProductType.ULTRALAUCH) {
                    rc = recipeConfigs.get(RecipeType.ULTRALAUCH);
                } else if (cfg.productType == ProductType.ATOM_PROCESSED_LEEK) {
                    rc = recipeConfigs.get(RecipeType.ATOM_PROCESSED_LEEK);
                } else if (cfg.productType == ProductType.REFINED_ULTRALAUCH) {
                    rc = recipeConfigs.get(RecipeType.REFINED_ULTRALAUCH);
                } else if (cfg.productType == ProductType.MONSTERLAUCH) {
                    rc = recipeConfigs.get(RecipeType.MONSTERLAUCH);
                }
                
                // Value of all inputs minus the value of the by-products
                double totalValue = 0.0;
                // The direction of this loop does not change the sum. For example, ATOMLAUCH = 10
                // LAUCHKUCHEN (100 each) + 25 LAUCHSUPPE (10 each) = 1250.
                for (int k = rc.inputTypes.length - 1; k >= 0; k--) {
                    ProductType pt2 = rc.inputTypes[k];
                    int qty = rc.inputAmounts[k];
                    double val = productConfigs.get(pt2).unitValue;
                    totalValue += qty * val;
                }
                
                // Starts at 1 because outputTypes[0] is the product being valued. Its amount is
                // never divided in, which works because each recipe read here makes 1 of its
                // product. For example, GOLDLAUCH = 10*1250 + 50*100 + 2*1000 - 500*10 = 14500.
                for (int j = 1; j < rc.outputTypes.length; j++) {
                    ProductType pt2 = rc.outputTypes[j];
                    int qty = rc.outputAmounts[j];
                    totalValue -= qty * productConfigs.get(pt2).unitValue;
                }
                
                cfg.unitValue = totalValue;
            }
        }
    }

    /**
     * Starts at 1000 and multiplies once per belt level already bought. For example, level 2 costs
     * 1000 * 8 * 8 = 64000, and level 0 costs 1000.
     */
    public double beltUpgradeCost() {
        int lvl = game.saveManager.saveState.getBelt_speed_level();
        double cost = 1000.0;
        for (int i = 0; i != lvl; i++) {
            // Multiplies by 8 for steps 0 to 5 and by 6.5 for steps 6 to 7. From step 8 it
            // multiplies by 5 until step bonusLevels + 21, then by 5.125.
            cost *= (i < 6 ? 8.0 : (i < 8 ? 6.5 : (i < bonusLevels + 21 ? 5.0 : 5.125)));
        }
        return cost;
    }

    public double getProductValue(ProductType pt) {
        // Indexes box levels with getProductIndex, not with the position in productTypes.
        int lvl = game.saveManager.saveState.getBox_levels()[getProductIndex(pt)];
        return computeProductValue(pt, lvl);
    }

    /**
     * Starts from a fixed base per product and applies one multiplier per level, so count 0
     * returns the base. The multiplier shrinks over the first bands, and the last band uses 2.05
     * once i passes a threshold shifted by bonusLevels.
     */
    public double computeProductValue(ProductType pt, int count) {
        double val = 0;
        switch (pt) {
            case LAUCH:
                val = 25.0;
                for (int i = 0; i != count; i++) {
                    if (i < 10) {
                        val *= 3.5;
                    } else if (i < 18) {
                        val *= 2.5;
                    } else if (i < bonusLevels + 46) {
                        val *= 2.0;
                    } else {
                        val *= 2.05;
                    }
                }
                break;
            case LAUCHSUPPE:
                val = 1000.0;
                for (int i = 0; i != count; i++) {
                    if (i < 5) {
                        val *= 4.0;
                    } else if (i < 15) {
                        val *= 2.5;
                    } else if (i < bonusLevels + 43) {
                        val *= 2.0;
                    } else {
                        val *= 2.05;
                    }
                }
                break;
            case LAUCHKUCHEN:
                val = 10000.0;
                for (int i = 0; i != count; i++) {
                    if (i < 5) {
                        val *= 4.5;
                    } else if (i < 10) {
                        val *= 2.75;
                    } else if (i < 13) {
                        val *= 2.5;
                    } else if (i < bonusLevels + 39) {
                        val *= 2.0;
                    } else {
                        val *= 2.05;
                    }
                }
                break;
            case ATOMLAUCH:
                val = 200000.0;
                for (int i = 0; i != count; i++) {
                    if (i < 5) {
                        val *= 4.0;
                    } else if (i < 8) {
                        val *= 3.15;
                    } else if (i < 11) {
                        val *= 2.4;
                    } else if (i < bonusLevels + 36) {
                        val *= 2.0;
                    } else {
                        val *= 2.05;
                    }
                }
                break;
            case GOLDLAUCH:
                val = 2500000.0;
                for (int i = 0; i != count; i++) {
                    if (i < 5) {
                        val *= 4.0;
                    } else if (i < 8) {
                        val *= 3.25;
                    } else if (i < 11) {
                        val *= 2.5;
                    } else if (i < bonusLevels + 32) {
                        val *= 2.0;
                    } else {
                        val *= 2.05;
                    }
                }
                break;
            case PROCESSED_LEEK:
                val = 50000.0;
                for (int i = 0; i != count; i++) {
                    if (i < 6) {
                        val *= 3.5;
                    } else if (i < 14) {
                        val *= 2.5;
                    } else if (i < bonusLevels + 38) {
                        val *= 2.0;
                    } else {
                        val *= 2.05;
                    }
                }
                break;
            case ULTRALAUCH:
                val = 50000000.0;
                for (int i = 0; i != count; i++) {
                    if (i < 5) {
                        val *= 4.0;
                    } else if (i < 7) {
                        val *= 3.25;
                    } else if (i < 9) {
                        val *= 2.5;
                    } else if (i < bonusLevels + 29) {
                        val *= 2.0;
                    } else {
                        val *= 2.05;
                    }
                }
                break;
            case ATOM_PROCESSED_LEEK:
                val = 100000000.0;
                for (int i = 0; i != count; i++) {
                    if (i < 5) {
                        val *= 4.0;
                    } else if (i < 7) {
                        val *= 3.25;
                    } else if (i < 9) {
                        val *= 2.5;
                    } else if (i < bonusLevels + 28) {
                        val *= 2.0;
                    } else {
                        val *= 2.05;
                    }
                }
                break;
            case REFINED_ULTRALAUCH:
                val = 1000000000.0;
                for (int i = 0; i != count; i++) {
                    if (i < 5) {
                        val *= 4.0;
                    } else if (i < 7) {
                        val *= 3.25;
                    } else if (i < 9) {
                        val *= 2.5;
                    } else if (i < bonusLevels + 25) {
                        val *= 2.0;
                    } else {
                        val *= 2.05;
                    }
                }
                break;
            case MONSTERLAUCH:
                // MONSTERLAUCH's long middle band uses 1.925 instead of the 2.0 used by every
                // other product.
                val = 200000000000.0;
                for (int i = 0; i != count; i++) {
                    if (i < 4) {
                        val *= 4.0;
                    } else if (i < 6) {
                        val *= 3.25;
                    } else if (i < 8) {
                        val *= 2.5;
                    } else if (i < bonusLevels + 19) {
                        val *= 1.925;
                    } else {
                        val *= 2.05;
                    }
                }
                break;
        }
        // Values under 1000 are truncated to whole numbers. Only LAUCH has a base under 1000, so
        // count 0 returns 25, count 1 returns 87 (from 87.5) and count 2 returns 306 (from
        // 306.25), while count 3 gives 1071.875 and is kept as is.
        if (val < 1000) {
            return (int)val;
        }
        return val;
    }

    /**
     * Maps a product to its slot in the save's box level array, following enum declaration order.
     * getProductByIndex is the inverse. Note that GOLDLAUCH is 4 here but sits fifth in
     * productTypes.
     */
    public int getProductIndex(ProductType pt) {
        switch (pt) {
            case LAUCH: return 0;
            case LAUCHSUPPE: return 1;
            case LAUCHKUCHEN: return 2;
            case ATOMLAUCH: return 3;
            case GOLDLAUCH: return 4;
            case PROCESSED_LEEK: return 5;
            case ULTRALAUCH: return 6;
            case ATOM_PROCESSED_LEEK: return 7;
            case REFINED_ULTRALAUCH: return 8;
            case MONSTERLAUCH: return 9;
            default: return -1;
        }
    }

    /**
     * A type not found in recipeTypes, including null, returns 0, the same result as LAUCHSUPPE.
     */
    public int getRecipeIndex(RecipeType rt) {
        for (int i = 0; i < recipeTypes.length; i++) {
            if (recipeTypes[i] == rt) return i;
        }
        return 0;
    }

    /**
     * Wraps from the last recipe back to the first. Returns null only when rt is not in
     * recipeTypes.
     */
    public RecipeType getNextRecipe(RecipeType rt) {
        for (int i = 0; i < recipeTypes.length; i++) {
            if (recipeTypes[i] == rt) {
                if (i == recipeTypes.length - 1) return recipeTypes[0];
                return recipeTypes[i + 1];
            }
        }
        return null;
    }

    /**
     * Wraps from the first recipe to the last. Returns null only when rt is not in recipeTypes.
     */
    public RecipeType getPreviousRecipe(RecipeType rt) {
        for (int i = 0; i < recipeTypes.length; i++) {
            if (recipeTypes[i] == rt) {
                if (i == 0) return recipeTypes[recipeTypes.length - 1];
                return recipeTypes[i - 1];
            }
        }
        return null;
    }

    public ProductType getProductByIndex(int index) {
        switch (index) {
            case 0: return ProductType.LAUCH;
            case 1: return ProductType.LAUCHSUPPE;
            case 2: return ProductType.LAUCHKUCHEN;
            case 3: return ProductType.ATOMLAUCH;
            case 4: return ProductType.GOLDLAUCH;
            case 5: return ProductType.PROCESSED_LEEK;
            case 6: return ProductType.ULTRALAUCH;
            case 7: return ProductType.ATOM_PROCESSED_LEEK;
            case 8: return ProductType.REFINED_ULTRALAUCH;
            case 9: return ProductType.MONSTERLAUCH;
            default: return null;
        }
    }

    /**
     * The first two helpers (index 0 and 1) are free. Later helpers start at 10 and multiply per
     * step, then each stage adds a factor of 1.1. For example, helper 4 at stage 0 costs 10 * 15 *
     * 15 = 2250, and helper 2 at stage 1 costs (int) 11.0 = 11.
     */
    public double computeHelperCost(int helperIndex, int stageIndex) {
        if (helperIndex < 2) return 0;
        double cost = 10.0;
        int iterations = helperIndex - 2;
        for (int i = 0; i != iterations; i++) {
            // Multiplies by 15 for steps 0 to 2, 10 for steps 3 to 4, 9 for steps 5 to 8, 8 for
            // step 9 and 6.5 for step 10. It then uses 5 until bonusLevels + 25, and 5.125 after
            // that.
            cost *= (i < 3 ? 15.0 : (i < 5 ? 10.0 : (i < 7 ? 9.0 : (i < 9 ? 9.0 : (i < 10 ? 8.0 : (i < 11 ? 6.5 : (i < bonusLevels + 25 ? 5.0 : 5.125)))))));
        }
        cost *= Math.pow(1.1, stageIndex);
        if (cost < 1000) {
            return (int)cost;
        } else {
            return cost;
        }
    }

    /**
     * Box 0 is free. Boxes 1 to 3 grow by a factor of 5 (500, 2500, 12500), and from box 4 on each
     * box costs 3 times the one before, so box 4 costs 37500.
     */
    public double getBoxCost(int boxIndex) {
        if (boxIndex == 0) return 0;
        double cost = 0;
        if (boxIndex <= 3) {
            cost = Math.pow(5.0, boxIndex) * 100.0;
        } else {
            cost = Math.pow(5.0, 3.0) * 100.0 * Math.pow(3.0, boxIndex - 3);
        }
        if (cost < 1000) {
            return (int)cost;
        }
        return cost;
    }

    /**
     * Starts at 50 and multiplies by 2.5 per step for the first 27 steps. Index 2 gives 312.5,
     * truncated to 312, and index 4 gives 1953.125, which is kept.
     */
    public double getProductCost(int productIndex) {
        double cost = 50.0;
        for (int i = 0; i != productIndex; i++) {
            cost *= (i < 27 ? 2.5 : (i < 29 ? 2.25 : (i < bonusLevels + 48 ? 2.0 : 2.05)));
        }
        if (cost < 1000) {
            return (int)cost;
        }
        return cost;
    }

    /**
     * Doubles per order, with order 1 as the base rate. For example, LAUCHSUPPE gives 0.1 at order
     * 1 and 0.4 at order 3, and order 0 gives half of order 1. The factor chain shrinks for deeper
     * recipes: ATOMLAUCH's base is 0.001125.
     */
    public double computeRecipeRate(int order, RecipeType rt) {
        int exp = order - 1;
        switch (rt) {
            case LAUCHSUPPE:
                return Math.pow(2.0, exp) * 0.1;
            case LAUCHKUCHEN:
                return Math.pow(2.0, exp) * 0.1 * 0.1 * 2.0;
            case ATOMLAUCH:
                return Math.pow(2.0, exp) * 0.1 * 0.1 * 3.0 * 0.1 * 0.5 * 0.75;
            case GOLDLAUCH:
                return Math.pow(2.0, exp) * 0.1 * 0.1 * 3.0 * 0.1 * 0.5 * 0.1 * 0.5 * 0.5;
            case PROCESSED_LEEK:
                return Math.pow(2.0, exp) * 0.1 * 0.1 * 0.5 * 0.2;
            // Uses the same rate as the forward PROCESSED_LEEK recipe. ULTRALAUCH and
            // ATOM_PROCESSED_LEEK below also share one rate.
            case PROCESSED_LEEK_INVERSE:
                return Math.pow(2.0, exp) * 0.1 * 0.1 * 0.5 * 0.2;
            case ULTRALAUCH:
                return Math.pow(2.0, exp) * 0.1 * 0.1 * 3.0 * 0.1 * 0.5 * 0.1 * 0.5 * 0.5 * 0.1 * 0.5;
            case ATOM_PROCESSED_LEEK:
                return Math.pow(2.0, exp) * 0.1 * 0.1 * 3.0 * 0.1 * 0.5 * 0.1 * 0.5 * 0.5 * 0.1 * 0.5;
            case REFINED_ULTRALAUCH:
                return Math.pow(2.0, exp) * 0.1 * 0.1 * 3.0 * 0.1 * 0.5 * 0.1 * 0.5 * 0.5 * 0.1 * 0.5 * 0.1 * 0.5;
            case MONSTERLAUCH:
                return Math.pow(2.0, exp) * 0.1 * 0.1 * 3.0 * 0.1 * 0.5 * 0.1 * 0.5 * 0.5 * 0.1 * 0.5 * 0.1 * 0.5 * 0.1 * 0.5;
            default:
                return 0.0;
        }
    }

    /**
     * Follows the same curve as beltUpgradeCost but reads the input speed level, so level 2 also
     * costs 64000.
     */
    public double inputUpgradeCost() {
        int lvl = game.saveManager.saveState.getInput_speed_level();
        double cost = 1000.0;
        for (int i = 0; i != lvl; i++) {
            cost *= (i < 6 ? 8.0 : (i < 8 ? 6.5 : (i < bonusLevels + 21 ? 5.0 : 5.125)));
        }
        return cost;
    }

    /**
     * Grows linearly: level 0 costs 2 and level 4 costs 10.
     */
    public int getOptimizerPrice(int level) {
        return (level + 1) * 2;
    }

    public double getFactoryCost() {
        return 10.0;
    }

    /**
     * Ignores level and always returns 10.
     */
    public int getCompressorPrice(int level) {
        return 10;
    }

    public double getCraneCost() {
        return 1000.0;
    }

    public double getFarmProduction(int order) {
        // Orders 0 and 1 make nothing, order 2 makes 0.2 and order 3 makes 1.0 per level. The 0.8
        // factor for variant A applies from order 3 on.
        if (order < 2) return 0;
        int exp = order - 2;
        double production = Math.pow(5.0, exp) * 0.2;
        // exp >= 1 limits the variant A reduction to order 3 and above. Order 3 then makes 0.8
        // instead of 1.0.
        if (game.isAbcVariantA() && exp >= 1) {
            production *= 0.8;
        }
        return production;
    }

    /**
     * Tap levels 0 and 1 have fixed values of 100 and 200. From level 2 the value is 1.5 times
     * LAUCH's product value at the same level, so level 2 gives 306 * 1.5 = 459 and level 3 gives
     * 1071.875 * 1.5 = 1607.8125.
     */
    public double getTapValue() {
        int lvl = game.saveManager.saveState.getTap_level();
        if (lvl == 0) {
            return 100.0;
        }
        if (lvl == 1) {
            return 200.0;
        }
        double val = computeProductValue(ProductType.LAUCH, lvl) * 1.5;
        // computeProductValue has already truncated small LAUCH values, and the result is
        // truncated again after the 1.5 factor.
        if (val < 1000) {
            return (int)val;
        }
        return val;
    }

    public int getRefinerPrice(int level) {
        return (level + 1) * 2;
    }

    /**
     * Sets bonusLevels to 414 on desktop-only builds and to 0 otherwise. It must run before the
     * cost and value methods for the shift to apply.
     */
    public void applyPrestigeBonus() {
        if (game.isDesktopOnly()) {
            bonusLevels = 414;
        } else {
            bonusLevels = 0;
        }
    }

    /**
     * Recomputes the fields that depend on save levels. It must run after initProducts, and again
     * after any level change, because the fields are cached rather than read live.
     */
    public void refreshDerivedValues() {
        JSaveState ss = game.saveManager.saveState;
        // Belt and input levels are capped at maxBeltLevel and maxInputLevel, both 40. Belt
        // speed therefore ranges from 200 to 800.
        beltSpeed = 200.0f + Math.min(maxBeltLevel, ss.getBelt_speed_level()) * 15.0f;
        inputRate = 0.25f;
        int ilvl = Math.min(maxInputLevel, ss.getInput_speed_level());
        if (ilvl > 0) {
            // Divides rather than multiplies, so input rate shrinks as the level rises. Level 40
            // gives 0.25 / 4 = 0.0625, and level 0 keeps 0.25.
            inputRate /= 1.0f + ilvl * 0.075f;
        }
        defaultInputRate = inputRate;
        
        // Tap level 1 gives 1, level 3 gives 4 and level 0 gives 0.5. An active farm boost timer
        // doubles the result.
        tapMultiplier = Math.pow(2.0, game.saveManager.saveState.getTap_level() - 1);
        if (game.saveManager.saveState.getFarmboosttimer() > 0.0f) {
            tapMultiplier *= 2.0;
        }
        
        Iterator iterator = productConfigs.values().iterator();
        while (iterator.hasNext()) {
            ProductConfig pc = (ProductConfig) iterator.next();
            // The box multiplier doubles with each box level, so level 3 gives 8.
            pc.boxMultiplier = Math.pow(2.0, ss.getBox_levels()[getProductIndex(pc.productType)]);
            // Box level minus maxLevel plus 1. For LAUCH (maxLevel 14), box level 0 gives -13 and
            // box level 13 gives 0.
            pc.unlockedLevel = game.saveManager.saveState.getBox_levels()[getProductIndex(pc.productType)] - pc.maxLevel + 1;
        }
    }

    /**
     * Rebuilds all ten product configs from scratch and loads their sprites. The baseCost values
     * here must stay in step with the checksum in validateBalance.
     */
    public void initProducts() {
        productConfigs.clear();
        
        ProductConfig lauch = new ProductConfig();
        lauch.productType = ProductType.LAUCH;
        lauch.assetPath = "lauch/lauch";
        lauch.baseCost = 1.0;
        lauch.maxLevel = 14;
        // iconScales, iconOffsetsX and iconOffsetsY each need exactly maxLevel entries, one
        // per level.
        lauch.iconScales = new float[]{1.1f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f};
        lauch.iconOffsetsX = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
        lauch.iconOffsetsY = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
        productConfigs.put(ProductType.LAUCH, lauch);
        
        ProductConfig lauchsuppe = new ProductConfig();
        lauchsuppe.productType = ProductType.LAUCHSUPPE;
        lauchsuppe.assetPath = "lauchsuppe/lauchsuppe";
        lauchsuppe.baseCost = 4e1;
        lauchsuppe.maxLevel = 11;
        lauchsuppe.iconScales = new float[]{1.5f, 1.0f, 1.0f, 1.0f, 1.0f, 1.3f, 1.1f, 1.0f, 1.1f, 1.0f, 1.1f};
        lauchsuppe.iconOffsetsX = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
        lauchsuppe.iconOffsetsY = new float[]{-22.0f, -10.0f, -5.0f, -3.0f, 0.0f, 0.0f, 0.0f, -5.0f, -2.0f, -2.0f, -5.0f};
        productConfigs.put(ProductType.LAUCHSUPPE, lauchsuppe);
        
        ProductConfig lauchkuchen = new ProductConfig();
        lauchkuchen.productType = ProductType.LAUCHKUCHEN;
        lauchkuchen.assetPath = "lauchkuchen/lauchkuchen";
        lauchkuchen.baseCost = 8e2;
        lauchkuchen.maxLevel = 10;
        lauchkuchen.iconScales = new float[]{1.2f, 1.0f, 1.1f, 1.1f, 1.1f, 1.2f, 1.1f, 1.2f, 1.2f, 1.3f};
        lauchkuchen.iconOffsetsX = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
        lauchkuchen.iconOffsetsY = new float[]{5.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, -5.0f, -3.0f, -8.0f, -10.0f};
        productConfigs.put(ProductType.LAUCHKUCHEN, lauchkuchen);
        
        ProductConfig atomlauch = new ProductConfig();
        atomlauch.productType = ProductType.ATOMLAUCH;
        atomlauch.assetPath = "atomlauch/atomlauch";
        atomlauch.baseCost = 2e4;
        atomlauch.maxLevel = 8;
        atomlauch.iconScales = new float[]{1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f};
        atomlauch.iconOffsetsX = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
        atomlauch.iconOffsetsY = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
        productConfigs.put(ProductType.ATOMLAUCH, atomlauch);
        
        ProductConfig goldlauch = new ProductConfig();
        goldlauch.productType = ProductType.GOLDLAUCH;
        goldlauch.assetPath = "goldlauch/goldlauch";
        goldlauch.baseCost = 5e5;
        goldlauch.maxLevel = 7;
        goldlauch.iconScales = new float[]{1.3f, 1.3f, 1.3f, 1.3f, 1.3f, 1.3f, 1.4f};
        goldlauch.iconOffsetsX = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
        goldlauch.iconOffsetsY = new float[]{-3.0f, -11.0f, 3.0f, 3.0f, -3.0f, -4.0f, -7.0f};
        productConfigs.put(ProductType.GOLDLAUCH, goldlauch);
        
        ProductConfig processed = new ProductConfig();
        processed.productType = ProductType.PROCESSED_LEEK;
        processed.assetPath = "processed_leek/processed";
        processed.baseCost = 1e3;
        processed.maxLevel = 1;
        processed.iconScales = new float[]{1.1f};
        processed.iconOffsetsX = new float[]{0.0f};
        processed.iconOffsetsY = new float[]{8.0f};
        productConfigs.put(ProductType.PROCESSED_LEEK, processed);
        
        ProductConfig ultralauch = new ProductConfig();
        ultralauch.productType = ProductType.ULTRALAUCH;
        ultralauch.assetPath = "ultralauch/ultralauch";
        ultralauch.baseCost = 1.5e7;
        ultralauch.maxLevel = 3;
        ultralauch.iconScales = new float[]{1.2f, 1.2f, 1.3f};
        ultralauch.iconOffsetsX = new float[]{0.0f, 0.0f, 0.0f};
        ultralauch.iconOffsetsY = new float[]{0.0f, 0.0f, -5.0f};
        productConfigs.put(ProductType.ULTRALAUCH, ultralauch);
        
        ProductConfig atomPl = new ProductConfig();
        atomPl.productType = ProductType.ATOM_PROCESSED_LEEK;
        atomPl.assetPath = "atom_processed_leek/apl";
        atomPl.baseCost = 2e5;
        atomPl.maxLevel = 1;
        atomPl.iconScales = new float[]{1.1f};
        atomPl.iconOffsetsX = new float[]{0.0f};
        atomPl.iconOffsetsY = new float[]{8.0f};
        productConfigs.put(ProductType.ATOM_PROCESSED_LEEK, atomPl);
        
        ProductConfig rul = new ProductConfig();
        rul.productType = ProductType.REFINED_ULTRALAUCH;
        rul.assetPath = "refined_ultralauch/refined_ultralauch";
        rul.baseCost = 4e8;
        rul.maxLevel = 3;
        rul.iconScales = new float[]{1.2f, 1.2f, 1.3f};
        rul.iconOffsetsX = new float[]{0.0f, 0.0f, 0.0f};
        rul.iconOffsetsY = new float[]{0.0f, 0.0f, -5.0f};
        productConfigs.put(ProductType.REFINED_ULTRALAUCH, rul);
        
        ProductConfig mon = new ProductConfig();
        mon.productType = ProductType.MONSTERLAUCH;
        mon.assetPath = "monsterlauch/monsterlauch";
        mon.baseCost = 2.5e10;
        mon.maxLevel = 4;
        mon.iconScales = new float[]{1.1f, 1.1f, 1.25f, 1.1f};
        mon.iconOffsetsX = new float[]{0.0f, 0.0f, 0.0f, 0.0f};
        mon.iconOffsetsY = new float[]{0.0f, 0.0f, 0.0f, 0.0f};
        productConfigs.put(ProductType.MONSTERLAUCH, mon);
        
        // Load one sprite per level, numbered from 1
        for (int i = 0; i < productTypes.length; i++) {
            ProductType pt = productTypes[i];
            ProductConfig pc = productConfigs.get(pt);
            pc.sprites = new TextureRegion[pc.maxLevel];
            for (int j = 0; j < pc.sprites.length; j++) {
                // For example, "lauch/lauch" with maxLevel 14 requests regions "lauch/lauch_1"
                // through "lauch/lauch_14" from game.textureStore.
                pc.sprites[j] = game.textureStore.getRegion(pc.assetPath + "_" + (j + 1));
            }
        }
    }

    /**
     * Rebuilds the recipe table. In every recipe, outputTypes[0] is the main product and any
     * further outputs are by-products, which updateProductValues subtracts from the input value.
     * Names are looked up from game.strings by key.
     */
    public void initRecipes() {
        recipeConfigs.clear();
        
        RecipeConfig r1 = new RecipeConfig();
        r1.inputTypes = new ProductType[]{ProductType.LAUCH};
        r1.inputAmounts = new int[]{10};
        r1.outputTypes = new ProductType[]{ProductType.LAUCHSUPPE};
        r1.outputAmounts = new int[]{1};
        r1.recipeType = RecipeType.LAUCHSUPPE;
        r1.nameText = game.strings.get("recipe_lauchsuppe");
        recipeConfigs.put(r1.recipeType, r1);
        
        RecipeConfig r2 = new RecipeConfig();
        r2.inputTypes = new ProductType[]{ProductType.LAUCHSUPPE};
        r2.inputAmounts = new int[]{10};
        r2.outputTypes = new ProductType[]{ProductType.LAUCHKUCHEN};
        r2.outputAmounts = new int[]{1};
        r2.recipeType = RecipeType.LAUCHKUCHEN;
        r2.nameText = game.strings.get("recipe_lauchkuchen");
        recipeConfigs.put(r2.recipeType, r2);
        
        RecipeConfig r3 = new RecipeConfig();
        r3.inputTypes = new ProductType[]{ProductType.LAUCHKUCHEN, ProductType.LAUCHSUPPE};
        r3.inputAmounts = new int[]{10, 25};
        r3.outputTypes = new ProductType[]{ProductType.ATOMLAUCH};
        r3.outputAmounts = new int[]{1};
        r3.recipeType = RecipeType.ATOMLAUCH;
        r3.nameText = game.strings.get("recipe_atomlauch");
        recipeConfigs.put(r3.recipeType, r3);
        
        RecipeConfig r4 = new RecipeConfig();
        r4.inputTypes = new ProductType[]{ProductType.LAUCH};
        r4.inputAmounts = new int[]{1000};
        r4.outputTypes = new ProductType[]{ProductType.PROCESSED_LEEK};
        r4.outputAmounts = new int[]{1};
        r4.recipeType = RecipeType.PROCESSED_LEEK;
        r4.nameText = game.strings.get("recipe_fass_lauch");
        recipeConfigs.put(r4.recipeType, r4);
        
        // Reverses PROCESSED_LEEK: one processed leek gives 1000 leeks, matching the 1000 leeks
        // the forward recipe consumes.
        RecipeConfig r4b = new RecipeConfig();
        r4b.inputTypes = new ProductType[]{ProductType.PROCESSED_LEEK};
        r4b.inputAmounts = new int[]{1};
        r4b.outputTypes = new ProductType[]{ProductType.LAUCH};
        r4b.outputAmounts = new int[]{1000};
        r4b.recipeType = RecipeType.PROCESSED_LEEK_INVERSE;
        r4b.nameText = game.strings.get("recipe_fass_lauch_inverse");
        recipeConfigs.put(r4b.recipeType, r4b);
        
        RecipeConfig r5 = new RecipeConfig();
        r5.inputTypes = new ProductType[]{ProductType.ATOMLAUCH, ProductType.LAUCHKUCHEN, ProductType.PROCESSED_LEEK};
        r5.inputAmounts = new int[]{10, 50, 2};
        // Gives back 500 LAUCHSUPPE as a by-product, which lowers GOLDLAUCH's derived unit value
        // by 500 * 10.
        r5.outputTypes = new ProductType[]{ProductType.GOLDLAUCH, ProductType.LAUCHSUPPE};
        r5.outputAmounts = new int[]{1, 500};
        r5.recipeType = RecipeType.GOLDLAUCH;
        r5.nameText = game.strings.get("recipe_goldlauch");
        recipeConfigs.put(r5.recipeType, r5);
        
        RecipeConfig r6 = new RecipeConfig();
        r6.inputTypes = new ProductType[]{ProductType.GOLDLAUCH, ProductType.ATOMLAUCH, ProductType.LAUCHSUPPE, ProductType.PROCESSED_LEEK};
        r6.inputAmounts = new int[]{10, 20, 1000, 4};
        r6.outputTypes = new ProductType[]{ProductType.ULTRALAUCH, ProductType.LAUCH};
        r6.outputAmounts = new int[]{1, 100000};
        r6.recipeType = RecipeType.ULTRALAUCH;
        r6.nameText = game.strings.get("recipe_ultralauch");
        recipeConfigs.put(r6.recipeType, r6);
        
        RecipeConfig r7 = new RecipeConfig();
        r7.inputTypes = new ProductType[]{ProductType.PROCESSED_LEEK, ProductType.ATOMLAUCH};
        r7.inputAmounts = new int[]{20, 20};
        r7.outputTypes = new ProductType[]{ProductType.ATOM_PROCESSED_LEEK};
        r7.outputAmounts = new int[]{1};
        r7.recipeType = RecipeType.ATOM_PROCESSED_LEEK;
        r7.nameText = game.strings.get("recipe_atomschnittlauch");
        recipeConfigs.put(r7.recipeType, r7);
        
        RecipeConfig r8 = new RecipeConfig();
        r8.inputTypes = new ProductType[]{ProductType.ULTRALAUCH, ProductType.ATOM_PROCESSED_LEEK, ProductType.LAUCH};
        r8.inputAmounts = new int[]{5, 20, 1000000};
        r8.outputTypes = new ProductType[]{ProductType.REFINED_ULTRALAUCH, ProductType.PROCESSED_LEEK};
        r8.outputAmounts = new int[]{1, 1000};
        r8.recipeType = RecipeType.REFINED_ULTRALAUCH;
        r8.nameText = game.strings.get("recipe_refined_ultralauch");
        recipeConfigs.put(r8.recipeType, r8);
        
        RecipeConfig r9 = new RecipeConfig();
        r9.inputTypes = new ProductType[]{ProductType.REFINED_ULTRALAUCH, ProductType.ULTRALAUCH, ProductType.GOLDLAUCH, ProductType.LAUCH};
        r9.inputAmounts = new int[]{10, 50, 500, 10000000};
        r9.outputTypes = new ProductType[]{ProductType.MONSTERLAUCH};
        r9.outputAmounts = new int[]{1};
        r9.recipeType = RecipeType.MONSTERLAUCH;
        r9.nameText = game.strings.get("recipe_monsterlauch");
        recipeConfigs.put(r9.recipeType, r9);
    }

    /**
     * Inner (non-static) class, so each instance is tied to a Balance. initProducts fills the
     * static data (type, asset path, baseCost, maxLevel, icon arrays and sprites).
     * refreshDerivedValues writes boxMultiplier and unlockedLevel, and updateProductValues writes
     * unitValue.
     */
    public class ProductConfig {
        public ProductType productType;
        public String assetPath;
        public double baseCost;
        /**
         * Number of visual levels. It sets the length of sprites and is the count that the icon
         * scale and offset arrays must match.
         */
        public int maxLevel;
        public TextureRegion[] sprites;
        public float[] iconScales;
        public float[] iconOffsetsX;
        public float[] iconOffsetsY;
        public double boxMultiplier;
        public int unlockedLevel;
        public double unitValue;
    }
    
    /**
     * Inner class describing one conversion. The input arrays are parallel and the output arrays
     * are parallel, so each amount at index k belongs to the type at index k.
     */
    public class RecipeConfig {
        public RecipeType recipeType;
        public String nameText;
        public ProductType[] inputTypes;
        public int[] inputAmounts;
        public ProductType[] outputTypes;
        public int[] outputAmounts;
    }
}
