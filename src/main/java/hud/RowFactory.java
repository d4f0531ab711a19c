/*
 * Builds small horizontal HUD rows of labels and coin or ad icons from a libGDX pool of CachedRow
 * groups. init must run first, because it sets the static game and pool that createRow,
 * createSimpleRow and the CachedRow constructor all read. Each create call obtains a pooled row,
 * detaches every member and resets some colors. It then packs, positions and re-adds only the
 * members its row type uses, and sizes the group to fit. Callers hand rows back through
 * CachedRow.release, which detaches the group and frees it to the pool.
 */
package hud;

import app.game.GameApp;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Pool;

public class RowFactory {
    /**
     * Set by init; read for fonts and textures in CachedRow and for the starter-pack flag in the
     * multiplier rows.
     */
    public static GameApp game;

    /**
     * Type codes compared with == in createRow; MULTIPLIER is 7, out of order, and shares a branch
     * with 2 and 3.
     */
    public static final int ROW_TYPE_UPGRADER = 0;
    public static final int ROW_TYPE_BUILDING_DETAILS = 1;
    public static final int ROW_TYPE_BUILDING_UPGRADES = 2;
    public static final int ROW_TYPE_MULTIPLIER_OLD = 3;
    public static final int ROW_TYPE_MULTIPLIER = 7;

    public static final int ROW_TYPE_PRESTIGE_REQ = 4;
    public static final int ROW_TYPE_PRESTIGE_STATS = 5;
    public static final int ROW_TYPE_BUILDING_BYAD = 6;

    /**
     * Created in init; null before that, so any create call throws until init runs.
     */
    private static Pool<CachedRow> pool;

