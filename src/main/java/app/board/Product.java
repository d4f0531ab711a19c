/*
 * A single item carried along the factory belt from tile to tile. init (new item) and initFrom
 * (saved item) set its value, type, target tile, multiplier label and icon geometry, and register
 * it with the product manager. Each frame update moves it toward its target tile at belt speed,
 * unless the stop bar covers it or an overlapping product has priority. When it runs out of tiles
 * it sells it, and it also projects a target point that the manager indexes. draw renders the box,
 * icon and label. The nearby list and hitRect are static scratch objects shared by all products.
 */
package app.board;

import app.game.GameApp;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import com.welnovan.games.leek.factory.tycoon.base.Balance;
import com.welnovan.games.leek.factory.tycoon.json.JProduct;

import hud.GeometryUtil;
import hud.MovingAverage;
import hud.NumberFormatter;
import hud.SpriteDrawer;

import app.board.FactoryGrid.Tile;

public class Product {
    
    private TextureRegion icon;
    public float x;
    public float y;
    public double value;
    public Balance.ProductType type;
    private int level;
    private String suffixText;
    private String levelText;
    private float labelWidth; 
    private float levelTextWidth; 
    private Color textColor;
    // --- size handling ---
    private static float baseSize = 30f; // normal size
    /**
     * Used in place of baseSize while sold or once past the default level cell, so the collision
     * circle shrinks there.
     */
    private static float hoverSize = 26f; // hover size
    /**
     * The tile the product is heading for, not the one under it.
     */
    public Tile tile;
    /**
     * Manhattan distance to the target tile; other products read it as a tie-breaker in their
     * overlap checks.
     */
    private float tileDistance;
    public boolean sold;
    /**
     * Projected point ahead on the track; the manager files the product into the inputs of the
     * tile under it. Set to (-1, -1) once sold.
     */
    public float targetX;
    public float targetY;
    public boolean flagged;
    
    private float scale;
    private float size;
    private float iconWidth;
    private float iconHeight;
    private float iconOffsetX; 
    private float iconOffsetY; 
    /**
     * Collision circle centred on (x, y), compared against nearby products in update.
     */
    private Circle circle = new Circle();
    // scratch
	private static Array<Product> nearby = new Array<Product>();
	private static Rectangle hitRect = new Rectangle();
	private GameApp game;
	/**
	 * Fed beltSpeed when moving and 0 when blocked, so the projection in update shrinks smoothly
	 * while a product waits.
	 */
	private MovingAverage speedSmoother = new MovingAverage(30);
    private long spawnOrder;
    private boolean canMove;

	public Product(GameApp game) {
		this.game = game;
		
	}
	public void onCreate() {
	}
	
    /**
     * The product heads for the cell after the one under (x, y). spawnOrder is unique and
     * rising, so it breaks ties in the overlap check in update.
     */
    public void init(float x, float y, double value, Balance.ProductType productType) {
    	// The flags are reset because instances come from a pool and may have been sold before.
    	sold = false;
    	flagged = false;
    	// Pre-increment, so the first product gets 1 and each later one a larger number.
    	spawnOrder = ++game.productManager.spawnCounter;
        this.x = x;
        this.y = y;
        this.value = value;
        this.type = productType;
        // getTileAt's result is used without a null check, so (x, y) must lie on a grid tile.
        this.tile = game.factoryGrid.getTileAt(x, y).nextTile;
        game.productManager.add(this);
        Balance.ProductConfig productConfig = game.balance.productConfigs.get(type);
        level = productConfig.unlockedLevel;
        
        game.textBuilder.clear();
        // The label shows 2^level split into a number part and a suffix; for example, level 3
        // formats 8.
        String[] parts = NumberFormatter.format(Math.pow(2.0d, level), 0);
        levelText = game.textBuilder.append("x").append(parts[0]).toString();
        suffixText = parts[1];
		// Cleared again because the shared builder is reused for the full label just below.
		game.textBuilder.clear();

        game.layout.setText(game.font, game.textBuilder.append(levelText).append(suffixText).toString());
        // labelWidth is the width of the whole label and levelTextWidth the width of the first part,
        // so draw can place the second part right after the first.
        labelWidth = game.layout.width;
        game.layout.setText(game.font, levelText);
        levelTextWidth = game.layout.width;
        textColor = NumberFormatter.colorFor(suffixText);
        int currentLevel = game.saveManager.saveState.getBox_levels()[game.balance.getProductIndex(type)];
        // Clamped so it can index the per-level icon arrays; with maxLevel 5 a box level of 7
        // becomes 4.
        if(currentLevel > (productConfig.maxLevel - 1)) currentLevel = productConfig.maxLevel - 1;

        // Textures are numbered from 1, hence the +1.
        this.icon = game.saveManager.textureFor(type, currentLevel + 1);
        this.scale = game.abcScale();
        
        // Side of the square box drawn behind the icon and used for hit tests.
        size = 80f*scale;
        
        float iconSize = 66f*scale;
        float multiplier = iconSize / 150.0f; // mapped based on pixel scale of 150
        
		 // The icon is a square: 66 * scale times a per-level factor. Offsets are given in
		 // 150-pixel units, so at scale 1 an offset of 15 becomes 15 * 0.44 = 6.6.
		 iconWidth = iconSize * productConfig.iconScales[currentLevel];
		 iconHeight = iconSize * productConfig.iconScales[currentLevel];
		
		 iconOffsetX = multiplier * productConfig.iconOffsetsX[currentLevel];
		 iconOffsetY = multiplier * productConfig.iconOffsetsY[currentLevel];
		
		circle.set(x, y, baseSize*scale);
	}
    
