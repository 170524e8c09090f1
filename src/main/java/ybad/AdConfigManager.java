/*
 * One eagerly created AdConfig shared through a singleton; callers read and change its public
 * fields directly.
 */
package ybad;

/**
 * Holds the ad switches the game sets.
 */
public class AdConfigManager {
    private static final AdConfigManager instance = new AdConfigManager();
    private final AdConfig config = new AdConfig();

    public static AdConfigManager getInstance() {
        return instance;
    }

    public AdConfig getConfig() {
        return config;
    }

    public static class AdConfig {
        /**
         * Ads start enabled; every other switch starts false and both WJ ids start empty.
         */
        public boolean adEnabled = true;
        public boolean customAdBlocked;
        public boolean wjEnabled;
        public boolean wjOptionEnabled;
        public String wjAppId = "";
        public String wjAppKey = "";
        public boolean cityLimitEnabled;
    }
}
