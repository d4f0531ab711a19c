/*
 * Keeps the game's save in memory and moves it to and from the "ss" key of the "leek_data"
 * preferences. It also holds the shared textures, animations and language table that other code
 * reads through this manager. loadSave decodes the Base64 string and parses it with the shared
 * Json instance. It then compares the stored hash and lock codes against recomputed values, fills
 * absent fields and pads per-product arrays through migrateSave. save stamps version, platform,
 * upload counter, lock codes and hash before encoding and writing the same key, and clear
 * overwrites that key with the "none" marker that loadSave reads as no save. Custom serializers
 * are installed only on WebGL, through registerSerializersOnce; elsewhere the Json instance maps
 * these classes by its default reflection.
 */
package com.welnovan.games.leek.factory.tycoon.base;

import com.welnovan.games.leek.factory.tycoon.json.JCrane;
import com.welnovan.games.leek.factory.tycoon.json.JEvent;
import com.welnovan.games.leek.factory.tycoon.json.JFactory;
import com.welnovan.games.leek.factory.tycoon.json.JFarm;
import com.welnovan.games.leek.factory.tycoon.json.JProduct;
import com.welnovan.games.leek.factory.tycoon.json.JSaveState;
import com.welnovan.games.leek.factory.tycoon.json.JSaveStateResponse;
import com.welnovan.games.leek.factory.tycoon.json.JSaveStateUpload;

import app.game.GameApp;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializer;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter.OutputType;

import hud.UuidGenerator;

import java.util.Locale;

public class SaveManager {
    private GameApp game;
    /**
     * The live save. It is null until createNewSave or a parsing loadSave assigns it, and
     * productTexture and save reach it through game.saveManager.
     */
    public JSaveState saveState;

    public TextureRegion boxTexture;
    public TextureRegion barFgTexture;
    public TextureRegion beltTexture;
    public TextureRegion beltBorderTexture;
    public TextureRegion whiteTexture;
    public TextureRegion armTexture;
    public TextureRegion arrowTexture;

    public Animation<TextureRegion> leekAnim;
    public Animation<TextureRegion> explosionAnim;

    public Animation<TextureRegion> tutorialGuyAnim;

    public TextureRegion barBgTexture;

    public Animation<TextureRegion> fieldAnim;

    //
    // customers:
    //
    public Array<Animation<TextureRegion>> eatAnims = new Array<>();

    /**
     * Runs parallel to eatAnims above: loadTextures appends one eat and one walk animation per
     * customer in the same order. After one call, index 0 is customer 1 and index k is customer
     * k+1, with six entries in each list.
     */
    public Array<Animation<TextureRegion>> customerAnims = new Array<>();

    //
    // localization:
    //
    public String[] languageCodes;

    /**
     * Runs parallel to languageCodes above, so the index indexOf returns picks the matching
     * display name here. Each code is either a bare language or language_COUNTRY, the two forms
     * that matchLocaleCode and toLocale split on the underscore.
     */
    public String[] languageNames;

    /**
     * Output is plain JSON, and unknown keys are skipped on the reflection path, so a save with
     * extra keys still parses. The custom JSaveState reader never looks at keys it does not name.
     */
    public Json json;
    /**
     * Set by registerSerializersOnce so the serializers are installed at most once per manager.
     */
    private boolean serializersRegistered;

    public SaveManager(GameApp game) {
        json = new Json();
        json.setOutputType(OutputType.json);
        json.setIgnoreUnknownFields(true);
        this.game = game;
        languageCodes = new String[]{
                "en",
                "de",
                "fr",
                "es",
                "ja",
                "ru",
                "ko",
                "zh_CN",
                "zh_TW"
        };
        languageNames = new String[]{
                "English",
                "Deutsch",
                "Français",
                "Español",
                "日本語",
                "Русский",
                "한국어",
                "简体中文",
                "繁體中文",
        };
        serializersRegistered = false;
    }

