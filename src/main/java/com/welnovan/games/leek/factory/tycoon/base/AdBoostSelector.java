/*
 * Decides which purchase buttons offer an ad boost by setting their adsAvailable flag.
 * registerItem files buttons into box, farm and factory lists or single upgrade slots. update
 * counts down the saved ad timer. It then flags up to three of the priciest eligible boxes whose
 * product has already been produced, the priciest eligible farm and factory, and each eligible
 * upgrade. resetAdTimer and ensureMinimumAdTimer set that timer, and no button is eligible until
 * it has counted down to zero.
 */
package com.welnovan.games.leek.factory.tycoon.base;

import app.game.GameApp;
import com.badlogic.gdx.utils.Array;

import hud.PurchaseButton;

import java.util.Comparator;

public class AdBoostSelector {

    private GameApp game;

    /**
     * Bounds of the price band as factors of the highest average income; isBoostEligible treats
     * both ends as exclusive.
     */
    private final double minMultiplier = 1;
    private final double maxMultiplier = 4;

    /**
     * One slot per upgrade title; registering another button with the same title replaces the one
     * held.
     */
    private PurchaseButton beltUpgrade;
    private PurchaseButton tapUpgrade;
    private PurchaseButton inputSpeedUpgrade;
    private PurchaseButton factoryUpgrade;

    private Array<PurchaseButton> boxes = new Array<>();
    private Array<PurchaseButton> farms = new Array<>();
    private Array<PurchaseButton> factories = new Array<>();
    private Array<PurchaseButton> boostedBoxes = new Array<>();

    public AdBoostSelector(GameApp game){
        this.game=game;
    }

    /**
     * Orders by descending price, then by descending instanceId so equal prices still sort in a
     * fixed order; prices 50, 80, 80 with ids 1, 2, 3 sort as (80,3), (80,2), (50,1).
     */
    private Comparator<PurchaseButton> priceComparator = new Comparator<PurchaseButton>() {
        @Override
        public int compare(PurchaseButton s1, PurchaseButton s2) {
            if      (s1.price > s2.price) return -1;
            else if (s1.price < s2.price) return  1;
            else if (s1.instanceId > s2.instanceId) return -1;
            else if (s1.instanceId < s2.instanceId) return  1;
            return 0;
        }
    };

    /**
     * Maps a box button title to its product type; any other title gives null.
     */
    private Balance.ProductType productTypeOf(String name){
        switch((name)){
            case "box_LAUCH": return Balance.ProductType.LAUCH;
            case "box_ULTRALAUCH": return Balance.ProductType.ULTRALAUCH;
            case "box_GOLDLAUCH": return Balance.ProductType.GOLDLAUCH;
            case "box_MONSTERLAUCH": return Balance.ProductType.MONSTERLAUCH;
            case "box_ATOMLAUCH": return Balance.ProductType.ATOMLAUCH;
            case "box_LAUCHSUPPE": return Balance.ProductType.LAUCHSUPPE;
            case "box_LAUCHKUCHEN": return Balance.ProductType.LAUCHKUCHEN;
            case "box_PROCESSED_LEEK": return Balance.ProductType.PROCESSED_LEEK;
            case "box_REFINED_ULTRALAUCH": return Balance.ProductType.REFINED_ULTRALAUCH;
            case "box_ATOM_PROCESSED_LEEK": return Balance.ProductType.ATOM_PROCESSED_LEEK;
        }
        return null;
    }

    /**
     * All conditions must hold: the boost feature is on, optional ads are not turned off, the
     * price is above the current account, the timer has run out, the highest average income is
     * above 1000, and the price lies strictly inside the band. With highest income 5000 and
     * account 3000, a price of 12000 qualifies, while 5000 or 20000 do not.
     */
    private boolean isBoostEligible(double price) {
        return (
                        game.hasBoostAbc()
                    && !game.saveManager.saveState.isSetting_no_optional_ads()
                    // do not offer ad-speed-ups for free purchases
                    && price > game.saveManager.saveState.getAccount()
                    && game.saveManager.saveState.getButtonadwatchedtimer() <= 0.0f
                    && game.saveManager.saveState.getAvg_income_highest() > 1000
                    && (price > game.saveManager.saveState.getAvg_income_highest()*minMultiplier)
                    && (price < game.saveManager.saveState.getAvg_income_highest()*maxMultiplier)
        );
    }

