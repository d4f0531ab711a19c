package app.board;

import app.game.GameApp;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.Pool;

import com.welnovan.games.leek.factory.tycoon.base.Balance;

import java.util.Comparator;
import java.util.Iterator;

import hud.Cursor;
import hud.GeometryUtil;
import hud.NumberFormatter;
import hud.RowFactory;

public class RestaurantScreen {

    /**
     * Parent of every HUD actor built here; refreshLabels re-adds it to context.worldGroup and
     * positions it per layout, so anything added to root moves with it.
     */
    public Group root;
    public Label revenueLabel;
    private Label restaurantLabel;
    /**
     * Rows from RowFactory; each one is released and replaced whenever its amount changes, in
     * refreshLabels and showBonusPanel.
     */
    private RowFactory.CachedRow tipsLabel, accountLabel, bonusLabel;
    /**
     * shieldSprite is the backdrop the three panel rectangles are measured from; timerIcon
     * switches between a lock and a timer texture in updateTimer.
     */
    private Image shieldSprite, timerIcon, shopSprite;
    private Label timerLabel;
    private Group priceTable;
    public TextButton shopButton, bonusButton;
    public TextButton prestigeButton;
    private Image bonusBackground, adIcon;
    private Label  adLabel;
    private Label rankLabel;
    private Label rankValueLabel;
    /**
     * Truck spawning clock: truckTimer collects frame time and update compares it with
     * nextTruckTime.
     */
    private float truckTimer, nextTruckTime;
    /**
     * customerCount grows by one for each outbound car a leaving group spawns, servedCount by one
     * for each inbound car dispatched from storage.
     */
    private int customerCount, servedCount;
    /**
     * Three 310-wide panels spaced 20 apart: 20 + 310 + 20 = 350, and 350 + 330 = 680. Their x
     * values are added to shieldSprite.getX() when labels are placed.
     */
    private Rectangle leftPanel = new Rectangle(20, 121, 310, 150), middlePanel = new Rectangle(350, 121, 310, 150);
    /**
     * rightPanel hosts the restaurant label, the tips row, the timer badge placed after that
     * label, and the bonus panel, which showBonusPanel sizes to this rectangle's 310 by 150.
     */
    private Rectangle rightPanel = new Rectangle(680, 121, 310, 150);
    private GameApp context;

    /**
     * Stores the shared game context only; no actor exists until init runs.
     */
    public RestaurantScreen(GameApp context) {
        this.context = context;
    }

    /**
     * Builds the price list once, from init. It covers ten product types: the first seven are
     * stacked in the large table and the next three in the small one, each row an icon plus its
     * baseCost formatted to two decimals. context.balance.productTypes must therefore hold at
     * least ten entries. Everything goes into priceTable, which is added to root last.
     */
    private void buildPriceTable() {
        priceTable = new Group();
        Image leftTable = new Image(context.textureStore.getDrawable("restaurant/price_table_3"));
        priceTable.addActor(leftTable);
        Image rightTable = new Image(context.textureStore.getDrawable("restaurant/price_table_small"));
        priceTable.addActor(rightTable);
        // Rows are 70 apart and counted downward: 531, 461, and so on down to 531 - 6 × 70 = 111
        // for the seventh product.
        float itemY = 531.0f;
        for (int i = 0; i < 7; i++) {
            Balance.ProductConfig data = context.balance.productConfigs.get(context.balance.productTypes[i]);
            // The "_1" asset and index 0 of iconScales and both offset arrays are used, so the
            // list shows each product's first look whatever the player's level.
            Image icon = new Image(context.textureStore.getDrawable(data.assetPath + "_1"));
            float iconScale = data.iconScales[0];
            icon.setSize(iconScale * 50f, iconScale * 50f);
            float offX = data.iconOffsetsX[0];
            float offY = data.iconOffsetsY[0];
            // Icons are centred on x = 85 and on the middle of a 50-high row, with offsets cut to
            // a third. With scale 1.2 the icon is 60 × 60 and starts at x = 85 - 30 + offX / 3 =
            // 55 + offX / 3.
            icon.setPosition(85f - icon.getWidth() / 2f + offX * 0.33333334f, 25f + itemY - icon.getHeight() / 2f + offY * 0.33333334f);

            Actor priceRow = RowFactory.createRow(
                    NumberFormatter.format(data.baseCost, 2), RowFactory.ROW_TYPE_UPGRADER);
            // The price row starts at x = 120, right of the icon column, and 7 above the row's
            // base.
            priceRow.setPosition(120f, itemY + 7f);
            itemY -= 70f;

            priceTable.addActor(icon);
            priceTable.addActor(priceRow);
        }

        float colX;
        float rowY;
        // The small table's column starts further left and higher in the WebGL layout: 655 and 263
        // against 682 and 210.
        if (context.isWebGl()) {
            colX = 655.0f;
            rowY = 263.0f;
        } else {
            colX = 682.0f;
            rowY = 210.0f;
        }
        // Indices 7 to 9 fill the small table, again 70 apart; with the non-WebGL start the rows
        // sit at 210, 140 and 70.
        for (int i = 7; i < 10; i++) {
            Balance.ProductConfig data = context.balance.productConfigs.get(context.balance.productTypes[i]);
            Image icon = new Image(context.textureStore.getDrawable(data.assetPath + "_1"));
            float iconScale = data.iconScales[0];
            icon.setSize(iconScale * 50f, iconScale * 50f);
            float offX = data.iconOffsetsX[0];
            float offY = data.iconOffsetsY[0];
            // Same centring as above, on a column at colX + 45. For colX = 682 and a 50-wide icon
            // the left edge is 682 + 45 - 25 = 702 before offsets.
            icon.setPosition(20f + colX + 25f - icon.getWidth() / 2f + offX * 0.33333334f, rowY + 25f - icon.getHeight() / 2f + offY * 0.33333334f);

            Actor priceRow = RowFactory.createRow(
                    NumberFormatter.format(data.baseCost, 2), RowFactory.ROW_TYPE_UPGRADER);
            // The price sits 80 right of the column start, just past its icon.
            priceRow.setPosition(80f + colX, rowY + 7f);
            rowY -= 70f;

            priceTable.addActor(icon);
            priceTable.addActor(priceRow);
        }

        // leftTable.setSize runs before priceTable.setSize reads leftTable.getWidth() and leftTable.getHeight().
        leftTable.setSize(320f, 600f);
        priceTable.setSize(leftTable.getWidth(), leftTable.getHeight());
        if (context.isWebGl()) {
            // WebGL moves the group further down and 7 to the right: with height 600 it ends at y
            // = -600 - 50 + 170 - 250 - 20 = -750 instead of -650.
            priceTable.setPosition(7f, -priceTable.getHeight() - 50f + 170f - 250f - 20f);
        }else {
            priceTable.setPosition(0f, -priceTable.getHeight() - 50f);
        }
        // rightTable is a child of priceTable, so these coordinates are relative to the group, not
        // to root.
        rightTable.setSize(320f, 370f);
        if (context.isWebGl()) {
            rightTable.setPosition(620f, 0f);
        }else {
            rightTable.setPosition(645f, -55f);
        }
        root.addActor(priceTable);
    }

    /**
     * Adds the ad label and ad icon to the bonus button and centres them as one unit. It then
     * clears bonusVisible, so the next click shows an ad instead of collecting.
     */
    private void layoutAdButton() {
        bonusButton.addActor(adLabel);
        bonusButton.addActor(adIcon);

        float labelWidth = adLabel.getWidth();
        // Worked: a 200-wide label and the 75-wide icon give 200 + 5 + 75 = 280, so the label
        // starts 140 left of the button's centre and the icon follows 5 after it.
        float totalWidth = labelWidth + 5f + adIcon.getWidth();

        float startX = bonusButton.getWidth() / 2f - totalWidth / 2f;
        adLabel.setPosition(startX, bonusButton.getHeight() / 2f + 10f);
        // The icon sits 13 below the label's base line, 16 down and 3 back up.
        adIcon.setPosition(adLabel.getX() + adLabel.getWidth() + 5f, adLabel.getY() - 16f + 3);

        bonusVisible = false;
    }

    /**
     * Second stage of the bonus panel: drops the ad icon, centres the label alone and sets
     * bonusVisible. From then on the click listener completes the tip timer and hides the panel
     * instead of showing an ad.
     */
    public void showAdButton() {
        adIcon.remove();
        float labelWidth = adLabel.getWidth();
        adLabel.setPosition(bonusButton.getWidth() / 2f - labelWidth / 2f, bonusButton.getHeight() / 2f + 10f);
        bonusVisible = true;
    }

