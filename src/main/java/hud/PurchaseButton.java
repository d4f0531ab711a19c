/*
 * Drives a purchase button through four states (disabled, active, ad fade-in and ad) by comparing
 * price with the saved account on each update. configure sets the price, the formatted cost texts
 * and the disabled state, and registers the button with adBoostSelector. It must run before
 * update, because state stays null until then. Whenever update marks the button dirty it calls
 * refreshVisuals, which frees the old pooled cost row and builds one from RowFactory that matches
 * the state. During ad fade-in, update raises the alpha of that row's suffix label and ad icon.
 */
package hud;

import app.game.GameApp;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

/**
 * State follows whether the account covers price. A price of Double.MAX_VALUE means no cost row is
 * ever built, only the setColor/setTouchable calls.
 */
public class PurchaseButton extends TextButton {
    private GameApp game;

    public double price;
    private boolean dirty;
    /**
     * Sum of update deltas, used both as the delay before ads appear and as the fade-in clock;
     * configure resets it to 0.
     */
    private float fadeTimer;
    /**
     * Set from outside; update only reads it and clears it after one delayed ad fade-in.
     */
    public boolean fadeReady;
    /**
     * Read through isAdsAvailable on every update; clearing it sends both ad states back to
     * DISABLED.
     */
    public boolean adsAvailable;
    private RowFactory.CachedRow costRow;

    /**
     * Formatted price pieces from NumberFormatter, kept between rebuilds and passed as the two
     * texts every cost row needs.
     */
    private String[] texts = new String[2];

    enum ButtonState {
        DISABLED, ACTIVE, ACTIVE_ADS_FADE_IN, ACTIVE_ADS
    }
    private ButtonState state;

    /**
     * Shared across instances, so each new button gets the next id starting at 1.
     */
    private static int instanceCounter = 0;
    public int instanceId;

    public String title;

    public PurchaseButton(GameApp game, String title, TextButton.TextButtonStyle style, boolean useZ) {
        super(title, style);
        this.game = game;

        instanceId = ++instanceCounter;
    }

    private boolean isAdsAvailable(){
        return adsAvailable;
    }

    public void refreshVisuals(){
        // The previous row goes back to the pool first, so each rebuild reuses rows instead of
        // stacking them on the button.
        if(costRow != null){
            costRow.remove();
            costRow.release();
            costRow = null;
        }

        if(state == ButtonState.DISABLED){
            // Half-transparent with a cost row, unless there is no price
            if(price != Double.MAX_VALUE) {
                setColor(1, 1, 1, 0.5f);
                setTouchable(Touchable.disabled);

                costRow = RowFactory.createRow(texts, RowFactory.ROW_TYPE_UPGRADER);
            } else {
                setColor(1, 1, 1, 1f);
                setTouchable(Touchable.disabled);
            }
        } else if(state == ButtonState.ACTIVE){
            setColor(1, 1, 1, 1f);
            setTouchable(Touchable.enabled);

            if(price != Double.MAX_VALUE) {
                costRow = RowFactory.createRow(texts, RowFactory.ROW_TYPE_UPGRADER);
            }
        } else if(state == ButtonState.ACTIVE_ADS_FADE_IN){
            setColor(1, 1, 1, 1f);
            setTouchable(Touchable.enabled);

            if(price != Double.MAX_VALUE) {
                costRow = RowFactory.createRow(texts, RowFactory.ROW_TYPE_BUILDING_BYAD);
                // Starts the suffix and ad icon invisible; the ACTIVE_ADS_FADE_IN case in update
                // raises their alpha afterwards.
                costRow.suffixLabel.setColor(1, 1, 1, 0f);
                costRow.adIcon.setColor(1, 1, 1, 0f);
            }
        } else if(state == ButtonState.ACTIVE_ADS){
            setColor(1, 1, 1, 1f);
            setTouchable(Touchable.enabled);

            if(price != Double.MAX_VALUE) {
                costRow = RowFactory.createRow(texts, RowFactory.ROW_TYPE_BUILDING_BYAD);
                costRow.suffixLabel.setColor(1, 1, 1, 1f);
                costRow.adIcon.setColor(1, 1, 1, 1f);
            }
        }
        if(costRow != null) {
            addActor(costRow);
            // Offset is half of each getWidth() value, e.g. 200 and 80 give 60. The second coordinate is
            // fixed at 19.
            costRow.setPosition(getWidth() / 2f - costRow.getWidth() / 2f, 19);
        }
        dirty = false;
    }