    /**
     * Brings a loaded save in line with the current product list and language table; loadSave runs
     * it after its null fills.
     */
    private void migrateSave(JSaveState saveState) {
        final int productTypeCount = game.balance.productTypes.length;
        // produced_first is null when its key was absent on read; it becomes an all-false array
        // sized to the product count.
        if (saveState.getProduced_first() == null) {
            saveState.setProduced_first(new boolean[productTypeCount]);
        }
        // Only box_levels' length decides whether padding runs. When it is short, each per-product
        // array in the save, in every factory and in every crane is copied into a new array of the
        // current length: old entries keep their index and the new tail is 0 or false. Example:
        // three stored types and five now turn box_levels [2,1,0] into [2,1,0,0,0].
        if (saveState.getBox_levels().length < productTypeCount) {
            // copy over
            int[] boxLevels = new int[productTypeCount];
            for (int ix = 0; ix < saveState.getBox_levels().length; ix++) {
                boxLevels[ix] = saveState.getBox_levels()[ix];
            }
            saveState.setBox_levels(boxLevels);

            double[] storage = new double[productTypeCount];
            for (int ix = 0; ix < saveState.getStorage().length; ix++) {
                storage[ix] = saveState.getStorage()[ix];
            }
            saveState.setStorage(storage);

            double[] storageConsume = new double[productTypeCount];
            for (int ix = 0; ix < saveState.getStorage_consume().length; ix++) {
                storageConsume[ix] = saveState.getStorage_consume()[ix];
            }
            saveState.setStorage_consume(storageConsume);

            for (JFactory factory : saveState.getFactories()) {
                double[] factoryStorage = new double[productTypeCount];
                for (int ix = 0; ix < factory.getStorage().length; ix++) {
                    factoryStorage[ix] = factory.getStorage()[ix];
                }
                factory.setStorage(factoryStorage);
            }
            for (JCrane crane : saveState.getCranes()) {
                boolean[] takesOn = new boolean[productTypeCount];
                for (int ix = 0; ix < crane.getTakes_on().length; ix++) {
                    takesOn[ix] = crane.getTakes_on()[ix];
                }
                crane.setTakes_on(takesOn);

                boolean[] takesDir = new boolean[productTypeCount];
                for (int ix = 0; ix < crane.getTakes_dir().length; ix++) {
                    takesDir[ix] = crane.getTakes_dir()[ix];
                }
                crane.setTakes_dir(takesDir);
            }

        }
        // A null or unlisted language becomes "en", so later indexOf and toLocale calls always get
        // a listed code.
        if (saveState.getLanguage() == null || !isSupportedLanguage(saveState.getLanguage())) {
            saveState.setLanguage("en");
        }
    }

    /**
     * Returns the first entry of languageCodes that fits the device locale. A bare code matches on
     * language alone, so en_US gives "en" and de_AT gives "de". The zh entries also need the
     * country, so zh_TW gives "zh_TW", while zh_HK matches nothing and falls back to "en".
     */
    private String matchLocaleCode(Locale inputLocale) {
        String language = inputLocale.getLanguage();
        String country = inputLocale.getCountry();

        for (String gameLocale : languageCodes) {
            // The pattern splits on runs of underscores, so "zh_CN" becomes ["zh","CN"] and "ja"
            // stays one part.
            String[] split = gameLocale.split("[_]+");
            if (split.length == 1) {
                // only language code
                if (split[0].equals(language)) {
                    return gameLocale;
                }
            } else if (split.length == 2) {
                // language code and country
                if (split[0].equals(language) && split[1].equals(country)) {
                    return gameLocale;
                }
            }
        }

        // fallback to English
        return "en";
    }

    /**
     * Exact, case-sensitive match against languageCodes, so "EN" or "zh_cn" is unsupported. A null
     * argument returns false, because String.equals(null) is false.
     */
    private boolean isSupportedLanguage(String localeRegionString) {
        for (String s : languageCodes) {
            if (s.equals(localeRegionString)) {
                return true;
            }
        }
        return false;
    }

