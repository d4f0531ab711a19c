/*
 * Abstract group for one upgrade paid in leekcoin. A subclass supplies the current and next value
 * text, a level that serves as both the price and the icon number, and the purchase effect. build
 * lays out the fixed parts once. refresh must follow it to place the current and next rows and the
 * icon, and it runs again after each purchase.
 */
package app.crane.ui;

import app.game.GameApp;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import hud.RowFactory;

public abstract class UpgradeEntry extends Group {
    private Label titleLabel, subtitleLabel, currentLabel, nextLabel, currentValue, nextValue;
    private Image backdrop;
    private TextButton upgradeButton;
    private RowFactory.CachedRow boxIcon;
    private GameApp game;
    public UpgradeEntry(GameApp game) {
        this.game = game;
    }


    public void build(float width, String title, String text, String buttonText){
        // Children draw without the group's own transform, so any rotation or scale set on the
        // group is ignored.
        setTransform(false);
        titleLabel = new Label("", game.labelStyleLarge);
        backdrop = new Image(game.panelTexture);
        subtitleLabel = new Label("",game.labelStyle); subtitleLabel.setAlignment(1); subtitleLabel.setWrap(true);
        currentLabel = new Label("",game.labelStyle);
        currentValue = new Label("",game.labelStyle);
        nextLabel = new Label("",game.labelStyle);
        nextValue = new Label("",game.labelStyle);

        upgradeButton = new TextButton("", game.buttonStyleGreen);
        upgradeButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The price is getBoxLevel(). After a successful spend, onPurchase runs before
                // refresh so the new values and price are shown.
                if (game.wallet.spendLeekcoin(getBoxLevel())) {
                    onPurchase();
                    refresh();
                }
                super.clicked(event, x, y);
            }
        });
        boxIcon = null;
        titleLabel.setText(title); titleLabel.pack();

        // The width is set before pack so the wrapped text is measured at width - 50. It is set
        // again afterwards because pack gives a wrapped label a preferred width of zero.
        subtitleLabel.setWidth(width-50f); subtitleLabel.setText(text); subtitleLabel.pack(); subtitleLabel.setWidth(width-50f);
        upgradeButton.setText(buttonText); upgradeButton.pack();
        upgradeButton.setSize(350,120);
        upgradeButton.getLabelCell().padBottom(55);
        upgradeButton.setPosition(width - 20f - upgradeButton.getWidth(),20f);
        // Each block is stacked above the one before it. The final y becomes the extent given to
        // both the backdrop and the entry.
        float y = upgradeButton.getHeight()+20f +30f;

        subtitleLabel.setPosition(width/2f-subtitleLabel.getWidth()/2f, y);

        y += subtitleLabel.getHeight() + 30f;
        titleLabel.setPosition(width/2f-titleLabel.getWidth()/2f, y);

        y += titleLabel.getHeight() + 20f;

        backdrop.setSize(width, y);
        this.addActor(backdrop);
        this.addActor(titleLabel);
        this.addActor(subtitleLabel);

        // These four labels are added empty and are only placed by refresh.
        this.addActor(currentLabel);
        this.addActor(currentValue);
        this.addActor(nextLabel);
        this.addActor(nextValue);
        this.addActor(upgradeButton);

        this.setSize(width,y);
    }
    public void refresh(){
        int boxLevel = getBoxLevel(); String cValue = getCurrentValue(); String nValue = getNextValue();
        // The previous icon is detached and released before a new one is made.
        if(boxIcon!=null){ boxIcon.remove(); boxIcon.release(); boxIcon=null;}
        boxIcon = RowFactory.createSimpleRow(null, boxLevel);
        upgradeButton.addActor(boxIcon);
        boxIcon.setPosition(upgradeButton.getWidth()/2f - boxIcon.getWidth()/2f, 20f);
        // The button is disabled at half opacity only when the level exceeds the saved leekcoin,
        // so an equal balance still allows buying.
        if(boxLevel > game.saveManager.saveState.getLeekcoin()){
            upgradeButton.setTouchable(Touchable.disabled); upgradeButton.setColor(1,1,1, 0.5f);
        } else { upgradeButton.setTouchable(Touchable.enabled); upgradeButton.setColor(1,1,1,1);}

        currentLabel.setText(game.strings.get("current")); currentLabel.pack();
        // The labels end 20 right of half the button's x. For a width of 800 the button is at 430,
        // so they end at 235, with each value placed just after its label.
        currentLabel.setPosition(upgradeButton.getX()/2f-currentLabel.getWidth() + 20f, upgradeButton.getY() + upgradeButton.getHeight() - currentLabel.getHeight() - 15f);
        nextLabel.setText(game.strings.get("next")); nextLabel.pack();
        nextLabel.setPosition(upgradeButton.getX()/2f-nextLabel.getWidth() + 20f, currentLabel.getY() - nextLabel.getHeight() - 20f);
        currentValue.setText(cValue); currentValue.pack();
        currentValue.setPosition(currentLabel.getX()+currentLabel.getWidth(), currentLabel.getY());

        nextValue.setText(nValue); nextValue.pack();
        nextValue.setPosition(nextLabel.getX()+nextLabel.getWidth(), nextLabel.getY());
    }

    abstract String getCurrentValue();

    abstract String getNextValue();

    abstract int getBoxLevel();

    abstract void onPurchase();
}
