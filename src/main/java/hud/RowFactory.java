package hud;

import app.game.GameApp;
import k0.e_2;
import m0.d;
import m0.g_2;
import o0.c0_2;
import s.b_2;

/**
 * init must run before createRow or any CachedRow construction, because both pool and game are set
 * only there.
 */
public class RowFactory {
    public static GameApp game;

    public static final int ROW_TYPE_UPGRADER = 0;
    public static final int ROW_TYPE_BUILDING_DETAILS = 1;
    public static final int ROW_TYPE_BUILDING_UPGRADES = 2;
    public static final int ROW_TYPE_MULTIPLIER_OLD = 3;
    /**
     * Ids are not in declaration order. 7 is handled together with 2 and 3.
     */
    public static final int ROW_TYPE_MULTIPLIER = 7;

    public static final int ROW_TYPE_PRESTIGE_REQ = 4;
    public static final int ROW_TYPE_PRESTIGE_STATS = 5;
    public static final int ROW_TYPE_BUILDING_BYAD = 6;

    private static c0_2<CachedRow> pool;

    /**
     * Pooled rows keep whatever the previous type set (e.g. the 0.4 values from
     * ROW_TYPE_BUILDING_BYAD), so every member goes through Z() and the shared members get f0(1,
     * 1, 1, 1) first. Every handled type needs texts to hold at least two entries. An unknown type
     * returns the row with nothing added.
     */
    public static CachedRow createRow(String[] texts, int rowType){
        CachedRow row = pool.f();

        row.goldIcon.Z();
        row.leekIcon.Z();
        row.adIcon.Z();

        row.prefixLabel.Z();
        row.suffixLabel.Z();
        row.nameLabel.Z();
        row.valueLabel.Z();

        row.multiplierLabel.Z();
        row.leftLabel.Z();
        row.rightLabel.Z();

        row.goldIcon.f0(1, 1, 1, 1);

        row.nameLabel.f0(1, 1, 1, 1);
        row.valueLabel.f0(1, 1, 1, 1);

        // Each element is placed from the previous one's J() + I(): the value overlaps the name by
        // 4 and the gold icon follows 3 later. The p0 total repeats that +3.
        if(rowType == ROW_TYPE_UPGRADER) { // 0
            row.nameLabel.H0(texts[0]);
            row.nameLabel.z0();
            row.g0(b_2.e);

            row.valueLabel.H0(texts[1]);
            row.valueLabel.z0();
            row.valueLabel.g0(NumberFormatter.colorFor(texts[1]));

            row.nameLabel.l0(0, 0);
            row.valueLabel.l0(row.nameLabel.J() + row.nameLabel.I() - 4, 0);
            row.goldIcon.p0(40, 40);
            row.goldIcon.l0(row.valueLabel.J() + row.valueLabel.I() + 3, -2);
            row.p0(row.nameLabel.I() + row.valueLabel.I() + row.goldIcon.I() + 3, row.goldIcon.y());

            row.x0(row.goldIcon);
            row.x0(row.nameLabel);
            row.x0(row.valueLabel);

        }
        else if(rowType == ROW_TYPE_BUILDING_DETAILS) // 1
        {
            row.nameLabel.H0(texts[0]);
            row.nameLabel.z0();
            row.g0(b_2.e);

            row.valueLabel.H0(texts[1]);
            row.valueLabel.z0();
            row.valueLabel.g0(NumberFormatter.colorFor(texts[1]));

            row.prefixLabel.H0("Up +");
            row.prefixLabel.z0();
            row.prefixLabel.g0(b_2.e);

            row.prefixLabel.l0(0, 0);
            row.nameLabel.l0(row.prefixLabel.I() - 7, 0);
            row.valueLabel.l0(row.prefixLabel.I() + row.nameLabel.I() - 8, 0);
            row.suffixLabel.H0("/s");
            row.suffixLabel.z0();
            row.suffixLabel.g0(b_2.e);
            row.suffixLabel.l0(row.prefixLabel.I() + row.nameLabel.I() - 4 + row.valueLabel.I() - 8, 0);

            row.p0(row.nameLabel.I() + row.valueLabel.I() + row.prefixLabel.I() + row.suffixLabel.I() - 12, row.prefixLabel.y());

            row.x0(row.nameLabel);
            row.x0(row.valueLabel);
            row.x0(row.prefixLabel);
            row.x0(row.suffixLabel);
        }
        else if(rowType == ROW_TYPE_BUILDING_UPGRADES ||
                rowType == ROW_TYPE_MULTIPLIER_OLD ||
                rowType == ROW_TYPE_MULTIPLIER) // 2 //3
        {
            row.nameLabel.H0(texts[0]);
            row.nameLabel.z0();
            row.g0(b_2.e);

            row.valueLabel.H0(texts[1]);
            row.valueLabel.z0();
            row.valueLabel.g0(NumberFormatter.colorFor(texts[1]));

            row.nameLabel.l0(0, 0);
            row.valueLabel.l0(row.nameLabel.I() - 4, 0);

            // The suffix reads the starter-pack flag only when the row is built. A later change
            // shows only after the row is recreated.
            if(rowType == ROW_TYPE_MULTIPLIER_OLD) {
                if(game.saveManager.saveState.isHas_starter_pack()){
                    row.suffixLabel.H0("/s (x2.4)");
                } else {
                    row.suffixLabel.H0("/s (x2)");
                }
            } else if(rowType == ROW_TYPE_MULTIPLIER){
                if(game.saveManager.saveState.isHas_starter_pack()){
                    row.suffixLabel.H0("/s (x1.8)");
                } else {
                    row.suffixLabel.H0("/s (x1.5)");
                }
            } else {
                if(game.saveManager.saveState.isHas_starter_pack()){
                    row.suffixLabel.H0("/s (x1.2)");
                } else {
                    row.suffixLabel.H0("/s");
                }
            }
            row.suffixLabel.z0();
            row.suffixLabel.g0(b_2.e);
            row.suffixLabel.l0(row.nameLabel.I() - 4 + row.valueLabel.I() - 8, 0);

            // The -12 matches the -4 and -8 used when placing valueLabel and suffixLabel.
            row.p0(row.nameLabel.I() + row.valueLabel.I() + row.suffixLabel.I() - 12, row.suffixLabel.y());

            row.x0(row.nameLabel);
            row.x0(row.valueLabel);
            row.x0(row.suffixLabel);
        }
        else if(rowType == ROW_TYPE_PRESTIGE_REQ) // 4
        {
            row.leftLabel.H0(texts[0]);
            row.leftLabel.z0();
            row.g0(b_2.e);

            row.rightLabel.H0(texts[1]);
            row.rightLabel.z0();
            row.rightLabel.g0(NumberFormatter.colorFor(texts[1]));

            row.leftLabel.z0();
            row.rightLabel.z0();

            row.multiplierLabel.H0("x");
            row.multiplierLabel.z0();
            row.multiplierLabel.g0(b_2.e);

            row.multiplierLabel.l0(0, 0);
            row.leftLabel.l0(row.multiplierLabel.I() - 7, 0);
            row.rightLabel.l0(row.multiplierLabel.I() + row.leftLabel.I() - 12, 0);
            row.p0(row.leftLabel.I() + row.rightLabel.I() + row.multiplierLabel.I(), row.multiplierLabel.y());

            row.x0(row.multiplierLabel);
            row.x0(row.leftLabel);
            row.x0(row.rightLabel);
        }
        else if(rowType == ROW_TYPE_PRESTIGE_STATS) // 5
        {
            row.leftLabel.H0(texts[0]);
            row.leftLabel.z0();
            row.g0(b_2.e);

            row.rightLabel.H0(texts[1]);
            row.rightLabel.z0();
            row.rightLabel.g0(NumberFormatter.colorFor(texts[1]));

            row.leftLabel.l0(0, 0);
            row.rightLabel.l0(row.leftLabel.I() - 4, 0);

            row.p0(row.leftLabel.I() + row.rightLabel.I() - 4, row.leftLabel.y());

            row.x0(row.rightLabel);
            row.x0(row.leftLabel);
        }

        else if(rowType == ROW_TYPE_BUILDING_BYAD) // 6
        {
            row.nameLabel.H0(texts[0]);
            row.nameLabel.z0();
            row.g0(b_2.e);

            row.valueLabel.H0(texts[1]);
            row.valueLabel.z0();
            row.valueLabel.g0(NumberFormatter.colorFor(texts[1]));

            row.nameLabel.l0(0, 0);
            row.valueLabel.l0(row.nameLabel.J() + row.nameLabel.I() - 4, 0);
            row.goldIcon.p0(40, 40);
            row.goldIcon.l0(row.valueLabel.J() + row.valueLabel.I() + 3, -2);

            // Both the "/" and the ad icon follow the gold icon.
            row.suffixLabel.H0("/");
            row.suffixLabel.z0();
            row.suffixLabel.l0(row.goldIcon.J() + row.goldIcon.I(), row.valueLabel.L());
            row.adIcon.p0(77, 66);
            // Centres adIcon on goldIcon plus 2. If goldIcon.y() is 40 and adIcon.y() is 66, this
            // gives goldIcon.L() - 11.
            row.adIcon.l0(row.suffixLabel.J() + row.suffixLabel.I() + 2, row.goldIcon.L() + row.goldIcon.y() / 2 - row.adIcon.y() / 2 + 2);

            row.p0(row.nameLabel.I() + row.valueLabel.I() + row.goldIcon.I() + 3 + row.adIcon.I() + 2 + row.suffixLabel.I(), row.goldIcon.y());

            // Only the gold icon and the two labels are set here. suffixLabel and adIcon keep
            // their values for the caller, and PurchaseButton sets their fourth value between 0
            // and 1.
            row.goldIcon.f0(0.9f, 0.9f, 0.9f, 0.4f);
            row.nameLabel.f0(0.9f, 0.9f, 0.9f, 0.4f);
            row.valueLabel.f0(0.9f, 0.9f, 0.9f, 0.4f);

            row.x0(row.goldIcon);
            row.x0(row.nameLabel);
            row.x0(row.valueLabel);

            row.x0(row.adIcon);
            row.x0(row.suffixLabel);
        }

        return row;
    }

