/*
 * Holds a game save as private fields exposed through getters and setters: money and income as
 * doubles, counters and upgrade levels as ints, consent, settings and tutorial flags as booleans,
 * and factories, events, farms, products and cranes as libGDX Arrays. The only logic is ghoulhash,
 * which folds a subset of the progress fields into one long checksum; the stored hash field is a
 * separate value that is set from outside. Setters keep arrays and Arrays by reference and getters
 * return that same reference, so a caller that edits a returned array changes this save and its
 * next ghoulhash result.
 */
package com.welnovan.games.leek.factory.tycoon.json;

import com.badlogic.gdx.utils.Array;

public class JSaveState {

    /**
     * Version is added before the multiply by 31 in ghoulhash, so each step in version moves the
     * checksum by 31*31 = 961.
     */
    private int version;
    private float buttonadwatchedtimer;
    /**
     * account, the other doubles and the float timers are not read by ghoulhash, so changing them
     * leaves the checksum the same.
     */
    private double account;
    private double account_all_time;
    private double account_all_time_wab;
    private double tips;
    private float tiptimer;
    private float tipcollecttimer;
    private double avg_income;
    private double avg_income_highest;
    private double avg_income_reward;
    private double playtime;
    private String name;
    private String language;
    /**
     * Only pk's length enters ghoulhash, at 7 per character and then scaled by 31, so 217 per
     * character; a null pk adds nothing.
     */
    private String pk;
    /**
     * pk_auth is counted like pk, by length only, so two values of equal length give the same
     * checksum.
     */
    private String pk_auth;
    private String idfagaid;
    private String device_os;
    private String recovery_code;
    private int ads_watched_successfully;
    private int ads_watched_not_available;
    private int ads_watched_clicked;
    /**
     * level_restaurant, belt_speed_level, input_speed_level and tap_level are added after the
     * multiply with weights 31, 7, 31 and 7; each product is formed in int before it joins the
     * long result.
     */
    private int level_restaurant;
    private int tap_level;
    private int got_install_data;
    /**
     * leekcoin is not read by ghoulhash.
     */
    private int leekcoin;
    private int belt_speed_level;
    private int input_speed_level;
    private int consent_screen_version;
    private int gdpr_consent_screen_version;
    private int terms_privacy_screen_version;


    private int abc;

    /**
     * In ghoulhash each true entry adds 31, so the checksum counts true entries but does not see
     * their positions; a null array adds nothing.
     */
    private boolean[] produced_first;


    private boolean ads_consent;
    private boolean analytics_consent;
    private boolean gdpr_consent;
    private boolean is_limited_ad_tracking_enabled;
    private boolean tracking_info_shown;
    private boolean has_starter_pack;
    private boolean has_no_ads;
    private boolean music_on;
    private boolean vibration_on;
    private boolean stopleek;
    private boolean push_consent;
    private boolean push_consent_offered;
    private boolean setting_no_optional_ads;
    private boolean ios_allows_tracking;
    private int ios_cv;
    /**
     * is_leek adds 1 when true and is_leek_val adds 7 per unit; the two are counted independently
     * of each other.
     */
    private boolean is_leek;
    private int is_leek_val;
    private boolean showed_please_rate;
    private float farmboosttimer;

    private long upload_runner;
    private long last_time_active_client;
    private float last_cam_pos;

    /**
     * Each of the six is multiplied by 31 in long arithmetic inside ghoulhash, and all share that
     * weight, so moving an amount from one to another leaves the checksum unchanged.
     */
    private long lc1, lc2, lc3, lc4, lc5, lc6;


    /**
     * ghoulhash does not read hash, so storing a result here does not change the next ghoulhash
     * value.
     */
    private long hash;
    /**
     * Each box level adds 7 times its value in ghoulhash; since every position has the same
     * weight, reordering the array gives the same checksum.
     */
    private int[] box_levels;

    private double[] storage;
    private double[] storage_consume;