    /**
     * Pooled rows keep whatever the previous type set (e.g. the 0.4 values from
     * ROW_TYPE_BUILDING_BYAD), so every member goes through remove() and the shared members get setColor(1,
     * 1, 1, 1) first. Every handled type needs texts to hold at least two entries. An unknown type
     * returns the row with nothing added.
     */
    public static CachedRow createRow(String[] texts, int rowType){
        CachedRow row = pool.obtain();

        row.goldIcon.remove();
        row.leekIcon.remove();
        row.adIcon.remove();

        row.prefixLabel.remove();
        row.suffixLabel.remove();
        row.nameLabel.remove();
        row.valueLabel.remove();

        row.multiplierLabel.remove();
        row.leftLabel.remove();
        row.rightLabel.remove();

        row.goldIcon.setColor(1, 1, 1, 1);

        row.nameLabel.setColor(1, 1, 1, 1);
        row.valueLabel.setColor(1, 1, 1, 1);

        // Each element is placed from the previous one's getX() + getWidth(): the value overlaps the name by
        // 4 and the gold icon follows 3 later. The setSize total repeats that +3.
        if(rowType == ROW_TYPE_UPGRADER) { // 0
            row.nameLabel.setText(texts[0]);
            row.nameLabel.pack();
            // The group's own tint is reset here, since a pooled row keeps any color an earlier
            // caller set on it.
            row.setColor(Color.WHITE);

            row.valueLabel.setText(texts[1]);
            row.valueLabel.pack();
            // colorFor picks the value label's color from the formatted text itself.
            row.valueLabel.setColor(NumberFormatter.colorFor(texts[1]));

            row.nameLabel.setPosition(0, 0);
            row.valueLabel.setPosition(row.nameLabel.getX() + row.nameLabel.getWidth() - 4, 0);
            row.goldIcon.setSize(40, 40);
            row.goldIcon.setPosition(row.valueLabel.getX() + row.valueLabel.getWidth() + 3, -2);
            // Example with name width 50 and value width 30: the value sits at x 46, the gold icon
            // at 79 ending at 119, and the row width is 50 + 30 + 40 + 3 = 123.
            row.setSize(row.nameLabel.getWidth() + row.valueLabel.getWidth() + row.goldIcon.getWidth() + 3, row.goldIcon.getHeight());

            row.addActor(row.goldIcon);
            row.addActor(row.nameLabel);
            row.addActor(row.valueLabel);

        }
        else if(rowType == ROW_TYPE_BUILDING_DETAILS) // 1
        {
            row.nameLabel.setText(texts[0]);
            row.nameLabel.pack();
            row.setColor(Color.WHITE);

            row.valueLabel.setText(texts[1]);
            row.valueLabel.pack();
            row.valueLabel.setColor(NumberFormatter.colorFor(texts[1]));

            row.prefixLabel.setText("Up +");
            row.prefixLabel.pack();
            row.prefixLabel.setColor(Color.WHITE);

            row.prefixLabel.setPosition(0, 0);
            // Each label overlaps the one before it. With prefix width 40, name 50 and value 30,
            // the name goes at 33, the value at 82 and the suffix at 108, and the row width
            // subtracts 12 for the overlap.
            row.nameLabel.setPosition(row.prefixLabel.getWidth() - 7, 0);
            row.valueLabel.setPosition(row.prefixLabel.getWidth() + row.nameLabel.getWidth() - 8, 0);
            row.suffixLabel.setText("/s");
            row.suffixLabel.pack();
            row.suffixLabel.setColor(Color.WHITE);
            row.suffixLabel.setPosition(row.prefixLabel.getWidth() + row.nameLabel.getWidth() - 4 + row.valueLabel.getWidth() - 8, 0);

            row.setSize(row.nameLabel.getWidth() + row.valueLabel.getWidth() + row.prefixLabel.getWidth() + row.suffixLabel.getWidth() - 12, row.prefixLabel.getHeight());

            row.addActor(row.nameLabel);
            row.addActor(row.valueLabel);
            row.addActor(row.prefixLabel);
            row.addActor(row.suffixLabel);
        }
        else if(rowType == ROW_TYPE_BUILDING_UPGRADES ||
                rowType == ROW_TYPE_MULTIPLIER_OLD ||
                rowType == ROW_TYPE_MULTIPLIER) // 2 //3
        {
            row.nameLabel.setText(texts[0]);
            row.nameLabel.pack();
            row.setColor(Color.WHITE);

            row.valueLabel.setText(texts[1]);
            row.valueLabel.pack();
            row.valueLabel.setColor(NumberFormatter.colorFor(texts[1]));

            row.nameLabel.setPosition(0, 0);
            row.valueLabel.setPosition(row.nameLabel.getWidth() - 4, 0);

            // The suffix text is picked from the row type and the saved starter-pack flag, so the
            // same texts give a different suffix for each type.
            if(rowType == ROW_TYPE_MULTIPLIER_OLD) {
                if(game.saveManager.saveState.isHas_starter_pack()){
                    row.suffixLabel.setText("/s (x2.4)");
                } else {
                    row.suffixLabel.setText("/s (x2)");
                }
            } else if(rowType == ROW_TYPE_MULTIPLIER){
                if(game.saveManager.saveState.isHas_starter_pack()){
                    row.suffixLabel.setText("/s (x1.8)");
                } else {
                    row.suffixLabel.setText("/s (x1.5)");
                }
            } else {
                if(game.saveManager.saveState.isHas_starter_pack()){
                    row.suffixLabel.setText("/s (x1.2)");
                } else {
                    row.suffixLabel.setText("/s");
                }
            }
            row.suffixLabel.pack();
            row.suffixLabel.setColor(Color.WHITE);
            // The suffix starts at name width - 4 + value width - 8. With name 50 and value 30,
            // the value sits at 46 and the suffix at 68, and the row width is 50 + 30 + suffix
            // width - 12.
            row.suffixLabel.setPosition(row.nameLabel.getWidth() - 4 + row.valueLabel.getWidth() - 8, 0);

            row.setSize(row.nameLabel.getWidth() + row.valueLabel.getWidth() + row.suffixLabel.getWidth() - 12, row.suffixLabel.getHeight());

            row.addActor(row.nameLabel);
            row.addActor(row.valueLabel);
            row.addActor(row.suffixLabel);
        }
        else if(rowType == ROW_TYPE_PRESTIGE_REQ) // 4
        {
            row.leftLabel.setText(texts[0]);
            row.leftLabel.pack();
            row.setColor(Color.WHITE);

            row.rightLabel.setText(texts[1]);
            row.rightLabel.pack();
            row.rightLabel.setColor(NumberFormatter.colorFor(texts[1]));

            row.leftLabel.pack();
            row.rightLabel.pack();

            row.multiplierLabel.setText("x");
            row.multiplierLabel.pack();
            row.multiplierLabel.setColor(Color.WHITE);

            row.multiplierLabel.setPosition(0, 0);
            // The x label sits at 0, with left and right overlapping by 7 and then 12. An x width
            // of 20 and left width of 50 put left at 13 and right at 58; the size adds all three
            // widths with no overlap deducted.
            row.leftLabel.setPosition(row.multiplierLabel.getWidth() - 7, 0);
            row.rightLabel.setPosition(row.multiplierLabel.getWidth() + row.leftLabel.getWidth() - 12, 0);
            row.setSize(row.leftLabel.getWidth() + row.rightLabel.getWidth() + row.multiplierLabel.getWidth(), row.multiplierLabel.getHeight());

            row.addActor(row.multiplierLabel);
            row.addActor(row.leftLabel);
            row.addActor(row.rightLabel);
        }
        else if(rowType == ROW_TYPE_PRESTIGE_STATS) // 5
        {
            row.leftLabel.setText(texts[0]);
            row.leftLabel.pack();
            row.setColor(Color.WHITE);

            row.rightLabel.setText(texts[1]);
            row.rightLabel.pack();
            row.rightLabel.setColor(NumberFormatter.colorFor(texts[1]));

            row.leftLabel.setPosition(0, 0);
            row.rightLabel.setPosition(row.leftLabel.getWidth() - 4, 0);

            row.setSize(row.leftLabel.getWidth() + row.rightLabel.getWidth() - 4, row.leftLabel.getHeight());

            // Right is added before left, so left is drawn on top where the two overlap by 4.
            row.addActor(row.rightLabel);
            row.addActor(row.leftLabel);
        }

        else if(rowType == ROW_TYPE_BUILDING_BYAD) // 6
        {
            row.nameLabel.setText(texts[0]);
            row.nameLabel.pack();
            row.setColor(Color.WHITE);

            row.valueLabel.setText(texts[1]);
            row.valueLabel.pack();
            row.valueLabel.setColor(NumberFormatter.colorFor(texts[1]));

            row.nameLabel.setPosition(0, 0);
            row.valueLabel.setPosition(row.nameLabel.getX() + row.nameLabel.getWidth() - 4, 0);
            row.goldIcon.setSize(40, 40);
            // Same name, value and gold layout as ROW_TYPE_UPGRADER, followed by a "/" suffix
            // after the gold icon and the 77 by 66 ad icon 2 past the suffix.
            row.goldIcon.setPosition(row.valueLabel.getX() + row.valueLabel.getWidth() + 3, -2);

            row.suffixLabel.setText("/");
            row.suffixLabel.pack();
            row.suffixLabel.setPosition(row.goldIcon.getX() + row.goldIcon.getWidth(), row.valueLabel.getY());
            row.adIcon.setSize(77, 66);
            // Centres adIcon on goldIcon plus 2. If goldIcon.getHeight() is 40 and adIcon.getHeight() is 66, this
            // gives goldIcon.getY() - 11.
            row.adIcon.setPosition(row.suffixLabel.getX() + row.suffixLabel.getWidth() + 2, row.goldIcon.getY() + row.goldIcon.getHeight() / 2 - row.adIcon.getHeight() / 2 + 2);

            // The width counts the gold icon plus a 3 gap, the ad icon plus a 2 gap, and the
            // suffix: with name 50, value 30 and suffix 8 it is 50 + 30 + 40 + 3 + 77 + 2 + 8 =
            // 210.
            row.setSize(row.nameLabel.getWidth() + row.valueLabel.getWidth() + row.goldIcon.getWidth() + 3 + row.adIcon.getWidth() + 2 + row.suffixLabel.getWidth(), row.goldIcon.getHeight());

            // Dims the cost part to 0.4 alpha; the suffix and ad icon colors are left to the
            // caller, which PurchaseButton sets for its fade.
            row.goldIcon.setColor(0.9f, 0.9f, 0.9f, 0.4f);
            row.nameLabel.setColor(0.9f, 0.9f, 0.9f, 0.4f);
            row.valueLabel.setColor(0.9f, 0.9f, 0.9f, 0.4f);

            row.addActor(row.goldIcon);
            row.addActor(row.nameLabel);
            row.addActor(row.valueLabel);

            row.addActor(row.adIcon);
            row.addActor(row.suffixLabel);
        }

        return row;
    }