    private void registerSerializers() {
        // The reader builds the state only from the named keys and uses a default for each absent
        // scalar. The writer below emits the same keys, so a written save reads back field for
        // field.
        json.setSerializer(JSaveState.class, new Serializer<JSaveState>() {
            @Override
            public JSaveState read(Json json, JsonValue jsonData, Class type) {
                JSaveState jSaveState = new JSaveState();
                jSaveState.setPk(jsonData.getString("pk", null));
                jSaveState.setPk_auth(jsonData.getString("pk_auth", null));
                jSaveState.setVersion(jsonData.getInt("version", 0));
                jSaveState.setDevice_os(jsonData.getString("device_os", null));
                jSaveState.setName(jsonData.getString("name", null));
                jSaveState.setAccount(jsonData.getDouble("account", 0.0d));
                jSaveState.setAccount_all_time(jsonData.getDouble("account_all_time", 0.0d));
                jSaveState.setAccount_all_time_wab(jsonData.getDouble("account_all_time_wab", 0.0d));
                jSaveState.setTips(jsonData.getDouble("tips", 0.0d));
                jSaveState.setLevel_restaurant(jsonData.getInt("level_restaurant", 0));
                jSaveState.setBelt_speed_level(jsonData.getInt("belt_speed_level", 0));
                jSaveState.setInput_speed_level(jsonData.getInt("input_speed_level", 0));
                jSaveState.setTap_level(jsonData.getInt("tap_level", 0));
                // box_levels, farms, factories, cranes, products, storage and storage_consume are
                // read without a presence check. If any is absent, the call on the missing value
                // throws, and loadSave's catch turns that into a false return.
                jSaveState.setBox_levels(jsonData.get("box_levels").asIntArray());

                Array<JFarm> farms = new Array<>();
                for (JsonValue s : jsonData.get("farms")) {
                    // Each element goes through json.readValue, so nested farms, factories, cranes
                    // and products use whatever mapping the Json instance has for their class.
                    farms.add(json.readValue(JFarm.class, s));
                }
                jSaveState.setFarms(farms);

                Array<JFactory> factories = new Array<>();
                for (JsonValue s : jsonData.get("factories")) {
                    factories.add(json.readValue(JFactory.class, s));
                }
                jSaveState.setFactories(factories);

                Array<JCrane> cranes = new Array<>();
                for (JsonValue s : jsonData.get("cranes")) {
                    cranes.add(json.readValue(JCrane.class, s));
                }
                jSaveState.setCranes(cranes);

                Array<JProduct> products = new Array<>();
                for (JsonValue s : jsonData.get("products")) {
                    products.add(json.readValue(JProduct.class, s));
                }
                jSaveState.setProducts(products);

                jSaveState.setStorage(jsonData.get("storage").asDoubleArray());
                jSaveState.setStorage_consume(jsonData.get("storage_consume").asDoubleArray());
                // produced_first is the one array here allowed to be absent; migrateSave later
                // replaces the null with an all-false array.
                jSaveState.setProduced_first(jsonData.get("produced_first") == null ? null : jsonData.get("produced_first").asBooleanArray());
                jSaveState.setConsent_screen_version(jsonData.getInt("consent_screen_version", 0));
                jSaveState.setAds_consent(jsonData.getBoolean("ads_consent", false));
                jSaveState.setAnalytics_consent(jsonData.getBoolean("analytics_consent", false));
                jSaveState.setMusic_on(jsonData.getBoolean("music_on", false));
                jSaveState.setVibration_on(jsonData.getBoolean("vibration_on", false));
                jSaveState.setAvg_income(jsonData.getDouble("avg_income", 0.0d));
                jSaveState.setAvg_income_reward(jsonData.getDouble("avg_income_reward", 0.0d));
                jSaveState.setLast_time_active_client(jsonData.getLong("last_time_active_client", 0L));
                jSaveState.setIs_leek(jsonData.getBoolean("is_leek", false));
                jSaveState.setIs_leek_val(jsonData.getInt("is_leek_val", 0));
                jSaveState.setHash(jsonData.getLong("hash", 0L));
                jSaveState.setLc1(jsonData.getLong("lc1", 0L));
                jSaveState.setLc2(jsonData.getLong("lc2", 0L));
                jSaveState.setLc3(jsonData.getLong("lc3", 0L));
                jSaveState.setLc4(jsonData.getLong("lc4", 0L));
                jSaveState.setLc5(jsonData.getLong("lc5", 0L));
                jSaveState.setLc6(jsonData.getLong("lc6", 0L));
                jSaveState.setTut_welcome_done(jsonData.getBoolean("tut_welcome_done", false));
                jSaveState.setTut_factory_done(jsonData.getBoolean("tut_factory_done", false));
                jSaveState.setTut_factory2_done(jsonData.getBoolean("tut_factory2_done", false));
                jSaveState.setTut_tip_done(jsonData.getBoolean("tut_tip_done", false));
                jSaveState.setTut_boxes_done(jsonData.getBoolean("tut_boxes_done", false));
                jSaveState.setAds_watched_successfully(jsonData.getInt("ads_watched_successfully", 0));
                jSaveState.setShowed_please_rate(jsonData.getBoolean("showed_please_rate", false));
                jSaveState.setHas_no_ads(jsonData.getBoolean("has_no_ads", false));
                jSaveState.setGot_install_data(jsonData.getInt("got_install_data", 0));
                jSaveState.setIdfagaid(jsonData.getString("idfagaid", null));
                jSaveState.setIs_limited_ad_tracking_enabled(jsonData.getBoolean("is_limited_ad_tracking_enabled", false));

                Array<JEvent> events = new Array<>();
                // events may be absent; an empty array is stored instead so later code gets a
                // non-null list.
                if (jsonData.get("events") != null) {
                    for (JsonValue s : jsonData.get("events")) {
                        events.add(json.readValue(JEvent.class, s));
                    }
                }
                jSaveState.setEvents(events);

                jSaveState.setTerms_privacy_screen_version(jsonData.getInt("terms_privacy_screen_version", 0));
                jSaveState.setGdpr_consent_screen_version(jsonData.getInt("gdpr_consent_screen_version", 0));
                jSaveState.setTracking_info_shown(jsonData.getBoolean("tracking_info_shown", false));
                jSaveState.setGdpr_consent(jsonData.getBoolean("gdpr_consent", false));
                jSaveState.setRecovery_code(jsonData.getString("recovery_code", null));
                jSaveState.setIos_allows_tracking(jsonData.getBoolean("ios_allows_tracking", false));
                jSaveState.setUpload_runner(jsonData.getLong("upload_runner", 0L));
                jSaveState.setHas_starter_pack(jsonData.getBoolean("has_starter_pack", false));
                jSaveState.setAds_watched_clicked(jsonData.getInt("ads_watched_clicked", 0));
                jSaveState.setAds_watched_not_available(jsonData.getInt("ads_watched_not_available", 0));
                jSaveState.setPush_consent_offered(jsonData.getBoolean("push_consent_offered", false));
                jSaveState.setPush_consent(jsonData.getBoolean("push_consent", false));
                jSaveState.setPlaytime(jsonData.getDouble("playtime", 0d));

                jSaveState.setTiptimer(jsonData.getFloat("tiptimer", 0f));
                jSaveState.setTipcollecttimer(jsonData.getFloat("tipcollecttimer", 0f));
                jSaveState.setFarmboosttimer(jsonData.getFloat("farmboosttimer", 0f));
                jSaveState.setLanguage(jsonData.getString("language", null));

                jSaveState.setAvg_income_highest(jsonData.getDouble("avg_income_highest", 0d));

                jSaveState.setButtonadwatchedtimer(jsonData.getFloat("buttonadwatchedtimer", 0f));

                jSaveState.setIos_cv(jsonData.getInt("ios_cv", 0));
                jSaveState.setAbc(jsonData.getInt("abc", 0));
                jSaveState.setLeekcoin(jsonData.getInt("leekcoin", 0));
                jSaveState.setSetting_no_optional_ads(jsonData.getBoolean("setting_no_optional_ads", false));

                jSaveState.setStopleek(jsonData.getBoolean("stopleek", false));

                return jSaveState;
            }

            @Override
            public void write(Json json, JSaveState object, Class knownType) {
                // Each key written here must have a matching read above, because read starts from
                // a fresh JSaveState. A field written but not read is dropped on the next load.
                json.writeObjectStart();
                json.writeValue("pk", object.getPk());
                json.writeValue("pk_auth", object.getPk_auth());
                json.writeValue("version", object.getVersion());
                json.writeValue("device_os", object.getDevice_os());
                json.writeValue("name", object.getName());
                json.writeValue("account", object.getAccount());
                json.writeValue("account_all_time", object.getAccount_all_time());
                json.writeValue("account_all_time_wab", object.getAccount_all_time_wab());
                json.writeValue("tips", object.getTips());
                json.writeValue("level_restaurant", object.getLevel_restaurant());
                json.writeValue("belt_speed_level", object.getBelt_speed_level());
                json.writeValue("input_speed_level", object.getInput_speed_level());
                json.writeValue("tap_level", object.getTap_level());
                json.writeValue("box_levels", object.getBox_levels());

                // Passing the collection and element types lets Json leave out class tags for
                // elements of exactly that type, while read names the element class itself.
                json.writeValue("farms", object.getFarms(), Array.class, JFarm.class);
                json.writeValue("factories", object.getFactories(), Array.class, JFactory.class);
                json.writeValue("cranes", object.getCranes(), Array.class, JCrane.class);
                json.writeValue("products", object.getProducts(), Array.class, JProduct.class);

                json.writeValue("storage", object.getStorage());
                json.writeValue("storage_consume", object.getStorage_consume());
                json.writeValue("produced_first", object.getProduced_first());
                json.writeValue("consent_screen_version", object.getConsent_screen_version());
                json.writeValue("ads_consent", object.isAds_consent());
                json.writeValue("analytics_consent", object.isAnalytics_consent());
                json.writeValue("music_on", object.isMusic_on());
                json.writeValue("vibration_on", object.isVibration_on());
                json.writeValue("avg_income", object.getAvg_income());
                json.writeValue("avg_income_reward", object.getAvg_income_reward());
                json.writeValue("last_time_active_client", object.getLast_time_active_client());
                json.writeValue("is_leek", object.isIs_leek());
                json.writeValue("is_leek_val", object.getIs_leek_val());
                json.writeValue("hash", object.getHash());
                json.writeValue("lc1", object.getLc1());
                json.writeValue("lc2", object.getLc2());
                json.writeValue("lc3", object.getLc3());
                json.writeValue("lc4", object.getLc4());
                json.writeValue("lc5", object.getLc5());
                json.writeValue("lc6", object.getLc6());
                json.writeValue("tut_welcome_done", object.isTut_welcome_done());
                json.writeValue("tut_factory_done", object.isTut_factory_done());
                json.writeValue("tut_factory2_done", object.isTut_factory2_done());
                json.writeValue("tut_tip_done", object.isTut_tip_done());
                json.writeValue("tut_boxes_done", object.isTut_boxes_done());
                json.writeValue("ads_watched_successfully", object.getAds_watched_successfully());
                json.writeValue("showed_please_rate", object.isShowed_please_rate());
                json.writeValue("has_no_ads", object.isHas_no_ads());
                json.writeValue("got_install_data", object.getGot_install_data());
                json.writeValue("idfagaid", object.getIdfagaid());
                json.writeValue("is_limited_ad_tracking_enabled", object.isIs_limited_ad_tracking_enabled());
                json.writeValue("events", object.getEvents(), Array.class, JEvent.class);
                json.writeValue("terms_privacy_screen_version", object.getTerms_privacy_screen_version());
                json.writeValue("gdpr_consent_screen_version", object.getGdpr_consent_screen_version());
                json.writeValue("tracking_info_shown", object.isTracking_info_shown());
                json.writeValue("gdpr_consent", object.isGdpr_consent());
                json.writeValue("recovery_code", object.getRecovery_code());
                json.writeValue("ios_allows_tracking", object.isIos_allows_tracking());
                json.writeValue("upload_runner", object.getUpload_runner());
                json.writeValue("has_starter_pack", object.isHas_starter_pack());
                json.writeValue("ads_watched_clicked", object.getAds_watched_clicked());
                json.writeValue("ads_watched_not_available", object.getAds_watched_not_available());
                json.writeValue("push_consent_offered", object.isPush_consent_offered());
                json.writeValue("push_consent", object.isPush_consent());
                json.writeValue("playtime", object.getPlaytime());
                json.writeValue("tiptimer", object.getTiptimer());
                json.writeValue("tipcollecttimer", object.getTipcollecttimer());
                json.writeValue("farmboosttimer", object.getFarmboosttimer());
                json.writeValue("language", object.getLanguage());
                json.writeValue("avg_income_highest", object.getAvg_income_highest());
                json.writeValue("buttonadwatchedtimer", object.getButtonadwatchedtimer());
                json.writeValue("ios_cv", object.getIos_cv());
                json.writeValue("abc", object.getAbc());
                json.writeValue("leekcoin", object.getLeekcoin());
                json.writeValue("setting_no_optional_ads", object.isSetting_no_optional_ads());
                json.writeValue("stopleek", object.isStopleek());
                json.writeObjectEnd();
            }
        });
        json.setSerializer(JSaveStateUpload.class, new Serializer<JSaveStateUpload>() {
            @Override
            public JSaveStateUpload read(Json json, JsonValue jsonData, Class type) {
                return null;
            }

            @Override
            public void write(Json json, JSaveStateUpload object, Class knownType) {
                // Wraps an upload as one object with the save, hash and code keys.
                json.writeObjectStart();
                json.writeValue("save", object.getSave());
                json.writeValue("hash", object.getHash());
                json.writeValue("code", object.getCode());
                json.writeObjectEnd();
            }
        });
        // Reads the server response with defaults for scalars. receipts must be present, and each
        // entry is taken as a string.
        json.setSerializer(JSaveStateResponse.class, new Serializer<JSaveStateResponse>() {
            @Override
            public JSaveStateResponse read(Json json, JsonValue jsonData, Class type) {
                JSaveStateResponse jSaveStateResponse = new JSaveStateResponse();
                jSaveStateResponse.setCurrent_server_time(jsonData.getLong("current_server_time", 0L));
                jSaveStateResponse.setPlayer_rank(jsonData.getInt("player_rank", 0));
                jSaveStateResponse.setPlayer_rank_text(jsonData.getString("player_rank_text", null));
                jSaveStateResponse.setName(jsonData.getString("name", null));
                jSaveStateResponse.setRecovery_code(jsonData.getString("recovery_code", null));
                jSaveStateResponse.setHas_no_ads(jsonData.getBoolean("has_no_ads", false));
                jSaveStateResponse.setHas_starter_pack(jsonData.getBoolean("has_starter_pack", false));
                jSaveStateResponse.setVersion(jsonData.getInt("version", 0));

                Array<String> receipts = new Array<>();
                for (JsonValue s : jsonData.get("receipts")) {
                    receipts.add(s.asString());
                }
                jSaveStateResponse.setReceipts(receipts);
                return jSaveStateResponse;
            }

            @Override
            public void write(Json json, JSaveStateResponse object, Class knownType) {

            }
        });
    }

