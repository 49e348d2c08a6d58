package com.lorvorix.wallpaperhd;

/**
 * What the database holds at the config path: the config's stamp and the config.
 */
public class ConfigRecord {
    public Long martinique;
    public RemoteConfig coverage;
}