    /**
     * Content is built only when texts is null. Otherwise the row comes back with every member
     * passed through remove(). The amount is shown in nameLabel, before the leekcoin icon.
     */
    public static CachedRow createSimpleRow(String[] texts, int amount){
        CachedRow row = pool.obtain();

        row.goldIcon.remove();
        row.leekIcon.remove();

        row.prefixLabel.remove();
        row.suffixLabel.remove();
        row.nameLabel.remove();
        row.valueLabel.remove();

        row.adIcon.remove();
        row.multiplierLabel.remove();
        row.leftLabel.remove();
        row.rightLabel.remove();

        row.nameLabel.setColor(1, 1, 1, 1);

        if(texts == null){
            // Passing the int shows the amount as plain digits, without NumberFormatter.
            row.nameLabel.setText(amount);
            row.nameLabel.pack();
            row.setColor(Color.WHITE);

            row.nameLabel.setPosition(0, 0);
            row.leekIcon.setSize(40, 40);
            // Example: an amount text 36 wide puts the leekcoin icon at x 39, y -2, and the row is
            // 36 + 40 + 3 = 79 wide and 40 high.
            row.leekIcon.setPosition(row.nameLabel.getX() + row.nameLabel.getWidth() + 3, -2);

            row.setSize(row.nameLabel.getWidth() + row.leekIcon.getWidth() + 3, row.leekIcon.getHeight());

            row.addActor(row.leekIcon);
            row.addActor(row.nameLabel);
        }

        return row;
    }

