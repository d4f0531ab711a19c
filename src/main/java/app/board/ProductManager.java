/*
 * Keeps the list of live products and two pools that recycle Product objects and their saved
 * JProduct records. reload rebuilds the list from the save state and saveProducts writes unsold
 * products back into it. Each frame the game can call updateAll to move products, then
 * rebuildIndex to refile them into each tile's products and inputs lists, which Product.update
 * reads for collisions, and drawAll to render. shiftProducts and refresh repair positions and
 * target tiles after the grid changes.
 */
package app.board;

import app.game.GameApp;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import com.welnovan.games.leek.factory.tycoon.json.JProduct;

import hud.GeometryUtil;

import app.board.FactoryGrid.Tile;

public class ProductManager{
	private Array<Product> products = new Array<Product>(); 
	private Pool<JProduct> jsonPool = new Pool<JProduct>() {
		@Override
		protected JProduct newObject() {
			return new JProduct();
		}
	};
	private Pool<Product> productPool = new Pool<Product>() {
		@Override
		protected Product newObject() {
			return new Product(game);
		}
	};
	
	/**
	 * Incremented by Product.init and initFrom to give each product a unique spawnOrder.
	 */
	public long spawnCounter = 0;
	private GameApp game;
	
	public ProductManager(GameApp game) {
		this.game = game;
	}
	
	public void add(Product product) {
		products.add(product);
	}
	
	/**
	 * Snaps any product more than 300 units (straight-line) from its target tile onto that tile.
	 */
	public void refresh() {
		for(Product product : products) {
    	    if (GeometryUtil.distance(product.x, product.y, product.tile.x, product.tile.y) > 300) {
    	    	product.x = product.tile.x;
    	    	product.y = product.tile.y;    	 
    	    }
		}
	}
	
	
	public void resetAll(){
		for(Product product : products){
			product.onCreate();
		}
	}

	/**
	 * Removal is by identity and the object goes back to the pool, so callers must not keep using
	 * it.
	 */
	public void remove(Product product) {
		products.removeValue(product, true);
		productPool.free(product);
	}
	
	/**
	 * Every current product is pooled first; initFrom may then drop or immediately sell some saved
	 * ones instead of adding them.
	 */
	public void reload() {
		for(Product product : products){
			productPool.free(product);
		}
		products.clear();
		for(JProduct product : game.saveManager.saveState.getProducts()){
			obtain().initFrom(product);
		}
	}
	
	public Product obtain() {
		return productPool.obtain();
	}
	
	/**
	 * Moves products lying beyond startX by shiftX, along x on WebGL and along y elsewhere, then
	 * re-targets each to the tile after the one under it; a product on the last tile targets that
	 * tile itself.
	 */
	public void shiftProducts(float startX, float shiftX){
		for(int i = 0; i < products.size; i++) {
			Product product = products.get(i);
			
			if(game.isWebGl()) {
				if(product.x > startX) {
					product.x += shiftX;
				}
			}
			else {
				if(product.y > startX) {
					product.y += shiftX;
				}
			}
			
			Tile tileAt = game.factoryGrid.getTileAt(product.x, product.y);
			
			if(tileAt != null) {
				if(tileAt.nextTile != null) {
					product.tile = tileAt.nextTile;
				}
				else {
					product.tile = tileAt;
				}
			}
		}
	}
	

	public void drawAll() {
		for(Product product : products){
			product.draw();
		}
	}
	
	public void saveProducts() {
		// Earlier records go back to the pool before the list is rebuilt, so saving twice does not
		// leak records.
		for(JProduct product : game.saveManager.saveState.getProducts()){
			jsonPool.free(product);
		}
		game.saveManager.saveState.getProducts().clear();
		
		for(Product item: products) {
			// Sold products are left out of the save.
			if(item.sold) continue;
			JProduct saved = jsonPool.obtain();
			
			saved.setX(item.x);
			saved.setY(item.y);
			saved.setValue(item.value);
			saved.setType(item.type);
			
			game.saveManager.saveState.getProducts().add(saved);
		}
	}

		public void updateAll(float dt){
			// Indexed loop that reads products.size on every pass.
			for(int i = 0; i < products.size; i++){
				Product product = products.get(i);
				product.update(dt);
			}
			
		}

		public void rebuildIndex(float dt) {
			// Both tile lists are rebuilt from scratch each call.
			for(Tile cell : game.factoryGrid.tiles){
				cell.products.clear();	
				cell.inputs.clear();	
			}
			
			for(Product product : products){
				Tile tileAt = game.factoryGrid.getTileAt(product.x, product.y);
				if(tileAt != null) {
					tileAt.products.add(product);
				}
				else if(!product.sold) { 
					product.x = product.tile.x;
					product.y = product.tile.y;
					tileAt = game.factoryGrid.getTileAt(product.x, product.y);
					tileAt.products.add(product); 
				}
				
				if(!product.sold) {
					// Products are filed as inputs of the tile under their projected target, not
					// their current position.
					tileAt = game.factoryGrid.getTileAt(product.targetX, product.targetY);
					if(tileAt != null) {
						tileAt.inputs.add(product);
					}
				}
			}
		
		} 
}
