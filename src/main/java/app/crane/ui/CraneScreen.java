/*
 * A modal panel that lists each product type from game.balance as a crane slot. Tapping a slot's
 * box toggles whether the crane takes that product, and tapping beside its direction button flips
 * the direction; each change is written straight into craneView.crane's arrays and followed by
 * craneView.refreshTakes(). init() builds the fixed actors once, and bindData() stores the crane
 * view and calls rebuildSlots(). show() and close() attach and detach the overlay and panel on
 * hudStage while saving and restoring the input processors. Slots are pooled ProductSlot objects
 * whose actors and listeners are reused across rebuilds.
 */
package app.crane.ui;

import app.board.CraneManager;
import app.game.GameApp;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import com.welnovan.games.leek.factory.tycoon.base.Balance;

/**
 * Crane modal: toggles which products the crane takes and in which direction.
 */
public class CraneScreen implements Screen {

	private GameApp game;

	/**
	 * Crane whose takes_on and takes_dir arrays the slots read on rebuild and write on each tap;
	 * it stays null until bindData() runs.
	 */
	private CraneManager.CraneView craneView;

	/** Darkened background behind the modal. */
	private Image overlayImage;
	/**
	 * Panel holding every modal actor; close() only detaches it, so it and its children stay built
	 * for the next show().
	 */
	private Group contentGroup;
	private Image panelBackground;
	private ScrollPane scrollView;
	/**
	 * Cleared and refilled by rebuildSlots(); the slot click handlers also add and remove actors
	 * here directly.
	 */
	private Group scrollContent;
	private TextButton backButton;

	/** Per-product data for crane slots. */
	private Pool<ProductSlot> slotPool;
	/**
	 * Slots currently listed, in productTypes order; each one goes back to slotPool at the start
	 * of the next rebuild.
	 */
	private Array<ProductSlot> slots;

	/**
	 * init() must run before bindData() or show(), because both use the views built there.
	 */
	public CraneScreen(GameApp game) {
		this.game = game;
	}

	@Override
	public void close() {
		// Closing path, also used by the back button: reports the modal closed and removes this
		// screen from openScreens, undoing what show() registered.
		overlayImage.remove();
		contentGroup.remove();
		// Undoes show()'s saveProcessors/setProcessors pair, so input returns to the processors
		// that were active before the modal opened.
		game.inputRouter.restoreProcessors();
		// identity=true matches this exact instance rather than using equals().
		game.openScreens.removeValue(this, true);
		game.sounds.play("tap1",true,0);
	}