    /**
     * Of these five lists, ghoulhash reads only factories and farms, through each element's
     * getLevel(); events, products and cranes do not affect the checksum.
     */
    private Array<JFactory> factories;
    private Array<JEvent> events;
    private Array<JFarm> farms;
    private Array<JProduct> products;
    private Array<JCrane> cranes;

    private boolean tut_welcome_done;
    private boolean tut_factory_done;
    private boolean tut_factory2_done;
    private boolean tut_tip_done;
    private boolean tut_boxes_done;



    // checksum over the save's progress values
    public long ghoulhash(){

        // Non-zero seed, which the multiply by 31 further down turns into 217.
        long result = 7;
        // String lengths are used, not contents, and a null string is skipped rather than counted.
        if(pk!=null){
            result += pk.length()*7;
        }
        if(pk_auth!=null){
            result += pk_auth.length()*7;
        }
        // The multiply on the next line scales everything summed so far (seed, both lengths and
        // version) by 31, while every term after it is added unscaled.
        result += version * 31;
        result *= 31;
        result += level_restaurant*31;
        result += belt_speed_level*7;
        result += input_speed_level*31;
        result += tap_level*7;
        // A null box_levels is skipped; an empty array adds nothing.
        if(box_levels!=null){
            for(int i = 0 ; i < box_levels.length;i++){
                result += box_levels[i] * 7;
            }
        }
        // farms.size is the libGDX Array element count; farm levels weigh 31 here and factory
        // levels 7 below.
        if(farms!=null){
            for(int i = 0 ; i < farms.size; i++){
                result += farms.get(i).getLevel() * 31;
            }
        }
        if(factories!=null){
            for(int i = 0 ; i < factories.size; i++){
                result += factories.get(i).getLevel() * 7;
            }
        }
        // Only true entries count, so the array length itself has no effect.
        if(produced_first!=null){
            for(int i = 0; i < produced_first.length; i++){
                if(produced_first[i]){
                    result += 31;
                }
            }
        }
        if(is_leek){
            result += 1;
        }
        result += is_leek_val * 7;
        // lc values are long, so these products are done in long arithmetic; like every sum here,
        // they wrap silently on overflow instead of throwing.
        result += lc1 * 31;
        result += lc2 * 31;
        result += lc3 * 31;
        result += lc4 * 31;
        result += lc5 * 31;
        result += lc6 * 31;

        // Example: pk of length 10, null pk_auth, version 3, level_restaurant 2, the three other
        // levels 1, and every array, list and remaining term zero, false or null: 7+70=77,
        // +93=170, *31=5270, +62=5332, +7=5339, +31=5370, +7=5377, so 5377 is returned.
        return result;
    }

    public int getAbc() {
        return abc;
    }

    public double getAccount() {
        return account;
    }

    public double getAccount_all_time() {
        return account_all_time;
    }

    public double getAccount_all_time_wab() {
        return account_all_time_wab;
    }

    public int getAds_watched_clicked() {
        return ads_watched_clicked;
    }

    public int getAds_watched_not_available() {
        return ads_watched_not_available;
    }

    public int getAds_watched_successfully() {
        return ads_watched_successfully;
    }

    public double getAvg_income() {
        return avg_income;
    }

    public double getAvg_income_highest() {
        return avg_income_highest;
    }

    public double getAvg_income_reward() {
        return avg_income_reward;
    }

    public int getBelt_speed_level() {
        return belt_speed_level;
    }

    /**
     * Returns the stored array itself, so writes into it change this save and its ghoulhash.
     */
    public int[] getBox_levels() {
        return box_levels;
    }

    public float getButtonadwatchedtimer() {
        return buttonadwatchedtimer;
    }

    public int getConsent_screen_version() {
        return consent_screen_version;
    }

    public Array<JCrane> getCranes() {
        return cranes;
    }

    public String getDevice_os() {
        return device_os;
    }

    public Array<JEvent> getEvents() {
        return events;
    }

    public Array<JFactory> getFactories() {
        return factories;
    }

    public float getFarmboosttimer() {
        return farmboosttimer;
    }