    /**
     * Builds the state used when nothing can be loaded. Its arrays and lists are all non-null, so
     * it needs no migration.
     */
    public void createNewSave() {
        saveState = new JSaveState();
        saveState.setPk(UuidGenerator.generate());
        saveState.setPk_auth(UuidGenerator.generate());

        // The starting language comes from the device locale through matchLocaleCode, so it is
        // always a listed code.
        String match = matchLocaleCode(Locale.getDefault());
        saveState.setLanguage(match);
        // MathUtils.random() is uniform in [0,1). On WebGL, about one save in five gets 4 and the
        // rest get 3. Elsewhere saves split roughly in thirds, so rand 0.5 gives 13 and 0.7 gives
        // 14.
        final float rand = MathUtils.random();
        if (game.isWebGl()) {
            if (rand < 0.2f) {
                saveState.setAbc(4);
            } else {
                saveState.setAbc(3);
            }
        } else {
            if (rand < 0.333f) {
                saveState.setAbc(12);
            } else if (rand < 0.666f) {
                saveState.setAbc(13);
            } else {
                saveState.setAbc(14);
            }
        }

        saveState.setName("Player");
        // Platforms are checked in the order WebGL, iOS, Android. Values are written through
        // game.saveManager rather than the local field, so they land on this new save only when
        // that field refers to this manager.
        if (game.isWebGl()) {
            game.saveManager.saveState.setDevice_os("webgl");
        } else if (game.isIos()) {
            game.saveManager.saveState.setDevice_os("ios");
        } else if (game.isAndroid()) {
            game.saveManager.saveState.setDevice_os("android");
        } else {
            game.saveManager.saveState.setDevice_os("other");
        }

        // Must match the version written by `save`.
        saveState.setVersion(16);
        saveState.setFarms(new Array<>());
        saveState.setFactories(new Array<>());
        saveState.setCranes(new Array<>());

        // Three farms with indices 0 to 2, all at level 0; the first two start active and the
        // third does not.
        JFarm firstFarm = new JFarm();
        firstFarm.setActive(true);
        firstFarm.setIndex(0);
        firstFarm.setLevel(0);
        saveState.getFarms().add(firstFarm);

        JFarm secondFarm = new JFarm();
        secondFarm.setActive(true);
        secondFarm.setIndex(1);
        secondFarm.setLevel(0);
        saveState.getFarms().add(secondFarm);

        JFarm thirdFarm = new JFarm();
        thirdFarm.setActive(false);
        thirdFarm.setIndex(2);
        thirdFarm.setLevel(0);
        saveState.getFarms().add(thirdFarm);

        // Sizing every per-product array to the current product count means migrateSave's length
        // check finds nothing to pad.
        saveState.setBox_levels(new int[game.balance.productTypes.length]);
        saveState.setStorage(new double[game.balance.productTypes.length]);
        saveState.setStorage_consume(new double[game.balance.productTypes.length]);
        saveState.setProduced_first(new boolean[game.balance.productTypes.length]);
        saveState.setProducts(new Array<>());
        saveState.setMusic_on(true);
        saveState.setVibration_on(true);
        saveState.setLast_time_active_client(Long.MAX_VALUE);
        saveState.setAvg_income(0d);
        saveState.setAvg_income_reward(0d);
        saveState.setEvents(new Array<>());
        // Same "-" placeholder loadSave fills in when a stored save has no recovery code.
        saveState.setRecovery_code("-");
        saveState.setGot_install_data(3);
        saveState.setIs_limited_ad_tracking_enabled(true);

        // Both this and a completed loadSave end with transaction.end(), so the state is handed
        // over the same way on either path.
        game.transaction.end();
    }

