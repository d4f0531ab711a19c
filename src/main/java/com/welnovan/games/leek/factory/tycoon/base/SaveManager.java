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
import hud.UuidGenerator;

import h0.g_2;

import java.util.Locale;

import k.i;

import o0.q_2;
import o0.s_2;
import o0.t_2;

import t.n_2;

public class SaveManager {
    private GameApp game;
    public JSaveState saveState;

    public n_2 boxTexture;
    public n_2 barFgTexture;
    public n_2 beltTexture;
    public n_2 beltBorderTexture;
    public n_2 whiteTexture;
    public n_2 armTexture;
    public n_2 arrowTexture;

    public t.a_2<n_2> launchAnim;
    public t.a_2<n_2> explosionAnim;

    public t.a_2<n_2> tutorialGuyAnim;

    public n_2 barBgTexture;

    public t.a_2<n_2> fieldAnim;

    //
    // customers:
    //
    public o0.a_2<t.a_2<n_2>> eatAnims = new o0.a_2<>();

    public o0.a_2<t.a_2<n_2>> customerAnims = new o0.a_2<>();

    //
    // localization:
    //
    public String[] languageCodes;

    public String[] languageNames;

    public q_2 json;
    private boolean serializersRegistered;

    public SaveManager(GameApp game) {
        json = new q_2();
        json.t(t_2.c_2.json);
        json.s(true);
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
     * Grows every per-product-type array to the current number of product types and pads it with 0
     * or false. For example, a save with 3 box levels and 5 product types gets levels {a, b, c, 0,
     * 0}. Growth is triggered only by `box_levels` being short; the other arrays are copied using
     * their own stored lengths.
     */
    private void migrateSave(JSaveState saveState) {
        final int productTypeCount = game.balance.productTypes.length;
        // Saves without this key get an all-false array, one entry per product type.
        if (saveState.getProduced_first() == null) {
            saveState.setProduced_first(new boolean[productTypeCount]);
        }
        if (saveState.getBox_levels().length < productTypeCount) {
            // copy over
            int[] n1 = new int[productTypeCount];
            for (int ix = 0; ix < saveState.getBox_levels().length; ix++) {
                n1[ix] = saveState.getBox_levels()[ix];
            }
            saveState.setBox_levels(n1);

            double[] n2 = new double[productTypeCount];
            for (int ix = 0; ix < saveState.getStorage().length; ix++) {
                n2[ix] = saveState.getStorage()[ix];
            }
            saveState.setStorage(n2);

            double[] n22 = new double[productTypeCount];
            for (int ix = 0; ix < saveState.getStorage_consume().length; ix++) {
                n22[ix] = saveState.getStorage_consume()[ix];
            }
            saveState.setStorage_consume(n22);

            for (JFactory f : saveState.getFactories()) {
                double[] n3 = new double[productTypeCount];
                for (int ix = 0; ix < f.getStorage().length; ix++) {
                    n3[ix] = f.getStorage()[ix];
                }
                f.setStorage(n3);
            }
            for (JCrane f : saveState.getCranes()) {
                boolean[] n4 = new boolean[productTypeCount];
                for (int ix = 0; ix < f.getTakes_on().length; ix++) {
                    n4[ix] = f.getTakes_on()[ix];
                }
                f.setTakes_on(n4);

                boolean[] n5 = new boolean[productTypeCount];
                for (int ix = 0; ix < f.getTakes_dir().length; ix++) {
                    n5[ix] = f.getTakes_dir()[ix];
                }
                f.setTakes_dir(n5);
            }

        }
        // A missing or unlisted language code falls back to English.
        if (saveState.getLanguage() == null || !isSupportedLanguage(saveState.getLanguage())) {
            saveState.setLanguage("en");
        }
    }

    /**
     * Returns the first entry in `languageCodes` whose parts match the locale. An entry without an
     * underscore matches on language alone; an entry with one must match both language and
     * country. For example, zh/CN gives "zh_CN", but zh/HK gives "en" because there is no plain
     * "zh" entry.
     */
    private String matchLocaleCode(Locale inputLocale) {
        String language = inputLocale.getLanguage();
        String country = inputLocale.getCountry();

        for (String gameLocale : languageCodes) {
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
     * The comparison is exact and case-sensitive, so "zh_cn" is not supported.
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
        json.u(JSaveState.class, new q_2.d<JSaveState>() {
            @Override
            public JSaveState b(q_2 json, s_2 jsonData, Class type) {
                JSaveState jSaveState = new JSaveState();
                jSaveState.setPk(jsonData.D("pk", null));
                jSaveState.setPk_auth(jsonData.D("pk_auth", null));
                jSaveState.setVersion(jsonData.z("version", 0));
                jSaveState.setDevice_os(jsonData.D("device_os", null));
                jSaveState.setName(jsonData.D("name", null));
                jSaveState.setAccount(jsonData.x("account", 0.0d));
                jSaveState.setAccount_all_time(jsonData.x("account_all_time", 0.0d));
                jSaveState.setAccount_all_time_wab(jsonData.x("account_all_time_wab", 0.0d));
                jSaveState.setTips(jsonData.x("tips", 0.0d));
                jSaveState.setLevel_restaurant(jsonData.z("level_restaurant", 0));
                jSaveState.setBelt_speed_level(jsonData.z("belt_speed_level", 0));
                jSaveState.setInput_speed_level(jsonData.z("input_speed_level", 0));
                jSaveState.setTap_level(jsonData.z("tap_level", 0));
                jSaveState.setBox_levels(jsonData.u("box_levels").o());

                o0.a_2<JFarm> farms = new o0.a_2<>();
                for (s_2 s : jsonData.u("farms")) {
                    farms.b(json.o(JFarm.class, s));
                }
                jSaveState.setFarms(farms);

                o0.a_2<JFactory> factories = new o0.a_2<>();
                for (s_2 s : jsonData.u("factories")) {
                    factories.b(json.o(JFactory.class, s));
                }
                jSaveState.setFactories(factories);

                o0.a_2<JCrane> cranes = new o0.a_2<>();
                for (s_2 s : jsonData.u("cranes")) {
                    cranes.b(json.o(JCrane.class, s));
                }
                jSaveState.setCranes(cranes);

                o0.a_2<JProduct> products = new o0.a_2<>();
                for (s_2 s : jsonData.u("products")) {
                    products.b(json.o(JProduct.class, s));
                }
                jSaveState.setProducts(products);

                jSaveState.setStorage(jsonData.u("storage").k());
                jSaveState.setStorage_consume(jsonData.u("storage_consume").k());
                jSaveState.setProduced_first(jsonData.u("produced_first") == null ? null : jsonData.u("produced_first").g());
                jSaveState.setConsent_screen_version(jsonData.z("consent_screen_version", 0));
                jSaveState.setAds_consent(jsonData.v("ads_consent", false));
                jSaveState.setAnalytics_consent(jsonData.v("analytics_consent", false));
                jSaveState.setMusic_on(jsonData.v("music_on", false));
                jSaveState.setVibration_on(jsonData.v("vibration_on", false));
                jSaveState.setAvg_income(jsonData.x("avg_income", 0.0d));
                jSaveState.setAvg_income_reward(jsonData.x("avg_income_reward", 0.0d));
                jSaveState.setLast_time_active_client(jsonData.A("last_time_active_client", 0L));
                jSaveState.setIs_leek(jsonData.v("is_leek", false));
                jSaveState.setIs_leek_val(jsonData.z("is_leek_val", 0));
                jSaveState.setHash(jsonData.A("hash", 0L));
                jSaveState.setLc1(jsonData.A("lc1", 0L));
                jSaveState.setLc2(jsonData.A("lc2", 0L));
                jSaveState.setLc3(jsonData.A("lc3", 0L));
                jSaveState.setLc4(jsonData.A("lc4", 0L));
                jSaveState.setLc5(jsonData.A("lc5", 0L));
                jSaveState.setLc6(jsonData.A("lc6", 0L));
                jSaveState.setTut_welcome_done(jsonData.v("tut_welcome_done", false));
                jSaveState.setTut_factory_done(jsonData.v("tut_factory_done", false));
                jSaveState.setTut_factory2_done(jsonData.v("tut_factory2_done", false));
                jSaveState.setTut_tip_done(jsonData.v("tut_tip_done", false));
                jSaveState.setTut_boxes_done(jsonData.v("tut_boxes_done", false));
                jSaveState.setAds_watched_successfully(jsonData.z("ads_watched_successfully", 0));
                jSaveState.setShowed_please_rate(jsonData.v("showed_please_rate", false));
                jSaveState.setHas_no_ads(jsonData.v("has_no_ads", false));
                jSaveState.setGot_install_data(jsonData.z("got_install_data", 0));
                jSaveState.setIdfagaid(jsonData.D("idfagaid", null));
                jSaveState.setIs_limited_ad_tracking_enabled(jsonData.v("is_limited_ad_tracking_enabled", false));

                o0.a_2<JEvent> events = new o0.a_2<>();
                if (jsonData.u("events") != null) {
                    for (s_2 s : jsonData.u("events")) {
                        events.b(json.o(JEvent.class, s));
                    }
                }
                jSaveState.setEvents(events);

                jSaveState.setTerms_privacy_screen_version(jsonData.z("terms_privacy_screen_version", 0));
                jSaveState.setGdpr_consent_screen_version(jsonData.z("gdpr_consent_screen_version", 0));
                jSaveState.setTracking_info_shown(jsonData.v("tracking_info_shown", false));
                jSaveState.setGdpr_consent(jsonData.v("gdpr_consent", false));
                jSaveState.setRecovery_code(jsonData.D("recovery_code", null));
                jSaveState.setIos_allows_tracking(jsonData.v("ios_allows_tracking", false));
                jSaveState.setUpload_runner(jsonData.A("upload_runner", 0L));
                jSaveState.setHas_starter_pack(jsonData.v("has_starter_pack", false));
                jSaveState.setAds_watched_clicked(jsonData.z("ads_watched_clicked", 0));
                jSaveState.setAds_watched_not_available(jsonData.z("ads_watched_not_available", 0));
                jSaveState.setPush_consent_offered(jsonData.v("push_consent_offered", false));
                jSaveState.setPush_consent(jsonData.v("push_consent", false));
                jSaveState.setPlaytime(jsonData.x("playtime", 0d));

                jSaveState.setTiptimer(jsonData.y("tiptimer", 0f));
                jSaveState.setTipcollecttimer(jsonData.y("tipcollecttimer", 0f));
                jSaveState.setFarmboosttimer(jsonData.y("farmboosttimer", 0f));
                jSaveState.setLanguage(jsonData.D("language", null));

                jSaveState.setAvg_income_highest(jsonData.x("avg_income_highest", 0d));

                jSaveState.setButtonadwatchedtimer(jsonData.y("buttonadwatchedtimer", 0f));

                jSaveState.setIos_cv(jsonData.z("ios_cv", 0));
                jSaveState.setAbc(jsonData.z("abc", 0));
                jSaveState.setLeekcoin(jsonData.z("leekcoin", 0));
                jSaveState.setSetting_no_optional_ads(jsonData.v("setting_no_optional_ads", false));

                jSaveState.setStopleek(jsonData.v("stopleek", false));

                return jSaveState;
            }

            @Override
            public void a(q_2 json, JSaveState object, Class knownType) {
                json.H();
                json.M("pk", object.getPk());
                json.M("pk_auth", object.getPk_auth());
                json.M("version", object.getVersion());
                json.M("device_os", object.getDevice_os());
                json.M("name", object.getName());
                json.M("account", object.getAccount());
                json.M("account_all_time", object.getAccount_all_time());
                json.M("account_all_time_wab", object.getAccount_all_time_wab());
                json.M("tips", object.getTips());
                json.M("level_restaurant", object.getLevel_restaurant());
                json.M("belt_speed_level", object.getBelt_speed_level());
                json.M("input_speed_level", object.getInput_speed_level());
                json.M("tap_level", object.getTap_level());
                json.M("box_levels", object.getBox_levels());

                json.O("farms", object.getFarms(), o0.a_2.class, JFarm.class);
                json.O("factories", object.getFactories(), o0.a_2.class, JFactory.class);
                json.O("cranes", object.getCranes(), o0.a_2.class, JCrane.class);
                json.O("products", object.getProducts(), o0.a_2.class, JProduct.class);

                json.M("storage", object.getStorage());
                json.M("storage_consume", object.getStorage_consume());
                json.M("produced_first", object.getProduced_first());
                json.M("consent_screen_version", object.getConsent_screen_version());
                json.M("ads_consent", object.isAds_consent());
                json.M("analytics_consent", object.isAnalytics_consent());
                json.M("music_on", object.isMusic_on());
                json.M("vibration_on", object.isVibration_on());
                json.M("avg_income", object.getAvg_income());
                json.M("avg_income_reward", object.getAvg_income_reward());
                json.M("last_time_active_client", object.getLast_time_active_client());
                json.M("is_leek", object.isIs_leek());
                json.M("is_leek_val", object.getIs_leek_val());
                json.M("hash", object.getHash());
                json.M("lc1", object.getLc1());
                json.M("lc2", object.getLc2());
                json.M("lc3", object.getLc3());
                json.M("lc4", object.getLc4());
                json.M("lc5", object.getLc5());
                json.M("lc6", object.getLc6());
                json.M("tut_welcome_done", object.isTut_welcome_done());
                json.M("tut_factory_done", object.isTut_factory_done());
                json.M("tut_factory2_done", object.isTut_factory2_done());
                json.M("tut_tip_done", object.isTut_tip_done());
                json.M("tut_boxes_done", object.isTut_boxes_done());
                json.M("ads_watched_successfully", object.getAds_watched_successfully());
                json.M("showed_please_rate", object.isShowed_please_rate());
                json.M("has_no_ads", object.isHas_no_ads());
                json.M("got_install_data", object.getGot_install_data());
                json.M("idfagaid", object.getIdfagaid());
                json.M("is_limited_ad_tracking_enabled", object.isIs_limited_ad_tracking_enabled());
                json.O("events", object.getEvents(), o0.a_2.class, JEvent.class);
                json.M("terms_privacy_screen_version", object.getTerms_privacy_screen_version());
                json.M("gdpr_consent_screen_version", object.getGdpr_consent_screen_version());
                json.M("tracking_info_shown", object.isTracking_info_shown());
                json.M("gdpr_consent", object.isGdpr_consent());
                json.M("recovery_code", object.getRecovery_code());
                json.M("ios_allows_tracking", object.isIos_allows_tracking());
                json.M("upload_runner", object.getUpload_runner());
                json.M("has_starter_pack", object.isHas_starter_pack());
                json.M("ads_watched_clicked", object.getAds_watched_clicked());
                json.M("ads_watched_not_available", object.getAds_watched_not_available());
                json.M("push_consent_offered", object.isPush_consent_offered());
                json.M("push_consent", object.isPush_consent());
                json.M("playtime", object.getPlaytime());
                json.M("tiptimer", object.getTiptimer());
                json.M("tipcollecttimer", object.getTipcollecttimer());
                json.M("farmboosttimer", object.getFarmboosttimer());
                json.M("language", object.getLanguage());
                json.M("avg_income_highest", object.getAvg_income_highest());
                json.M("buttonadwatchedtimer", object.getButtonadwatchedtimer());
                json.M("ios_cv", object.getIos_cv());
                json.M("abc", object.getAbc());
                json.M("leekcoin", object.getLeekcoin());
                json.M("setting_no_optional_ads", object.isSetting_no_optional_ads());
                json.M("stopleek", object.isStopleek());
                json.G();
            }
        });
        json.u(JSaveStateUpload.class, new q_2.d<JSaveStateUpload>() {
            @Override
            public JSaveStateUpload b(q_2 json, s_2 jsonData, Class type) {
                return null;
            }

            @Override
            public void a(q_2 json, JSaveStateUpload object, Class knownType) {
                json.H();
                json.M("save", object.getSave());
                json.M("hash", object.getHash());
                json.M("code", object.getCode());
                json.G();
            }
        });
        json.u(JSaveStateResponse.class, new q_2.d<JSaveStateResponse>() {
            @Override
            public JSaveStateResponse b(q_2 json, s_2 jsonData, Class type) {
                JSaveStateResponse jSaveStateResponse = new JSaveStateResponse();
                jSaveStateResponse.setCurrent_server_time(jsonData.A("current_server_time", 0L));
                jSaveStateResponse.setPlayer_rank(jsonData.z("player_rank", 0));
                jSaveStateResponse.setPlayer_rank_text(jsonData.D("player_rank_text", null));
                jSaveStateResponse.setName(jsonData.D("name", null));
                jSaveStateResponse.setRecovery_code(jsonData.D("recovery_code", null));
                jSaveStateResponse.setHas_no_ads(jsonData.v("has_no_ads", false));
                jSaveStateResponse.setHas_starter_pack(jsonData.v("has_starter_pack", false));
                jSaveStateResponse.setVersion(jsonData.z("version", 0));

                o0.a_2<String> receipts = new o0.a_2<>();
                for (s_2 s : jsonData.u("receipts")) {
                    receipts.b(s.s());
                }
                jSaveStateResponse.setReceipts(receipts);
                return jSaveStateResponse;
            }

            @Override
            public void a(q_2 json, JSaveStateResponse object, Class knownType) {

            }
        });
    }

    /**
     * A new save starts with two active farms (indices 0 and 1) and one inactive farm (index 2),
     * all at level 0. Every per-product-type array is sized to the current number of product
     * types.
     */
    public void createNewSave() {
        saveState = new JSaveState();
        saveState.setPk(UuidGenerator.generate());
        saveState.setPk_auth(UuidGenerator.generate());

        String match = matchLocaleCode(Locale.getDefault());
        saveState.setLanguage(match);
        // WebGL splits at 0.2 into 4 or 3. Other platforms split at 0.333 and 0.666 into 12, 13 or
        // 14.
        final float rand = g_2.k();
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
        saveState.setFarms(new o0.a_2<>());
        saveState.setFactories(new o0.a_2<>());
        saveState.setCranes(new o0.a_2<>());

        JFarm firstFarm = new JFarm();
        firstFarm.setActive(true);
        firstFarm.setIndex(0);
        firstFarm.setLevel(0);
        saveState.getFarms().b(firstFarm);

        JFarm secondFarm = new JFarm();
        secondFarm.setActive(true);
        secondFarm.setIndex(1);
        secondFarm.setLevel(0);
        saveState.getFarms().b(secondFarm);

        JFarm thirdFarm = new JFarm();
        thirdFarm.setActive(false);
        thirdFarm.setIndex(2);
        thirdFarm.setLevel(0);
        saveState.getFarms().b(thirdFarm);

        saveState.setBox_levels(new int[game.balance.productTypes.length]);
        saveState.setStorage(new double[game.balance.productTypes.length]);
        saveState.setStorage_consume(new double[game.balance.productTypes.length]);
        saveState.setProduced_first(new boolean[game.balance.productTypes.length]);
        saveState.setProducts(new o0.a_2<>());
        saveState.setMusic_on(true);
        saveState.setVibration_on(true);
        saveState.setLast_time_active_client(Long.MAX_VALUE);
        saveState.setAvg_income(0d);
        saveState.setAvg_income_reward(0d);
        saveState.setEvents(new o0.a_2<>());
        // "-" is the same placeholder `loadSave` puts in place of a missing recovery code.
        saveState.setRecovery_code("-");
        saveState.setGot_install_data(3);
        saveState.setIs_limited_ad_tracking_enabled(true);

        game.transaction.end();
    }

    /**
     * Writes the "none" marker instead of removing the key; `loadSave` treats it as no save.
     */
    public void clear() {
        k.q_2 dataTypeStore = i.a.k("leek_data");
        dataTypeStore.putString("ss", "none");
        dataTypeStore.flush();
    }

    /**
     * Unknown codes give 0, which is the index of "en" as long as it stays first in
     * `languageCodes`.
     */
    public int indexOf(String langCode) {
        for (int ix = 0; ix < languageCodes.length; ix++) {
            if (languageCodes[ix].equals(langCode)) {
                return ix;
            }
        }
        return 0;
    }

    /**
     * Unsupported input gives English. "zh_TW" gives language zh with country TW.
     */
    public Locale toLocale(String localeRegionString) {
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

        return new Locale("en");
    }

    /**
     * Stored box levels start at 0, and sprites are indexed from level 1. For example, stored 0
     * gives sprites[0]. Any stored value at or above maxLevel gives the sprite for maxLevel.
     */
    public n_2 productTexture(Balance.ProductType t) {
        // get box level
        int box_level = game.saveManager.saveState.getBox_levels()[game.balance.getProductIndex(t)] + 1;
        if (box_level > game.balance.productConfigs.g(t).maxLevel) {
            box_level = game.balance.productConfigs.g(t).maxLevel;
        }

        return game.balance.productConfigs.g(t).sprites[box_level - 1];
    }

    /**
     * `box_level` counts from 1 and is not clamped. A value of 0 or above the sprite count throws
     * ArrayIndexOutOfBoundsException.
     */
    public n_2 textureFor(Balance.ProductType t, int box_level) {
        return game.balance.productConfigs.g(t).sprites[box_level - 1];
    }

    public void loadTextures() {
        barBgTexture = game.textureStore.C("hud/bar_bg");
        barFgTexture = game.textureStore.C("hud/bar_fg");
        beltTexture = game.textureStore.C("belt/belt");
        beltBorderTexture = game.textureStore.C("belt_border/border");
        whiteTexture = game.textureStore.C("mixed2/white");
        boxTexture = game.textureStore.C("box/box");
        armTexture = game.textureStore.C("fabrik/arm");
        arrowTexture = game.textureStore.C("hud/pointer_short");

        // lauchfeld anim
        n_2[] texts = new n_2[12];
        for (int i = 0; i < 12; i++) {
            texts[i] = game.textureStore.C("lauchfeld/lauch_anim_" + i);
        }

        launchAnim = new t.a_2<>(0.04f, texts);
        launchAnim.g(t.a_2.b_2.NORMAL);

        // explosion anim
        texts = new n_2[14];
        for (int i = 0; i < 14; i++) {
            texts[i] = game.textureStore.C("fabrik/exp_" + i);
        }
        explosionAnim = new t.a_2<>(0.04f, texts);
        explosionAnim.g(t.a_2.b_2.NORMAL);

        // tutorial guy anim
        texts = new n_2[9];
        for (int i = 0; i < 9; i++) {
            texts[i] = game.textureStore.C("tutorial/guy_" + i);
        }
        tutorialGuyAnim = new t.a_2<>(0.1f, texts);
        tutorialGuyAnim.g(t.a_2.b_2.LOOP);

        // customer anims:
        int customers = 5;
        int animCount;
        n_2[] cus;
        {
            // static customer first
            int cid = 1;

            animCount = 10;
            cus = new n_2[animCount];
            for (int i = 0; i < animCount; i++) {
                cus[i] = game.textureStore.C("customer/" + cid + "/eat1_" + i);
            }
            eatAnims.b(new t.a_2<>(0.1f, cus));

            animCount = 6;
            cus = new n_2[animCount];
            for (int i = 0; i < animCount; i++) {
                cus[i] = game.textureStore.C("customer/" + cid + "/walk1_" + i);
            }
            customerAnims.b(new t.a_2<>(0.1f, cus));
        }

        // With `customers` = 5, this loop adds customer ids 2 through 6, giving 6 entries in each
        // list.
        for (int i = 0; i < customers; i++) {
            int cid = i + 2;

            animCount = 4;
            cus = new n_2[animCount];
            for (int frame = 0; frame < animCount; frame++) {
                cus[frame] = game.textureStore.C("customer/" + cid + "/eat_" + frame);
            }
            eatAnims.b(new t.a_2<>(0.1f, cus));

            animCount = 4;
            cus = new n_2[animCount];
            for (int frame = 0; frame < animCount; frame++) {
                cus[frame] = game.textureStore.C("customer/" + cid + "/walk_" + frame);
            }
            customerAnims.b(new t.a_2<>(0.1f, cus));
        }

        // field anim
        texts = new n_2[18];
        for (int i = 0; i < 18; i++) {
            texts[i] = game.textureStore.C("lauchfeld/feld_" + i);
        }
        fieldAnim = new t.a_2<>(0.1f, texts);

    }

    /**
     * Registers only once and only on WebGL; on other platforms the custom readers and writers are
     * never installed.
     */
    public void registerSerializersOnce() {
        if (!serializersRegistered && game.isWebGl()) {
            serializersRegistered = true;
            registerSerializers();
        }
    }

    /**
     * Returns false when no save is stored, when decoding yields null, or when any exception is
     * thrown. In the last case `saveState` may already hold the partly processed value. Returns
     * true only after migration has run.
     */
    public boolean loadSave() {
        try {
            k.q_2 dataTypeStore = i.a.k("leek_data");
            String saveString = dataTypeStore.getString("ss", "none");
            // "none" is the same marker `clear` writes, so a cleared save reads as no
            // save.
            if (saveString.equals("none")) {
                return false;
            }

            // decode and deserialize
            saveState = json.e(JSaveState.class, o0.c_2.c(saveString));

            if (saveState == null) {
                return false;
            }

            // ghoul check:
            long check = saveState.ghoulhash();
            // The stored flag and value are discarded here, so only the checks below decide them
            // on each load.
            saveState.setIs_leek(false);
            saveState.setIs_leek_val(0);
            // Saves at version 15 or lower skip both checks; `save` always writes version 16,
            // so any save rewritten by this code is checked.
            if (saveState.getVersion() > 15) {
                //
                // ghoul check
                //
                if (saveState.getHash() != check) {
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

            // These defaults match what `createNewSave` sets, so older saves without these keys
            // behave like new ones.
            if (saveState.getEvents() == null) {
                saveState.setEvents(new o0.a_2<>());
            }
            if (saveState.getPk_auth() == null) {
                saveState.setPk_auth(UuidGenerator.generate());
            }
            if (saveState.getRecovery_code() == null) {
                saveState.setRecovery_code("-");
            }

            migrateSave(saveState);

            game.transaction.end();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void save(boolean shouldAccountBeInStatisticsForGems) {
        // Passing true skips both the blocked/paused guard and the simulation and statistics
        // pre-update, so the state is written as it is now.
        if (!shouldAccountBeInStatisticsForGems) {
            if (game.syncBlocked || game.recovering) {
                return;
            }
            // now before saving we need a pre update
            game.productManager.saveProducts();
            game.factoryManager.drawStorage();
        }

        // update version
        game.saveManager.saveState.setVersion(16);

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

        try {
            String toWrite = o0.c_2.g(json.z(saveState, JSaveState.class));
            // An empty result leaves the stored save as it was instead of overwriting it.
            if (toWrite == null || toWrite.equals("")) {
                return;
            }

            k.q_2 dataTypeStore = i.a.k("leek_data");
            dataTypeStore.putString("ss", toWrite);
            dataTypeStore.flush();
        } catch (Exception e) {
            // a failed save is skipped
        }

    }
}
