/*
 * Drives a stop bar whose fill slides toward 1 while the save state's stopleek flag is set and
 * toward 0 otherwise, taking 0.3 seconds for a full change. update recomputes barRect from the
 * fill. render draws it and Product.update stops products whose corner is inside it. render draws
 * nothing until a factory exists.
 */
package app.board;

import app.game.GameApp;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class StopleekBar {
	private float fill = 0f;
	private final float fillTime = 0.3f;
	public Rectangle barRect = new Rectangle();
	private GameApp game;
	
	public StopleekBar(GameApp game){
		this.game = game;
	 }

/**
 * Jumps the fill straight to the flag's end value with no animation.
 */
public void updateStopleek() {
	
	if (game.saveManager.saveState.isStopleek()) {
		fill = 1f;
	} else {
		fill = 0f;
	}
}

public void render() {
	if(game.saveManager.saveState.getFactories().size==0) return;
	TextureRegion stopleekBackground = game.textureStore.getRegion("spider/leekstop7");
	game.spriteDrawer.drawRect(stopleekBackground, -75, (game.levelBounds.defaultLevel + 4) * game.scaledUnit + 15,game.unitScale * 1.5f +10 + 3, game.scaledUnit-30, null);
	
	TextureRegion stopleekBar = game.textureStore.getRegion("spider/leekstop_bar4");
	game.spriteDrawer.drawRect( stopleekBar, barRect.x, barRect.y, barRect.width, barRect.height, null);



	}

public void update(float deltaTime) {
	
	if (game.saveManager.saveState.isStopleek()) {
	    if (fill < 1f) {
	        // A 0.1 s frame adds 0.1 / 0.3 ≈ 0.33, so an empty bar fills in three such frames.
	        fill += deltaTime / fillTime;
	        if (fill > 1f) fill = 1f;
	    }
	} else {
	    if (fill > 0f) {
	        fill -= deltaTime / fillTime;
	        if (fill < 0f) fill = 0f;
	    }
	}
	float full = game.scaledUnit;
	float empty = full - 20;
	// This simplifies to empty + full * fill; with scaledUnit 100 the height runs from 80 empty to
	// 180 full.
	float height = empty + (empty + full - empty) * fill;
	// A fixed column at 2 * unitScale - 125, 30 units wide.
	float x = game.unitScale * 2f - 5 -80 -50+10;
	float fullLevel =  game.levelBounds.defaultLevel +5;
	// Subtracting height keeps the bar's top at (defaultLevel + 5) * scaledUnit - 10, so the
	// bar grows downward, by one unit from empty when full.
	float y = (fullLevel) * game.scaledUnit - 10- height;
	barRect.set(x, 	y, 30,height);
	

	
}
}
