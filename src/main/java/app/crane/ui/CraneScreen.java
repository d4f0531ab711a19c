package app.crane.ui;

import app.board.CraneManager;
import app.game.GameApp;
import o0.a_2;
import o0.c0_2;
import com.welnovan.games.leek.factory.tycoon.base.Balance;

/**
 * Crane modal: toggles which products the crane takes and in which direction.
 */
public class CraneScreen implements Screen {

	/**
	 * Passed in by the caller; every layout and string lookup below reads from it.
	 */
	private GameApp game;

	private CraneManager.CraneView balanceData;

	/** Darkened background behind the modal. */
	private m0.d overlayImage;
	private k0.e_2 contentGroup;
	private m0.d craneImage;
	private m0.j scrollView;
	private k0.e_2 scrollContent;
	private m0.p_2 backButton;

	/** Per-product data for crane slots. */
	private c0_2<ProductSlot> slotPool;
	private a_2<ProductSlot> slots;

	/**
	 * init() must run before bindData() or onExit(), because both use the views built there.
	 */
	public CraneScreen(GameApp game) {
		this.game = game;
	}

	@Override
	public void close() {
		// Closing path, also used by the back button: reports the modal closed and removes this
		// screen from pendingCallbacks, undoing what onExit() registered.
		overlayImage.Z();
		contentGroup.Z();
		game.sceneRefresher.pause();
		game.pendingCallbacks.remove(this, true);
		game.sounds.play("tap1",true,0);
	}

	public void init(){
		overlayImage = new m0.d(game.textureStore.r("mixed/trans_pixel_half"));
		overlayImage.p0(game.worldWidth, game.worldHeight);

		contentGroup = new k0.e_2();
		// The WebGL layout is shorter; the panel and scroll-view caps below scale with this
		// height.
		float height = game.isWebGl() ? 1026 : 1536;
		contentGroup.p0(864,height);
		// 432 is half of the 864 width, so the group centres on viewportCenterX.
		contentGroup.l0(game.viewportCenterX - 432,
			game.viewportCenterY - height/2);

		craneImage = new m0.d(game.popupBackground);
		craneImage.p0(contentGroup.I(),contentGroup.y());
		contentGroup.x0(craneImage);

		backButton = new m0.p_2("", game.closeButtonStyle);
		backButton.p0(125,125);
		contentGroup.x0(backButton);
		// Keeps the button 30 px in from the top-right corner: x = 864 - 125 - 30 = 709.
		backButton.l0(contentGroup.I()-backButton.I()-30,
			contentGroup.y()-backButton.y()-30);
		backButton.l(new n0.d() {
			@Override
			public void l(k0.f_2 event, float x, float y) {
				close();
				game.rendererA.trigger(0);
				super.l(event, x, y);
			}
		});

		m0.g_2 title = new m0.g_2(game.strings.get("ui_crane_1"), game.labelExtraLarge);
		title.E0(1);
		title.z0();
		title.l0(contentGroup.I()/2-title.I()/2,
			contentGroup.y()-50-title.y()-20-50+30-26+16);
		contentGroup.x0(title);

		scrollContent = new k0.e_2();
		scrollView = new m0.j(scrollContent,new m0.j.d());
		scrollView.w1(true,false);
		m0.d panelBackgroundImage = new m0.d(game.innerPanelDrawable);
		panelBackgroundImage.p0(516,height - 300);
		// Centred: 864 / 2 - 516 / 2 = 174.
		panelBackgroundImage.l0(contentGroup.I()/2-panelBackgroundImage.I()/2,32);
		contentGroup.x0(panelBackgroundImage);
		slotPool = new c0_2<ProductSlot>() {
			@Override
			protected ProductSlot newObject() {
				return new ProductSlot();
			}
		};
		slots = new a_2<ProductSlot>();
	}

	/**
	 * The view is stored before rebuilding, because rebuildSlots() and the slot click handlers
	 * read balanceData.crane.
	 */
	public void bindData(CraneManager.CraneView crane){
		balanceData = crane;
		rebuildSlots();
	}

	/**
	 * Opening path: reports the modal opened, switches FPS settings and registers in
	 * pendingCallbacks. Pair each call with close() so the registration stays balanced.
	 */
	public void onExit() {
		game.hudStage.L(overlayImage);
		game.hudStage.L(contentGroup);
		game.sceneRefresher.resume();
		game.sceneRefresher.setProcessors(game.sceneRefresher.stageProcessor,game.sceneRefresher.hudProcessor);
		game.pendingCallbacks.add(this);
		game.sounds.play("tap1",true,0);
	}

