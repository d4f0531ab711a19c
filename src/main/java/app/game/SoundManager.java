package app.game;

import java.util.HashMap;

import o0.a_2;
import o0.x_2;

/**
 * Loads effects and looping tracks by platform path, plays effects with per-sound gain, and
 * crossfades the ambient tracks by camera position.
 */
public class SoundManager
{

	/** Sound effect names.  */
	private a_2<String> soundNames = new a_2<String>();
    private HashMap<String, String> aliases = new HashMap<String, String>();
	/** Loaded sounds.  */
	public HashMap<String, o.b_2> sounds = new HashMap<String, o.b_2>();
	/** Per-sound gains. */
	public x_2<String> gains = new x_2<String>();
	/** Music and ambient tracks.  */
	public o.a_2 farmMusic, farmAmbient, factoryAmbient, restaurantAmbient;
	private float musicTimer = 0;
	private float ambientTimer = 0;
    private float sfxTimer = 0;
    /** Elapsed time.  */
    private float elapsed = 0;
    /** Timer for debouncing sfx. */
    private float lastSfxTime = 0.0f;
	/**
	 * Multiplies each per-sound gain. For example, tap1 plays at 0.4 × 0.8 = 0.32.
	 */
	private float sfxVolume = 0.8f;
	private float musicVolume = 0.15f;
	/** Platform specific asset paths.  */
	private String musicDir;
	private String sfxDir;
	private String extension;
	/** Pause manager state indicator.  */
	public boolean paused = false;
	/** Owning game.  */
	private GameApp game;

	public SoundManager( GameApp g )
	{
		this.game = g;
	}

	/**
	 * Регистрация громкостей звуков.
	 */
	private void registerGains()
	{
		// Names not listed here play at gain 1.0.
		this.gains.l( "leek1", 0.40f );
		this.gains.l( "factory1", 0.025f );
		this.gains.l( "mumble", 0.8f );
		this.gains.l( "buy", 0.25f );
		this.gains.l( "bonus", 0.5f );
		this.gains.l( "bonus_small", 0.5f );
		this.gains.l( "boost", 0.55f );
		this.gains.l( "tap1", 0.4f );
		this.gains.l( "yummy1", 0.15f );
		this.gains.l( "yummy2", 0.15f );
		this.gains.l( "yummy3", 0.15f );
		this.gains.l( "sell", 0.3f );
		this.gains.l( "tap3", 0.4f );
		this.gains.l( "bonus_ready", 0.4f );
	}

	
	/**
	 * Needs queueAssets first, since that sets the directories, extension and name list.
	 */
	public void loadSounds()
	{
		this.game.assetManager.g();
		
		/* Sound library loader by list.  */
		this.sounds.clear();
		for( String name : this.soundNames )
		{
			// The path must match the one queued in queueAssets exactly.
			this.sounds.put( name, this.game.assetManager.s( this.sfxDir + name + this.extension, o.b_2.class ) );
		}
		/* Access the gain map.  */
		this.registerGains();
		/* Collect music tracks. */
		this.farmMusic = this.game.assetManager.s( this.musicDir + "farm" + this.extension, o.a_2.class );
		this.factoryAmbient = this.game.assetManager.s( this.musicDir + "ambient_factory" + this.extension, o.a_2.class );
		this.farmAmbient = this.game.assetManager.s( this.musicDir + "ambient_farm" + this.extension, o.a_2.class );
		this.restaurantAmbient = this.game.assetManager.s( this.musicDir + "ambient_restaurant" + this.extension, o.a_2.class );
	}
	
	
	/**
	 * Selects mp3 paths on iOS and ogg elsewhere, then queues every effect and track.
	 */
	public void queueAssets()
	{
		if( this.game.isIos() )
		{
			this.musicDir = "music_ios/";
			this.sfxDir = "sfx_ios/";
			this.extension = ".mp3";
		}
		else
		{
			this.musicDir = "music/";
			this.sfxDir = "sfx/";
			this.extension = ".ogg";
		}
		
		/* Collect sounds.  */
		this.soundNames.clear();
		this.soundNames.b( "bonus" );
		this.soundNames.b( "buy" );
		this.soundNames.b( "factory1" );
		this.soundNames.b( "leek1" );
		this.soundNames.b( "mumble" );
		this.soundNames.b( "tap1" );
		this.soundNames.b( "yummy1" );
		this.soundNames.b( "yummy2" );
		this.soundNames.b( "yummy3" );
		this.soundNames.b( "sell" );
		this.soundNames.b( "bonus_small" );
		this.soundNames.b( "boost" );
		this.soundNames.b( "tap3" );
		this.soundNames.b( "bonus_ready" );
		/* Queue the load and prepare object array.  */
		for( String name : this.soundNames )
		{
			this.game.assetManager.T( this.sfxDir + name + this.extension, o.b_2.class );
		}
		/* Add music.  */
		this.game.assetManager.T( this.musicDir + "farm" + this.extension, o.a_2.class );
		this.game.assetManager.T( this.musicDir + "ambient_factory" + this.extension, o.a_2.class );
		this.game.assetManager.T( this.musicDir + "ambient_farm" + this.extension, o.a_2.class );
		this.game.assetManager.T( this.musicDir + "ambient_restaurant" + this.extension, o.a_2.class );
	}
	

