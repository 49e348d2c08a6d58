package com.lorvorix.wallpaperhd;

/**
 * What the database holds at the config path: the config's stamp and the config.
 */
public class closet {
    public Long martinique;
    public aalap coverage;
}