    public Array<JFarm> getFarms() {
        return farms;
    }

    public int getGdpr_consent_screen_version() {
        return gdpr_consent_screen_version;
    }

    public int getGot_install_data() {
        return got_install_data;
    }

    public long getHash() {
        return hash;
    }

    public String getIdfagaid() {
        return idfagaid;
    }

    public int getInput_speed_level() {
        return input_speed_level;
    }

    public int getIos_cv() {
        return ios_cv;
    }

    public int getIs_leek_val() {
        return is_leek_val;
    }

    public String getLanguage() {
        return language;
    }

    public float getLast_cam_pos() {
        return last_cam_pos;
    }

    public long getLast_time_active_client() {
        return last_time_active_client;
    }

    public long getLc1() {
        return lc1;
    }

    public long getLc2() {
        return lc2;
    }

    public long getLc3() {
        return lc3;
    }

    public long getLc4() {
        return lc4;
    }

    public long getLc5() {
        return lc5;
    }

    public long getLc6() {
        return lc6;
    }

    public int getLeekcoin() {
        return leekcoin;
    }

    public int getLevel_restaurant() {
        return level_restaurant;
    }

    public String getName() {
        return name;
    }

    public String getPk() {
        return pk;
    }

    public String getPk_auth() {
        return pk_auth;
    }

    public double getPlaytime() {
        return playtime;
    }

    /**
     * Returns the stored array itself; flipping an entry to true raises ghoulhash by 31.
     */
    public boolean[] getProduced_first() {
        return produced_first;
    }

    public Array<JProduct> getProducts() {
        return products;
    }

    public String getRecovery_code() {
        return recovery_code;
    }

    public double[] getStorage() {
        return storage;
    }

    public double[] getStorage_consume() {
        return storage_consume;
    }

    public int getTap_level() {
        return tap_level;
    }

    public int getTerms_privacy_screen_version() {
        return terms_privacy_screen_version;
    }

    public float getTipcollecttimer() {
        return tipcollecttimer;
    }

    public double getTips() {
        return tips;
    }

    public float getTiptimer() {
        return tiptimer;
    }

    public long getUpload_runner() {
        return upload_runner;
    }

    public int getVersion() {
        return version;
    }

    public boolean isAds_consent() {
        return ads_consent;
    }

    public boolean isAnalytics_consent() {
        return analytics_consent;
    }

    public boolean isGdpr_consent() {
        return gdpr_consent;
    }

    public boolean isHas_no_ads() {
        return has_no_ads;
    }

    public boolean isHas_starter_pack() {
        return has_starter_pack;
    }

    public boolean isIos_allows_tracking() {
        return ios_allows_tracking;
    }

    public boolean isIs_leek() {
        return is_leek;
    }

    public boolean isIs_limited_ad_tracking_enabled() {
        return is_limited_ad_tracking_enabled;
    }

    public boolean isMusic_on() {
        return music_on;
    }

    public boolean isPush_consent() {
        return push_consent;
    }

    public boolean isPush_consent_offered() {
        return push_consent_offered;
    }

    public boolean isSetting_no_optional_ads() {
        return setting_no_optional_ads;
    }

    public boolean isShowed_please_rate() {
        return showed_please_rate;
    }

    public boolean isStopleek() {
        return stopleek;
    }

    public boolean isTracking_info_shown() {
        return tracking_info_shown;
    }

    public boolean isTut_boxes_done() {
        return tut_boxes_done;
    }

    public boolean isTut_factory2_done() {
        return tut_factory2_done;
    }

    public boolean isTut_factory_done() {
        return tut_factory_done;
    }

    public boolean isTut_tip_done() {
        return tut_tip_done;
    }

    public boolean isTut_welcome_done() {
        return tut_welcome_done;
    }

    public boolean isVibration_on() {
        return vibration_on;
    }

    public void setAbc(int abc) {
        this.abc = abc;
    }

    public void setAccount(double account) {
        this.account = account;
    }