    /**
     * Restores a saved product. If it is not on a tile it is dropped back to the pool. If it has
     * fewer than two tiles ahead it is sold at once, using the same end rule as update.
     */
    public void initFrom(JProduct product) {
    	sold = false;
    	flagged = false;
    	
    	spawnOrder = ++game.productManager.spawnCounter;
        this.x = product.getX();
        this.y = product.getY();
        this.value = product.getValue();
        this.type = product.getType();
        Tile cell = game.factoryGrid.getTileAt(x, y);
        this.tile = cell;
        if(tile == null) {
        	// The product was not added yet, so this mainly returns it to the pool.
        	game.productManager.remove(this);
        	return;
        }
        tile = tile.nextTile;
        if(tile == null || tile.nextTile == null) {
        	game.productManager.remove(this);
        	// Pays out, shows the price at a random spot within 50 units and plays the sell sound,
        	// panned by x on WebGL and by y elsewhere.
        	double price = game.wallet.sell(value, type);
            game.floatText.addNumber(x + MathUtils.random(-50, 50), y + MathUtils.random(-50, 50)-10, price, 1);
	        
        	if(game.isWebGl()) {
	            game.sounds.play("sell", false, x);
	        } else {
	            game.sounds.play("sell", false, y);
	        } 
        	return;
        }
        game.productManager.add(this);
        // Level comes from the saved value as floor(log2(value)); 64 gives 6.
        int inferredLevel = (int)(Math.log(value) / Math.log(2d));
        Balance.ProductConfig productConfig = game.balance.productConfigs.get(type);
        // The label level is offset by the type's maxLevel: inferredLevel 6 with maxLevel 4 gives
        // 3, shown as 2^3 = 8.
        level = inferredLevel - productConfig.maxLevel + 1;
        
        game.textBuilder.clear();
        String[] parts = NumberFormatter.format(Math.pow(2.0d, level), 0);
        levelText = game.textBuilder.append("x").append(parts[0]).toString();
        suffixText = parts[1];
        game.textBuilder.clear();
        game.layout.setText(game.font, game.textBuilder.append(levelText).append(suffixText).toString());
        labelWidth = game.layout.width;
        game.layout.setText(game.font, levelText);
        levelTextWidth = game.layout.width;
        textColor = NumberFormatter.colorFor(suffixText);
        
        // Clamped after the label is built, so only the icon lookup is limited to maxLevel - 1.
        if(inferredLevel > (productConfig.maxLevel - 1)) {
        	inferredLevel = productConfig.maxLevel - 1;
        }
        this.icon = game.saveManager.textureFor(type, inferredLevel + 1);
        this.scale = game.abcScale();
        size = 80f*scale;
        float iconSize = 66f*scale;
        float multiplier = iconSize / 150.0f; // mapped based on pixel scale of 150
		 iconWidth = iconSize * productConfig.iconScales[inferredLevel];
		 iconHeight = iconSize * productConfig.iconScales[inferredLevel];
		
		 iconOffsetX = multiplier * productConfig.iconOffsetsX[inferredLevel];
		 iconOffsetY = multiplier * productConfig.iconOffsetsY[inferredLevel];		    
		circle.set(x, y, baseSize*scale);
    }

    
    public void draw() {
    	// Square hit rect of side size centred on the product, used for culling.
    	hitRect.set(x - size / 2f, y - size / 2f, size, size);
        // Nothing is drawn unless game.visibleArea.overlaps the product's square hit rect.
        if (game.visibleArea.overlaps(hitRect)) {
        	SpriteDrawer drawer = game.spriteDrawer;
            // The shared box texture is drawn first, then the product icon over it, shifted by its
            // per-level offsets.
            TextureRegion icon = game.saveManager.boxTexture;
            float size = this.size;
            drawer.drawRect(icon, x - size/2f, y - size/2f, size, size, null);
            drawer.drawRect(this.icon, x - iconWidth/2f + iconOffsetX, y - iconHeight/2f+iconOffsetY, iconWidth, iconHeight, null);

            // Products at level 0 or below get no label.
            if(level > 0){
	            game.font.setColor(Color.WHITE);
	            // The label's right end sits near the icon's right edge: x + iconWidth/2 -
	            // labelWidth + 1, 13 units below the centre.
	            game.font.draw(game.spriteBatch,levelText ,x + iconWidth/2f-labelWidth+3 + -2, y - 8 - 5);
	            
	            game.font.setColor(textColor);
	            // The suffix starts levelTextWidth after the number, pulled 7 units left, and
	            // drawn in the suffix's own colour.
	            game.font.draw(game.spriteBatch, suffixText, x + iconWidth/2f - labelWidth + 3 + levelTextWidth - 7 + -2, y - 8 - 5);
	            }
           
        }
    }
    
