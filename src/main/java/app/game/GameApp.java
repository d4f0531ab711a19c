/*
 * Holds the libGDX game root that owns the shared managers, screens, rendering objects and
 * save-derived feature switches, and hands itself to most of them when it builds them. Setup runs
 * in a fixed order. The constructor creates sub-objects. create() sizes the world from the screen
 * ratio, wires input, the batch, the cameras and two stages on one ExtendViewport, and then shows
 * the splash screen. Atlases are queued on the AssetManager and copied into textureStore.
 * loadFonts registers fonts and drawables there, and loadGameAssets builds label styles and every
 * UI screen from them. The remaining methods read or update saveManager.saveState for ads, events,
 * listeners and platform or variant checks.
 */
package app.game;

import app.board.CraneManager;
import app.board.FactoryGrid;
import app.board.FactoryManager;
import app.board.FarmManager;
import app.board.LeaderboardScreen;
import app.board.LevelBounds;
import app.board.ProductManager;
import app.board.RestaurantScreen;
import app.board.StopleekBar;
import app.consent.ConsentScreen;
import app.consent.GdprConsentScreen;
import app.consent.TrackingConsentScreen;
import app.crane.ui.BoxUpgradeScreen;
import app.crane.ui.BonusRewardPopup;
import app.crane.ui.CraneScreen;
import app.crane.ui.DeleteAccountDialog;
import app.crane.ui.DeleteDoneDialog;
import app.crane.ui.FactoryScreen;
import app.crane.ui.FadeToggle;
import app.crane.ui.HudOverlay;
import app.crane.ui.LanguageDialog;
import app.crane.ui.LogoutDialog;
import app.crane.ui.MainMenuScreen;
import app.crane.ui.PrestigeScreen;
import app.crane.ui.RecoverScreen;
import app.crane.ui.Screen;
import app.crane.ui.ShopPopup;
import app.crane.ui.TutorialOverlay;
import app.crane.ui.UpdatePopup;

import com.welnovan.games.leek.factory.tycoon.base.AdBoostSelector;
import com.welnovan.games.leek.factory.tycoon.base.Balance;
import com.welnovan.games.leek.factory.tycoon.base.Economy;
import com.welnovan.games.leek.factory.tycoon.base.SaveManager;
import com.welnovan.games.leek.factory.tycoon.json.JEvent;

import game.screens.GameScreen;
import game.screens.SplashScreen;

import hud.Cursor;
import hud.NumberFormatter;
import hud.PurchaseButton;
import hud.QuadRenderer;
import hud.ResourceTracker;
import hud.RowFactory;
import hud.SkinBuilder;
import hud.SpriteDrawer;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.StringBuilder;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;


import w0.Haptics;
import w0.RewardedAds;
import w0.Analytics;
import w0.Platform;
import w0.RendererE;
import w0.NativeScreens;
import w0.LocalNotifications;
import w0.SpareService;

import y0.BackKeyHandler;
import y0.InputRouter;
import y0.ScrollGestures;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Root application object. The constructor only creates the sub-objects. Stages, batch, cameras
 * and inputRouter exist only after create() runs, and textureStore exists only after
 * loadGameTextures or loadConsentTextures. Anything that touches those fields must run after that
 * point.
 */