    /**
     * Content is built only when texts is null. Otherwise the row comes back with every member
     * passed through Z(). row_type goes to nameLabel.I0, not to a type check.
     */
    public static CachedRow createSimpleRow(String[] texts, int row_type){
        CachedRow row = pool.f();

        row.goldIcon.Z();
        row.leekIcon.Z();

        row.prefixLabel.Z();
        row.suffixLabel.Z();
        row.nameLabel.Z();
        row.valueLabel.Z();

        row.adIcon.Z();
        row.multiplierLabel.Z();
        row.leftLabel.Z();
        row.rightLabel.Z();

        row.nameLabel.f0(1, 1, 1, 1);

        if(texts == null){
            row.nameLabel.I0(row_type);
            row.nameLabel.z0();
            row.g0(b_2.e);

            row.nameLabel.l0(0, 0);
            row.leekIcon.p0(40, 40);
            row.leekIcon.l0(row.nameLabel.J() + row.nameLabel.I() + 3, -2);

            row.p0(row.nameLabel.I() + row.leekIcon.I() + 3, row.leekIcon.y());

            row.x0(row.leekIcon);
            row.x0(row.nameLabel);
        }

        return row;
    }

    /**
     * Calling again replaces the pool. Rows released afterwards go to the new one.
     */
    public static void init(GameApp gameApp){
        game = gameApp;

        pool = new c0_2<CachedRow>() {
            @Override
            protected CachedRow e() {
                return new CachedRow();
            }
        };
    }