    /**
     * Shows the tip bonus. It places the background and button under the right panel, rebuilds the
     * reward row and ends with layoutAdButton, so the panel always reopens in its ad stage. Adding
     * actors that are already in root moves them to the top of its children.
     */
    public void showBonusPanel() {
        root.addActor(bonusBackground);
        root.addActor(bonusButton);

        bonusBackground.setSize(rightPanel.width, rightPanel.height);
        if(context.isWebGl()) {
            // Placed below the right panel's lower edge: y = shield y + 121 - 30 - 150 = shield y
            // - 59, and another 100 lower under WebGL.
            bonusBackground.setPosition(
                    shieldSprite.getX() + rightPanel.x,
                    shieldSprite.getY() + rightPanel.y - 30f - bonusBackground.getHeight() - 100f
            );
        }else {
            bonusBackground.setPosition(
                    shieldSprite.getX() + rightPanel.x,
                    shieldSprite.getY() + rightPanel.y - 30f - bonusBackground.getHeight()
            );
        }
        // The button is 10 smaller in each dimension and centred on the background, leaving a
        // 5-unit border.
        bonusButton.setSize(bonusBackground.getWidth() - 10f, bonusBackground.getHeight() - 10f);
        bonusButton.setPosition(
                bonusBackground.getX() + bonusBackground.getWidth() / 2f - bonusButton.getWidth() / 2f,
                bonusBackground.getY() + bonusBackground.getHeight() / 2f - bonusButton.getHeight() / 2f
        );

        // Any earlier reward row is released first, so reopening the panel never stacks two rows
        // on the button.
        if (bonusLabel != null) {
            bonusLabel.release();
            bonusLabel = null;
        }

        double bonusTips = context.saveManager.saveState.getTips();
        // Tips below 1000 are truncated before multiplying. So 123.7 tips become 123 and, at the
        // ×4 rate, 492, shown with no decimals; 1500 tips give 6000, shown with two.
        if (bonusTips < 1000.0) {
            bonusTips = (int) bonusTips;
        }
        // The multiplier follows the same hasAbcAtLeastFour test that init uses to put "5" or "4"
        // into adLabel, so the label and the amount agree.
        double rewardAmount = context.hasAbcAtLeastFour() ? bonusTips * 5.0 : bonusTips * 4.0;
        int decimals = rewardAmount < 1000.0 ? 0 : 2;
        bonusLabel = RowFactory.createRow(NumberFormatter.format(rewardAmount, decimals), RowFactory.ROW_TYPE_UPGRADER);

        bonusLabel.setPosition(bonusButton.getWidth() / 2f - bonusLabel.getWidth() / 2f, 25f);
        bonusButton.addActor(bonusLabel);
        // Being touchable switches on the alpha pulse in update; hideTip switches it off again.
        bonusButton.setTouchable(Touchable.enabled);
        context.sounds.play("bonus_ready", true, 0.0f);
        layoutAdButton();
    }

    /**
     * Two-stage state of the bonus button: false means the next click plays an ad, true means it
     * collects.
     */
    private boolean bonusVisible = false;
    /**
     * Starting at 5 makes the first update with a positive dt pass the > 5 test, so cars are
     * dispatched on the first frame.
     */
    private float timer = 5.0f;


    /**
     * Pulse state for the bonus button's alpha, advanced only while the button is touchable.
     */
    private boolean pulseUp = false;
    private float pulseValue = 0f;
    private float pulseTimer = 0f;

    /**
     * Per-frame step, in this order: button pulse, timed car dispatch, truck spawning, moving
     * pending vehicles onto the road, then stepping cars, trucks and customers. Cars are stepped
     * before customers, so customers created by a car that stops this frame are already in
     * customerList when the customer loop runs.
     */
    public void update(float dt) {
        if (bonusButton.isTouchable()) {
            // pulseValue rises 2.5 per second to 1 (0.4 s), then holds while pulseTimer grows 0.2
            // per second to 0.1 (0.5 s). It then falls back to 0 in 0.4 s and turns round at once,
            // a cycle of about 1.3 s.
            if (!pulseUp) {
                pulseValue += 2.5f * dt;
                if (pulseValue >= 1f) {
                    pulseValue = 1f;
                    pulseTimer += 0.2f * dt;
                    if (pulseTimer >= 0.1f) {
                        pulseTimer = 0f;
                        pulseUp = !pulseUp;
                    }
                }
            } else {
                pulseValue -= 2.5f * dt;
                if (pulseValue < 0f) {
                    pulseValue = 0f;
                    pulseUp = !pulseUp;
                }
            }
            // Maps the pulse to alpha 0.72 at rest up to 1.0 at its peak; when the button is not
            // touchable its alpha is fixed at 0.4.
            float alpha = pulseValue * 0.28f + 0.72f;
            bonusButton.setColor(1f, 1f, 1f, alpha);
        } else {
            bonusButton.setColor(1f, 1f, 1f, 0.4f);
        }

        timer += dt;
        truckTimer += dt;
        if (timer > 5.0f) {
            // Subtracting 5 rather than resetting keeps the overshoot, but a single long frame
            // still yields only one dispatch.
            timer -= 5f;

            double[] productAmounts = context.saveManager.saveState.getStorage_consume();
            // Dispatch grows with restaurant level and is capped. Level 9 gives 9 / 3 + 2 = 5 and
            // so 2 cars; level 120 gives 42, capped at 40, so 20 cars.
            int dispatchCount = Math.min(context.saveManager.saveState.getLevel_restaurant() / 3 + 2, 40);
            int deliveries = dispatchCount / 2;

            for (int i = 0; i < deliveries; i++) {
                // Each car takes one unit from the highest-index product holding at least one
                // unit, decrementing that entry of the array getStorage_consume returned. If no
                // product has a full unit, that pass spawns nothing.
                for (int j = productAmounts.length - 1; j >= 0; j--) {
                    if (productAmounts[j] >= 1.0) {
                        productAmounts[j] -= 1.0;
                        carPool.obtain().spawn(true, context.balance.getProductByIndex(j));
                        servedCount++;
                        break;
                    }
                }
                // Dispatch stops once more than 20 vehicles are waiting to enter the road; units
                // already taken stay taken.
                if (vehicles.size > 20) break;
            }
        }

        // nextTruckTime starts at 0, so the first frame with truckTimer above 0 spawns a truck.
        // Later intervals come from MathUtils.random(8f, 10f). Under WebGL the timer still runs but no
        // truck is spawned.
        if (truckTimer > nextTruckTime) {
            // Subtracting the interval keeps the remainder, as with timer above.
            truckTimer -= nextTruckTime;
            nextTruckTime = MathUtils.random(8f, 10f);
            if (!context.isWebGl()) {
                truckPool.obtain().spawn();
            }
        }

        // vehicle spawn collision check
        Iterator<Vehicle> vit = vehicles.iterator();
        while (vit.hasNext()) {
            Vehicle v = vit.next();
            boolean canSpawn = true;
            for (Car c : cars) {
                if (c.lane == v.lane) {
                    float vehicleGap = v.height / 2f + c.height / 2f + 10f;
                    if (Math.abs(v.y - c.y) < vehicleGap) {
                        canSpawn = false;
                        break;
                    }
                }
            }
            if (canSpawn) {
                for (Truck t : trucks) {
                    if (t.lane == v.lane) {
                        float gap = v.height / 2f + t.height / 2f + 10f;
                        if (Math.abs(v.y - t.y) < gap) {
                            canSpawn = false;
                            break;
                        }
                    }
                }
            }
            if (canSpawn) {
                if (v instanceof Car) cars.add((Car) v);
                else if (v instanceof Truck) trucks.add((Truck) v);
                // Removal goes through the iterator, so the loop over vehicles stays valid.
                vit.remove();
            }
        }


        // The WebGL layout moves cars along x with updateVertical, the other layout along y with
        // updateHorizontal. A true result means the car is done, and it goes back to carPool.
        if(context.isWebGl()) {
            Iterator<Car> cit = cars.iterator();
            while (cit.hasNext()) {
                Car c = cit.next();
                if (c.updateVertical(dt)) {
                    cit.remove();
                    carPool.free(c);
                }
            }
        }else {
            Iterator<Car> cit = cars.iterator();
            while (cit.hasNext()) {
                Car c = cit.next();
                if (c.updateHorizontal(dt)) {
                    cit.remove();
                    carPool.free(c);
                }
            }
        }


        // Trucks are stepped in both layouts, though only the non-WebGL branch spawns them.
        Iterator<Truck> tit = trucks.iterator();
        while (tit.hasNext()) {
            Truck t = tit.next();
            if (t.update(dt)) {
                tit.remove();
                truckPool.free(t);
            }
        }

        // Sorting by y from high to low puts customers who are higher up first. Both customer draw
        // loops walk customerList in this order, so lower customers are drawn over higher ones.
        customerList.sort(customerComparator);
        Iterator<Customer> customerIt = customerList.iterator();
        while (customerIt.hasNext()) {
            Customer customer = customerIt.next();
            // Only INIT returns true, for a leaving customer; that customer is then dropped from
            // customerList and pooled.
            if (customer.update(dt)) {
                customerIt.remove();
                customerPool.free(customer);
            }
        }
    }