public class GameApp extends Game {
    /**
     * The platform services are volatile, so a write from setServices on one thread is visible to
     * reads on another without extra locking.
     */
    public volatile Haptics haptics;
    public volatile RewardedAds rewardedAds;
    public volatile Analytics analytics;
    public volatile Platform platform;
    public volatile RendererE purchases;
    public volatile NativeScreens nativeScreens;
    public volatile LocalNotifications notifications;
    public I18NBundle strings;
    /**
     * Registered fonts and drawables are looked up here by name, so a name passed to getFont or
     * getDrawable must match one added in loadFonts or present in a loaded atlas.
     */
    public Skin textureStore;
    public Stage worldStage;
    public Group worldGroup;
    public Stage hudStage;
    /**
     * worldStage and hudStage both draw with this one batch, which create() builds with its own
     * shader pair.
     */
    public QuadRenderer spriteBatch;
    /**
     * Equals 1080 on non-WebGL platforms. On WebGL it is 1080 times the clamped screen ratio, for
     * example 1920 for a 16:9 window.
     */
    public float worldWidth;
    public ShapeRenderer shapeRenderer;
    public Label.LabelStyle labelSmall;
    public Label.LabelStyle labelSmallArial;
    public Label.LabelStyle labelSmallArial2;
    public Label.LabelStyle labelStyle;
    public Label.LabelStyle labelMediumTutorial;
    public Label.LabelStyle labelStyleLarge;
    public Label.LabelStyle labelExtraLarge;
    public Label.LabelStyle labelRecoveryCode;
    public InputRouter inputRouter;
    /**
     * This is the screen area inside the device's safe insets, expressed in world coordinates and
     * computed once in create().
     */
    public Rectangle viewport;
    public float worldHeight;
    /**
     * viewportCenterX and viewportCenterY are the midpoint of the viewport rectangle, derived
     * right after it is built.
     */
    public float viewportCenterX;
    public float viewportCenterY;
    public Rectangle visibleArea;
    public ResourceTracker resourceTracker;
    /**
     * updateAll calls update on each of these buttons every time it runs.
     */
    public Array<PurchaseButton> updatables;
    /**
     * This divides the short world side to give unitScale. With 9 units and a 1080 short side, one
     * unit is 120 world units.
     */
    public int gridUnits;
    public int playerRank;
    /**
     * Both branches in create() divide a 1080 side by gridUnits, so unitScale and scaledUnit both
     * start at 120 with the default grid.
     */
    public float unitScale;
    public float scaledUnit;
    public boolean portraitMode;
    public final int initialTiles;
    public final boolean debugBuild;
    public final boolean supportsTouch;
    public final String overrideLanguage;
    public boolean soundEnabled;
    public float gameTime;
    public ObjectStore objectStore;
    public final float paddingLeft;
    public final float paddingRight;
    public final float paddingTop;
    public final float paddingBottom;
    public final boolean debugMode;
    public final boolean testMode;
    public final boolean tutorialDisabled;
    public boolean fastMode;
    public boolean skipIntro;
    public boolean muteOnStart;
    public boolean switching;
    public boolean hidden;
    public boolean syncBlocked;
    public boolean recovering;
    public boolean updatePrompted;
    public final FadeToggle fadeToggle = new FadeToggle();
    public int osVersion;
    public int trackingStatus;
    public final int termsVersion;
    public final int gdprScreenVersion;
    public AdWatcher ads;
    public int minColumns;
    public int minRows;
    public LevelBounds levelBounds;
    public Balance balance;
    public SkinBuilder skinBuilder;
    public AssetManager assetManager;
    public SaveManager saveManager;
    public GameScreen gameScreen;
    public SpriteDrawer spriteDrawer;
    public StringBuilder textBuilder;
    public StopleekBar stopleekBar;
    public FactoryGrid factoryGrid;
    public FarmManager farmManager;
    public ProductManager productManager;
    public FactoryManager factoryManager;
    public RestaurantScreen restaurantScreen;
    public CraneManager craneManager;
    public Economy wallet;
    public long lastTickTime;
    public TipTimer tipTimer;
    /**
     * resetState clears this stack of open screens together with the stages.
     */
    public Array<Screen> openScreens;
    public HudOverlay hudOverlay;
    public FactoryScreen factoryScreen;
    public BoxUpgradeScreen boxUpgradeScreen;
    public CraneScreen craneScreen;
    public TutorialOverlay tutorialOverlay;
    public MainMenuScreen mainMenuScreen;
    public LanguageDialog languageDialog;
    public BonusRewardPopup bonusRewardPopup;
    public RecoverScreen recoverScreen;
    public DeleteAccountDialog deleteAccountDialog;
    public ShopPopup shopPopup;
    public PrestigeScreen prestigeScreen;
    public LogoutDialog logoutDialog;
    public DeleteDoneDialog deleteDoneDialog;
    public UpdatePopup updatePopup;
    public FloatTextLayer floatText;
    public AccountGuard transaction;
    public SoundManager sounds;
    public FarmBoostButton farmBoostButton;
    public LeaderboardScreen rankingScreen;
    public CloudSync network;
    /**
     * Adds and clears are made only while holding listenerLock, in addListener and resetState.
     */
    public Array<Condition> listeners;
    public final Object listenerLock;
    /**
     * addGameEvent raises this only when a special event is actually queued. Nothing shown here
     * lowers it.
     */
    public boolean saveRequested;
    public AdBoostSelector adBoostSelector;
    public NotificationScheduler notificationScheduler;
    public OrthographicCamera worldCamera;
    public OrthographicCamera hudCamera;
    public Viewport worldViewport;
    public CameraController scroller;
    public volatile int pendingStates;
    public volatile int pendingFrames;
    /**
     * refreshAdsState keeps this value between 0 and 62 from the watched-ads count, or sets it to
     * 63 for purchasers. In the count path it never decreases.
     */
    public volatile int adsWatchedLevel;
    public TextButton.TextButtonStyle buttonStyleGreen;
    public TextButton.TextButtonStyle buttonStyleGold;
    public TextButton.TextButtonStyle buttonStyleGreenAlt;
    public TextButton.TextButtonStyle buttonStyleSmall;
    public TextButton.TextButtonStyle closeButtonStyle;
    public TextButton.TextButtonStyle industryOnStyle;
    public TextButton.TextButtonStyle industryOffStyle;
    /**
     * The font fields below are assigned in loadGameAssets from fonts that loadFonts registered.
     */
    public BitmapFont fontSmall;
    public BitmapFont font;
    public BitmapFont uiFont;
    public BitmapFont fontRecoveryCode;
    public BitmapFont fontCurrency;
    public BitmapFont fontLarge;
    public GlyphLayout layout;
    /**
     * The nine-patch drawables below are built in loadFonts, each from a region of textureStore.
     */
    public NinePatchDrawable hudBgFull;
    public NinePatchDrawable hudBgAdaptive;
    public NinePatchDrawable hudBgPanel;
    public NinePatchDrawable panelTexture;
    public NinePatchDrawable scoreboard8Bg;
    public NinePatchDrawable popupBackground;
    public NinePatchDrawable innerPanelDrawable;
    public NinePatchDrawable hudBg2;
    public NinePatchDrawable bubbleBg;
    public SplashScreen splashScreen;
    public ConsentScreen consentScreen;
    public GdprConsentScreen gdprConsentScreen;
    public TrackingConsentScreen trackingConsentScreen;

