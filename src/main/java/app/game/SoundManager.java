package app.game;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectFloatMap;

import java.util.HashMap;

/**
 * Loads effects and looping tracks by platform path, plays effects with per-sound gain, and
 * crossfades the ambient tracks by camera position.
 */
public class SoundManager
{

	/** Sound effect names.  */
	private Array<String> soundNames = new Array<String>();
    private HashMap<String, String> aliases = new HashMap<String, String>();
	/** Loaded sounds.  */
	public HashMap<String, Sound> sounds = new HashMap<String, Sound>();
	/** Per-sound gains. */
	public ObjectFloatMap<String> gains = new ObjectFloatMap<String>();
	/** Music and ambient tracks.  */
	public Music farmMusic, farmAmbient, factoryAmbient, restaurantAmbient;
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

	public SoundManager( GameApp game )
	{
		this.game = game;
	}

	/**
	 * Registers the per-sound gains.
	 */
	private void registerGains()
	{
		// Names not listed here play at gain 1.0.
		this.gains.put( "leek1", 0.40f );
		this.gains.put( "factory1", 0.025f );
		this.gains.put( "mumble", 0.8f );
		this.gains.put( "buy", 0.25f );
		this.gains.put( "bonus", 0.5f );
		this.gains.put( "bonus_small", 0.5f );
		this.gains.put( "boost", 0.55f );
		this.gains.put( "tap1", 0.4f );
		this.gains.put( "yummy1", 0.15f );
		this.gains.put( "yummy2", 0.15f );
		this.gains.put( "yummy3", 0.15f );
		this.gains.put( "sell", 0.3f );
		this.gains.put( "tap3", 0.4f );
		this.gains.put( "bonus_ready", 0.4f );
	}

	
	/**
	 * Needs queueAssets first, since that sets the directories, extension and name list.
	 */
	public void loadSounds()
	{
		this.game.assetManager.finishLoading();
		
		/* Sound library loader by list.  */
		this.sounds.clear();
		for( String name : this.soundNames )
		{
			// The path must match the one queued in queueAssets exactly.
			this.sounds.put( name, this.game.assetManager.get( this.sfxDir + name + this.extension, Sound.class ) );
		}
		/* Access the gain map.  */
		this.registerGains();
		/* Collect music tracks. */
		this.farmMusic = this.game.assetManager.get( this.musicDir + "farm" + this.extension, Music.class );
		this.factoryAmbient = this.game.assetManager.get( this.musicDir + "ambient_factory" + this.extension, Music.class );
		this.farmAmbient = this.game.assetManager.get( this.musicDir + "ambient_farm" + this.extension, Music.class );
		this.restaurantAmbient = this.game.assetManager.get( this.musicDir + "ambient_restaurant" + this.extension, Music.class );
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
		this.soundNames.add( "bonus" );
		this.soundNames.add( "buy" );
		this.soundNames.add( "factory1" );
		this.soundNames.add( "leek1" );
		this.soundNames.add( "mumble" );
		this.soundNames.add( "tap1" );
		this.soundNames.add( "yummy1" );
		this.soundNames.add( "yummy2" );
		this.soundNames.add( "yummy3" );
		this.soundNames.add( "sell" );
		this.soundNames.add( "bonus_small" );
		this.soundNames.add( "boost" );
		this.soundNames.add( "tap3" );
		this.soundNames.add( "bonus_ready" );
		/* Queue the load and prepare object array.  */
		for( String name : this.soundNames )
		{
			this.game.assetManager.load( this.sfxDir + name + this.extension, Sound.class );
		}
		/* Add music.  */
		this.game.assetManager.load( this.musicDir + "farm" + this.extension, Music.class );
		this.game.assetManager.load( this.musicDir + "ambient_factory" + this.extension, Music.class );
		this.game.assetManager.load( this.musicDir + "ambient_farm" + this.extension, Music.class );
		this.game.assetManager.load( this.musicDir + "ambient_restaurant" + this.extension, Music.class );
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
	 * along the scroll axis. name must be a loaded sound.
	 */
	public void play( String name, boolean forced, float x )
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
				if( !this.game.visibleArea.contains( x, this.game.worldHeight/2.0f ) )
				{
					return;
				}
			}
			else
			{
				/* Allow only for sounds produced in visible zone. */
				if( !this.game.visibleArea.contains( this.game.worldWidth / 2.0f, x ) )
				{
					return;
				}
			}
		}
		
		/* Check for alias and rewrite sound id.  */
		String alias = this.aliases.get( name );
		if( alias != null )
		{
			// lastSfxTime only advances when a sound plays. The debounce clock itself moves only
			// in updateAmbientVolumes.
			name = alias;
		}
		/* Register last play time. */
		this.lastSfxTime = this.elapsed;
		/* Per-sound gain. */
		float volume = this.gains.get( name, 1.0f );
		/* Scale by effect volume.  */
		volume = volume * this.sfxVolume ;
		/* Play the sound.  */
		this.sounds.get( name ).play( volume );
	}
	
	
	/**
	 * Every track restarts looping at volume 0; updateAmbientVolumes then sets the real levels.
	 */
	public void resume()
	{
		this.paused = false;
		this.farmMusic.setLooping( true );
		this.factoryAmbient.setLooping( true );
		this.farmAmbient.setLooping( true );
		this.restaurantAmbient.setLooping( true );
		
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
			position = this.game.worldCamera.position.x;
		}
		else
		{
			position = this.game.worldCamera.position.y;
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
        if( this.game.saveManager.saveState.getFactories().size == 0)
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