    /**
     * Order matters: the blocking checks use tileDistance from this frame, movement may sell the
     * product, then the circle radius and the projected target are refreshed.
     */
    public void update(float dt) {

    	nearby.clear();
    	
        // A sold product only parks its target at (-1, -1) and keeps a hover-sized circle; it does
        // not move.
        if (sold) {
            // move off-screen
            targetX = -1;
            targetY = -1;
            // bubble circle can update, but do NOT touch 'size' here
            circle.set(x, y, hoverSize * scale);
            return;
        }
        
        tileDistance = GeometryUtil.manhattanDistance(x, y, tile.x, tile.y);
        canMove = true;
        Rectangle stopArea = game.stopleekBar.barRect;
        // Blocked while the box's (x + size/2, y + size/2) corner is inside the stop bar
        // rectangle.
        if ( stopArea.contains(x + size/2f, y + size/2f) ) {
        	canMove = false;
        }
        
        if (canMove){
        	// Candidates are the products on the tile underneath and on the target tile, if that
        	// is a different tile.
        	Tile tileAt = game.factoryGrid.getTileAt(x, y);
        	if(tileAt != null){
        		nearby.addAll(tileAt.products);
         	}
        	if(tile != null && tile != tileAt){
        		nearby.addAll(tile.products);
        	}
        	
        	innerLoop: 
        	for(Product other : nearby) {
        	    if (other == this) continue; // skip self
        	    if (other.sold) continue; // skip sold
        	    // On overlap this product yields to the one with a smaller chainLength. If those
        	    // are equal, it yields to the one nearer its tile. If that also ties, it yields to
        	    // the one spawned earlier. Since spawnOrder is unique, the last check always picks
        	    // one side.
        	    if (other.circle.overlaps(circle)) {
        	    	if(other.tile.chainLength < tile.chainLength) {
        	    		canMove = false;
        	    		break innerLoop;
        	    	}
        	    	else if(other.tile.chainLength == tile.chainLength) {
        	    		if(other.tileDistance < tileDistance) {
        	    			canMove = false;
        	    			break innerLoop;
        	    		}
        	    		else if(other.tileDistance == tileDistance) {
        	    			if(other.spawnOrder < spawnOrder) {
        	    				canMove = false;
        	    				break innerLoop; 
        	    			}
        	    		}
        	    	}
        	       }
        	}
        }
        
            if(canMove) {
                // move physically along track
                float dist = game.balance.beltSpeed * dt;
                
                // If the target is at least dist away, step dist toward it. Otherwise snap to the
                // tile, subtract its distance and head for the next one. For example, with dist 10
                // and d 4 the product reaches the tile and has 6 left for the next.
                loop: while (true) {
                    float d = GeometryUtil.manhattanDistance(x, y, tile.x, tile.y);
                    if (!(d < dist)) {
                        float angle = GeometryUtil.angleBetween(x, y, tile.x, tile.y);
                        float xdir = GeometryUtil.cosine(angle);
                        float ydir = GeometryUtil.sine(angle);
                        x = x + xdir * dist;
                        y = y + ydir * dist;
                        break;
                    } else {
                    	
                    	
                        boolean end = false;
                        if(game.isWebGl()) {
                            // The end is reached when fewer than two tiles remain ahead; both
                            // platforms use the same rule.
                            if(tile.nextTile == null || tile.nextTile.nextTile == null) end = true; 
                        } else {
                            if(tile.nextTile == null || tile.nextTile.nextTile == null) end = true; 
                        }
                    
                    	
                        if(!end) {
                            dist -= d;
                            x = tile.x;
                            y = tile.y;
                            // important: always go to .nextTile for next direction
                            tile = tile.nextTile;

                        } else {
                        	// At the end the product leaves the manager's list, is sold through
                        	// the wallet and shows its price with a sell sound; the loop then
                        	// stops.
                        	game.productManager.remove(this);
                        	double price = game.wallet.sell(value, type);
                        	if(game.isWebGl()) {
                        		game.floatText.addNumber(x + MathUtils.random(-50, 50) +10, y + MathUtils.random(-50, 50) - 40, price, 1);
                        		game.sounds.play("sell", false, x);
	                        } else {
	                            game.floatText.addNumber(x + MathUtils.random(-50, 50) +10, y + MathUtils.random(-50, 50)-10, price, 1);
	                            game.sounds.play("sell", false, y);
	                        }
                        	
                        	break loop;
                        }

                    }
                }
                // Recomputed after moving because the target tile may have changed.
                tileDistance = GeometryUtil.manhattanDistance(x, y, tile.x, tile.y);
            }
            float cellIndex;
            if(game.isWebGl()) {
            	// On WebGL the cell is a column from x, elsewhere a row from y. With unitScale
            	// 100, x = 350 gives cell 3, which at defaultLevel 3 uses the smaller hover
            	// radius.
            	cellIndex = (int)(x / game.unitScale);
            }
            else {
            	cellIndex = (int)(y / game.scaledUnit);
            }
            if(cellIndex >= game.levelBounds.defaultLevel) circle.set(x, y, hoverSize * scale);
            else circle.set(x, y, baseSize * scale);
         
            
            if(canMove) speedSmoother.add(game.balance.beltSpeed);
            else speedSmoother.add(0);
            // Projection length: inputRate times the averaged speed.
            float delta = game.balance.inputRate * speedSmoother.average();
            // projected position (only for drawing target if you need it)
            Tile tile = this.tile;
            float fx = x;
            float fy = y;

            while (true) {
               float d = GeometryUtil.manhattanDistance(fx, fy, tile.x, tile.y);
               if (!(d < delta)) {
                   float angle = GeometryUtil.angleBetween(fx, fy, tile.x, tile.y);
                   float xdir = GeometryUtil.cosine(angle);
                   float ydir = GeometryUtil.sine(angle);
                   targetX = fx + xdir * delta;
                   targetY = fy + ydir * delta;
                   break;
               } else {
                   delta -= d;
                   fx = tile.x;
                   fy = tile.y;
                   tile = tile.nextTile;
               }
               
              
               // If the chain ends before delta is spent, the target falls back to the current
               // position.
               if (tile == null) {
            	   targetX = x;
            	   targetY = y;
            	   break;
               }
            }             
        }
    }