    public static class CachedRow extends e_2 {
        private g_2 nameLabel, valueLabel;
        private d goldIcon, leekIcon;

        public d adIcon;
        private g_2 prefixLabel;
        public g_2 suffixLabel;

        private g_2 leftLabel, rightLabel;
        private g_2 multiplierLabel;

        /**
         * Reads styles and textures from game, so init must have run. Only six members are added
         * here; leekIcon, leftLabel, rightLabel and multiplierLabel are added by the factory
         * methods.
         */
        public CachedRow() {
            P0(false);

            nameLabel = new g_2("", game.labelSmall);
            valueLabel = new g_2("", game.labelSmall);
            goldIcon = new d(game.textureStore.getRegion("gold/gold"));
            leekIcon = new d(game.textureStore.getRegion("gold/leekcoin"));
            adIcon = new d(game.textureStore.getRegion("hud/ad"));
            prefixLabel = new g_2("", game.labelSmall);
            suffixLabel = new g_2("", game.labelSmall);

            leftLabel = new g_2("", game.labelSmallArial2);
            rightLabel = new g_2("", game.labelSmallArial2);
            multiplierLabel = new g_2("", game.labelSmallArial2);

            x0(nameLabel);
            x0(valueLabel);
            x0(goldIcon);
            x0(adIcon);
            x0(prefixLabel);
            x0(suffixLabel);
        }

        /**
         * The caller must drop its reference afterwards, as PurchaseButton does by nulling adRow,
         * since the row may be handed out again.
         */
        public void release(){
            Z();
            pool.c(this);
        }
    }
}
