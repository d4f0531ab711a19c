package app.crane.ui;

import app.game.GameApp;
import hud.RowFactory;

public abstract class UpgradeDialog extends k0.e_2 {
    private m0.g_2 titleLabel, subtitleLabel, currentLabel, nextLabel, currentValue, nextValue;
    private m0.d backdrop;
    private m0.p_2 upgradeButton;
    private RowFactory.CachedRow boxIcon;
    private GameApp game;
    public UpgradeDialog(GameApp game) {
        this.game = game;
    }


    /**
     * Creates every label and the button that refresh later positions, so build must run before
     * the first refresh.
     */
    public void build(float width, String title, String text, String buttonText){
        P0(false);
        titleLabel = new m0.g_2("", game.labelStyleLarge);
        backdrop = new m0.d(game.panelTexture);
        subtitleLabel = new m0.g_2("",game.labelStyle); subtitleLabel.E0(1); subtitleLabel.J0(true);
        currentLabel = new m0.g_2("",game.labelStyle);
        currentValue = new m0.g_2("",game.labelStyle);
        nextLabel = new m0.g_2("",game.labelStyle);
        nextValue = new m0.g_2("",game.labelStyle);

        upgradeButton = new m0.p_2("", game.buttonStyleGreen);
        upgradeButton.l(new n0.d(){
            @Override
            public void l(k0.f_2 event, float x, float y) {
                // The price is the box level itself. onPurchase and refresh run only when the
                // spend succeeds.
                if (game.wallet.spendLeekcoin(getBoxLevel())) {
                    onPurchase();
                    refresh();
                }
                super.l(event, x, y);
            }
        });
        // Starting from null means the first refresh has no previous icon to release.
        boxIcon = null;
        titleLabel.H0(title); titleLabel.z0();

        subtitleLabel.s0(width-50f); subtitleLabel.H0(text); subtitleLabel.z0(); subtitleLabel.s0(width-50f);
        upgradeButton.y1(buttonText); upgradeButton.T0();
        upgradeButton.p0(350,120);
        upgradeButton.w1().e(55);
        upgradeButton.l0(width - 20f - upgradeButton.I(),20f);
        // Each block is stacked above the one before it. The final y becomes the extent given to
        // both the backdrop and the dialog.
        float y = upgradeButton.y()+20f +30f;

        subtitleLabel.l0(width/2f-subtitleLabel.I()/2f, y);

        y += subtitleLabel.y() + 30f;
        titleLabel.l0(width/2f-titleLabel.I()/2f, y);

        y += titleLabel.y() + 20f;

        backdrop.p0(width, y);
        this.x0(backdrop);
        this.x0(titleLabel);
        this.x0(subtitleLabel);

        this.x0(currentLabel);
        this.x0(currentValue);
        this.x0(nextLabel);
        this.x0(nextValue);
        this.x0(upgradeButton);

        this.p0(width,y);
    }
    public void refresh(){
        int boxLevel = getBoxLevel(); String cValue = getCurrentValue(); String nValue = getNextValue();
        // The previous icon is released before a new one is made, so repeated refreshes don't pile
        // icons onto the button.
        if(boxIcon!=null){ boxIcon.Z(); boxIcon.release(); boxIcon=null;}
        boxIcon = RowFactory.createSimpleRow(null, boxLevel);
        upgradeButton.x0(boxIcon);
        boxIcon.l0(upgradeButton.I()/2f - boxIcon.I()/2f, 20f);
        // This mirrors the amount passed to spendLeekcoin. A balance exactly equal to the level
        // leaves the button enabled.
        if(boxLevel > game.saveManager.saveState.getLeekcoin()){
            upgradeButton.r0(k0.i.disabled); upgradeButton.f0(1,1,1, 0.5f);
        } else { upgradeButton.r0(k0.i.enabled); upgradeButton.f0(1,1,1,1);}

        currentLabel.H0(game.strings.get("current")); currentLabel.z0();
        currentLabel.l0(upgradeButton.J()/2f-currentLabel.I() + 20f, upgradeButton.L() + upgradeButton.y() - currentLabel.y() - 15f);
        nextLabel.H0(game.strings.get("next")); nextLabel.z0();
        nextLabel.l0(upgradeButton.J()/2f-nextLabel.I() + 20f, currentLabel.L() - nextLabel.y() - 20f);
        currentValue.H0(cValue); currentValue.z0();
        currentValue.l0(currentLabel.J()+currentLabel.I(), currentLabel.L());

        nextValue.H0(nValue); nextValue.z0();
        nextValue.l0(nextLabel.J()+nextLabel.I(), nextLabel.L());
    }

    abstract String getCurrentValue();

    abstract String getNextValue();

    /**
     * This value serves as both the leekcoin price and the level of the icon shown on the button.
     */
    abstract int getBoxLevel();

    abstract void onPurchase();
}