    /**
     * Rebuilds the account and tips rows, sizes and places the shield and root for the current
     * layout, then lays out the revenue, rank and restaurant labels over the three panels. It is
     * called from init, after a bonus is collected and after each tip payment in EAT, so it must
     * stay repeatable.
     */
    public void refreshLabels() {
        if (accountLabel != null)
            accountLabel.release();
        if (tipsLabel != null)
            tipsLabel.release();
        // Amounts under 1000 show no decimals and larger ones two, the same rule as the bonus
        // reward.
        int decimals = context.saveManager.saveState.getAccount_all_time() < 1000 ? 0 : 2;
        accountLabel = RowFactory.createRow(NumberFormatter.format(context.saveManager.saveState.getAccount_all_time(), decimals), RowFactory.ROW_TYPE_UPGRADER);
        decimals = context.saveManager.saveState.getTips() < 1000 ? 0 : 2;
        tipsLabel = RowFactory.createRow(NumberFormatter.format(context.saveManager.saveState.getTips(), decimals), RowFactory.ROW_TYPE_UPGRADER);

        if (context.isWebGl()) {
            // Under WebGL the shield is 1010 × 210 with its top at y 190; otherwise it is
            // worldWidth - 70 wide and 300 high at (-15, -120).
            shieldSprite.setSize(1010f, 210f);
            shieldSprite.setPosition(0, 190f - shieldSprite.getHeight());
        } else {
            shieldSprite.setSize(context.worldWidth - 70f, 300f);
            shieldSprite.setPosition(-15f, -120f);
        }

        // Adding root again moves it to the end of worldGroup's children, so the HUD draws over
        // actors added since.
        context.worldGroup.addActor(root);
        if (context.isWebGl()) {
            root.setPosition(context.levelBounds.startX + 400f, 900);
        } else {
            root.setPosition(50f, context.levelBounds.startX + 740f);
        }

        // context.textBuilder is shared scratch space, so it is cleared before each use; otherwise
        // new text would be appended to earlier text.
        context.textBuilder.clear();
        revenueLabel.setText(context.textBuilder.append(context.strings.get("revenue")).toString());
        revenueLabel.pack();

        // Worked: the revenue label is centred at shield x + 20 + 155 = shield x + 175, and the
        // account row is centred under it, 62 lower.
        revenueLabel.setPosition(shieldSprite.getX() + leftPanel.x + leftPanel.width / 2f - revenueLabel.getWidth() / 2f, 91);
        accountLabel.setPosition(revenueLabel.getX() + revenueLabel.getWidth() / 2f - accountLabel.getWidth() / 2f, revenueLabel.getY() - 62);

        restaurantLabel.getWidth();
        tipsLabel.getWidth();

        // The restaurant label is centred in the right panel but shifted 25 left, leaving room for
        // the timer icon that updateTimer places after it; the tips row is shifted 8 right.
        restaurantLabel.setPosition(shieldSprite.getX() + rightPanel.x + rightPanel.width / 2f - restaurantLabel.getWidth() / 2f - 25f,
                revenueLabel.getY());
        tipsLabel.setPosition(shieldSprite.getX() + rightPanel.x + rightPanel.width / 2f - tipsLabel.getWidth() / 2f + 8f,
                restaurantLabel.getY() - 62);

        rankLabel.setText(context.strings.get("world_rank"));

        // playerRank is zero-based, with -1 meaning no rank: 0 shows "#1" and -1 shows "-".
        if (context.playerRank != -1) {
            context.textBuilder.clear();
            context.textBuilder.append("#");
            context.textBuilder.append(context.playerRank + 1);
            rankValueLabel.setText(context.textBuilder.toString());
        } else {
            rankValueLabel.setText("-");
        }
        // pack resizes the labels to their new text, which the centring below reads.
        rankLabel.pack();
        rankValueLabel.pack();
        // Rank labels are centred at shield x + 350 + 155 = shield x + 505, in the middle panel.
        rankLabel.setPosition(shieldSprite.getX() + middlePanel.x + middlePanel.width / 2f - rankLabel.getWidth() / 2f,
                revenueLabel.getY());
        rankValueLabel.setPosition(shieldSprite.getX() + middlePanel.x + middlePanel.width / 2f - rankValueLabel.getWidth() / 2f,
                rankLabel.getY() - 62);

        // Removing and re-adding puts the shield and labels at the end of root's children, above
        // the price table and buttons, with the shield first so the labels draw on it.
        shieldSprite.remove();
        accountLabel.remove();
        revenueLabel.remove();
        tipsLabel.remove();
        restaurantLabel.remove();
        rankLabel.remove();
        rankValueLabel.remove();

        root.addActor(shieldSprite);
        root.addActor(accountLabel);
        root.addActor(revenueLabel);
        root.addActor(tipsLabel);
        root.addActor(restaurantLabel);
        root.addActor(rankLabel);
        root.addActor(rankValueLabel);
    }

    /**
     * Updates the tip timer badge after the restaurant label. When locked, the text is
     * getTipcollecttimer + 1 truncated, so 29.4 gives "30s"; when unlocked, it is
     * remainingSeconds. The icon is always re-added, the text label only when unlocked and tips
     * are above zero. It relies on refreshLabels having placed restaurantLabel.
     */
    public void updateTimer(boolean locked) {
        if(locked) {
            timerIcon.setDrawable(context.textureStore.getDrawable("shop2/lock7"));
        } else {
            timerIcon.setDrawable(context.textureStore.getDrawable("shop2/timer4"));
        }
        timerIcon.setSize(60f, 60f);
        timerIcon.remove();
        // The icon starts 5 right of the restaurant label and 11 below its base.
        timerIcon.setPosition(restaurantLabel.getX() + restaurantLabel.getWidth() + 5f, restaurantLabel.getY() - 14f + 3);

        context.textBuilder.clear();
        if(locked) {
            context.textBuilder.append((int)(context.saveManager.saveState.getTipcollecttimer() + 1.0f)).append("s");
        } else {
            context.textBuilder.append(context.tipTimer.remainingSeconds()).append("s");
        }
        timerLabel.setText(context.textBuilder.toString());
        timerLabel.pack();
        timerLabel.remove();
        // The text is centred on the icon, nudged 1 left and 3 down.
        timerLabel.setPosition(timerIcon.getX() + timerIcon.getWidth() / 2f - timerLabel.getWidth() / 2f - 1f,
                timerIcon.getY() + timerIcon.getHeight() / 2f - timerLabel.getHeight() / 2f - 3f);

        root.addActor(timerIcon);
        if (!locked && context.saveManager.saveState.getTips() > 0) {
            root.addActor(timerLabel);
        }
    }

    public void onEnter() {
    }

    /**
     * Removes both bonus actors from root and makes the button untouchable, which stops the pulse
     * in update; showBonusPanel undoes all three.
     */
    public void hideTip() {
        bonusBackground.remove();
        bonusButton.remove();
        bonusButton.setTouchable(Touchable.disabled);
    }