    /**
     * Files the button by its title; titles matching no branch are not tracked but still have
     * their flag cleared.
     */
    public void registerItem(String name, PurchaseButton button) {
        if      (button.title.startsWith("box_")) {
            // Removing by identity before adding keeps a button listed once even when it is
            // registered again.
            boxes.removeValue(button, true);
            boxes.add(button);
        } else if (button.title.equals("farm")) {
            farms.removeValue(button, true);
            farms.add(button);
        } else if (button.title.equals("factory")) {
            factories.removeValue(button, true);
            factories.add(button);
        } else if (button.title.equals("upgrade_belt"  )) { beltUpgrade         =button; }
        else if (button.title.equals("upgrade_tap"   )) { tapUpgrade          =button; }
        else if (button.title.equals("upgrade_input_speed"  )) { inputSpeedUpgrade   =button; }
        else if (button.title.equals("upgrade_factory")) { factoryUpgrade       =button; }

        button.adsAvailable = false;
    }


    /**
     * Raises the saved timer to at least 15 seconds and keeps any longer value: 4 becomes 15, and
     * 30 stays 30.
     */
    public void ensureMinimumAdTimer() {
        // ensures a minimum of 15 seconds to live on the button
        float timer = Math.max(15.0f, game.saveManager.saveState.getButtonadwatchedtimer());
        if (timer == Float.NaN) timer = 15.0f;
        game.saveManager.saveState.setButtonadwatchedtimer(timer);
    }

    public void clear() {
        boxes.clear();
        farms.clear();
        factories.clear();

        beltUpgrade=null;
        tapUpgrade=null;
        inputSpeedUpgrade=null;
        factoryUpgrade=null;
    }

    /**
     * The frame time is subtracted first, so the checks below see the new value; nothing here
     * clamps the timer, which keeps falling below zero.
     */
    public void update(float dt){
        // seconds to live
        game.saveManager.saveState.setButtonadwatchedtimer(game.saveManager.saveState.getButtonadwatchedtimer() - dt);
        /*
        So, who gets the boxes?
        - AdWatch is disabled if the PLAYER has not produced the product yet
        - LIST: for each BOX check if the price is in a range youd worth watching a full ad for
        - (min=highest income * 1, max=highest income * 4)
        - the (up to three) most expensive valid ones get it
        */

        boostedBoxes.clear();
        for (PurchaseButton p : boxes){
            // Cleared first so that a box which is no longer eligible loses its offer.
            p.adsAvailable = false;
            Balance.ProductType type = productTypeOf(p.title);
            // The product index selects this box's entry in the produced-first flags, so boxes for
            // products never produced get no offer.
            int index = game.balance.getProductIndex(type);
            if (game.saveManager.saveState.getProduced_first()[index] && isBoostEligible(p.price)){
                boostedBoxes.add(p);
            }
        }
        boostedBoxes.sort(priceComparator);

        int countBoxes = 0;
        // Walks the sorted list from the most expensive and stops after the third flag, so 5
        // eligible boxes give 3 offers and 2 give 2.
        for (int i = 0; i < boostedBoxes.size; i++){
            boostedBoxes.get(i).adsAvailable = true;
            if (++countBoxes == 3) break;
        }

        // the most expensive eligible farm and factory get the offer

        PurchaseButton bestFarm = null;
        double farmPrice = Double.MIN_VALUE;
        // Keeps the highest price; because the comparison is strict, the farm listed earlier wins
        // a tie.
        for (PurchaseButton p : farms){
            p.adsAvailable = false;
            if (isBoostEligible(p.price)){
                if (p.price > farmPrice){
                    farmPrice = p.price;
                    bestFarm = p;
                }
            }
        }
        if (bestFarm!=null){
            bestFarm.adsAvailable = true;
        }

        PurchaseButton bestFactory = null;
        double factoryPrice = Double.MIN_VALUE;
        for (PurchaseButton p : factories){
            p.adsAvailable = false;
            if (isBoostEligible(p.price)){
                if (p.price > factoryPrice){
                    factoryPrice = p.price;
                    bestFactory = p;
                }
            }
        }

        if (bestFactory!=null){
            bestFactory.adsAvailable = true;
        }



        if (beltUpgrade         != null){ beltUpgrade         .adsAvailable = false; beltUpgrade         .adsAvailable = isBoostEligible(beltUpgrade.price        ); }
        if (tapUpgrade          != null){ tapUpgrade          .adsAvailable = false; tapUpgrade          .adsAvailable = isBoostEligible(tapUpgrade.price         ); }
        if (inputSpeedUpgrade   != null){ inputSpeedUpgrade   .adsAvailable = false; inputSpeedUpgrade   .adsAvailable = isBoostEligible(inputSpeedUpgrade.price  ); }
        if (factoryUpgrade      != null){ factoryUpgrade      .adsAvailable = false; factoryUpgrade      .adsAvailable = isBoostEligible(factoryUpgrade.price     ); }

    }

    /**
     * Sets the timer from the game's ad button timer; while it stays above zero, isBoostEligible
     * rejects every button.
     */
    public void resetAdTimer(){
        game.saveManager.saveState.setButtonadwatchedtimer(game.getAdButtonTimer());
    }
}
