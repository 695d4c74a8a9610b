/*
 * Holds three fixed key strings and two listener references that start as null, and the empty
 * constructor leaves them that way.
 */
package com.talmetec.online.config;

public final class OnlineConfig {
    private final String lastConfigTime = "last_config_time";
    private final String reportPolicy = "report_policy";
    private final String onlineConfig = "online_config";
    private BackClickListener bannerDao = null;
    private ItemLongClickListener config = null;

    public OnlineConfig() {
    }
}