    public GameApp() {
        visibleArea = new Rectangle();
        resourceTracker = new ResourceTracker(this);
        updatables = new Array<>();
        // The starting grid divisor for unitScale.
        gridUnits = 9;
        playerRank = -1;
        portraitMode = true;
        initialTiles = 16;
        debugBuild = false;
        supportsTouch = true;
        overrideLanguage = null;
        soundEnabled = true;
        gameTime = 0.0F;
        objectStore = new ObjectStore(this);
        paddingLeft = 0.0F;
        paddingRight = 0.0F;
        paddingTop = 0.0F;
        paddingBottom = 0.0F;
        debugMode = false;
        testMode = false;
        tutorialDisabled = false;
        fastMode = false;
        skipIntro = false;
        muteOnStart = false;
        switching = false;
        hidden = false;
        osVersion = 0;
        trackingStatus = 0;
        termsVersion = 1;
        gdprScreenVersion = 1;
        ads = new AdWatcher(this);
        minColumns = 1;
        minRows = 1;
        levelBounds = new LevelBounds(this);
        balance = new Balance(this);
        skinBuilder = new SkinBuilder(this);
        // Assets are only queued on this manager by loadConsentAssets and queueGameTextures. They
        // can be fetched with get only after loading has finished.
        assetManager = new AssetManager();
        saveManager = new SaveManager(this);
        splashScreen = new SplashScreen(this);
        gameScreen = new GameScreen(this);
        spriteDrawer = new SpriteDrawer(this);
        textBuilder = new StringBuilder();
        stopleekBar = new StopleekBar(this);
        factoryGrid = new FactoryGrid(this);
        farmManager = new FarmManager(this);
        productManager = new ProductManager(this);
        factoryManager = new FactoryManager(this);
        restaurantScreen = new RestaurantScreen(this);
        craneManager = new CraneManager(this);
        wallet = new Economy(this);
        lastTickTime = 0L;
        tipTimer = new TipTimer(this);
        openScreens = new Array<>();
        hudOverlay = new HudOverlay(this);
        factoryScreen = new FactoryScreen(this);
        boxUpgradeScreen = new BoxUpgradeScreen(this);
        craneScreen = new CraneScreen(this);
        tutorialOverlay = new TutorialOverlay(this);
        mainMenuScreen = new MainMenuScreen(this);
        languageDialog = new LanguageDialog(this);
        bonusRewardPopup = new BonusRewardPopup(this);
        recoverScreen = new RecoverScreen(this);
        deleteAccountDialog = new DeleteAccountDialog(this);
        shopPopup = new ShopPopup(this);
        prestigeScreen = new PrestigeScreen(this);
        logoutDialog = new LogoutDialog(this);
        deleteDoneDialog = new DeleteDoneDialog(this);
        updatePopup = new UpdatePopup(this);
        floatText = new FloatTextLayer(this);
        transaction = new AccountGuard(this);
        sounds = new SoundManager(this);
        farmBoostButton = new FarmBoostButton(this);
        rankingScreen = new LeaderboardScreen(this);
        network = new CloudSync(this);
        // The listener array and its lock are created together, so addListener can run before
        // create().
        listeners = new Array<>();
        listenerLock = new Object();
        saveRequested = false;
        adBoostSelector = new AdBoostSelector(this);
        notificationScheduler = new NotificationScheduler(this);
    }

    /**
     * Builds the strings bundle from i18n/leekstrings for the locale that saveManager maps from
     * the saved language code. It requires saveState to be loaded already, and each call replaces
     * the previous bundle.
     */
    public void initLocalization() {
        FileHandle bundleFile = Gdx.files.internal("i18n/leekstrings");
        String language = saveManager.saveState.getLanguage();
        strings = I18NBundle.createBundle(bundleFile, saveManager.toLocale(language));
    }