    public static void init(GameApp gameApp){
        game = gameApp;

        // The libGDX Pool creates a CachedRow only when no freed row is waiting; freed rows come
        // back as they were left.
        pool = new Pool<CachedRow>() {
            @Override
            protected CachedRow newObject() {
                return new CachedRow();
            }
        };
    }

    /**
     * Group holding every member any row type uses; the create calls choose which ones are
     * attached. The constructor attaches six members, but both create methods detach all of them
     * before building.
     */
    public static class CachedRow extends Group {
        private Label nameLabel, valueLabel;
        private Image goldIcon, leekIcon;

        /**
         * Public so PurchaseButton can set the alpha of the ad icon and suffix label for its fade.
         */
        public Image adIcon;
        private Label prefixLabel;
        public Label suffixLabel;

        private Label leftLabel, rightLabel;
        private Label multiplierLabel;

        public CachedRow() {
            // Children are drawn without the group's own transform, so its scale and rotation are
            // not applied to them.
            setTransform(false);

            nameLabel = new Label("", game.labelSmall);
            valueLabel = new Label("", game.labelSmall);
            goldIcon = new Image(game.textureStore.getRegion("gold/gold"));
            leekIcon = new Image(game.textureStore.getRegion("gold/leekcoin"));
            adIcon = new Image(game.textureStore.getRegion("hud/ad"));
            prefixLabel = new Label("", game.labelSmall);
            suffixLabel = new Label("", game.labelSmall);

            // The left, right and x labels use the other label style and are attached only by the
            // two prestige row types.
            leftLabel = new Label("", game.labelSmallArial2);
            rightLabel = new Label("", game.labelSmallArial2);
            multiplierLabel = new Label("", game.labelSmallArial2);

            addActor(nameLabel);
            addActor(valueLabel);
            addActor(goldIcon);
            addActor(adIcon);
            addActor(prefixLabel);
            addActor(suffixLabel);
        }

        public void release(){
            remove();
            // Removing first detaches the row from the button it was added to, so a freed row is
            // no longer drawn by that parent.
            pool.free(this);
        }
    }
}