	public void init(){
		overlayImage = new Image(game.textureStore.getDrawable("mixed/trans_pixel_half"));
		overlayImage.setSize(game.worldWidth, game.worldHeight);

		contentGroup = new Group();
		// Panel height is 1026 on WebGL and 1536 otherwise; the list background and the
		// scroll-view height cap in rebuildSlots() follow the same split.
		float height = game.isWebGl() ? 1026 : 1536;
		contentGroup.setSize(864,height);
		// Centers the 864-wide panel: x = centerX − 432 (half of 864), y = centerY − height/2.
		contentGroup.setPosition(game.viewportCenterX - 432,
			game.viewportCenterY - height/2);

		panelBackground = new Image(game.popupBackground);
		panelBackground.setSize(contentGroup.getWidth(),contentGroup.getHeight());
		contentGroup.addActor(panelBackground);

		backButton = new TextButton("", game.closeButtonStyle);
		backButton.setSize(125,125);
		contentGroup.addActor(backButton);
		// Pins the 125×125 close button 30 units in from the panel's top-right corner.
		backButton.setPosition(contentGroup.getWidth()-backButton.getWidth()-30,
			contentGroup.getHeight()-backButton.getHeight()-30);
		backButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				close();
				game.haptics.trigger(0);
				super.clicked(event, x, y);
			}
		});

		Label title = new Label(game.strings.get("ui_crane_1"), game.labelExtraLarge);
		// Alignment 1 is Align.center.
		title.setAlignment(1);
		title.pack();
		title.setPosition(contentGroup.getWidth()/2-title.getWidth()/2,
			contentGroup.getHeight()-50-title.getHeight()-20-50+30-26+16);
		contentGroup.addActor(title);

		scrollContent = new Group();
		scrollView = new ScrollPane(scrollContent,new ScrollPane.ScrollPaneStyle());
		// Only horizontal scrolling is disabled, so the slot list scrolls vertically.
		scrollView.setScrollingDisabled(true,false);
		Image listBackground = new Image(game.innerPanelDrawable);
		// The list backing is 516 wide and 300 shorter than the panel (1236, or 726 on WebGL). It
		// is added here, before rebuildSlots() adds the scroll view, so it draws behind the slots.
		listBackground.setSize(516,height - 300);
		listBackground.setPosition(contentGroup.getWidth()/2-listBackground.getWidth()/2,32);
		contentGroup.addActor(listBackground);
		// newObject runs only when the pool has no freed slot, so each ProductSlot's actors and
		// listeners are built once per instance.
		slotPool = new Pool<ProductSlot>() {
			@Override
			protected ProductSlot newObject() {
				return new ProductSlot();
			}
		};
		slots = new Array<ProductSlot>();
	}

	/**
	 * The view is stored before rebuilding, because rebuildSlots() and the slot click handlers
	 * read craneView.crane.
	 */
	public void bindData(CraneManager.CraneView crane){
		craneView = crane;
		rebuildSlots();
	}

	/**
	 * Opening path: reports the modal opened, switches FPS settings and registers in
	 * openScreens. Pair each call with close() so the registration stays balanced.
	 */
	public void show() {
		game.hudStage.addActor(overlayImage);
		game.hudStage.addActor(contentGroup);
		game.inputRouter.saveProcessors();
		game.inputRouter.setProcessors(game.inputRouter.backKey,game.inputRouter.hudStage);
		game.openScreens.add(this);
		game.sounds.play("tap1",true,0);
	}

	public void rebuildSlots(){
		scrollContent.clear();
		for(int i = 0; i < slots.size; i++){
			ProductSlot slot = slots.get(i);
			slot.boxButton.remove();
			slot.boxFrame.remove();
			slot.pointerImage.remove();
			slot.directionButton.remove();
			slot.transPixel.remove();
			// ProductSlot is not Pool.Poolable, so freeing it resets nothing; every data field is
			// reassigned in the next loop.
			slotPool.free(slot);
		}
		slots.clear();
		for(int i = 0; i < game.balance.productTypes.length; i++){
			// index selects this product in the per-product arrays (box levels, takes_on,
			// takes_dir); the click handlers derive it the same way from product.productType.
			int index = game.balance.getProductIndex(game.balance.productTypes[i]);
			Balance.ProductConfig product = game.balance.productConfigs.get(game.balance.productTypes[i]);
			ProductSlot slot = slotPool.obtain();
			slot.level = game.saveManager.saveState.getBox_levels()[index];
			slot.product = product;
			slot.takesOn = craneView.crane.getTakes_on()[index];
			slot.takesDir = craneView.crane.getTakes_dir()[index];
			slots.add(slot);
		}
		// Rows are laid out from the last slot upward starting at y = 0, so the first product ends
		// up at the top of scrollContent.
		float h = 0;
		float w = contentGroup.getWidth() - 100;
		for(int i = slots.size-1; i >= 0; i--){
			ProductSlot slot = slots.get(i);

			int maxLevel = slot.product.maxLevel;
			int nextLevel = slot.level + 1;
			// Shows the next level's icon, capped at maxLevel: level 2 with maxLevel 5 shows 3,
			// and level 5 shows 5.
			int shownLevel = nextLevel <= maxLevel ? nextLevel : maxLevel;

			game.textBuilder.clear();
			slot.boxFrame.setDrawable(game.textureStore.getDrawable(game.textBuilder.append(
				slot.product.assetPath)
				.append("_").append(shownLevel).toString()));
			slot.boxButton.setDrawable(game.textureStore.getDrawable("box/box"));
			// Per-level arrays are read at shownLevel − 1, so shownLevel must lie between 1 and
			// their length.
			float scale = slot.product.iconScales[shownLevel - 1];
			slot.boxButton.setSize(170, 170);
			slot.boxFrame.setSize(150 * scale, 150 * scale);
			// With w = 764 (864 − 100), the box sits at x = 382 − 85 − 100 − 30 − 19 = 148.
			slot.boxButton.setPosition(
				(w / 2) - slot.boxButton.getWidth() / 2 - 100 - 30 - 19,
				h
			);
			// Centers the product icon on the box, then shifts it by the per-level offsets.
			slot.boxFrame.setPosition(
				slot.boxButton.getX()
					+ slot.boxButton.getWidth() / 2 - slot.boxFrame.getWidth() / 2
					+ slot.product.iconOffsetsX[shownLevel - 1],
				slot.boxButton.getY()
					+ slot.boxButton.getHeight() / 2 - slot.boxFrame.getHeight() / 2
					+ slot.product.iconOffsetsY[shownLevel - 1]
			);
			scrollContent.addActor(slot.boxButton);
			scrollContent.addActor(slot.boxFrame);
			// Products not taken are tinted 30% gray. Taken ones are reset to white, because
			// pooled actors keep the tint from their last use.
			if(!slot.takesOn){
				slot.boxButton.setColor(0.3f, 0.3f, 0.3f, 1);
				slot.boxFrame.setColor(0.3f, 0.3f, 0.3f, 1);
			}else{
				slot.boxButton.setColor(1f, 1f, 1f, 1);
				slot.boxFrame.setColor(1f, 1f, 1f, 1);
			}
			slot.pointerImage.setDrawable(game.textureStore.getDrawable("hud/pointer"));
			// The pointer is as wide as the box is tall (170) and 40 high, placed 80 right of the
			// box; WebGL raises it by 50.
			slot.pointerImage.setSize(slot.boxButton.getHeight(),40);
			if(game.isWebGl()){
				slot.pointerImage.setPosition(
					slot.boxButton.getX() + slot.boxButton.getWidth() + 60 + 20,
					slot.boxButton.getY() + slot.boxButton.getHeight() / 2 - slot.pointerImage.getHeight() / 2 + 50
				);
			}else{
				slot.pointerImage.setPosition(
					slot.boxButton.getX() + slot.boxButton.getWidth() + 60 + 20,
					slot.boxButton.getY() + slot.boxButton.getHeight() / 2 - slot.pointerImage.getHeight() / 2
				);
			}
			slot.directionButton.setSize(260,90);
			slot.directionButton.getLabelCell().padBottom(6);
			// Pointer, direction button and tap area are shown only for taken products, matching
			// what the box click handler toggles.
			if(slot.takesOn){
				scrollContent.addActor(slot.pointerImage);
				scrollContent.addActor(slot.directionButton);
				scrollContent.addActor(slot.transPixel);
			}
			// Align.center as origin makes the rotation turn the pointer about its middle.
			slot.pointerImage.setOrigin(1);
			// On WebGL the arrow points at 0° or 180° with the button 10 below the pointer either
			// way. Otherwise it points at 90° or 270°, and the button sits at −20 or +20 from the
			// pointer's centered position.
			if(game.isWebGl()){
				if(slot.takesDir){
					slot.pointerImage.setRotation(0);
					slot.directionButton.setPosition(slot.pointerImage.getX() + slot.pointerImage.getWidth() / 2 - slot.directionButton.getWidth() / 2,
						slot.pointerImage.getY() - slot.directionButton.getHeight() - 10);
				}else{
					slot.pointerImage.setRotation(180);
					slot.directionButton.setPosition(slot.pointerImage.getX() + slot.pointerImage.getWidth() / 2 - slot.directionButton.getWidth() / 2,
						slot.pointerImage.getY() - slot.directionButton.getHeight() - 10);
				}
				// transPixel is a 260×200 tap area, left-aligned with the direction button and
				// centered on the box row. It is added after the button, so it lies on top and its
				// listener receives the taps that flip the direction.
				slot.transPixel.setDrawable(game.textureStore.getDrawable("mixed/trans_pixel_full"));
				slot.transPixel.setSize(260,200);
				slot.transPixel.setPosition(slot.directionButton.getX(),
					slot.boxButton.getY() + slot.boxButton.getHeight() / 2 - slot.transPixel.getHeight() / 2);
			}else{
				if(slot.takesDir){
					slot.pointerImage.setRotation(90);
				}else{
					slot.pointerImage.setRotation(270);
				}
				if(slot.takesDir){
					slot.directionButton.setPosition(slot.pointerImage.getX() + slot.pointerImage.getWidth() / 2 - slot.directionButton.getWidth() / 2,
						slot.pointerImage.getY() + slot.pointerImage.getHeight() / 2 - slot.directionButton.getHeight() / 2 - 25 + 5);
				}else{
					slot.directionButton.setPosition(slot.pointerImage.getX() + slot.pointerImage.getWidth() / 2 - slot.directionButton.getWidth() / 2,
						slot.pointerImage.getY() + slot.pointerImage.getHeight() / 2 - slot.directionButton.getHeight() / 2 - 25 + 45);
				}
				slot.transPixel.setDrawable(game.textureStore.getDrawable("mixed/trans_pixel_full"));
				slot.transPixel.setSize(260,200);
				slot.transPixel.setPosition(slot.directionButton.getX(),
					slot.boxButton.getY() + slot.boxButton.getHeight() / 2 - slot.transPixel.getHeight() / 2);
			}
			// Rows step 210 (WebGL) or 225 apart. The last iteration (i = 0, the top slot) adds
			// the box height 170 instead; for 3 products off WebGL, h = 225 + 225 + 170 = 620.
			h += i > 0 ? (game.isWebGl() ? 210 : 225) : slot.boxButton.getHeight();
		}
		scrollContent.setSize(w, h);
		// The visible height is capped at 692 (WebGL) or 1200, and taller content scrolls.
		if(game.isWebGl()){
			scrollView.setSize(w, Math.min(692, h));
		}else{
			scrollView.setSize(w, Math.min(1200, h));
		}
		scrollView.setPosition(contentGroup.getWidth()/2-scrollView.getWidth()/2,50);
		// Re-adding an existing child moves it to the end, so the scroll view stays above the list
		// background on every rebuild.
		contentGroup.addActor(scrollView);
	}

	/**
	 * One product row: actors built once per pooled instance, plus the data that rebuildSlots()
	 * copies in. As an inner class, its listeners reach scrollContent, craneView and game.
	 */
	private class ProductSlot{
		Image boxFrame,boxButton,pointerImage,transPixel;
		TextButton directionButton;
		Balance.ProductConfig product;
		int level;
		boolean takesOn, takesDir;

		public ProductSlot() {
			boxFrame = new Image();
			boxFrame.setTouchable(Touchable.disabled);
			boxButton = new Image();
			pointerImage = new Image();
			directionButton = new TextButton(game.strings.get("change_dir"),game.buttonStyleGreen);
			transPixel = new Image();
			boxButton.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// ^= flips takesOn and the if tests the new value. true shows the pointer,
					// button and tap area again; false tints the row gray and hides them.
					if(takesOn ^= true){
						boxButton.setColor(1f,1f,1f,1);
						boxFrame.setColor(1f,1f,1f,1);
						scrollContent.addActor(pointerImage);
						scrollContent.addActor(directionButton);
						scrollContent.addActor(transPixel);
					}else{
						boxButton.setColor(0.3f,0.3f,0.3f,1);
						boxFrame.setColor(0.3f,0.3f,0.3f,1);
						pointerImage.remove();
						directionButton.remove();
						transPixel.remove();
					}
					int index = game.balance.getProductIndex(product.productType);
					// The toggle goes straight into the crane's array at this product's index,
					// then refreshTakes() is called on the view.
					craneView.crane.getTakes_on()[index] = takesOn;
					craneView.refreshTakes();
					game.haptics.trigger(0);
					game.sounds.play("tap1",true,0);
					super.clicked(event, x, y);
				}
			});
			transPixel.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Repeats rebuildSlots()' rotation and button placement for this slot alone
					// instead of rebuilding the whole list.
					takesDir ^= true;
					if(game.isWebGl()) {
						if (takesDir) {
							pointerImage.setRotation(0);
							directionButton.setPosition(pointerImage.getX() + pointerImage.getWidth() / 2 - directionButton.getWidth() / 2,
								pointerImage.getY() - directionButton.getHeight() - 10);
						} else {
							pointerImage.setRotation(180);
							directionButton.setPosition(pointerImage.getX() + pointerImage.getWidth() / 2 - directionButton.getWidth() / 2,
								pointerImage.getY() - directionButton.getHeight() - 10);
						}
					}else{
						if (takesDir) {
							pointerImage.setRotation(90);
							directionButton.setPosition(pointerImage.getX() + pointerImage.getWidth() / 2 - directionButton.getWidth() / 2,
								pointerImage.getY() + pointerImage.getHeight() / 2 - directionButton.getHeight() / 2 - 25 + 5);
						} else {
							pointerImage.setRotation(270);
							directionButton.setPosition(pointerImage.getX() + pointerImage.getWidth() / 2 - directionButton.getWidth() / 2,
								pointerImage.getY() + pointerImage.getHeight() / 2 - directionButton.getHeight() / 2 - 25 + 45);
						}
					}
					int index = game.balance.getProductIndex(product.productType);
					// Stored the same way as takesOn, in takes_dir at this product's index.
					craneView.crane.getTakes_dir()[index] = takesDir;
					craneView.refreshTakes();
					game.haptics.trigger(0);
					game.sounds.play("tap1",true,0);
					super.clicked(event, x, y);
				}
			});
		}
	}
}
