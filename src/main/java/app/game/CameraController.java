package app.game;

import com.badlogic.gdx.math.MathUtils;

import hud.NoiseUtil;

/**
 * Scrolls along a single axis, x in landscape and y in portrait. It clamps the position between
 * minPos and maxPos, glides to a target, adds shake and saves the position every frame.
 */
public class CameraController
{
	public float minPos;

	/** Camera position for smoothing and exposition  */
	private float camX;
	private float camY;

	/** Time elapsed.   */
	private float timer = 0;
	/** Position to glide to, 0 when none.  */
	private float target = 0;
	/**
	 * Decays toward zero at 20000 units per second squared. For example, 1000 stops after 0.05 s
	 * without changing sign.
	 */
	public float velocity;
	/** Shake state.  */
	private float shakeTime = 0;
	private float shakeStrength = 0;

	private float shakeScale = 0;
	/** Noise seeds.  */
	private double seedX;
	private double seedY;
	private double seedZ;
	/**	Used for tracking mouse move on touch drag.  */
	public float scrollDelta;
	/** Owning game.  */
	private GameApp game;

	public CameraController( GameApp game )
	{
		this.game = game;
		/* Random noise seeds.  */
		this.seedX = MathUtils.random() * 1e6;
		this.seedY = MathUtils.random() * 1e6;
		this.seedZ = MathUtils.random() * 1e6;
	}
	
	/**
	 * The offset scales with strength squared. Strength falls by 3 per second, so a strength of 1
	 * is gone after about 0.33 s.
	 */
	private void applyShake( float delta )
	{
		this.shakeTime += delta;
		float d = this.shakeStrength * this.shakeStrength;
		if( d > 0 )
		{
			float roll = 5f * d * ( float )NoiseUtil.noise( this.shakeTime * 20f, this.seedX );
			float offX = 15f * d * ( float )NoiseUtil.noise( this.shakeTime * 20f, this.seedY );
			float offY = 15f * d * ( float )NoiseUtil.noise( this.shakeTime * 20f, this.seedZ );
			
			this.game.worldCamera.position.set( this.camX + offX, this.camY + offY, 0 );
			this.game.worldCamera.rotate( roll );
		}
		else
		{
			this.game.worldCamera.position.set( this.camX, this.camY, 0 );
		}

		this.shakeStrength -= delta * 3f;
		if( this.shakeStrength < 0 )
		{
			this.shakeStrength = 0;
		}
	}
	
	public void resetPosition()
	{
		if( this.game.isWebGl() )
		{
			/* Camera.  */
			this.minPos = -50f;
			this.camX = this.game.saveManager.saveState.getLast_cam_pos();
			this.camY = this.game.worldHeight / 2f;
			this.camX += 550f;
		}
		else
		{
			this.minPos = -150f;
			this.camX = this.game.worldWidth / 2f;
			this.camY = this.game.saveManager.saveState.getLast_cam_pos();
		}
	}
	