    public void clear() {
        // Writes "none" rather than removing the key. loadSave's default for a missing key is also
        // "none", so a cleared save and a never-written save look the same. flush commits the
        // change.
        Preferences dataTypeStore = Gdx.app.getPreferences("leek_data");
        dataTypeStore.putString("ss", "none");
        dataTypeStore.flush();
    }

    public int indexOf(String langCode) {
        // Returns the position in languageCodes, or 0 (the "en" entry) when the code is absent:
        // "ja" gives 4 and "pt" gives 0.
        for (int ix = 0; ix < languageCodes.length; ix++) {
            if (languageCodes[ix].equals(langCode)) {
                return ix;
            }
        }
        return 0;
    }

    public Locale toLocale(String localeRegionString) {
        // Unlisted codes, null included, become English. Listed ones map directly: "de" gives
        // Locale("de") and "zh_TW" gives Locale("zh","TW").
        if (!isSupportedLanguage(localeRegionString)) {
            return new Locale("en");
        }

        String[] split = localeRegionString.split("[_]+");
        if (split.length == 1) {
            // only language code
            return new Locale(localeRegionString);
        } else if (split.length == 2) {
            // language code and country
            return new Locale(split[0], split[1]);
        }

        // Every listed code has one or two parts, so this line is reached only if a code with more
        // parts is added to languageCodes.
        return new Locale("en");
    }