	public void rebuildSlots(){
		// Earlier slots go back to the pool before new ones are taken, so repeated rebuilds reuse
		// the same slot objects.
		scrollContent.n();
		for(int i = 0; i < slots.b; i++){
			ProductSlot slot = slots.get(i);
			slot.boxButton.Z();
			slot.boxFrame.Z();
			slot.pointerImage.Z();
			slot.directionButton.Z();
			slot.transPixel.Z();
			slotPool.free(slot);
		}
		slots.clear();
		for(int i = 0; i < game.balance.productTypes.length; i++){
			// Save and crane arrays are indexed by product index, not by loop position.
			int index = game.balance.getProductIndex(game.balance.productTypes[i]);
			Balance.ProductConfig product = game.balance.productConfigs.get(game.balance.productTypes[i]);
			ProductSlot slot = slotPool.obtain();
			slot.level = game.saveManager.saveState.getBox_levels()[index];
			slot.product = product;
			slot.takesOn = balanceData.crane.getTakes_on()[index];
			slot.takesDir = balanceData.crane.getTakes_dir()[index];
			slots.add(slot);
		}
		float h = 0;
		float w = contentGroup.I() - 100;
		// Walks backwards so the last product lands at h = 0 and the first product ends up on top.
		for(int i = slots.b-1; i >= 0; i--){
			ProductSlot slot = slots.get(i);

			int maxLevel = slot.product.maxLevel;
			int currentLevel = slot.level + 1;
			// Shows the next level, capped at maxLevel. Saved level 2 gives level 3, but with
			// maxLevel 3 a saved level of 3 still gives 3. The per-level arrays are read at this
			// value - 1, so the saved level must be 0 or more.
			int maxAffordableLevel = currentLevel <= maxLevel ? currentLevel : maxLevel;

			game.textBuilder.clear();
			slot.boxFrame.A0(game.textureStore.r(game.textBuilder.append(
				slot.product.assetPath)
				.append("_").appendNumber(maxAffordableLevel).toString()));
			slot.boxButton.A0(game.textureStore.r("box/box"));
			float scale = slot.product.priceMultipliers[maxAffordableLevel - 1];
			slot.boxButton.p0(170, 170);
			slot.boxFrame.p0(150 * scale, 150 * scale);
			// With w = 864 - 100 = 764: 382 - 85 - 149 = 148.
			slot.boxButton.l0(
				(w / 2) - slot.boxButton.I() / 2 - 100 - 30 - 19,
				h
			);
			slot.boxFrame.l0(
				slot.boxButton.J()
					+ slot.boxButton.I() / 2 - slot.boxFrame.I() / 2
					+ (1 * slot.product.priceOffsets[maxAffordableLevel - 1]),
				slot.boxButton.L()
					+ slot.boxButton.y() / 2 - slot.boxFrame.y() / 2
					+ (1 * slot.product.incomeOffsets[maxAffordableLevel - 1])
			);
			scrollContent.x0(slot.boxButton);
			scrollContent.x0(slot.boxFrame);
			if(!slot.takesOn){
				slot.boxButton.f0(0.3f, 0.3f, 0.3f, 1);
				slot.boxFrame.f0(0.3f, 0.3f, 0.3f, 1);
			}else{
				slot.boxButton.f0(1f, 1f, 1f, 1);
				slot.boxFrame.f0(1f, 1f, 1f, 1);
			}
			// These are positioned even when takesOn is false, so the click handler can add them
			// back later without laying them out again.
			slot.pointerImage.A0(game.textureStore.r("hud/pointer"));
			slot.pointerImage.p0(slot.boxButton.y(),40);
			if(game.isWebGl()){
				slot.pointerImage.l0(
					slot.boxButton.J() + slot.boxButton.I() + 60 + 20,
					slot.boxButton.L() + slot.boxButton.y() / 2 - slot.pointerImage.y() / 2 + 50
				);
			}else{
				slot.pointerImage.l0(
					slot.boxButton.J() + slot.boxButton.I() + 60 + 20,
					slot.boxButton.L() + slot.boxButton.y() / 2 - slot.pointerImage.y() / 2
				);
			}
			slot.directionButton.p0(260,90);
			slot.directionButton.w1().e(6);
			if(slot.takesOn){
				scrollContent.x0(slot.pointerImage);
				scrollContent.x0(slot.directionButton);
				scrollContent.x0(slot.transPixel);
			}
			slot.pointerImage.j0(1);
			if(game.isWebGl()){
				// The click handler in ProductSlot repeats these branches; change both together.
				if(slot.takesDir){
					slot.pointerImage.n0(0);
					slot.directionButton.l0(slot.pointerImage.J() + slot.pointerImage.I() / 2 - slot.directionButton.I() / 2,
						slot.pointerImage.L() - slot.directionButton.y() - 10);
				}else{
					slot.pointerImage.n0(180);
					slot.directionButton.l0(slot.pointerImage.J() + slot.pointerImage.I() / 2 - slot.directionButton.I() / 2,
						slot.pointerImage.L() - slot.directionButton.y() - 10);
				}
				slot.transPixel.A0(game.textureStore.r("mixed/trans_pixel_full"));
				// This 260x200 area over the direction button is the tap target that toggles
				// direction.
				slot.transPixel.p0(260,200);
				slot.transPixel.l0(slot.directionButton.J(),
					slot.boxButton.L() + slot.boxButton.y() / 2 - slot.transPixel.y() / 2);
			}else{
				if(slot.takesDir){
					slot.pointerImage.n0(90);
				}else{
					slot.pointerImage.n0(270);
				}
				if(slot.takesDir){
					slot.directionButton.l0(slot.pointerImage.J() + slot.pointerImage.I() / 2 - slot.directionButton.I() / 2,
						slot.pointerImage.L() + slot.pointerImage.y() / 2 - slot.directionButton.y() / 2 - 25 + 5);
				}else{
					slot.directionButton.l0(slot.pointerImage.J() + slot.pointerImage.I() / 2 - slot.directionButton.I() / 2,
						slot.pointerImage.L() + slot.pointerImage.y() / 2 - slot.directionButton.y() / 2 - 25 + 45);
				}
				slot.transPixel.A0(game.textureStore.r("mixed/trans_pixel_full"));
				slot.transPixel.p0(260,200);
				slot.transPixel.l0(slot.directionButton.J(),
					slot.boxButton.L() + slot.boxButton.y() / 2 - slot.transPixel.y() / 2);
			}
			// Every row except the last adds the row pitch; the last adds the box height. Six rows
			// on mobile give 5 * 225 + 170 = 1295.
			h += i > 0 ? (game.isWebGl() ? 210 : 225) : slot.boxButton.y();
		}
		scrollContent.p0(w, h);
		if(game.isWebGl()){
			scrollView.p0(w, Math.min(692, h));
		}else{
			// The view is capped at 1200 (692 on WebGL), so taller content scrolls and shorter
			// content shrinks the view.
			scrollView.p0(w, Math.min(1200, h));
		}
		scrollView.l0(contentGroup.I()/2-scrollView.I()/2,50);
		contentGroup.x0(scrollView);
	}