    public void setAccount_all_time(double account_all_time) {
        this.account_all_time = account_all_time;
    }

    public void setAccount_all_time_wab(double account_all_time_wab) {
        this.account_all_time_wab = account_all_time_wab;
    }

    public void setAds_consent(boolean ads_consent) {
        this.ads_consent = ads_consent;
    }

    public void setAds_watched_clicked(int ads_watched_clicked) {
        this.ads_watched_clicked = ads_watched_clicked;
    }

    public void setAds_watched_not_available(int ads_watched_not_available) {
        this.ads_watched_not_available = ads_watched_not_available;
    }

    public void setAds_watched_successfully(int ads_watched_successfully) {
        this.ads_watched_successfully = ads_watched_successfully;
    }

    public void setAnalytics_consent(boolean analytics_consent) {
        this.analytics_consent = analytics_consent;
    }

    public void setAvg_income(double avg_income) {
        this.avg_income = avg_income;
    }

    public void setAvg_income_highest(double avg_income_highest) {
        this.avg_income_highest = avg_income_highest;
    }

    public void setAvg_income_reward(double avg_income_reward) {
        this.avg_income_reward = avg_income_reward;
    }

    public void setBelt_speed_level(int belt_speed_level) {
        this.belt_speed_level = belt_speed_level;
    }

    /**
     * Keeps the caller's array as it is, so later changes by the caller show up in this save.
     */
    public void setBox_levels(int[] box_levels) {
        this.box_levels = box_levels;
    }

    public void setButtonadwatchedtimer(float buttonadwatchedtimer) {
        this.buttonadwatchedtimer = buttonadwatchedtimer;
    }

    public void setConsent_screen_version(int consent_screen_version) {
        this.consent_screen_version = consent_screen_version;
    }

    public void setCranes(Array<JCrane> cranes) {
        this.cranes = cranes;
    }

    public void setDevice_os(String device_os) {
        this.device_os = device_os;
    }

    public void setEvents(Array<JEvent> events) {
        this.events = events;
    }

    public void setFactories(Array<JFactory> factories) {
        this.factories = factories;
    }

    public void setFarmboosttimer(float farmboosttimer) {
        this.farmboosttimer = farmboosttimer;
    }

    /**
     * Farms passed here feed ghoulhash through their levels; a null Array is allowed and adds
     * nothing.
     */
    public void setFarms(Array<JFarm> farms) {
        this.farms = farms;
    }

    public void setGdpr_consent(boolean gdpr_consent) {
        this.gdpr_consent = gdpr_consent;
    }

    public void setGdpr_consent_screen_version(int gdpr_consent_screen_version) {
        this.gdpr_consent_screen_version = gdpr_consent_screen_version;
    }

    public void setGot_install_data(int got_install_data) {
        this.got_install_data = got_install_data;
    }

    public void setHas_no_ads(boolean has_no_ads) {
        this.has_no_ads = has_no_ads;
    }

    public void setHas_starter_pack(boolean has_starter_pack) {
        this.has_starter_pack = has_starter_pack;
    }

    /**
     * Sets the stored hash only; nothing here compares it with ghoulhash().
     */
    public void setHash(long hash) {
        this.hash = hash;
    }

    public void setIdfagaid(String idfagaid) {
        this.idfagaid = idfagaid;
    }

    public void setInput_speed_level(int input_speed_level) {
        this.input_speed_level = input_speed_level;
    }

    public void setIos_allows_tracking(boolean ios_allows_tracking) {
        this.ios_allows_tracking = ios_allows_tracking;
    }

    public void setIos_cv(int ios_cv) {
        this.ios_cv = ios_cv;
    }

    public void setIs_leek(boolean is_leek) {
        this.is_leek = is_leek;
    }

    public void setIs_leek_val(int is_leek_val) {
        this.is_leek_val = is_leek_val;
    }