    public TextureRegion productTexture(Balance.ProductType t) {
        // get box level
        int box_level = game.saveManager.saveState.getBox_levels()[game.balance.getProductIndex(t)] + 1;
        // Stored box levels are zero-based, so 1 is added and the result is clamped to the
        // product's maxLevel before indexing sprites with level minus one. Example: stored 0 gives
        // sprites[0]; stored 4 with maxLevel 3 becomes 5, clamps to 3 and gives sprites[2]. The
        // save must be loaded and box_levels long enough for the product's index.
        if (box_level > game.balance.productConfigs.get(t).maxLevel) {
            box_level = game.balance.productConfigs.get(t).maxLevel;
        }

        return game.balance.productConfigs.get(t).sprites[box_level - 1];
    }

    /**
     * Takes a one-based level with no clamp: 1 gives sprites[0]. The level must lie between 1 and
     * sprites.length or the array access fails.
     */
    public TextureRegion textureFor(Balance.ProductType t, int box_level) {
        return game.balance.productConfigs.get(t).sprites[box_level - 1];
    }

    public void loadTextures() {
        // All regions come from game.textureStore by name, so the atlas must hold every name used
        // below. Each call appends six more entries to both customer lists.
        barBgTexture = game.textureStore.getRegion("hud/bar_bg");
        barFgTexture = game.textureStore.getRegion("hud/bar_fg");
        beltTexture = game.textureStore.getRegion("belt/belt");
        beltBorderTexture = game.textureStore.getRegion("belt_border/border");
        whiteTexture = game.textureStore.getRegion("mixed2/white");
        boxTexture = game.textureStore.getRegion("box/box");
        armTexture = game.textureStore.getRegion("fabrik/arm");
        arrowTexture = game.textureStore.getRegion("hud/pointer_short");

        // lauchfeld anim
        TextureRegion[] texts = new TextureRegion[12];
        for (int i = 0; i < 12; i++) {
            texts[i] = game.textureStore.getRegion("lauchfeld/lauch_anim_" + i);
        }

        // 12 frames at 0.04 s each give 0.48 s, played once.
        leekAnim = new Animation<>(0.04f, texts);
        leekAnim.setPlayMode(PlayMode.NORMAL);

        // explosion anim
        texts = new TextureRegion[14];
        // 14 frames at 0.04 s give a one-shot explosion of 0.56 s.
        for (int i = 0; i < 14; i++) {
            texts[i] = game.textureStore.getRegion("fabrik/exp_" + i);
        }
        explosionAnim = new Animation<>(0.04f, texts);
        explosionAnim.setPlayMode(PlayMode.NORMAL);

        // tutorial guy anim
        texts = new TextureRegion[9];
        // 9 frames at 0.1 s give a 0.9 s cycle that loops.
        for (int i = 0; i < 9; i++) {
            texts[i] = game.textureStore.getRegion("tutorial/guy_" + i);
        }
        tutorialGuyAnim = new Animation<>(0.1f, texts);
        tutorialGuyAnim.setPlayMode(PlayMode.LOOP);

        // customer anims:
        int customers = 5;
        // customers counts only customers 2 to 6 in the loop below. Customer 1 is added first in
        // its own block, giving six entries per list.
        int animCount;
        TextureRegion[] cus;
        {
            // static customer first
            int cid = 1;

            // Customer 1 uses the eat1_ and walk1_ names with 10 and 6 frames. It is added before
            // the loop, so it sits at index 0 in both lists.
            animCount = 10;
            cus = new TextureRegion[animCount];
            for (int i = 0; i < animCount; i++) {
                cus[i] = game.textureStore.getRegion("customer/" + cid + "/eat1_" + i);
            }
            eatAnims.add(new Animation<>(0.1f, cus));

            animCount = 6;
            cus = new TextureRegion[animCount];
            for (int i = 0; i < animCount; i++) {
                cus[i] = game.textureStore.getRegion("customer/" + cid + "/walk1_" + i);
            }
            customerAnims.add(new Animation<>(0.1f, cus));
        }

        for (int i = 0; i < customers; i++) {
            // i from 0 to 4 gives customers 2 to 6, each with 4-frame eat and walk animations at
            // 0.1 s per frame.
            int cid = i + 2;

            animCount = 4;
            cus = new TextureRegion[animCount];
            for (int frame = 0; frame < animCount; frame++) {
                cus[frame] = game.textureStore.getRegion("customer/" + cid + "/eat_" + frame);
            }
            eatAnims.add(new Animation<>(0.1f, cus));

            animCount = 4;
            cus = new TextureRegion[animCount];
            for (int frame = 0; frame < animCount; frame++) {
                cus[frame] = game.textureStore.getRegion("customer/" + cid + "/walk_" + frame);
            }
            customerAnims.add(new Animation<>(0.1f, cus));
        }

        // field anim
        texts = new TextureRegion[18];
        // 18 frames at 0.1 s give 1.8 s. No play mode is set, so it keeps Animation's default of
        // NORMAL.
        for (int i = 0; i < 18; i++) {
            texts[i] = game.textureStore.getRegion("lauchfeld/feld_" + i);
        }
        fieldAnim = new Animation<>(0.1f, texts);

    }