    public boolean isAdsState(){
        return state == ButtonState.ACTIVE_ADS || state == ButtonState.ACTIVE_ADS_FADE_IN;
    }

    public void configure(double price, int decimals, String title){
        this.price = price;
        this.title = title;

        // For a Double.MAX_VALUE price, texts keep whatever they held before; no row is built for
        // that price anyway.
        if(price != Double.MAX_VALUE){
            String[] values = NumberFormatter.format(price, decimals);
            texts[0] = values[0];
            texts[1] = values[1];
        }

        // Setting dirty here makes the next update rebuild visuals even when the DISABLED case
        // keeps its state, as when the price can't be paid and no ads are available.
        dirty = true;
        state = ButtonState.DISABLED;
        fadeTimer = 0;
        game.adBoostSelector.registerItem(title, this);
    }

    public void update(float delta){
        switch (state){
            case DISABLED:
                // The price can be paid when it is at most the account; an equal amount counts, so
                // the button turns ACTIVE.
                if(price > game.saveManager.saveState.getAccount()){
                    if(isAdsAvailable()){
                        // With fadeReady set, ads appear only after more than 1 unit of
                        // accumulated delta. The flag is then cleared, so the next time ads show at
                        // once.
                        if(fadeReady){
                            if((fadeTimer += delta) > 1f){
                                dirty = true;
                                state = ButtonState.ACTIVE_ADS_FADE_IN;
                                fadeTimer = 0;
                                fadeReady = false;
                            }
                        } else {
                            dirty = true;
                            state = ButtonState.ACTIVE_ADS;
                        }
                    } else {
                        // Without ads, the delay restarts from zero the next time ads become
                        // available.
                        fadeTimer = 0;
                    }
                } else {
                    dirty = true;
                    state = ButtonState.ACTIVE;
                }
                break;

            case ACTIVE:
                if(price > game.saveManager.saveState.getAccount()){
                    dirty = true;
                    state = ButtonState.DISABLED;
                }
                break;

            case ACTIVE_ADS_FADE_IN:
                if(price <= game.saveManager.saveState.getAccount()){
                    dirty = true;
                    state = ButtonState.ACTIVE;
                } else {
                    if(isAdsAvailable()){
                        // Fades over 0.5 of accumulated delta. With deltas of 0.2, fadeTimer runs
                        // 0.2, 0.4 and 0.6, and alpha runs 0.4, 0.8, then clamps to 1, when the
                        // state becomes ACTIVE_ADS.
                        float alpha = (fadeTimer += delta) / 0.5f;
                        if(alpha > 1) alpha = 1f;

                        // A button with no price has no row to fade.
                        if(costRow != null) {
                            costRow.suffixLabel.setColor(1, 1, 1, alpha);
                            costRow.adIcon.setColor(1, 1, 1, alpha);
                        }

                        if(alpha >= 1f) {
                            dirty = true;
                            // Entering ACTIVE_ADS rebuilds the row through refreshVisuals, which
                            // sets the suffix and ad icon to full alpha.
                            state = ButtonState.ACTIVE_ADS;
                        }
                    } else {
                        dirty = true;
                        state = ButtonState.DISABLED;
                    }
                }
                break;

            case ACTIVE_ADS:
                if(price <= game.saveManager.saveState.getAccount()){
                    dirty = true;
                    state = ButtonState.ACTIVE;
                } else {
                    if(!isAdsAvailable()) {
                        dirty = true;
                        state = ButtonState.DISABLED;
                    }
                }
                break;
        }

        if(dirty) refreshVisuals();
    }
}
