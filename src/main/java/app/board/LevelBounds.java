/*
 * Holds the level range (default, minimum, maximum) and the horizontal span startX..endX that
 * depends on it. resetLevels restores the default levels, with a higher maximum on WebGL.
 * updateBounds reads the levels back through game.levelBounds rather than its own fields, so it
 * only sees these values when this instance is the one the game holds. It derives startX from the
 * scaled unit, the levels and the factory count, sets endX a fixed width further on, and finally
 * asks the ranking screen to relayout.
 */
package app.board;

import app.game.GameApp;

public class LevelBounds{
	 public int defaultLevel = 3;
	 public int maxLevel = 7;
	 public int minLevel = 2;
	 private GameApp game;
	 public float startX;
	 public float endX;
	
	 public LevelBounds(GameApp game) {
	   this.game = game; 
	 }
	 
	 /**
	  * Must run before updateBounds for the WebGL maximum of 8 to feed into startX.
	  */
	 public void resetLevels() {
		    defaultLevel = 3;
		    if(game.isWebGl()) {
		    	maxLevel = 8;
		    }
		    else {
		    	maxLevel = 7;
		    }
		    minLevel = 2;
		}
	 
	 public void updateBounds() {
			if(game.isWebGl()) {
				// With maxLevel 8, minLevel 2 and scaledUnit u this is 9u + 3u + 365 - 250 - 277 =
				// 12u - 162.
				startX = (game.levelBounds.maxLevel +1) * game.scaledUnit + ((game.levelBounds.minLevel+1) * game.scaledUnit) + 365 - (1000/4) - 277;
			    
			    if(game.saveManager.saveState.getFactories().size == 0) {
			        startX -= game.unitScale*2f;
			    } else {
			        startX -= game.unitScale*2f;
			    }
			    
			    int index;
			    if(game.saveManager.saveState.getFactories().size-1 >= 4 && (game.saveManager.saveState.getFactories().size-1) % 4 == 0) {
			    	index = ((game.saveManager.saveState.getFactories().size-1)/4) % 2;
			    }
			    else if((game.saveManager.saveState.getFactories().size-1) % 4 == 2) {
			    	index = ((game.saveManager.saveState.getFactories().size-1)/4) % 2;
			    }
			    
			    if((game.saveManager.saveState.getFactories().size-1) % 4 != 0) {
			    	index = (game.saveManager.saveState.getFactories().size-1) % 6;
			    }

			    // Once at least one factory exists, the start moves two more scaled units left.
			    if(game.saveManager.saveState.getFactories().size > 0){
			    	startX -= game.scaledUnit * 2f;
			    }
			    
			    // WebGL spans 2200 units and other platforms 1400.
			    endX = startX + 2200;
			    
			}	
			else {
				// With maxLevel 7 this is 7u + 3u + 365 - 250 = 10u + 115.
				startX = game.levelBounds.maxLevel * game.scaledUnit + ((game.levelBounds.minLevel+1) * game.scaledUnit) + 365 - (1000/4);
				if(game.saveManager.saveState.getFactories().size > 0){
			    	startX -= game.scaledUnit * 2f;
			    }
				
				endX = startX + 1400;
			}
			// Relayout runs after both branches so the ranking screen sees the new startX and
			// endX.
			game.rankingScreen.relayout();
		}
}
