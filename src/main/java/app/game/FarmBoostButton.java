package app.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Boost button on the HUD. The saved boost timer decides whether it is enabled: it is disabled
 * while the timer is above zero, and also when the third farm is inactive.
 */
public class FarmBoostButton
{
	/** Owning game. */
	private GameApp game;

	
	/** Ad icon.  */
	private Image adIcon;
	/** Text label.  */
	private Label bottomLabel;
	private TextButton button;
	
	public FarmBoostButton( GameApp game )
	{
		this.game = game;
	}

	
	/**
	 * Starts a boost. Tapping calls this directly only when the player has no-ads; otherwise the
	 * tap only requests an ad.
	 */
	public void activateBoost()
	{
		/* Report the ad boost.  */
		if( !this.game.saveManager.saveState.isHas_no_ads() )
		{
			this.game.analytics.track( "ad_boost_farms" );
		}
		/* Dim and disable the button.  */
		this.button.setColor( 1f, 1f, 1f, 0.5f );
		// Stays disabled until updateBoostTimer sees the timer run out, or until enableButton is
		// called.
		this.button.setTouchable( Touchable.disabled );
		/* Set duration.  */
		if( this.game.hasFactories() )
		{
			// Factory boost duration when any factory exists, otherwise farm boost duration.
			this.game.saveManager.saveState.setFarmboosttimer( this.game.balance.maxCooldown );
		}
		else
		{ 
			this.game.saveManager.saveState.setFarmboosttimer( this.game.balance.tapCooldown );
		}
		/* Update growth rate.  */
		this.game.farmManager.updateFarmViews();
		// Runs after the timer is set, so the recomputed growth rate reflects the new boost.
		this.game.balance.refreshDerivedValues();
		/* Clear accumulators.  */
		this.game.farmManager.leftStock = 0;
		// Both accumulators restart from zero, so partial progress from the old rate is dropped.
		this.game.farmManager.rightStock = 0;
		
		this.game.haptics.trigger( 0 );
		this.game.sounds.play( "boost", true, 0 );
	}

	
	public void enableButton()
	{
		/* Enable button.  */
		this.button.setColor( 1f, 1f, 1f, 1f );
		this.button.setTouchable( Touchable.enabled );
	}

	
	/**
	 * Builds the button, adds it to worldGroup and restores the disabled state from the save.
	 * getFarms() must hold at least three entries, because index 2 is read.
	 */
	public void create()
	{
		/* Get ad icon.  */
		this.adIcon = new Image( this.game.textureStore.getDrawable( "hud/ad" ) );
		this.adIcon.setTouchable( Touchable.disabled );
		/* Icon Size.  */
		this.adIcon.setSize( 75f, 64.25f );
		/* Main boost dialog button.  */
		if( this.game.hasFactories() )
		{
			if( this.game.isWebGl()  )
			{
				this.button = new TextButton( this.game.strings.get( "boost_farms_factories_x15"), this.game.buttonStyleSmall );
				this.button.setHeight( 120f );
				this.bottomLabel = new Label( this.game.strings.get( "boost_farms_factories_x15_bot"), this.game.labelSmall );
				this.button.addActor( this.bottomLabel );
			}
			else
			{
				this.button = new TextButton( this.game.strings.get( "boost_farms_factories_x15" ), this.game.buttonStyleGreenAlt );
				this.button.setHeight( 120f );
				this.bottomLabel = new Label( this.game.strings.get( "boost_farms_factories_x15_bot" ), this.game.labelStyle );
				this.button.addActor( this.bottomLabel );
			}
		}
		else
		{
			if( this.game.isWebGl()  )
			{
				this.button = new TextButton( this.game.strings.get( "boost_farms_x2" ), this.game.buttonStyleGreenAlt );
				this.button.setHeight( 120f );
				this.bottomLabel = new Label( this.game.strings.get( "boost_farms_x2_bot" ), this.game.labelStyle );
				this.button.addActor( this.bottomLabel );
			}
			else
			{
				this.button = new TextButton( this.game.strings.get( "boost_farms_x2" ), this.game.buttonStyleGreenAlt );
				this.button.setHeight( 120f );
				this.bottomLabel = new Label( this.game.strings.get( "boost_farms_x2_bot" ), this.game.labelStyle );
				this.button.addActor( this.bottomLabel );
			}
		}
		/* Landscape factory boost uses a smaller value.   */
		if( this.game.isWebGl() && this.game.hasFactories() )
		{
			this.button.getLabelCell().padBottom( 48f );
		}
		else
		{
			this.button.getLabelCell().padBottom( 53f );
		}
		
		/* Layout.  */
		this.layoutButton();
		/* Add the button to the stage.  */
		this.game.worldGroup.addActor( this.button );
		/* Handle taps on the boost button.  */
		this.button.addListener( new ClickListener()
		{
			@Override
			public void clicked ( InputEvent event, float x, float y )
			{
				FarmBoostButton.this.game.haptics.trigger( 0 );
				FarmBoostButton.this.game.sounds.play("tap1", true, 0 );
				if( FarmBoostButton.this.game.saveManager.saveState.isHas_no_ads() )
				{
					// No-ads players get the boost at once. Others get an ad request and a higher
					// click counter, with no boost applied here.
					FarmBoostButton.this.activateBoost();
				}
				else
				{				
					FarmBoostButton.this.game.ads.show( 1 );
					FarmBoostButton.this.game.saveManager.saveState.setAds_watched_clicked( FarmBoostButton.this.game.saveManager.saveState.getAds_watched_clicked() + 1);
				}
				super.clicked( event, x, y );
			}
		} );
		/* Check if the third farm is active.  */
		if( !this.game.saveManager.saveState.getFarms().get( 2 ).isActive() )
		{
			/* Dim and disable the button.  */
			this.button.setColor( 1f, 1f, 1f, 0.5f );
			this.button.setTouchable( Touchable.disabled );
		}
		// A timer saved from an earlier session keeps the button disabled and reapplies the
		// boosted rate. This also runs when the farm check above has already disabled it.
		if( this.game.saveManager.saveState.getFarmboosttimer() > 0 )
		{
			/* In case we have a timer active.   */
			this.button.setColor( 1f, 1f, 1f, 0.5f );
			this.button.setTouchable( Touchable.disabled );
			/* Update growth rate.  */
			this.game.farmManager.updateFarmViews();
			this.game.balance.refreshDerivedValues();
			/* Clear accumulators.  */
			this.game.farmManager.leftStock = 0;
			this.game.farmManager.rightStock = 0;
			this.game.sounds.play( "boost", true, 0 );
		}
		// Must run after the button, label and ad icon exist.
		layoutIcons();
	}
	
	
	/**
	 * Does nothing when called before create.
	 */
	public void layoutButton()
	{
		/* Protection code against no create.  */
		if( this.button == null ) return;
		/* Position the button.  */
		if( this.game.isWebGl()  )
		{
			this.button.setSize(this.game.factoryGrid.boxesButton.getWidth(), this.game.factoryGrid.boxesButton.getHeight() );
			this.button.setPosition( this.game.factoryGrid.boxesButton.getX(), this.game.factoryGrid.boxesButton.getY()-this.button.getHeight() - 5f);
		}
		else
		{
			// Centred on x with a fixed y. For example, width 720 and button width 300 give x =
			// 210, y = -107.
			this.button.setPosition(this.game.worldWidth / 2f - this.button.getWidth()/2f, -107f );
		}
	}
	
	
	/**
	 * The icon is detached first, so repeated calls never attach it twice.
	 */
	public void layoutIcons()
	{
		/* Detach the ad icon.  */
		this.adIcon.remove();
		/* Show the ad icon when ads are on.  */
		if( this.game.hasAdsEnabled() )
		{
			/* Add ad icon.  */
			this.button.addActor( adIcon );
			/* Resize button to max of the sum of 2 widgets.  */
			float maxWidth = this.bottomLabel.getWidth() + 5f + this.adIcon.getWidth();
			// For example, label 200 + 5 + icon 75 = 280. The button becomes max(280, v1 width) +
			// 60.
			this.button.setWidth( Math.max( maxWidth, this.button.getLabel().getWidth() ) + 60f );
			/* Adjust LABEL+ICON in relation to button.  */
			this.bottomLabel.setPosition( this.button.getWidth() / 2 - maxWidth/2, 20f );
			this.adIcon.setPosition( this.bottomLabel.getX() + this.bottomLabel.getWidth() + 5f, 4f );
			if( this.game.isWebGl() )
			{
				/* Layout buttons.  */
				this.button.setSize(this.game.factoryGrid.boxesButton.getWidth(), this.game.factoryGrid.boxesButton.getHeight() );
				this.button.setPosition( this.game.factoryGrid.boxesButton.getX(), this.game.factoryGrid.boxesButton.getY()-this.button.getHeight() - 5f);
				if( this.game.isWebGl() && this.game.hasFactories()  )
				{
					this.bottomLabel.setPosition( this.button.getWidth() / 2 - maxWidth/2, 29f );
					this.adIcon.setPosition( this.bottomLabel.getX() + this.bottomLabel.getWidth() + 5f, 8f );
				}
			}
		}
		else
		{
			/* Resize button to match label width.  */
			float maxWidth = this.bottomLabel.getWidth();
			this.button.setWidth( Math.max(maxWidth, this.button.getLabel().getWidth() ) + 60f );
			/* Adjust label in relation to button.  */
			this.bottomLabel.setPosition( this.button.getWidth() / 2 - maxWidth/2, 20f );
		}

	}
	
	
	/**
	 * A timer of zero or below does nothing. The accumulators are not cleared when the boost ends.
	 */
	public void updateBoostTimer( float delta )
	{
		if( this.game.saveManager.saveState.getFarmboosttimer() > 0 )
		{
			/* Update time.  */
			this.game.saveManager.saveState.setFarmboosttimer( this.game.saveManager.saveState.getFarmboosttimer() - delta );
			// The timer is clamped to 0 once it passes zero, so a large delta never leaves a
			// negative value.
			if( this.game.saveManager.saveState.getFarmboosttimer() <= 0 )
			{
				/* Boost finished.  */
				this.game.saveManager.saveState.setFarmboosttimer( 0f );
				/* Enable button.  */
				this.button.setColor( 1f, 1f, 1f, 1f );
				this.button.setTouchable( Touchable.enabled );
				/* Update growth rate.  */
				this.game.farmManager.updateFarmViews();
				this.game.balance.refreshDerivedValues();
			}
		}
	}

}