	public boolean isAtEnd()
	{
		// Compares the x coordinate only.
		if( this.game.worldCamera.position.x > this.game.levelBounds.endX - 250f )
		{
			return true;
		}
		return false;
	}

	
	/**
	 * 0 means no target, so a target of exactly 0 cannot be glided to.
	 */
	public void scrollTo( float pos )
	{
		this.target = pos;
	}
	
	
	public void update( float delta )
	{
		this.timer += delta;
		/* Max pos.   */
		float maxPos = ( ( this.game.levelBounds.maxLevel + this.game.levelBounds.minLevel + 10f ) * this.game.scaledUnit )
					+ 480f + 400f + 500f + 100f - 35f;
		// maxPos above is the scaled factory end plus 1445 (480 + 400 + 500 + 100 - 35). Before
		// the first factory pair (oddCount 0) it is extended by 236.
		if( this.game.factoryManager.oddCount == 0 )
		{
			maxPos += 236f;
		}
		
		if( !this.game.isWebGl() )
		{
			maxPos += this.game.worldHeight - ( this.game.viewport.y + this.game.viewport.height );
		}
		else
		{
			maxPos += this.game.worldWidth - ( this.game.viewport.x + this.game.viewport.width );
			// Landscape adds 982 - 455 - 190 = 337 on top of the viewport margin.
			maxPos += 982f - 455f;
			maxPos -= 190f;
			/* Landscape lower bound.   */
			this.minPos = 400f;
		}

		/* Deceleration.   */
		if( this.velocity != 0 )
		{
			/* Deceleration based on drag.   */
			if( this.velocity < 0f )
			{
				this.velocity += delta * 20000f;
				if( this.velocity > 0 )
				{
					this.velocity = 0;
				}
			}
			else
			{
				this.velocity -= delta * 20000f;
				if( this.velocity < 0 )
				{
					this.velocity = 0;
				}
			}
		}
		
		/* Camera orientation.  */
		this.game.worldCamera.up.set( 0, 1, 0 );
		this.game.worldCamera.direction.set( 0, 0, -1 );

		
		if( this.game.isWebGl() )
		{
			/* Center the cross axis.  */
			this.camY = this.game.worldHeight / 2f;
			
			// Free scrolling happens only with no target. Clamping applies only here, not while
			// gliding.
			if( this.target == 0 )
			{
				/* Apply drag and velocity.   */
				this.camX += this.scrollDelta* 1.25f;
				this.camX += this.velocity * delta;
				if( this.camX < this.minPos + this.game.worldWidth / 2f )
				{
					this.camX = this.minPos + this.game.worldWidth / 2f;
				}
				if( this.camX > maxPos - this.game.worldWidth / 2f )
				{
					this.camX = maxPos - this.game.worldWidth / 2f;
				}
			}
			else
			{
				float dist = this.camX - this.target;
				// Closes 7% of the gap per 1/60 s. For example, a gap of 100 moves 7 at delta
				// 1/60. The camera snaps and the target clears once the gap is under 1.
				this.camX -= dist * 0.07f * delta * 60f;
				if( Math.abs( dist ) < 1f )
				{
					this.camX = this.target;
					this.target = 0;
				}
			}
			this.game.saveManager.saveState.setLast_cam_pos( this.camX );
			// The input stack moves opposite to the camera, so its actors scroll with the world.
			this.game.worldGroup.setX( -this.camX + this.game.worldWidth / 2f);
			
			/* Apply shaks effect to final cam position.  */
			this.applyShake( delta );
			this.game.hudCamera.update();
			
			/* Finalize camera matrix  */
			this.game.worldCamera.update();
			// Scroll input is consumed once per frame.
			this.scrollDelta = 0;
			
			/* After camera update and smoothing update the visible area.  */
			this.game.visibleArea.set( this.game.worldCamera.position.x - this.game.worldWidth / 2f, 0, this.game.worldWidth, this.game.worldHeight );
		}
		else
		{
			/* Center the cross axis.  */
			this.camX = this.game.worldWidth / 2f;
			
			if( this.target == 0 )
			{
				/* Apply drag and velocity. */ 
				this.camY += this.scrollDelta* 1.25f;
				this.camY += this.velocity * delta;
				if( this.camY < this.minPos + this.game.worldHeight / 2f )
				{
					this.camY = this.minPos + this.game.worldHeight / 2f;
				}
				if( this.camY > maxPos - this.game.worldHeight / 2f )
				{
					this.camY = maxPos - this.game.worldHeight / 2f;
				}
			}
			else
			{
				float dist = this.camY - this.target;
				this.camY -= dist * 0.07f * delta * 60f;
				if( Math.abs( dist ) < 1f )
				{
					this.camY = this.target;
					this.target = 0;
				}
			}
			this.game.saveManager.saveState.setLast_cam_pos( this.camY );
			this.game.worldGroup.setY( -this.camY + this.game.worldHeight / 2f );
			
			/* Apply shaks effect to final cam position.  */
			this.applyShake( delta );
			this.game.hudCamera.update();
			
			/* Finalize camera matrix  */
			this.game.worldCamera.update();
			this.scrollDelta = 0;
			
			/* After camera update and smoothing update the visible area.  */
			this.game.visibleArea.set( 0, this.game.worldCamera.position.y - this.game.worldHeight / 2f, this.game.worldWidth, this.game.worldHeight );
		}

	}
	
}