	public void release()
	{
	}
	
	
	public void pause()
	{
		this.paused = true;
		this.farmMusic.pause();
		this.factoryAmbient.pause();
		this.farmAmbient.pause();
		this.restaurantAmbient.pause();
	}
	
	
	/**
	 * The music_on setting also silences effects. Unforced sounds are dropped within 0.05 s of the
	 * last played sound, across all names, or when x lies outside the visible area. x is read
	 * along the scroll axis. re must name a loaded sound.
	 */
	public void play( String re, boolean forced, float x )
	{
		/* Skip while paused. */
		if( this.paused )
		{
			return;
		}
		
		if( !this.game.saveManager.saveState.isMusic_on() )
		{
			return;
		}
		
		/* Debounce, naive anti-spam.   */
		if( !forced && ( ( this.elapsed - this.lastSfxTime ) < 0.05f ) )
		{
			return;
		}
		/* Unforced sounds only play when visible.  */
		if( !forced )
		{
			if( this.game.isWebGl() )
			{
				/* Allow only for sounds produced in visible zone.  */
				if( !this.game.uiLayoutState.a( x, this.game.worldHeight/2.0f ) )
				{
					return;
				}
			}
			else
			{
				/* Allow only for sounds produced in visible zone. */
				if( !this.game.uiLayoutState.a( this.game.worldWidth / 2.0f, x ) )
				{
					return;
				}
			}
		}
		
		/* Check for alias and rewrite sound id.  */
		String alias = this.aliases.get( re );
		if( alias != null )
		{
			// lastSfxTime only advances when a sound plays. The debounce clock itself moves only
			// in updateAmbientVolumes.
			re = alias;
		}
		/* Register last play time. */
		this.lastSfxTime = this.elapsed;
		/* Per-sound gain. */
		float f = this.gains.g( re, 1.0f );
		/* Scale by effect volume.  */
		f = f * this.sfxVolume ;
		/* Play the sound.  */
		this.sounds.get( re ).u( f );
	}
	
	
	/**
	 * Every track restarts looping at volume 0; updateAmbientVolumes then sets the real levels.
	 */
	public void resume()
	{
		this.paused = false;
		this.farmMusic.q( true );
		this.factoryAmbient.q( true );
		this.farmAmbient.q( true );
		this.restaurantAmbient.q( true );
		
		this.farmMusic.setVolume( 0 );
		this.factoryAmbient.setVolume( 0 );
		this.farmAmbient.setVolume( 0 );
		this.restaurantAmbient.setVolume( 0 );
		
		this.farmMusic.play();
		this.factoryAmbient.play();
		this.farmAmbient.play();
		this.restaurantAmbient.play();
	}
	
	
	public void stop()
	{
		this.farmMusic.stop();
		this.factoryAmbient.stop();
		this.farmAmbient.stop();
		this.restaurantAmbient.stop();
	}
	
	
	/**
	 * Advances the debounce clock and sets all track volumes, so it must run every frame.
	 */
	public void updateAmbientVolumes( float delta )
	{
		/* Advance the clock used for debouncing.   */
		this.elapsed += delta;

		
		/* Fade bounds from the level layout.  */
		float fadeStart;
		float fadeEnd;
		float fadeFinish;
		float fadeMargin = 1000f;
		if( this.game.isWebGl() )
		{
			fadeStart = this.game.levelBounds.defaultLevel/2f * this.game.scaledUnit;
			fadeEnd = ( this.game.levelBounds.maxLevel + this.game.levelBounds.minLevel/2f ) * this.game.scaledUnit;
			// Landscape end is restaurantStart + 1000 + 300, not scaled by worldScale. Portrait
			// uses restaurantStart + 1000.
			fadeFinish = this.game.levelBounds.startX + 1000f;
			fadeMargin = 300f;
		}
		else
		{
			fadeStart = this.game.levelBounds.defaultLevel/2f * this.game.scaledUnit;
			fadeEnd = ( this.game.levelBounds.maxLevel + this.game.levelBounds.minLevel/2f ) * this.game.scaledUnit;
			fadeFinish = this.game.levelBounds.startX;
		}

		/* End of the factory to restaurant fade.  */
		fadeFinish = fadeFinish + fadeMargin;
		float position;
		/* Resolve axis and determine position.  */
		if( this.game.isWebGl() )
		{
			position = this.game.worldCamera.a.a;
		}
		else
		{
			position = this.game.worldCamera.a.b;
		}
		
		/* Track percentage with cursor.  */
		float percentTop = 0;
		float percentMid = 0;
		float percentBottom = 0;

		// Example: with fadeStart 500, fadeEnd 1500 and position 1000, farm and factory ambient
		// play at 0.5 each.
		if( position < fadeStart )
		{
			/* At start show only farm ambient.  */
			percentTop = 1;
		}
		else if ( position > fadeFinish )
		{
			/* Past the end show only restaurant ambient.   */
			percentBottom = 1;
		}
		else if ( position >= fadeStart && position < fadeEnd )
		{
			/* Fade from farm to factory ambient.  */
			percentTop = 1 - ( position - fadeStart ) / ( fadeEnd - fadeStart );
			percentMid = 1 - percentTop;
		}
		else if ( position >= fadeEnd && position <= fadeFinish )
		{
			/* Fade from factory to restaurant ambient.  */
			percentMid = 1 - ( position - fadeEnd ) / ( fadeFinish - fadeEnd );
			percentBottom =  1 - percentMid;
		}
		
        /* Only the farm ambient while there are no factories.  */
        if( this.game.saveManager.saveState.getFactories().b == 0)
        {
            percentTop = 1.0f;
            percentBottom = 0.0f;
            percentMid = 0.0f;
        }
        
		/* Silence music and ambient when sound is off.  */
		float music = 1.0f;
		// With sound off both music and ambient are 0. Otherwise music is 0.15 and ambient 0.35.
		float amb = 0.00f;
		if( !this.game.saveManager.saveState.isMusic_on() )
		{
			music = 0;
		}
		else
		{
			amb = 0.35f;
		}
		
		/* Set loudness of music themes.   */
		this.farmMusic.setVolume( music * this.musicVolume );
		this.farmAmbient.setVolume( percentTop * amb );
		// The factory ambient is damped further, to 0.4 × 0.35 = 0.14 at full weight.
		this.factoryAmbient.setVolume( percentMid * amb * 0.4f);
		this.restaurantAmbient.setVolume( percentBottom * amb );

	}

}