	/**
	 * Pooled. Its fields are overwritten on every rebuild, and the listeners read those fields
	 * when clicked, so a reused slot acts on its current product.
	 */
	private class ProductSlot{
		m0.d boxFrame,boxButton,pointerImage,transPixel;
		m0.p_2 directionButton;
		Balance.ProductConfig product;
		int level;
		boolean takesOn, takesDir;

		public ProductSlot() {
			boxFrame = new m0.d();
			boxFrame.r0(k0.i.disabled);
			boxButton = new m0.d();
			pointerImage = new m0.d();
			directionButton = new m0.p_2(game.strings.get("change_dir"),game.buttonStyleGreen);
			transPixel = new m0.d();
			boxButton.l(new n0.d(){
				@Override
				public void l(k0.f_2 event, float x, float y) {
					// Flips takesOn and tests the new value in one step.
					if(takesOn ^= true){
						boxButton.f0(1f,1f,1f,1);
						boxFrame.f0(1f,1f,1f,1);
						scrollContent.x0(pointerImage);
						scrollContent.x0(directionButton);
						scrollContent.x0(transPixel);
					}else{
						boxButton.f0(0.3f,0.3f,0.3f,1);
						boxFrame.f0(0.3f,0.3f,0.3f,1);
						pointerImage.Z();
						directionButton.Z();
						transPixel.Z();
					}
					int index = game.balance.getProductIndex(product.productType);
					// Writes straight into the bound crane's array, then refreshTakes() lets the
					// view pick up the change.
					balanceData.crane.getTakes_on()[index] = takesOn;
					balanceData.refreshTakes();
					game.rendererA.trigger(0);
					game.sounds.play("tap1",true,0);
					super.l(event, x, y);
				}
			});
			transPixel.l(new n0.d(){
				@Override
				public void l(k0.f_2 event, float x, float y) {
					// Flips the direction whether or not the button is shown; the layout below
					// matches rebuildSlots().
					takesDir ^= true;
					if(game.isWebGl()) {
						if (takesDir) {
							pointerImage.n0(0);
							directionButton.l0(pointerImage.J() + pointerImage.I() / 2 - directionButton.I() / 2,
								pointerImage.L() - directionButton.y() - 10);
						} else {
							pointerImage.n0(180);
							directionButton.l0(pointerImage.J() + pointerImage.I() / 2 - directionButton.I() / 2,
								pointerImage.L() - directionButton.y() - 10);
						}
					}else{
						if (takesDir) {
							pointerImage.n0(90);
							directionButton.l0(pointerImage.J() + pointerImage.I() / 2 - directionButton.I() / 2,
								pointerImage.L() + pointerImage.y() / 2 - directionButton.y() / 2 - 25 + 5);
						} else {
							pointerImage.n0(270);
							directionButton.l0(pointerImage.J() + pointerImage.I() / 2 - directionButton.I() / 2,
								pointerImage.L() + pointerImage.y() / 2 - directionButton.y() / 2 - 25 + 45);
						}
					}
					int index = game.balance.getProductIndex(product.productType);
					balanceData.crane.getTakes_dir()[index] = takesDir;
					balanceData.refreshTakes();
					game.rendererA.trigger(0);
					game.sounds.play("tap1",true,0);
					super.l(event, x, y);
				}
			});
		}
	}
}