    /**
     * Each release is in its own try block, so an exception from the AssetManager still lets
     * textureStore be disposed. Errors are printed and not rethrown, so dispose() goes on to the
     * batch and the stages.
     */
    private void disposeSafely() {
        try {
            if (assetManager != null) {
                assetManager.dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (textureStore != null) {
                textureStore.dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only queues the consent atlas. loadConsentTextures and loadGameTextures read it back from
     * the AssetManager, so loading must finish before either runs.
     */
    public void loadConsentAssets() {
        assetManager.load("consent/textures_consent.atlas", TextureAtlas.class);
    }

    /**
     * Requires textureStore to hold the atlases from loadGameTextures, because every font page
     * is looked up as a region in it. The localisation bundle is reloaded first, so the bundle and
     * the fonts follow the same saved language.
     */
    public void loadFonts() {
        initLocalization();

        // The language is read after initLocalization, so every font path below uses the same code
        // as the new bundle.
        String language = saveManager.saveState.getLanguage();

        // Each font comes from fonts/<language>/<name>.fnt plus the atlas region of the same path
        // without the extension. It is registered under its bare name so styles and labels can
        // fetch it with getFont(name).
        BitmapFont smallFont = new BitmapFont(
                Gdx.files.internal("fonts/" + language + "/font_small.fnt"),
                textureStore.getRegion("fonts/" + language + "/font_small"));

        textureStore.add("font_small", smallFont, BitmapFont.class);

        BitmapFont ingameBoxesFont = new BitmapFont(
                Gdx.files.internal("fonts/" + language + "/font_ingame_boxes.fnt"),
                textureStore.getRegion("fonts/" + language + "/font_ingame_boxes"));

        textureStore.add("font_ingame_boxes", ingameBoxesFont, BitmapFont.class);

        BitmapFont smallArialFont = new BitmapFont(
                Gdx.files.internal("fonts/" + language + "/font_small_arial.fnt"),
                textureStore.getRegion("fonts/" + language + "/font_small_arial"));

        textureStore.add("font_small_arial", smallArialFont, BitmapFont.class);

        BitmapFont smallArial2Font = new BitmapFont(
                Gdx.files.internal("fonts/" + language + "/font_small_arial_2.fnt"),
                textureStore.getRegion("fonts/" + language + "/font_small_arial_2"));

        textureStore.add("font_small_arial_2", smallArial2Font, BitmapFont.class);

        BitmapFont mediumFont = new BitmapFont(
                Gdx.files.internal("fonts/" + language + "/font_medium.fnt"),
                textureStore.getRegion("fonts/" + language + "/font_medium"));

        textureStore.add("font_medium", mediumFont, BitmapFont.class);

        BitmapFont mediumTutorialFont = new BitmapFont(
                Gdx.files.internal("fonts/" + language + "/font_medium_tutorial.fnt"),
                textureStore.getRegion("fonts/" + language + "/font_medium_tutorial"));

        textureStore.add("font_medium_tutorial", mediumTutorialFont, BitmapFont.class);

        BitmapFont largeFont = new BitmapFont(
                Gdx.files.internal("fonts/" + language + "/font_large.fnt"),
                textureStore.getRegion("fonts/" + language + "/font_large"));

        textureStore.add("font_large", largeFont, BitmapFont.class);

        BitmapFont extraLargeFont = new BitmapFont(
                Gdx.files.internal("fonts/" + language + "/font_extra_large.fnt"),
                textureStore.getRegion("fonts/" + language + "/font_extra_large"));

        textureStore.add("font_extra_large", extraLargeFont, BitmapFont.class);

        BitmapFont recoveryCodeFont = new BitmapFont(
                Gdx.files.internal("fonts/" + language + "/font_recovery_code.fnt"),
                textureStore.getRegion("fonts/" + language + "/font_recovery_code"));

        textureStore.add("font_recovery_code", recoveryCodeFont, BitmapFont.class);

        BitmapFont currencyFont = new BitmapFont(
                Gdx.files.internal("fonts/" + language + "/font_currency.fnt"),
                textureStore.getRegion("fonts/" + language + "/font_currency"));

        textureStore.add("font_currency", currencyFont, BitmapFont.class);

        // A language-box font is loaded for every code in languageCodes, not only the saved one.
        // Each is registered as font_languagebox_ followed by the code, so all of these fonts
        // exist at once.
        for (String name : saveManager.languageCodes) {
            BitmapFont languageBoxFont = new BitmapFont(
                    Gdx.files.internal("fonts/" + name + "/font_languagebox.fnt"),
                    textureStore.getRegion("fonts/" + name + "/font_languagebox"));

            textureStore.add("font_languagebox_" + name, languageBoxFont, BitmapFont.class);
        }

        // This runs only after every font above has been registered in textureStore.
        skinBuilder.load();

        // The patch keeps fixed 60-pixel borders on all four sides. scale(0.5f, 0.5f) halves them,
        // so the corners draw 30 units wide while the middle stretches.
        NinePatch button3Frame = new NinePatch(textureStore.getRegion("button/button_3"), 60, 60, 60, 60);
        button3Frame.scale(0.5f, 0.5f);

        NinePatchDrawable button3Up = new NinePatchDrawable(button3Frame);

        NinePatch button3DownFrame = new NinePatch(textureStore.getRegion("button/button_3_down"), 60, 60, 60, 60);
        button3DownFrame.scale(0.5f, 0.5f);

        NinePatchDrawable button3Down = new NinePatchDrawable(button3DownFrame);

        // buttonStyleGreen and buttonStyleGold share the same up and down drawables and differ
        // only in font: font_medium versus font_currency.
        buttonStyleGreen = new TextButton.TextButtonStyle();
        buttonStyleGreen.up = button3Up;
        buttonStyleGreen.down = button3Down;
        buttonStyleGreen.font = textureStore.getFont("font_medium");

        buttonStyleGold = new TextButton.TextButtonStyle();
        buttonStyleGold.up = button3Up;
        buttonStyleGold.down = button3Down;
        buttonStyleGold.font = textureStore.getFont("font_currency");

        NinePatch greenFrame = new NinePatch(textureStore.getRegion("button/button_green"), 60, 60, 60, 60);
        greenFrame.scale(0.5f, 0.5f);

        NinePatchDrawable greenUp = new NinePatchDrawable(greenFrame);

        NinePatch greenDownFrame = new NinePatch(textureStore.getRegion("button/button_green_down"), 60, 60, 60, 60);
        greenDownFrame.scale(0.5f, 0.5f);

        NinePatchDrawable greenDown = new NinePatchDrawable(greenDownFrame);

        // buttonStyleGreenAlt and buttonStyleSmall both use the green drawables. Only their font
        // differs: font_medium versus font_small.
        buttonStyleGreenAlt = new TextButton.TextButtonStyle();
        buttonStyleGreenAlt.up = greenUp;
        buttonStyleGreenAlt.down = greenDown;
        buttonStyleGreenAlt.font = textureStore.getFont("font_medium");

        buttonStyleSmall = new TextButton.TextButtonStyle();
        buttonStyleSmall.up = greenUp;
        buttonStyleSmall.down = greenDown;
        buttonStyleSmall.font = textureStore.getFont("font_small");

        // The close and industry styles use plain skin drawables instead of nine-patches, so they
        // draw at the region's own size unless a layout resizes them.
        closeButtonStyle = new TextButton.TextButtonStyle();
        closeButtonStyle.up = textureStore.getDrawable("hud/close");
        closeButtonStyle.down = textureStore.getDrawable("hud/close_down");
        closeButtonStyle.font = textureStore.getFont("font_medium");

        industryOnStyle = new TextButton.TextButtonStyle();
        industryOnStyle.up = textureStore.getDrawable("button/industry_on");
        industryOnStyle.down = textureStore.getDrawable("button/industry_on_down");
        industryOnStyle.font = textureStore.getFont("font_medium");

        industryOffStyle = new TextButton.TextButtonStyle();
        industryOffStyle.up = textureStore.getDrawable("button/industry_off");
        industryOffStyle.down = textureStore.getDrawable("button/industry_off_down");
        industryOffStyle.font = textureStore.getFont("font_medium");

        NinePatch hudBgFullFrame = new NinePatch(textureStore.getRegion("hud/hud_bg"), 60, 60, 60, 60);
        // scale(1f, 1f) leaves the 60-pixel borders at full size, unlike the halved patches around
        // it.
        hudBgFullFrame.scale(1f, 1f);

        hudBgFull = new NinePatchDrawable(hudBgFullFrame);

        // This is a second patch from the same hud_bg region. It is a separate object, so scaling
        // it does not change hudBgFull.
        NinePatch hudBgAdaptiveFrame = new NinePatch(textureStore.getRegion("hud/hud_bg"), 60, 60, 60, 60);

        // On WebGL the vertical borders shrink more than the horizontal ones. The 60-pixel top and
        // bottom become 24, while left and right become 30, as on other platforms.
        if (isWebGl()) {
            hudBgAdaptiveFrame.scale(0.5f, 0.4f);
        } else {
            hudBgAdaptiveFrame.scale(0.5f, 0.5f);
        }

        hudBgAdaptive = new NinePatchDrawable(hudBgAdaptiveFrame);

        NinePatch hudBg2Frame = new NinePatch(textureStore.getRegion("hud/hud_bg_2"), 60, 60, 60, 60);
        hudBg2Frame.scale(0.5f, 0.5f);

        hudBg2 = new NinePatchDrawable(hudBg2Frame);

        // The hud_bg_3 region is stored in hudBgPanel, not in a field named after it.
        NinePatch hudBg3Frame = new NinePatch(textureStore.getRegion("hud/hud_bg_3"), 60, 60, 60, 60);
        hudBg3Frame.scale(0.5f, 0.5f);

        hudBgPanel = new NinePatchDrawable(hudBg3Frame);

        // The scoreboard, uiBg and bubble patches get no scale call, unlike the button and HUD patches
        // above.
        NinePatch scoreboardFrame = new NinePatch(textureStore.getRegion("hud/scoreboard"), 40, 40, 40, 40);

        panelTexture = new NinePatchDrawable(scoreboardFrame);

        NinePatch scoreboard8Frame = new NinePatch(textureStore.getRegion("hud/scoreboard8"), 40, 40, 40, 40);

        scoreboard8Bg = new NinePatchDrawable(scoreboard8Frame);

        NinePatch uiBg2Frame = new NinePatch(textureStore.getRegion("hud/uibg2"), 30, 30, 30, 30);

        popupBackground = new NinePatchDrawable(uiBg2Frame);

        NinePatch uiBg3Frame = new NinePatch(textureStore.getRegion("hud/uibg3"), 30, 30, 30, 30);

        innerPanelDrawable = new NinePatchDrawable(uiBg3Frame);

        NinePatch bubbleFrame = new NinePatch(textureStore.getRegion("tutorial/bubble2"), 30, 30, 30, 30);

        bubbleBg = new NinePatchDrawable(bubbleFrame);
    }

    /**
     * Uses the same lock that resetState holds while clearing, so an add cannot interleave with
     * the clear.
     */
    public void addListener(Condition listener) {
        synchronized (listenerLock) {
            listeners.add(listener);
        }
    }

    /**
     * Order matters here. The stages are cleared first, then worldGroup is emptied and
     * attached to worldStage again, because clearing the stage removes it. After that the
     * screen stack and the scene are reset.
     */
    public void resetState() {
        // Sounds are stopped before the scene is torn down.
        sounds.stop();
        worldStage.clear();
        hudStage.clear();
        worldGroup.clear();
        worldStage.addActor(worldGroup);
        openScreens.clear();
        // The input router is reset after the stages and the screen stack, so it starts from an
        // empty scene.
        inputRouter.reset();
        // The listeners are cleared under the same lock that addListener uses.
        synchronized (listenerLock) {
            listeners.clear();
        }
    }

    /**
     * Each service is stored in its volatile field. Nothing else in this class is configured here.
     */
    public void setServices(Haptics haptics, RewardedAds rewardedAds, Analytics analytics, Platform platform, RendererE purchases, NativeScreens nativeScreens, LocalNotifications notifications, SpareService spareService) {
        this.haptics = haptics;
        this.rewardedAds = rewardedAds;
        this.analytics = analytics;
        this.platform = platform;
        this.purchases = purchases;
        this.nativeScreens = nativeScreens;
        this.notifications = notifications;
    }

    public void refreshAdsState(boolean notify) {
        // Buyers of the starter pack or no-ads get the top level; others follow their watched ads, never going down
        if (saveManager.saveState.isHas_starter_pack() || saveManager.saveState.isHas_no_ads()) {
            this.adsWatchedLevel = 63;
        } else {
            // For example, a saved count of 75 clamps to 62. A count of 10 while the level is
            // already 40 leaves the level at 40, because only larger values replace it.
            int clamped = MathUtils.clamp(this.saveManager.saveState.getAds_watched_successfully(), 0, 62);
            if (clamped > this.adsWatchedLevel) this.adsWatchedLevel = clamped;
        }

        // The current level is written to the save on every call, even when it did not change.
        saveManager.saveState.setIos_cv(this.adsWatchedLevel);
        // When notify is false, the save is still updated but analytics is not called.
        if (notify) analytics.onStart();
    }

    /**
     * The flag is set on every call, but the value is stored only while it is still 0. Calls with
     * 3 and then 5 keep 3. A first call with 0 leaves the value open for a later call.
     */
    public void setLeekLevel(int level) {
        saveManager.saveState.setIs_leek(true);
        if (saveManager.saveState.getIs_leek_val() == 0) {
            saveManager.saveState.setIs_leek_val(level);
        }

    }

    /**
     * Every registered button is updated before factoryGrid.tickTap, and all of them receive the
     * same delta.
     */
    public void updateAll(float delta) {
        for (PurchaseButton item : updatables) {
            item.update(delta);
        }

        factoryGrid.tickTap(delta);
    }

    @Override
    public void create() {
        // Window ratios below targetRatio or above maxRatio are clamped before the long world side
        // is computed.
        float targetRatio = 1.4814814F;
        float maxRatio = 2.2F;

        // The world is 1080 units on its short side; the long side follows the screen's ratio, clamped to [targetRatio, maxRatio]
        if (isWebGl()) {
            float screenRatio = (float) Gdx.graphics.getWidth() / Gdx.graphics.getHeight();
            if (screenRatio < targetRatio) {
                screenRatio = targetRatio;
            }

            if (screenRatio > maxRatio) {
                screenRatio = maxRatio;
            }

            worldHeight = 1080f;
            worldWidth = worldHeight * screenRatio;
            portraitMode = false;
        } else {
            float screenRatio = (float) Gdx.graphics.getHeight() / Gdx.graphics.getWidth();
            if (screenRatio < targetRatio) {
                screenRatio = targetRatio;
            }

            if (screenRatio > maxRatio) {
                screenRatio = maxRatio;
            }

            worldWidth = 1080f;
            worldHeight = worldWidth * screenRatio;
            portraitMode = true;
        }

        if (isWebGl()) {
            // Each branch divides by the side fixed at 1080, so unitScale comes out as 1080
            // divided by gridUnits on every platform.
            scaledUnit = unitScale = worldHeight / gridUnits;
        } else {
            scaledUnit = unitScale = worldWidth / gridUnits;
        }

        // Catching BACK and MENU stops the operating system from handling these keys, so they
        // reach the app's input processing instead.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        Gdx.input.setCatchKey(Input.Keys.MENU, true);
        // Level 0 is libGDX's LOG_NONE, which silences Gdx.app logging.
        Gdx.app.setLogLevel(0);
        // The router is created and installed first, and then the back-key handler and world
        // gesture detector are attached to it.
        inputRouter = new InputRouter(this);
        inputRouter.install();
        inputRouter.backKey = new BackKeyHandler(this);
        inputRouter.worldGestures = new GestureDetector(new ScrollGestures(this));
        spriteBatch = new QuadRenderer(5460);

        ShaderProgram shader = new ShaderProgram(
                Gdx.files.internal("shaders/std.vs"),
                Gdx.files.internal("shaders/std.fs"));

        spriteBatch.setShader(shader);
        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setAutoShapeType(true);
        scroller = new CameraController(this);
        // Both cameras use setToOrtho with y pointing up and the origin at the bottom-left, sized
        // to the world.
        worldCamera = new OrthographicCamera(worldWidth, worldHeight);
        worldCamera.setToOrtho(false, worldWidth, worldHeight);
        hudCamera = new OrthographicCamera(worldWidth, worldHeight);
        hudCamera.setToOrtho(false, worldWidth, worldHeight);
        // ExtendViewport always shows at least worldWidth by worldHeight and extends one side when
        // the window ratio differs. Both stages share it, so world and HUD actors use the same
        // coordinates.
        worldViewport = new ExtendViewport(worldWidth, worldHeight);
        worldStage = new Stage(worldViewport, spriteBatch);
        hudStage = new Stage(worldViewport, spriteBatch);

        // The router receives both stages only after they exist.
        inputRouter.worldStage = worldStage;
        inputRouter.hudStage = hudStage;

        worldGroup = new Group();
        // worldGroup must stay attached to worldStage. resetState re-adds it after
        // clearing the stage.
        worldStage.addActor(worldGroup);

        // Map the screen area inside the safe insets into world coordinates
        Vector3 point = new Vector3();
        // Screen y grows downward, so the bottom-left safe corner uses height minus the bottom
        // inset. After unproject into y-up world space, this point gives the rectangle's minimum x
        // and y.
        point.set(Gdx.graphics.getSafeInsetLeft(), Gdx.graphics.getHeight() - Gdx.graphics.getSafeInsetBottom(), 0.0F);
        worldViewport.getCamera().unproject(point);

        float newX = point.x;
        float newY = point.y;

        // The top-right safe corner uses the right and top insets. Its unprojected position minus
        // the first point gives the width and height.
        point.set(Gdx.graphics.getWidth() - Gdx.graphics.getSafeInsetRight(), Gdx.graphics.getSafeInsetTop(), 0.0F);
        worldViewport.getCamera().unproject(point);

        float areaWidth = point.x - newX;
        float areaHeight = point.y - newY;

        viewport = new Rectangle(newX, newY, areaWidth, areaHeight);
        viewportCenterX = viewport.x + viewport.width / 2.0F;
        viewportCenterY = viewport.y + viewport.height / 2.0F;

        // The splash screen is set to auto-start before setScreen shows it.
        splashScreen.setAutoStart(true);
        setScreen(splashScreen);
    }

    @Override
    public void dispose() {
        // Game.dispose hides the current screen first. The assets and skin are released next, then
        // the batch and shape renderer, and the stages last.
        super.dispose();
        disposeSafely();
        spriteBatch.dispose();
        shapeRenderer.dispose();
        // The stages were given an external batch, so Stage.dispose does not dispose it. That is
        // why spriteBatch is disposed explicitly above.
        worldStage.dispose();
        hudStage.dispose();
    }

    /**
     * suppressNotification bypasses the cap of 20 queued events. saveRequested is raised only when
     * the event was actually added.
     */
    public void addGameEvent(JEvent event, boolean suppressNotification, boolean isSpecial) {
        // Once 20 events are queued, further ones are only added when forced
        if (saveManager.saveState.getEvents().size < 20 || suppressNotification) {
            // For example, with 20 events queued, a normal event is dropped silently, while a
            // forced one makes 21. A special event that is dropped does not raise saveRequested.
            saveManager.saveState.getEvents().add(event);
            if (isSpecial) {
                saveRequested = true;
            }
        }
    }

    /**
     * Replaces textureStore with a new skin. The consent atlas is added here too, so consent
     * regions stay reachable after the switch to the game textures.
     */
    public void loadGameTextures() {
        // All three atlases must already be loaded by the AssetManager, or get fails.
        // loadConsentAssets and queueGameTextures queue them.
        textureStore = new Skin();
        textureStore.addRegions(assetManager.get("consent/textures_consent.atlas", TextureAtlas.class));
        textureStore.addRegions(assetManager.get("textures/textures_game_bg.atlas", TextureAtlas.class));
        textureStore.addRegions(assetManager.get("textures/textures_game.atlas", TextureAtlas.class));
    }

    public void loadConsentTextures() {
        // Holds only the consent atlas regions, for use before the game atlases are queued and
        // loaded.
        textureStore = new Skin();
        textureStore.addRegions(assetManager.get("consent/textures_consent.atlas", TextureAtlas.class));
    }

    /**
     * WebGL always returns true. Elsewhere the saved abc value must be 5 or more, so 4 gives false
     * and 5 gives true.
     */
    public boolean hasBoostAbc() {
        return isWebGl() ? true : saveManager.saveState.getAbc() >= 5;
    }

    /**
     * WebGL always returns true. Elsewhere this is the inverse of the saved no-ads flag.
     */
    public boolean hasAdsEnabled() {
        return isWebGl() ? true : !saveManager.saveState.isHas_no_ads();
    }

    /**
     * True once at least one factory is stored in the save.
     */
    public boolean hasFactories() {
        return saveManager.saveState.getFactories().size > 0;
    }

    /**
     * Compares the saved abc value with 4 on WebGL and with 11 on other platforms.
     */
    public boolean isAbcVariantA() {
        return isWebGl() ? saveManager.saveState.getAbc() == 4 : saveManager.saveState.getAbc() == 11;
    }

    /**
     * WebGL always passes. Elsewhere abc must be at least 4.
     */
    public boolean hasAbcAtLeast4() {
        return isWebGl() ? true : saveManager.saveState.getAbc() >= 4;
    }

    /**
     * This check is the same on every platform.
     */
    public boolean isAbcTwo() {
        return saveManager.saveState.getAbc() == 2;
    }

    /**
     * WebGL always returns false. Elsewhere abc values 0 to 6 give true.
     */
    public boolean isAbcBelowSeven() {
        return isWebGl() ? false : saveManager.saveState.getAbc() < 7;
    }

    /**
     * WebGL always returns false. Elsewhere any abc other than 0 gives true.
     */
    public boolean hasAbcNonZero() {
        return isWebGl() ? false : saveManager.saveState.getAbc() != 0;
    }

    public boolean hasAbcAtLeastFour() {
        return isWebGl() ? true : saveManager.saveState.getAbc() >= 4;
    }

    /**
     * On WebGL, abc 0, 1 and 2 map to 60, 90 and 120, and any other value to 60. Elsewhere, abc 5
     * to 9 map to 60, 120, 60, 90 and 120, and any other value to 60.
     */
    public float getAdButtonTimer() {
        if (isWebGl()) {
            if (saveManager.saveState.getAbc() == 0) return 60.0F;
            if (saveManager.saveState.getAbc() == 1) return 90.0F;
            if (saveManager.saveState.getAbc() == 2) return 120.0F;
            return 60.0F;
        } else {
            if (saveManager.saveState.getAbc() == 5) return 60.0F;
            if (saveManager.saveState.getAbc() == 6) return 120.0F;
            if (saveManager.saveState.getAbc() == 7) return 60.0F;
            if (saveManager.saveState.getAbc() == 8) return 90.0F;
            if (saveManager.saveState.getAbc() == 9) return 120.0F;
            return 60.0F;
        }
    }

    /**
     * abc 13 gives 1.05, abc 14 gives 1.1, and every other value gives 1.0.
     */
    public float abcScale() {
        if (saveManager.saveState.getAbc() == 13) return 1.05F;
        if (saveManager.saveState.getAbc() == 14) return 1.1F;
        return 1.0F;
    }

    /**
     * Must run after loadFonts, because every label style and font field is fetched from
     * textureStore by its registered name. The save, stopleek bar and balance are prepared
     * before any screen builds its UI. The tip timer state is restored last.
     */
    public void loadGameAssets() {
        saveManager.loadTextures();
        // The stopleek bar is updated before the balance tables are built.
        stopleekBar.updateStopleek();
        balance.initProducts();
        balance.initRecipes();
        // Product values are updated only after both products and recipes are initialised, and
        // derived values are refreshed after that.
        balance.updateProductValues();
        balance.refreshDerivedValues();
        labelSmall = new Label.LabelStyle();
        labelSmall.font = this.textureStore.getFont("font_small");
        labelSmall.fontColor = Color.WHITE;
        labelSmallArial = new Label.LabelStyle();
        labelSmallArial.font = this.textureStore.getFont("font_small_arial");
        labelSmallArial.fontColor = Color.WHITE;
        labelSmallArial2 = new Label.LabelStyle();
        labelSmallArial2.font = this.textureStore.getFont("font_small_arial_2");
        labelSmallArial2.fontColor = Color.WHITE;
        labelStyle = new Label.LabelStyle();
        labelStyle.font = this.textureStore.getFont("font_medium");
        labelStyle.fontColor = Color.WHITE;
        labelMediumTutorial = new Label.LabelStyle();
        labelMediumTutorial.font = this.textureStore.getFont("font_medium_tutorial");
        // The tutorial label is the only one given Color.BLACK. All others use Color.WHITE.
        labelMediumTutorial.fontColor = Color.BLACK;
        labelStyleLarge = new Label.LabelStyle();
        labelStyleLarge.font = this.textureStore.getFont("font_large");
        labelStyleLarge.fontColor = Color.WHITE;
        labelExtraLarge = new Label.LabelStyle();
        labelExtraLarge.font = this.textureStore.getFont("font_extra_large");
        labelExtraLarge.fontColor = Color.WHITE;
        labelRecoveryCode = new Label.LabelStyle();
        labelRecoveryCode.font = this.textureStore.getFont("font_recovery_code");
        labelRecoveryCode.fontColor = Color.WHITE;
        // These fonts share registered names with the label styles above. uiFont and labelStyle
        // both use font_medium, and font uses font_ingame_boxes.
        fontSmall = this.textureStore.getFont("font_small");
        font = this.textureStore.getFont("font_ingame_boxes");
        uiFont = this.textureStore.getFont("font_medium");
        fontRecoveryCode = this.textureStore.getFont("font_recovery_code");
        fontCurrency = this.textureStore.getFont("font_currency");
        fontLarge = this.textureStore.getFont("font_large");
        // This is one shared GlyphLayout, created once here.
        layout = new GlyphLayout();
        // Number tables, the float-text font, wallet timers and the row and cursor helpers are set
        // up before any screen builds.
        NumberFormatter.initTables();
        floatText.loadFont();
        wallet.startTimers();
        RowFactory.init(this);
        Cursor.init(this);
        // Each screen builds its UI only after the styles, fonts and helpers above exist.
        hudOverlay.build();
        factoryScreen.build();
        boxUpgradeScreen.build();
        craneScreen.init();
        tutorialOverlay.createActors();
        mainMenuScreen.create();
        languageDialog.init();
        bonusRewardPopup.buildUi();
        recoverScreen.build();
        deleteAccountDialog.build();
        logoutDialog.build();
        deleteDoneDialog.build();
        shopPopup.build();
        prestigeScreen.create();
        updatePopup.build();
        rankingScreen.build();
        tipTimer.restoreState();
    }

    /**
     * Compares Gdx.app.getType() against the Android application type.
     */
    public boolean isAndroid() {
        return Gdx.app.getType() == ApplicationType.Android;
    }

    public boolean isIos() {
        return Gdx.app.getType() == ApplicationType.iOS;
    }

    /**
     * True on Android or iOS and false for every other application type.
     */
    public boolean isMobile() {
        return Gdx.app.getType() == ApplicationType.Android || Gdx.app.getType() == ApplicationType.iOS;
    }

    /**
     * Returns false on every platform.
     */
    public boolean isDesktopOnly() {
        return false;
    }

    /**
     * Always false: the tracking step uses the game's own consent screen.
     */
    public boolean hasNativeDialogs() {
        return false;
    }

    /**
     * Only iOS asks the player for notification permission; elsewhere local notifications are
     * always allowed.
     */
    public boolean notificationsEnabled() {
        // Reads the saved push-consent flag only on iOS.
        return isIos() ? saveManager.saveState.isPush_consent() : true;
    }

    /**
     * True: purchases reach the server as save events (ShutdownHelper), and the server's flags
     * grant them.
     */
    public boolean usesServerPurchases() {
        return true;
    }

    /**
     * Many checks in this class branch on this platform test, including the world sizing in
     * create() and several abc checks.
     */
    public boolean isWebGl() {
        return Gdx.app.getType() == ApplicationType.WebGL;
    }

    /**
     * Only queues the two game atlases. loadGameTextures reads them, together with the consent
     * atlas, once loading has finished.
     */
    public void queueGameTextures() {
        assetManager.load("textures/textures_game_bg.atlas", TextureAtlas.class);
        assetManager.load("textures/textures_game.atlas", TextureAtlas.class);
    }
}