    public void registerSerializersOnce() {
        // Registration happens only on WebGL. On other platforms the flag stays false and each
        // call does nothing, so JSaveState, JSaveStateUpload and JSaveStateResponse go through
        // default reflection there.
        if (!serializersRegistered && game.isWebGl()) {
            serializersRegistered = true;
            registerSerializers();
        }
    }

    /**
     * Returns true only when a stored string parses and every step through migration completes;
     * any exception is printed and gives false. saveState is assigned right after parsing, so a
     * failure after that point leaves it holding the parsed object even though the method returns
     * false.
     */
    public boolean loadSave() {
        try {
            Preferences dataTypeStore = Gdx.app.getPreferences("leek_data");
            String saveString = dataTypeStore.getString("ss", "none");
            // "none" is the same marker `clear` writes, so a cleared save reads as no
            // save.
            if (saveString.equals("none")) {
                return false;
            }

            // decode and deserialize
            saveState = json.fromJson(JSaveState.class, Base64Coder.decodeString(saveString));

            // fromJson on the decoded string may yield null, which is treated like no save.
            if (saveState == null) {
                return false;
            }

            // ghoul check:
            long check = saveState.ghoulhash();
            // check is taken from the object as stored, before is_leek and is_leek_val are reset.
            // Those two resets run for every version.
            saveState.setIs_leek(false);
            saveState.setIs_leek_val(0);
            // Saves at version 15 or lower skip both checks; `save` always writes version 16,
            // so any save rewritten by this code is checked.
            if (saveState.getVersion() > 15) {
                //
                // ghoul check
                //
                if (saveState.getHash() != check) {
                    // A hash mismatch sets level 30 and skips the lock-code comparisons; the lock
                    // codes are compared only when the hash matches.
                    game.setLeekLevel(30);
                } else {
                    // Each stored lock code is compared against the field it was taken from in
                    // `save` (lc1 from account, through lc6 from avg income reward). If any
                    // one of the six differs, the second level is set.
                    boolean co1 = game.transaction.matches(game.saveManager.saveState.getLc1(), game.saveManager.saveState.getAccount());
                    boolean co2 = game.transaction.matches(game.saveManager.saveState.getLc2(), game.saveManager.saveState.getAccount_all_time());
                    boolean co3 = game.transaction.matches(game.saveManager.saveState.getLc3(), game.saveManager.saveState.getAccount_all_time_wab());
                    boolean co4 = game.transaction.matches(game.saveManager.saveState.getLc4(), game.saveManager.saveState.getTips());
                    boolean co5 = game.transaction.matches(game.saveManager.saveState.getLc5(), game.saveManager.saveState.getAvg_income());
                    boolean co6 = game.transaction.matches(game.saveManager.saveState.getLc6(), game.saveManager.saveState.getAvg_income_reward());
                    if (!co1 || !co2 || !co3 || !co4 || !co5 || !co6) {
                        game.setLeekLevel(31);
                    }
                }
            }

            // After the checks, absent events, pk_auth and recovery code are filled in. pk_auth
            // gets a fresh UUID, which then stays with the save once it is written back.
            if (saveState.getEvents() == null) {
                saveState.setEvents(new Array<>());
            }
            if (saveState.getPk_auth() == null) {
                saveState.setPk_auth(UuidGenerator.generate());
            }
            if (saveState.getRecovery_code() == null) {
                saveState.setRecovery_code("-");
            }

            // Runs after the fills so it sees complete lists; it also forces an unlisted language
            // back to "en".
            migrateSave(saveState);

            game.transaction.end();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void save(boolean shouldAccountBeInStatisticsForGems) {
        // With false, nothing is written while syncBlocked or recovering is set; otherwise
        // products and storage are first pushed into the state by their managers. With true, both
        // the blocking check and the refresh are skipped and the state is written as it is.
        if (!shouldAccountBeInStatisticsForGems) {
            if (game.syncBlocked || game.recovering) {
                return;
            }
            // now before saving we need a pre update
            game.productManager.saveProducts();
            game.factoryManager.saveStorage();
        }

        // update version
        game.saveManager.saveState.setVersion(16);

        // device_os is refreshed on every save, so the stored value names the platform that wrote
        // it last.
        if (game.isWebGl()) {
            game.saveManager.saveState.setDevice_os("webgl");
        } else if (game.isIos()) {
            game.saveManager.saveState.setDevice_os("ios");
        } else if (game.isAndroid()) {
            game.saveManager.saveState.setDevice_os("android");
        } else {
            game.saveManager.saveState.setDevice_os("other");
        }

        // count up upload save runner
        game.saveManager.saveState.setUpload_runner(
                game.saveManager.saveState.getUpload_runner() + 1
        );

        // set lock code
        game.saveManager.saveState.setLc1(
                Double.doubleToLongBits(
                        game.saveManager.saveState.getAccount()
                )
        );
        // Each lock code stores the raw bit pattern of its double, as lc1 above does for account:
        // an account of 100.0 is stored as 0x4059000000000000. The upload runner is raised by one
        // on each call that passes the early return.
        game.saveManager.saveState.setLc2(
                Double.doubleToLongBits(
                        game.saveManager.saveState.getAccount_all_time()
                )
        );
        game.saveManager.saveState.setLc3(
                Double.doubleToLongBits(
                        game.saveManager.saveState.getAccount_all_time_wab()
                )
        );
        game.saveManager.saveState.setLc4(
                Double.doubleToLongBits(
                        game.saveManager.saveState.getTips()
                )
        );
        game.saveManager.saveState.setLc5(
                Double.doubleToLongBits(
                        game.saveManager.saveState.getAvg_income()
                )
        );
        game.saveManager.saveState.setLc6(
                Double.doubleToLongBits(
                        game.saveManager.saveState.getAvg_income_reward()
                )
        );

        // update hash
        game.saveManager.saveState.setHash(game.saveManager.saveState.ghoulhash());

        // The hash is set just above, after the version, device_os, runner and lock codes, so it
        // is taken from the state exactly as it is written.
        try {
            // Serialized with JSaveState as the known type, then Base64-encoded into the form
            // loadSave decodes. A null or empty result returns without writing.
            String toWrite = Base64Coder.encodeString(json.toJson(saveState, JSaveState.class));
            if (toWrite == null || toWrite.equals("")) {
                return;
            }

            // Any exception in this block is caught, so the previous string under "ss" stays in
            // place. flush commits the new string to storage.
            Preferences dataTypeStore = Gdx.app.getPreferences("leek_data");
            dataTypeStore.putString("ss", toWrite);
            dataTypeStore.flush();
        } catch (Exception e) {
            // a failed save is skipped
        }

    }
}