    /**
     * Sets up everything the other methods use, so it must run before them. The simulation lists
     * and table layout come first, then the HUD actors, then refreshLabels and buildPriceTable,
     * which need root and shieldSprite. The lists are cleared first, so calling init again starts
     * from an empty road and restaurant; actors are created anew each time.
     */
    public void init() {
        tables.clear();
        waitSlots.clear();
        groupMembers.clear();
        customerList.clear();
        seatOffsets.clear();
        cars.clear();
        vehicles.clear();
        trucks.clear();

        // Only wait slots 1 and 3 get positions; entries 0 and 2 stay null, and nothing reaches
        // them because waitSlots holds just 1 and 3. In the non-WebGL layout slot 1 is at the
        // right edge and slot 3 at the left, each pair of points 260 apart in y.
        if (context.isWebGl()) {
            waitPositions[1] = new Vector2(1500f, context.worldHeight - 150f);
            waitPositions[3] = new Vector2(1500f, 40f);
            initPositions[1] = new Vector2(1680f, context.worldHeight - 170f);
            initPositions[3] = new Vector2(1680f, 60f);
        }else {
            waitPositions[1] = new Vector2(context.worldWidth - 40f, 590f);
            waitPositions[3] = new Vector2(30f, 590f);
            initPositions[1] = new Vector2(context.worldWidth - 40f, 850f);
            initPositions[3] = new Vector2(40f, 850f);
        }
        // Each arriving car shuffles these two slots, and each of its customers copies them into
        // waitIndexes: the first is tried, then the second.
        waitSlots.add(1, 3);

        // Four tables; the type argument only picks between two table sprites.
        if (context.isWebGl()) {
            tables.add(new Table(1780f, context.worldHeight - 165f, 0));
            tables.add(new Table(1780f, 150f, 0));
            tables.add(new Table(2040f, context.worldHeight - 165f, 0));
            tables.add(new Table(2040f, 150f, 0));
        }else {
            tables.add(new Table(context.worldWidth - 150f + 5f, 1051f, 0));
            tables.add(new Table(150f, 1051f, 1));
            tables.add(new Table(context.worldWidth - 150f + 5f, 1280f, 1));
            tables.add(new Table(150f, 1280f, 0));
        }

        // tablesBySlot maps a wait slot to the tables its queue may take. Slot 1 gets tables 0 and
        // 2 and slot 3 gets 1 and 3, so in both layouts a group only sits on its own slot's side.
        for (int i = 0; i < 4; i++) {
            tablesBySlot[i] = new Array<>();
        }
        tablesBySlot[1].add(tables.get(0));
        tablesBySlot[3].add(tables.get(1));
        tablesBySlot[1].add(tables.get(2));
        tablesBySlot[3].add(tables.get(3));

        // Four seat corners around a table centre, one per possible passenger. Each customer
        // copies and shuffles them, and Table.drawTable draws a chair at each.
        seatOffsets.add(new Vector2(-60f, 20f));
        seatOffsets.add(new Vector2(60f, 20f));
        seatOffsets.add(new Vector2(-60f, -55f));
        seatOffsets.add(new Vector2(60f, -55f));
        // Marks all four tables usable; WAITING_TABLE only takes a table that is both occupied and
        // free.
        markTablesOccupied();

        root = new Group();
        revenueLabel = new Label("", context.labelStyle);
        restaurantLabel = new Label(context.strings.get("restaurant_1"), context.labelStyle);
        timerIcon = new Image(context.textureStore.getDrawable("shop2/timer4"));
        timerLabel = new Label("", context.labelSmall);
        rankLabel = new Label("", context.labelStyle);
        rankValueLabel = new Label("", context.labelStyle);

        // Both branches use the same button style; only the multiplier passed to "get_x4_ad"
        // differs, matching the ×5 or ×4 reward in showBonusPanel.
        if(context.hasAbcAtLeastFour()) {
            bonusButton = new TextButton("", context.buttonStyleGreenAlt);
            adLabel = new Label(context.strings.format("get_x4_ad", "5"), context.labelStyle);
        }else {
            bonusButton = new TextButton("", context.buttonStyleGreenAlt);
            adLabel = new Label(context.strings.format("get_x4_ad", "4"), context.labelStyle);
        }
        adIcon = new Image(context.textureStore.getDrawable("hud/ad"));
        adIcon.setSize(75f, 64.25f);
        // A disabled icon lets touches fall through to bonusButton beneath it.
        adIcon.setTouchable(Touchable.disabled);

        bonusButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                context.haptics.trigger(0);
                context.sounds.play("tap1", true, 0.0f);
                Cursor.releaseAll();
                // With bonusVisible set the click completes the tip timer, hides the panel,
                // refreshes the labels and clears the flag. Otherwise it asks for ad 0 and counts
                // the click in the save state.
                if (bonusVisible) {
                    context.tipTimer.complete();
                    hideTip();
                    refreshLabels();
                    bonusVisible = false;
                } else {
                    context.ads.show(0);
                    context.saveManager.saveState.setAds_watched_clicked(
                            context.saveManager.saveState.getAds_watched_clicked() + 1);
                }
                super.clicked(event, x, y);
            }
        });

        // Each layout uses its own shield texture; refreshLabels sets its size.
        if (context.isWebGl()) {
            shieldSprite = new Image(context.textureStore.getDrawable("restaurant/shield4"));
        }else {
            shieldSprite = new Image(context.textureStore.getDrawable("restaurant/shield3"));
        }
        shieldSprite.setTouchable(Touchable.disabled);
        bonusBackground = new Image(context.hudBgAdaptive);

        // refreshLabels must run before buildPriceTable here: it needs shieldSprite and the labels
        // just made, and it adds root to the world group.
        refreshLabels();
        buildPriceTable();

        shopSprite = new Image(context.textureStore.getDrawable("shop/shop_mine_2"));
        shopSprite.setSize(211.5f, 125.549995f);
        shopButton = new TextButton(context.strings.get("shop"), context.buttonStyleGreen);
        // The label is padded 59 up from the bottom to leave room for the shop sprite under it.
        shopButton.getLabelCell().padBottom(59f);
        shopButton.setSize(300f, 150f);
        shopButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                context.haptics.trigger(0);
                context.shopPopup.show();
                context.sounds.play("tap1", true, 0.0f);
                context.fadeToggle.setActive(false);
                super.clicked(event, x, y);
            }
        });
        // Inserting the sprite before the label among the button's children draws the label over
        // it.
        shopButton.addActorBefore(shopButton.getLabel(), shopSprite);
        shopSprite.setPosition(45f, 16f);
        // The shop button is created in both layouts but only shown outside WebGL. prestigeButton
        // sits 300 + 20 = 320 to its right and is only shown when isDesktopOnly.
        if (!context.isWebGl()) {
            root.addActor(shopButton);
        }
        shopButton.setPosition(0f, 690f);

        prestigeButton = new TextButton("PRESTIGE", context.buttonStyleGreen);
        prestigeButton.getLabelCell().padBottom(59f);
        prestigeButton.setSize(300f, 150f);
        prestigeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                context.haptics.trigger(0);
                context.prestigeScreen.show();
                context.sounds.play("tap1", true, 0.0f);
                super.clicked(event, x, y);
            }
        });
        prestigeButton.setPosition(shopButton.getWidth() + 0f + 20f, 690f);
        if (context.isDesktopOnly()) {
            root.addActor(prestigeButton);
        }
        // If a tip is already ready when init runs, the bonus panel opens straight away in its ad
        // stage.
        if (context.tipTimer.tipReady) {
            showBonusPanel();
        }
    }

    /**
     * Plays the bonus feedback and completes the tip timer; unlike the button's collect stage, it
     * neither hides the panel nor refreshes the labels.
     */
    public void collectAdBonus() {
        context.haptics.trigger(0);
        context.analytics.track("ad_collect_x3");
        context.tipTimer.complete();
        context.sounds.play("bonus", true, 0.0f);
    }

    /** Shifts all cars and trucks on the road by the given offset. */
    public void shiftEntities(float dx, float dy) {
        // Only active cars and trucks move; vehicles still in the pending list and all customers
        // keep their coordinates.
        for (Car car : cars) {
            car.x += dx;
            car.y += dy;
        }
        for (Truck truck : trucks) {
            truck.x += dx;
            truck.y += dy;
        }
    }

    /**
     * Filled by init in a fixed order that tablesBySlot and markTablesOccupied rely on by index.
     */
    private Array<Table> tables = new Array<>();
    /**
     * Indexed by wait slot; init fills slots 1 and 3 and leaves 0 and 2 empty.
     */
    private Array<Table>[] tablesBySlot = new Array[4];
    private Vector2[] waitPositions = new Vector2[4];
    private Vector2[] initPositions = new Vector2[4];

    /**
     * The wait slots customers cycle through, shuffled each time an inbound car unloads.
     */
    private IntArray waitSlots = new IntArray();
    /**
     * Scratch list reused for each arriving car; setNeighbors copies its contents, so clearing it
     * later leaves earlier groups intact.
     */
    private Array<Customer> groupMembers = new Array<>();

    private Pool<Car> carPool = new Pool<Car>() {
        @Override
        protected Car newObject() {
            return new Car();
        }
    };

    /**
     * Active customers in draw order; Customer.reset adds to it and update removes from it.
     */
    private Array<Customer> customerList = new Array<>();
    private Array<Vector2> seatOffsets = new Array<>();
    private Pool<Customer> customerPool = new Pool<Customer>() {
        @Override
        protected Customer newObject() {
            return new Customer();
        }
    };

    /**
     * Orders by y from high to low; equal y gives 0.
     */
    private Comparator<Customer> customerComparator = new Comparator<Customer>() {
        @Override
        public int compare(Customer s1, Customer s2) {
            if (s1.y < s2.y) {
                return 1;
            } else if (s1.y > s2.y) {
                return -1;
            } else {
                return 0;
            }
        }
    };

    private Pool<Truck> truckPool = new Pool<Truck>() {
        @Override
        protected Truck newObject() {
            return new Truck();
        }
    };
    private Array<Car> cars = new Array<>();
    /**
     * Pending vehicles: the spawn methods add here, and update moves each one to cars or trucks
     * once its lane is clear.
     */
    private Array<Vehicle> vehicles = new Array<>();
    private Array<Truck> trucks = new Array<>();

    /**
     * A road car. Inbound, it carries up to four passengers with one dish and turns them into
     * customers at its stop; outbound, it carries a leaving group and shows a face per member.
     * Instances are pooled, so each trip's values come from spawn and, for outbound cars, from the
     * leaving customer.
     */
    private class Car extends Vehicle {
        private TextureRegion sprite;
        private boolean inbound;
        private float offset;
        /**
         * Per-passenger arrays sized for the four-passenger maximum of spawn's random(1, 4).
         */
        private Balance.ProductType[] cargo = new Balance.ProductType[4];
        private boolean[] happy = new boolean[4];
        private int passengerCount;

        /**
         * Picks one of two lanes at random, sets size and start point for the layout, picks one of
         * six car sprites and 1 to 4 passengers, then queues itself in vehicles. Inbound lanes are
         * 0 and 1, outbound lanes 2 and 3.
         */
        private void spawn(boolean inbound, Balance.ProductType dish) {
            this.inbound = inbound;
            if(context.isWebGl()) {
                if (MathUtils.randomBoolean()) {
                    // WebGL inbound lanes sit at worldHeight / 2 + 50 and + 128; with worldHeight
                    // 1080 that is y 590 or 668, entering past endX.
                    offset = context.worldHeight / 2f - 175f + 225f;
                    lane = 0;
                } else {
                    offset = context.worldHeight / 2f - 97f + 225f;
                    lane = 1;
                }

                width = 98f;
                height = 56f;
                x = context.levelBounds.endX + width / 2f + 100f;

                // Outbound under WebGL: 225 lower, starting at startX + 1500, where inbound cars
                // stop. After the 10 and 5 nudges, lane 2 sits at worldHeight / 2 - 165 and lane 3
                // at worldHeight / 2 - 92.
                if (!inbound) {
                    offset -= 225f;
                    x = context.levelBounds.startX + 1500f;
                    lane += 2;
                    if (lane == 2) {
                        offset = offset + 10f;
                    }
                    if (lane == 3) {
                        offset = offset + 5f;
                    }
                }
                y = offset;
            } else {
                // Non-WebGL lanes are columns at worldWidth / 2 - 175 and - 97; inbound cars start
                // at endX + 300 plus half their 98 height.
                if (MathUtils.randomBoolean()) {
                    offset = context.worldWidth / 2f - 175f;
                    lane = 0;
                } else {
                    offset = context.worldWidth / 2f - 97f;
                    lane = 1;
                }

                width = 56f;
                height = 98f;
                y = context.levelBounds.endX + height / 2f + 300f;

                // Outbound columns are 225 further right and start at startX + 800, the y where
                // inbound cars unload.
                if (!inbound) {
                    offset += 225f;
                    y = context.levelBounds.startX + 800f;
                    lane += 2;
                }
                x = offset;
            }


            int carVariant = MathUtils.random(1, 6);
            sprite = context.textureStore.getRegion("car/car" + carVariant);

            // All passengers share the one dish passed in; for outbound spawns dish is null, and
            // the leaving customer overwrites passengerCount afterwards.
            passengerCount = MathUtils.random(1, 4);
            for (int i = 0; i < passengerCount; i++) {
                cargo[i] = dish;
            }

            vehicles.add(this);
        }

        /**
         * Draws the car body, then passenger bubbles. Under WebGL the sprite is drawn with
         * rotation 270 inbound or 90 outbound and with width and height swapped; otherwise
         * outbound cars are flipped vertically.
         */
        private void draw() {
            if (inbound) {
                if (context.isWebGl()) {
                    context.spriteDrawer.drawSized(sprite,
                            x,
                            y - height / 2f,
                            height, width, 0.5f, 0.5f, 270f, context.visibleArea);
                } else {
                    context.spriteDrawer.drawRect(sprite,
                            x,
                            y - height / 2f,
                            width, height, context.visibleArea);
                }
            } else {
                if (context.isWebGl()) {
                    context.spriteDrawer.drawSized(sprite,
                            x,
                            y - height / 2f,
                            height, width, 0.5f, 0.5f, 90f, context.visibleArea);
                } else {
                    context.spriteDrawer.drawFlipped(sprite,
                            x,
                            y - height / 2f,
                            width, height, false, true, context.visibleArea);
                }
            }

            // Inbound bubbles: passengers 0 and 1 in the row at +10, passengers 2 and 3 in the row
            // at +50, even indexes right of x and odd ones left and mirrored; each shows its dish
            // over a circle.
            if (inbound) {
                TextureRegion circle = context.textureStore.getRegion("faces/circle1");
                for (int i = 0; i < passengerCount; i++) {
                    TextureRegion dishTex = context.saveManager.productTexture(cargo[i]);
                    Balance.ProductConfig config = context.balance.productConfigs.get(cargo[i]);
                    int level = context.saveManager.saveState.getBox_levels()[context.balance.getProductIndex(cargo[i])];
                    // The dish icon follows the player's box level for that product, capped at
                    // maxLevel - 1: with maxLevel 5, level 7 draws index 4.
                    if (level > config.maxLevel - 1) level = config.maxLevel - 1;
                    float scale = config.iconScales[level];
                    float iconW = scale * 45f;
                    float iconH = scale * 45f;
                    float yFix = 0f;
                    boolean flipV = false;
                    // Under WebGL the +10 row's circles are flipped vertically and their dish
                    // icons lowered by 7; the +50 row gets neither.
                    if (context.isWebGl()) {
                        yFix = -7f;
                        flipV = true;
                    }
                    if (i == 0) {
                        context.spriteDrawer.drawFlipped(circle, x + 40f, y + 10f - height / 2f,
                                45f, 45f, false, flipV, context.visibleArea);
                        context.spriteDrawer.drawRect(dishTex, x + 23f + 40f - iconW / 2f
                                        + config.iconOffsetsX[level] * 0.3f,
                                y + 26f + 10f - height / 2f - iconH / 2f
                                        + config.iconOffsetsY[level] * 0.3f + yFix, iconW, iconH, context.visibleArea);
                    } else if (i == 1) {
                        context.spriteDrawer.drawFlipped(circle, x - 40f + 12f, y + 10f - height / 2f,
                                45f, 45f, true, flipV, context.visibleArea);
                        context.spriteDrawer.drawRect(dishTex,
                                x + 23f - 40f + 12f - iconW / 2f
                                        + config.iconOffsetsX[level] * 0.3f,
                                y + 26f + 10f - height / 2f - iconH / 2f
                                        + config.iconOffsetsY[level] * 0.3f + yFix, iconW, iconH, context.visibleArea);
                    } else if (i == 2) {
                        context.spriteDrawer.drawRect(circle, x + 40f, y + 50f - height / 2f, 45f, 45f,context.visibleArea);
                        context.spriteDrawer.drawRect(dishTex, x + 23f + 40f - iconW / 2f
                                        + config.iconOffsetsX[level] * 0.3f,
                                y + 26f + 50f - height / 2f - iconH / 2f
                                        + config.iconOffsetsY[level] * 0.3f, iconW, iconH, context.visibleArea);
                    } else if (i == 3) {
                        context.spriteDrawer.drawFlipped(circle, x - 40f + 12f, y + 50f - height / 2f,
                                45f, 45f, true, false, context.visibleArea);
                        context.spriteDrawer.drawRect(dishTex,
                                x + 23f - 40f + 12f - iconW / 2f
                                        + config.iconOffsetsX[level] * 0.3f,
                                y + 26f + 50f - height / 2f - iconH / 2f
                                        + config.iconOffsetsY[level] * 0.3f, iconW, iconH, context.visibleArea);
                    }
                }
            } else {
                // Outbound cars show one happy or angry face per passenger, from the flags copied
                // in by the leaving customer.
                for (int i = 0; i < passengerCount; i++) {
                    TextureRegion faceTex = happy[i] ? context.textureStore.getRegion("faces/happy") :
                            context.textureStore.getRegion("faces/angry");
                    if (i == 0) {
                        context.spriteDrawer.drawRect(faceTex, x - 40f + 8f,
                                y + 50f - height / 2f, 40f, 40f, context.visibleArea);
                    } else if (i == 1) {
                        context.spriteDrawer.drawRect(faceTex, x + 40f + 8f, y + 50f - height / 2f, 40f, 40f, context.visibleArea);
                    } else if (i == 2) {
                        context.spriteDrawer.drawRect(faceTex, x - 40f + 8f, y + 10f - height / 2f,
                                40f, 40f, context.visibleArea);
                    } else if (i == 3) {
                        context.spriteDrawer.drawRect(faceTex, x + 40f + 8f, y + 10f - height / 2f,
                                40f, 40f, context.visibleArea);
                    }
                }
            }
        }

        /**
         * Non-WebGL movement along y at 150 units per second; returns true when the car is
         * finished.
         */
        private boolean updateHorizontal(float dt) {
            if (inbound) {
                y -= dt * 150f;
                // The stop for inbound cars is startX + 800, the same y that outbound cars start
                // from.
                if (y < context.levelBounds.startX + 800f) {
                    // waitSlots.shuffle() must run before the customers are reset, because reset
                    // copies waitSlots into each customer's waitIndexes.
                    waitSlots.shuffle();
                    groupMembers.clear();

                    // One customer per passenger from customerPool; reset also adds each one to
                    // customerList.
                    for (int i = 0; i < passengerCount; i++) {
                        Customer customer = customerPool.obtain();
                        customer.reset();
                        customer.dish = cargo[i];
                        groupMembers.add(customer);
                    }

                    // Every member receives the whole group, itself included, so any member can
                    // later move or seat the others.
                    for (Customer customer : groupMembers) {
                        customer.setNeighbors(groupMembers);
                    }
                    return true;
                }
            } else {
                y += dt * 150f;
                // Outbound cars finish once their lower edge passes endX + 300.
                if (y - height / 2f > context.levelBounds.endX + 300f) {
                    return true;
                }
            }
            return false;
        }

        /**
         * WebGL twin of updateHorizontal with the road along x: inbound cars stop at startX +
         * 1500, and outbound ones finish when their left edge passes endX + 100.
         */
        private boolean updateVertical(float dt) {
            if (inbound) {
                x -= dt * 150f;
                if (x < context.levelBounds.startX + 1500f) {
                    waitSlots.shuffle();
                    groupMembers.clear();

                    for (int i = 0; i < passengerCount; i++) {
                        Customer customer = customerPool.obtain();
                        customer.reset();
                        customer.dish = cargo[i];
                        groupMembers.add(customer);
                    }

                    for (Customer customer : groupMembers) {
                        customer.setNeighbors(groupMembers);
                    }
                    return true;
                }
            } else {
                x += dt * 150f;
                if (x - width / 2f > context.levelBounds.endX + 100f) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * lane, together with the y centre and height, feeds the spacing test in update; width and
     * height also size the drawn sprite.
     */
    private abstract class Vehicle {
        protected int lane;
        protected float x, y, width, height;
    }

    /**
     * A per-customer copy of its group: up to four members, and the shuffled seats still free for
     * whichever member seats the group.
     */
    private class CustomerGroup {
        private Customer[] members = new Customer[4];
        private Array<Vector2> freeSeats = new Array<>();
    }

    /**
     * A pooled restaurant guest that update moves through CustomerState. x and y are local to the
     * restaurant and are offset by levelBounds.startX when drawn: along y in draw and along x in
     * drawVertical.
     */
    private class Customer {
        private CustomerState state;
        private float x, y;
        private float width, height;
        private TextureRegion sprite;
        private boolean flipped;
        /**
         * Two wait slots in trial order; seatIndex tells which one is in use, with -1 before the
         * first.
         */
        private int[] waitIndexes = new int[2];
        private int seatIndex, tableIndex;
        private float stateTime;
        private Balance.ProductType dish;
        private CustomerGroup group = new CustomerGroup();
        private float targetX, targetY;
        /**
         * leaving marks a customer heading out, lastInLine the one that spawns the outbound car,
         * and happy the face shown for it on that car.
         */
        private boolean leaving, lastInLine, happy;
        private float totalTime;
        private Table table;
        private int animIndex;

        {
            state = null;
            dish = null;
        }

        /**
         * Called on every pooled customer before use. It registers the customer in customerList,
         * copies waitSlots into waitIndexes, sets seatIndex to -1 and refills freeSeats from
         * the four seatOffsets.
         */
        private void reset() {
            // Fixed sprite size for every customer.
            width = 68.75f;
            height = 96.25f;
            // waitSlots must hold at most two entries, the size of waitIndexes, or this copy runs
            // past its end.
            for (int i = 0; i < waitSlots.size; i++) {
                waitIndexes[i] = waitSlots.get(i);
            }
            seatIndex = -1;
            stateTime = 0f;
            state = CustomerState.INIT;
            customerList.add(this);
            group.freeSeats.clear();
            group.freeSeats.addAll(seatOffsets);
            // The shuffle decides which corner each member gets when the group is seated.
            group.freeSeats.shuffle();
            leaving = false;
            lastInLine = false;
            happy = true;
            totalTime = 0f;
            // One of five animation sets, used for both walking and eating.
            animIndex = MathUtils.random(1, 5);
        }

        /**
         * Flat-layout drawing. Nothing is drawn in INIT, so customers are invisible while paused
         * there; eating customers get a plate and dish, leaving ones a face.
         */
        private void draw() {
            if (state != CustomerState.INIT) {
                context.spriteDrawer.drawFlipped(sprite,
                        x - width / 2f,
                        context.levelBounds.startX + y,
                        width, height, flipped, false, context.visibleArea);
                if (state == CustomerState.EAT) {
                    TextureRegion plateTex = context.textureStore.getRegion("restaurant/plate");
                    TextureRegion dishTex = context.saveManager.productTexture(dish);
                    Balance.ProductConfig config = context.balance.productConfigs.get(dish);
                    // The plate goes on the table side: a customer right of the table shifts it 42
                    // left.
                    float plateFlip = x > table.x ? -42f : 0f;
                    context.spriteDrawer.drawRect(plateTex,
                            x + 5f + plateFlip,
                            y + 15f + context.levelBounds.startX,
                            40f, 40f, context.visibleArea);
                    // The dish uses the level-zero scale: 40 × scale, centred on the 40-wide
                    // plate, with offsets multiplied by 0.26666668.
                    float scale = config.iconScales[0];
                    float dishW = scale * 40f;
                    float dishH = scale * 40f;
                    float dishX = x + 5f + plateFlip + 20f - dishW / 2f;
                    context.spriteDrawer.drawRect(dishTex,
                            config.iconOffsetsX[0] * 0.26666668f + dishX,
                            y + 15f + context.levelBounds.startX + 20f - dishH / 2f
                                    + config.iconOffsetsY[0] * 0.26666668f,
                            dishW, dishH, context.visibleArea);
                }
                if (leaving) {
                    TextureRegion faceTex = happy ? context.textureStore.getRegion("faces/happy") :
                            context.textureStore.getRegion("faces/angry");
                    context.spriteDrawer.drawRect(faceTex, x + 20f, y + context.levelBounds.startX + 50f, 40f, 40f, context.visibleArea);
                }
            }
        }

        /**
         * Side-layout twin of draw, with the startX offset on x instead of y.
         */
        private void drawVertical() {
            if (state != CustomerState.INIT) {
                context.spriteDrawer.drawFlipped(sprite,
                        context.levelBounds.startX + (x - width / 2f),
                        y, width, height, flipped, false, context.visibleArea);
                if (state == CustomerState.EAT) {
                    TextureRegion plateTex = context.textureStore.getRegion("restaurant/plate");
                    TextureRegion dishTex = context.saveManager.productTexture(dish);
                    Balance.ProductConfig config = context.balance.productConfigs.get(dish);
                    float plateFlip = x > table.x ? -42f : 0f;
                    context.spriteDrawer.drawRect(plateTex,
                            x + 5f + plateFlip + context.levelBounds.startX,
                            y + 15f, 40f, 40f, context.visibleArea);
                    float scale = config.iconScales[0];
                    float dishW = scale * 40f;
                    float dishH = scale * 40f;
                    float dishX = x + 5f + plateFlip + 20f - dishW / 2f
                            + config.iconOffsetsX[0] * 0.26666668f;
                    context.spriteDrawer.drawRect(dishTex,
                            context.levelBounds.startX + dishX,
                            y + 15f + 20f - dishH / 2f + config.iconOffsetsY[0] * 0.26666668f,
                            dishW, dishH, context.visibleArea);
                }
                if (leaving) {
                    TextureRegion faceTex = happy ? context.textureStore.getRegion("faces/happy") :
                            context.textureStore.getRegion("faces/angry");
                    context.spriteDrawer.drawRect(faceTex, x + 20f + context.levelBounds.startX, y + 50f, 40f, 40f, context.visibleArea);
                }
            }
        }

        /**
         * Clears all four slots before copying, so members of a larger earlier group do not linger
         * in a pooled customer.
         */
        private void setNeighbors(Array<Customer> members) {
            for (int i = 0; i < group.members.length; i++) {
                group.members[i] = null;
            }
            for (int i = 0; i < members.size; i++) {
                group.members[i] = members.get(i);
            }
        }

        /**
         * Advances one frame and returns true only when the customer should be removed. Group
         * members also set each other's state, targets and timers, so one call can change other
         * customers.
         */
        private boolean update(float dt) {
            stateTime += dt;
            totalTime += dt;
            // flipped is reset each frame and set again by the state below.
            flipped = false;

            switch (state) {
                case INIT: {
                    // INIT waits one second while the customer is invisible, then either removes
                    // it or starts the next wait slot.
                    if (stateTime > 1f) {
                        // leaving marks a customer that leaves, either after eating or after the last
                        // failed wait. Only the member flagged lastInLine spawns the outbound car,
                        // so each group yields one car. Every leaving member still returns true
                        // and goes back to customerPool.
                        if (leaving) {
                            if (lastInLine) {
                                Car car = carPool.obtain();
                                car.spawn(false, null);
                                customerCount++;
                                // memberCount counts every non-null member whatever its happy flag.
                                // The outbound car therefore shows one face per group member, and
                                // happy[i] picks each face.
                                int memberCount = 0;
                                for (int i = 0; i < group.members.length; i++) {
                                    if (group.members[i] != null) {
                                        car.happy[i] = group.members[i].happy;
                                        memberCount++;
                                    }
                                }
                                car.passengerCount = memberCount;
                            }
                            return true;
                        }
                        // Moves to the next slot to try: seatIndex 0 uses waitIndexes[0], and 1
                        // uses waitIndexes[1].
                        int nextSeat = ++seatIndex;
                        stateTime = 0f;
                        tableIndex = waitIndexes[nextSeat];
                        state = CustomerState.WALKING_TO_WAIT_POS;
                        // The customer appears at the slot's waitPositions point and walks to a
                        // jittered point near initPositions: x within -5 to 50 of it for slot 3 or
                        // -50 to 5 for slot 1, and y within ±70. For non-WebGL slot 1 that is from
                        // y 590 up to 780–920.
                        x = waitPositions[tableIndex].x;
                        y = waitPositions[tableIndex].y;
                        if (tableIndex == 3) {
                            targetX = initPositions[tableIndex].x +
                                    MathUtils.random(-5f, 50f);
                        } else {
                            targetX = initPositions[tableIndex].x +
                                    MathUtils.random(-50f, 5f);
                        }
                        targetY = initPositions[tableIndex].y +
                                MathUtils.random(-70f, 70f);
                    }
                    sprite = context.saveManager.customerAnims.get(animIndex).getKeyFrame(totalTime, true);
                    break;
                }
                // All walking states move 100 units per second straight at the target and stop
                // within 10; at 60 frames a step is about 1.7, well inside that margin.
                case WALKING_TO_WAIT_POS: {
                    float angle = GeometryUtil.angleBetween(x, y, targetX, targetY);
                    float xdir = GeometryUtil.cosine(angle);
                    float ydir = GeometryUtil.sine(angle);
                    // Mirrors the sprite while moving left.
                    if (xdir < 0f) flipped = true;
                    x += xdir * 100f * dt;
                    y += ydir * 100f * dt;
                    if (GeometryUtil.distance(x, y, targetX, targetY) < 10f) {
                        state = CustomerState.WAITING_TABLE;
                        stateTime = 0f;
                    }
                    sprite = context.saveManager.customerAnims.get(animIndex).getKeyFrame(totalTime, true);
                    break;
                }
                case WAITING_TABLE: {
                    // A waiting customer on the right half is mirrored in the flat layout; under
                    // WebGL it never is.
                    if(x > context.worldWidth/2f) flipped = true;
                    if(context.isWebGl()) flipped = false;
                    // After one second, the first member to get here tries the slot's tables in
                    // order. It takes the first occupied and free one for the whole group, popping
                    // one shuffled seat per member from its own freeSeats.
                    if (stateTime > 1f) {
                        boolean allSeated = false;
                        for (Table table : tablesBySlot[tableIndex]) {
                            if (table.occupied && table.free) {
                                table.free = false;
                                for (int i = 0; i < group.members.length; i++) {
                                    if (group.members[i] != null) {
                                        group.members[i].table = table;
                                        group.members[i].state = CustomerState.WALKING_TO_TABLE;
                                        group.members[i].stateTime = 0f;
                                        Vector2 seatOffset = group.freeSeats.pop();
                                        group.members[i].targetX = table.x + seatOffset.x;
                                        group.members[i].targetY = table.y + seatOffset.y;
                                    }
                                }
                                allSeated = true;
                                break;
                            }
                        }
                        // No table was found, so the whole group walks back to its wait point.
                        if (!allSeated) {
                            for (int i = 0; i < group.members.length; i++) {
                                if (group.members[i] != null) {
                                    group.members[i].state = CustomerState.WALKING_TO_INIT_POS;
                                    group.members[i].stateTime = 0f;
                                    group.members[i].targetX = waitPositions[group.members[i].tableIndex].x;
                                    group.members[i].targetY = waitPositions[group.members[i].tableIndex].y;
                                    // Customers are flagged leaving only when this customer's
                                    // seatIndex is on the last entry of waitIndexes. With two
                                    // entries, the first failed wait sends the group back to INIT
                                    // to try the second entry, and the second failure makes them
                                    // leave.
                                    if (seatIndex + 1 == waitIndexes.length) {
                                        group.members[i].leaving = true;
                                        group.members[i].happy = false;
                                        if (group.members[i] == this) {
                                            group.members[i].lastInLine = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Standing pose: the third key frame of the walking animation.
                    sprite = context.saveManager.customerAnims.get(animIndex).getKeyFrames()[2];
                    break;
                }
                // Back at the wait point, the customer re-enters INIT, which either removes it or
                // starts the next slot.
                case WALKING_TO_INIT_POS: {
                    float angle = GeometryUtil.angleBetween(x, y, targetX, targetY);
                    float xdir = GeometryUtil.cosine(angle);
                    float ydir = GeometryUtil.sine(angle);
                    if (xdir < 0f) flipped = true;
                    x += xdir * 100f * dt;
                    y += ydir * 100f * dt;
                    if (GeometryUtil.distance(x, y, targetX, targetY) < 10f) {
                        state = CustomerState.INIT;
                        stateTime = 0f;
                    }
                    sprite = context.saveManager.customerAnims.get(animIndex).getKeyFrame(totalTime, true);
                    break;
                }
                case WALKING_TO_TABLE: {
                    float angle = GeometryUtil.angleBetween(x, y, targetX, targetY);
                    float xdir = GeometryUtil.cosine(angle);
                    float ydir = GeometryUtil.sine(angle);
                    if (xdir < 0f) flipped = true;
                    x += xdir * 100f * dt;
                    y += ydir * 100f * dt;
                    if (GeometryUtil.distance(x, y, targetX, targetY) < 10f) {
                        // Arrival starts eating; totalTime is reset so the eating animation begins
                        // at its first frame.
                        state = CustomerState.EAT;
                        stateTime = 0f;
                        totalTime = 0f;
                        happy = true;
                    }
                    sprite = context.saveManager.customerAnims.get(animIndex).getKeyFrame(totalTime, true);
                    break;
                }
                case EAT: {
                    // Mirrored when seated right of the table.
                    if(table.x < x) flipped = true;
                    // After 4 s of eating, the triggering member frees the table and sends the
                    // whole group back, flagged leaving so that INIT removes them. The yummy sound
                    // and the tip payout run once per member.
                    if (stateTime > 4f) {
                        table.free = true;
                        for (int i = 0; i < group.members.length; i++) {
                            if (group.members[i] != null) {
                                group.members[i].table = null;
                                group.members[i].state = CustomerState.WALKING_TO_INIT_POS;
                                group.members[i].stateTime = 0f;
                                // Every member walks back to this customer's wait slot; the group
                                // shares it, since all members copied the same shuffled waitSlots.
                                group.members[i].targetX = waitPositions[tableIndex].x;
                                group.members[i].targetY = waitPositions[tableIndex].y;
                                group.members[i].leaving = true;
                                if (group.members[i] == this) {
                                    group.members[i].lastInLine = true;
                                }
                                boolean wasHappy = group.members[i].happy;
                                // The yummy sound gets a position along the road axis, x under
                                // WebGL and y otherwise, both offset by startX.
                                if (context.isWebGl()) {
                                    int soundVariant = MathUtils.random(1, 3);
                                    context.sounds.play("yummy" + soundVariant, false,
                                            x + context.levelBounds.startX);
                                } else {
                                    int soundVariant = MathUtils.random(1, 3);
                                    context.sounds.play("yummy" + soundVariant, false,
                                            y + context.levelBounds.startX);
                                }
                                // Each member takes a fifth of what is left of pendingIncome: 100
                                // pays 20, then 16, then 12.8, then 10.24. Nothing is paid once
                                // the share falls below 1 or while a tip is ready.
                                double bonusPerTip = context.tipTimer.pendingIncome / 5.0;
                                if (bonusPerTip >= 1d && !context.tipTimer.tipReady) {
                                    context.tipTimer.pendingIncome -= bonusPerTip;
                                    if(context.isWebGl()) {
                                        context.floatText.addNumber(group.members[i].x + 25f + context.levelBounds.startX,
                                                group.members[i].y, bonusPerTip, 3);
                                    }else {
                                        context.floatText.addNumber(group.members[i].x + 25f,
                                                group.members[i].y + context.levelBounds.startX, bonusPerTip, 3);
                                    }
                                    // The tips write is wrapped in context.transaction begin and
                                    // end, and refreshLabels then rebuilds the tips row.
                                    context.transaction.begin();
                                    context.saveManager.saveState.setTips(context.saveManager.saveState.getTips() + bonusPerTip);
                                    context.transaction.end();
                                    refreshLabels();
                                }
                            }
                        }
                    }
                    // Eating animation from the same set index as walking.
                    sprite = context.saveManager.eatAnims.get(animIndex).getKeyFrame(totalTime, true);
                    break;
                }
                default:
                    break;
            }
            return false;
        }
    }

    /**
     * Normal cycle: INIT, WALKING_TO_WAIT_POS, WAITING_TABLE, WALKING_TO_TABLE, EAT,
     * WALKING_TO_INIT_POS, then INIT again. When no table is free, WAITING_TABLE goes to
     * WALKING_TO_INIT_POS instead. INIT removes customers flagged leaving.
     */
    private enum CustomerState {
        /**
         * Also the one-second invisible pause between steps, and the point where leaving customers
         * are removed.
         */
        INIT,
        WALKING_TO_WAIT_POS,
        WAITING_TABLE,
        WALKING_TO_INIT_POS,
        WALKING_TO_TABLE,
        EAT
    }

    /**
     * A delivery truck that runs inbound in lane 0, the same lane number as the inner inbound car
     * column, so the spacing test in update keeps trucks and those cars apart.
     */
    private class Truck extends Vehicle {
        private TextureRegion sprite;
        private boolean inbound;
        private double[] slots = new double[5];
        private float startX;
        private boolean unloaded;

        /**
         * Resets per trip because trucks are pooled. It starts at x worldWidth / 2 - 175 and y
         * endX + 300 plus half its 191.1 height.
         */
        private void spawn() {
            unloaded = false;
            inbound = true;
            startX = context.worldWidth / 2f - 175f;
            lane = 0;
            width = 56f;
            height = 191.1f;
            y = context.levelBounds.endX + 300f + height / 2f;
            x = startX;
            sprite = context.textureStore.getRegion("car/lkw");
            vehicles.add(this);
        }

        private void draw() {
            if (inbound) {
                context.spriteDrawer.drawRect(sprite, x,
                        y - height / 2f, width, height, context.visibleArea);
            } else {
                context.spriteDrawer.drawFlipped(sprite, x,
                        y - height / 2f, width, height, false, true, context.visibleArea);
            }
        }

        private boolean update(float dt) {
            if (inbound) {
                y -= dt * 150f;
                if (y < context.levelBounds.startX + 600f) {
                    // unloaded: turn into the outbound lane
                    inbound = false;
                    // The new column is startX + 297, that is worldWidth / 2 + 122, and lane 0
                    // becomes 3, the lane number of the outbound car column at worldWidth / 2 +
                    // 128.
                    x = startX + 225f + 72f;
                    lane += 3;
                }
            } else {
                y += dt * 150f;
                // Finished once its lower edge passes endX + 300; update then frees it to
                // truckPool.
                if (y - height / 2f > context.levelBounds.endX + 300f) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * A table with a fixed centre. occupied makes it drawn and eligible; free is false from the
     * moment a group claims it until the EAT step releases it.
     */
    private class Table {
        private float x, y, width, height;
        private TextureRegion tableSprite, chairSprite;
        private boolean occupied, free;

        public Table(float x, float y, int type) {
            this.x = x;
            this.y = y;
            width = 55f;
            height = 160f;
            if (type == 0) {
                tableSprite = context.textureStore.getRegion("restaurant/table_new_1");
            } else {
                tableSprite = context.textureStore.getRegion("restaurant/table_new_2");
            }
            chairSprite = context.textureStore.getRegion("restaurant/chair");
            occupied = false;
            free = true;
        }

        /**
         * Draws one chair per seat offset, spread 1.1 times wider than the seat and mirrored on
         * the right, then the table over them. The chair for (-60, 20) starts at x - 66 - 18.75 =
         * x - 84.75.
         */
        public void drawTable() {
            if (!occupied) {
                return;
            }
            for (Vector2 chair : seatOffsets) {
                boolean flip = chair.x > 0f;
                // startX is added to x under WebGL and to y otherwise, as in the customer draw
                // methods.
                if(context.isWebGl()) {
                    context.spriteDrawer.drawFlipped(chairSprite,
                            context.levelBounds.startX + x + chair.x * 1.1f - 18.75f,
                            y + chair.y - 22.2f + 14f, 37.5f, 44.4f, flip, false, context.visibleArea);
                }else {
                    context.spriteDrawer.drawFlipped(chairSprite,
                            x + chair.x * 1.1f - 18.75f,
                            y + chair.y + context.levelBounds.startX - 22.2f + 14f, 37.5f, 44.4f, flip, false, context.visibleArea);
                }
            }
            if(context.isWebGl()) {
                context.spriteDrawer.drawRect(tableSprite,
                        context.levelBounds.startX + x - width / 2f,
                        y - height / 2f, width, height, context.visibleArea);
            }else {
                context.spriteDrawer.drawRect(tableSprite,
                        x - width / 2f,
                        context.levelBounds.startX + y - height / 2f, width, height, context.visibleArea);
            }
        }
    }

    /**
     * Flat-layout painter: restaurant background and street, then tables, customers, cars and
     * trucks, and the tunnel last so vehicles pass under it. Layers follow the order of the calls.
     */
    public void drawBackgroundFlat() {
        float streetY = (context.levelBounds.maxLevel - 1 + context.levelBounds.minLevel) * context.scaledUnit;

        float streetY2;
        float restaurantHeight;
        // Without factories there is no conveyor strip: the background starts one scaledUnit below
        // streetY and is 1100 high. With factories it starts 250 below, the conveyor strip comes
        // first, and the 450-high restaurant image sits on it.
        if (context.saveManager.saveState.getFactories().size == 0) {
            streetY2 = streetY - context.scaledUnit;
            restaurantHeight = 1100f;
        } else {
            streetY2 = streetY - 250f;
            restaurantHeight = 760f;
        }

        TextureRegion convTex = context.textureStore.getRegion("bg/industry_to_restaurant");

        // The conveyor strip is scaled to world width with its aspect kept.
        float convScale = context.worldWidth / convTex.getRegionWidth();
        float convH = convTex.getRegionHeight() * convScale;

        TextureRegion restTex;
        float restDrawHeight;
        if (context.saveManager.saveState.getFactories().size > 0) {
            context.spriteDrawer.drawRect(convTex, 0, streetY2, context.worldWidth, convH, context.visibleArea);
            restTex = context.textureStore.getRegion("bg/restaurant_new_2");
            restDrawHeight = 450f;
        } else {
            restTex = context.textureStore.getRegion("bg/restaurant_new_1");
            convH = 0f;
            restDrawHeight = restaurantHeight;
        }

        context.spriteDrawer.drawRect(restTex, 0, streetY2 + convH, context.worldWidth, restDrawHeight, context.visibleArea);

        // The street begins above the restaurant block: at streetY2 + 1100 without factories, or
        // streetY2 + 250 + 760 with them, so streetY2 = 1000 gives 2010.
        float streetStart = (context.saveManager.saveState.getFactories().size > 0 ? streetY2 + 250f : streetY2) + restaurantHeight;

        TextureRegion streetTex = context.textureStore.getRegion("bg/street_new_1");

        float sScale = context.worldWidth / streetTex.getRegionWidth();
        // Two street tiles are stacked, each scaled to world width.
        float streetWorldHeight = streetTex.getRegionHeight() * sScale;

        context.spriteDrawer.drawRect(streetTex, 0, streetStart, context.worldWidth, streetWorldHeight, context.visibleArea);
        context.spriteDrawer.drawRect(streetTex, 0, streetStart + streetWorldHeight, context.worldWidth, streetWorldHeight, context.visibleArea);

        for (Table table : tables) {
            table.drawTable();
        }
        for (Customer customer : customerList) {
            customer.draw();
        }
        for (Car car : cars) {
            car.draw();
        }
        for (Truck truck : trucks) {
            truck.draw();
        }

        TextureRegion tunnelTex = context.textureStore.getRegion("bg/tunnel_new");
        // The tunnel is 750 high from endX, and its top piece 700 high above that.
        context.spriteDrawer.drawRect(tunnelTex, 0, context.levelBounds.endX, context.worldWidth, 750f, context.visibleArea);

        TextureRegion tunnelTopTex = context.textureStore.getRegion("bg/tunnel_top");
        context.spriteDrawer.drawRect(tunnelTopTex, 0, 750f + context.levelBounds.endX, context.worldWidth, 700f, context.visibleArea);
    }

    /**
     * Side-layout painter: the same layers as drawBackgroundFlat, laid along x. Both branches of
     * the ternary use scaledUnit, so streetY is (maxLevel + minLevel - 3) × scaledUnit either way.
     */
    public void drawBackgroundSide() {
        float streetY = (context.levelBounds.maxLevel + context.levelBounds.minLevel) * context.scaledUnit
                - (context.saveManager.saveState.getFactories().size == 0 ? context.scaledUnit : context.scaledUnit) * 3f;

        TextureRegion convTex = context.textureStore.getRegion("bg/industry_to_restaurant");

        float worldHeight = context.worldHeight;
        // Background tiles are worldHeight long and 500 / 1020 of it wide; with worldHeight 1080
        // that is 1080 by about 529.4.
        float bgScale = worldHeight / 1020f;
        float texW = 1020f * bgScale;
        float texH = bgScale * 500f * 1f;
        // convW is the conveyor texture's height, scaled so that its width spans worldHeight; each
        // following tile is placed convW further along x.
        float convW = worldHeight / convTex.getRegionWidth() * convTex.getRegionHeight();

        if (context.saveManager.saveState.getFactories().size > 0) {
            float halfH = texH * 0.5f;
            float halfW = texW / 2f;
            // x = streetY + halfH - halfW and y = halfW - halfH are the shifts between a texW ×
            // texH box and the same box turned a quarter turn about its centre. With worldHeight
            // 1080, halfH is about 264.7 and halfW 540, so rowY is about 275.3.
            float rowY = halfW + 0f - texH / 2f;
            // industry-bg
            context.spriteDrawer.drawSized(
                    convTex,
                    streetY + halfH - halfW,
                    rowY,
                    texW, texH,
                    0.5f, 0.5f,
                    270f, context.visibleArea);
            // restaurant-bg
            TextureRegion restTex = context.textureStore.getRegion("bg/restaurant_new_2");
            float restX = streetY + convW;
            context.spriteDrawer.drawSized(
                    restTex,
                    restX + halfH - halfW,
                    rowY,
                    texW, texH,
                    0.5f, 0.5f,
                    270f, context.visibleArea);

            context.spriteDrawer.drawSized(
                    restTex,
                    restX + convW + halfH - halfW,
                    rowY,
                    texW, texH,
                    0.5f, 0.5f,
                    270f, context.visibleArea);
        } else {
            // Without factories, three restaurant tiles are drawn in a row with no conveyor.
            TextureRegion restTex = context.textureStore.getRegion("bg/restaurant_new_1");

            float halfH = texH * 0.5f;
            float halfW = texW / 2f;
            float rowY = halfW + 0f - texH / 2f;

            context.spriteDrawer.drawSized(
                    restTex,
                    streetY + halfH - halfW,
                    rowY,
                    texW, texH,
                    0.5f, 0.5f,
                    270f, context.visibleArea);

            float restX = streetY + convW;
            context.spriteDrawer.drawSized(
                    restTex,
                    restX + halfH - halfW,
                    rowY,
                    texW, texH,
                    0.5f, 0.5f,
                    270f, context.visibleArea);

            context.spriteDrawer.drawSized(
                    restTex,
                    restX + convW + halfH - halfW,
                    rowY,
                    texW, texH,
                    0.5f, 0.5f,
                    270f, context.visibleArea);
        }

        // The road strip starts 2100 past startX: two tiles side by side, each worldHeight by
        // worldHeight / sScale, with rotation 90 about their corner.
        float streetX = context.levelBounds.startX + 2100f;

        TextureRegion streetTex = context.textureStore.getRegion("bg/street_new_1");
        float streetRotation = 90f;
        float sScale = 1920f / streetTex.getRegionWidth();
        context.spriteDrawer.drawSized(streetTex, streetX, 0, context.worldHeight, context.worldHeight / sScale, 0, 0, streetRotation, context.visibleArea);
        context.spriteDrawer.drawSized(streetTex, context.worldHeight / sScale + streetX, 0, context.worldHeight, context.worldHeight / sScale, 0, 0, streetRotation, context.visibleArea);

        for (Table table : tables) {
            table.drawTable();
        }
        for (Customer customer : customerList) {
            customer.drawVertical();
        }
        for (Car car : cars) {
            car.draw();
        }
        for (Truck truck : trucks) {
            truck.draw();
        }

        float tunnelWorldHeight = context.worldHeight;
        TextureRegion tunnelTex = context.textureStore.getRegion("bg/tunnel_new");
        // The unrotated tunnel rect is worldHeight × 400 with its centre at (endX + 200,
        // worldHeight / 2); the top piece continues at endX + 400.
        context.spriteDrawer.drawSized(tunnelTex, context.levelBounds.endX + 200f - tunnelWorldHeight / 2f, context.worldHeight / 2f - 200f,
                tunnelWorldHeight, 400f, 0.5f, 0.5f, 270f, context.visibleArea);

        TextureRegion tunnelTopTex = context.textureStore.getRegion("bg/tunnel_top");
        context.spriteDrawer.drawRect(tunnelTopTex, 400f + context.levelBounds.endX, 0, 1000f, context.worldHeight, context.visibleArea);
    }

    /**
     * Flat-layout restaurant image scaled to world width, stretched 1.3 times in height and drawn
     * 10 below startX + 400.
     */
    public void drawRestaurantTop() {
        TextureRegion restTex = context.textureStore.getRegion("restaurant/restaurant");
        float w = context.worldWidth;
        float scale = w / restTex.getRegionWidth();
        float h = restTex.getRegionHeight() * scale * 1.3f;
        float restaurantY = context.levelBounds.startX + 400f;
        context.spriteDrawer.drawRect(restTex, 0, restaurantY - 10f, context.worldWidth, h, context.visibleArea);
    }

    /**
     * Side-layout facade: a 1080 × 278.36472 restaurant strip whose top is 200 below worldHeight,
     * a connecting piece and a full-height wing from the same x, and a column of seven bushes.
     */
    public void drawFacade() {
        TextureRegion restTex = context.textureStore.getRegion("restaurant/restaurant");
        float restX = context.levelBounds.startX + 400f;
        float restY = context.worldHeight - 278.36472f - 200f;
        context.spriteDrawer.drawRect(restTex, restX, restY, 1080f, 278.36472f, context.visibleArea);
        TextureRegion connectTex = context.textureStore.getRegion("restaurant/restaurant_connect");
        // connectX = restX + 1080 - 235.5 + 135 = restX + 979.5, so the piece ends 135 past the
        // strip's right edge.
        float connectX = 1080f + restX - 235.5f + 135f;
        context.spriteDrawer.drawRect(connectTex, connectX, context.worldHeight - 165.38824f - 200f,
                235.5f, 165.38824f, context.visibleArea);
        TextureRegion wingTex = context.textureStore.getRegion("restaurant/restaurant_wing");
        context.spriteDrawer.drawRect(wingTex, connectX, 0, 235.5f, context.worldHeight, context.visibleArea);
        context.textureStore.getRegion("restaurant/leeklogorest");
        TextureRegion plantTex = context.textureStore.getRegion("restaurant/restaurant_bush");
        // Bushes run down from worldHeight - 50 in steps of 70, the last at worldHeight - 470.
        for (int i = 0; i < 7; i++) {
            context.spriteDrawer.drawRect(plantTex, restX - context.unitScale / 2f - 22f + 30f,
                    context.worldHeight  - 50f - i * 70f, 44f, 91.200005f, context.visibleArea);
        }
    }

    /**
     * Needs all four tables from init; sets only occupied and leaves free as it is.
     */
    public void markTablesOccupied() {
        for (int i = 0; i < 4; i++) {
            tables.get(i).occupied = true;
        }
    }
}