    public void setIs_limited_ad_tracking_enabled(boolean is_limited_ad_tracking_enabled) {
        this.is_limited_ad_tracking_enabled = is_limited_ad_tracking_enabled;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLast_cam_pos(float last_cam_pos) {
        this.last_cam_pos = last_cam_pos;
    }

    public void setLast_time_active_client(long last_time_active_client) {
        this.last_time_active_client = last_time_active_client;
    }

    public void setLc1(long lc1) {
        this.lc1 = lc1;
    }

    public void setLc2(long lc2) {
        this.lc2 = lc2;
    }

    public void setLc3(long lc3) {
        this.lc3 = lc3;
    }

    public void setLc4(long lc4) {
        this.lc4 = lc4;
    }

    public void setLc5(long lc5) {
        this.lc5 = lc5;
    }

    public void setLc6(long lc6) {
        this.lc6 = lc6;
    }

    public void setLeekcoin(int leekcoin) {
        this.leekcoin = leekcoin;
    }

    public void setLevel_restaurant(int level_restaurant) {
        this.level_restaurant = level_restaurant;
    }

    public void setMusic_on(boolean music_on) {
        this.music_on = music_on;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Giving pk a string of a different length changes ghoulhash; a new value of the same length
     * does not.
     */
    public void setPk(String pk) {
        this.pk = pk;
    }

    public void setPk_auth(String pk_auth) {
        this.pk_auth = pk_auth;
    }

    public void setPlaytime(double playtime) {
        this.playtime = playtime;
    }

    public void setProduced_first(boolean[] produced_first) {
        this.produced_first = produced_first;
    }

    public void setProducts(Array<JProduct> products) {
        this.products = products;
    }

    public void setPush_consent(boolean push_consent) {
        this.push_consent = push_consent;
    }

    public void setPush_consent_offered(boolean push_consent_offered) {
        this.push_consent_offered = push_consent_offered;
    }

    public void setRecovery_code(String recovery_code) {
        this.recovery_code = recovery_code;
    }

    public void setSetting_no_optional_ads(boolean setting_no_optional_ads) {
        this.setting_no_optional_ads = setting_no_optional_ads;
    }

    public void setShowed_please_rate(boolean showed_please_rate) {
        this.showed_please_rate = showed_please_rate;
    }

    public void setStopleek(boolean stopleek) {
        this.stopleek = stopleek;
    }

    public void setStorage(double[] storage) {
        this.storage = storage;
    }

    public void setStorage_consume(double[] storage_consume) {
        this.storage_consume = storage_consume;
    }

    public void setTap_level(int tap_level) {
        this.tap_level = tap_level;
    }

    public void setTerms_privacy_screen_version(int terms_privacy_screen_version) {
        this.terms_privacy_screen_version = terms_privacy_screen_version;
    }

    public void setTipcollecttimer(float tipcollecttimer) {
        this.tipcollecttimer = tipcollecttimer;
    }

    public void setTips(double tips) {
        this.tips = tips;
    }

    public void setTiptimer(float tiptimer) {
        this.tiptimer = tiptimer;
    }

    public void setTracking_info_shown(boolean tracking_info_shown) {
        this.tracking_info_shown = tracking_info_shown;
    }

    public void setTut_boxes_done(boolean tut_boxes_done) {
        this.tut_boxes_done = tut_boxes_done;
    }

    public void setTut_factory2_done(boolean tut_factory2_done) {
        this.tut_factory2_done = tut_factory2_done;
    }

    public void setTut_factory_done(boolean tut_factory_done) {
        this.tut_factory_done = tut_factory_done;
    }

    public void setTut_tip_done(boolean tut_tip_done) {
        this.tut_tip_done = tut_tip_done;
    }

    public void setTut_welcome_done(boolean tut_welcome_done) {
        this.tut_welcome_done = tut_welcome_done;
    }

    public void setUpload_runner(long upload_runner) {
        this.upload_runner = upload_runner;
    }

    /**
     * Each step in version shifts ghoulhash by 961.
     */
    public void setVersion(int version) {
        this.version = version;
    }

    public void setVibration_on(boolean vibration_on) {
        this.vibration_on = vibration_on;
    }
}
