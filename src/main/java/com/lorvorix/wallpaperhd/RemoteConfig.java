package com.lorvorix.wallpaperhd;

/**
 * The remote config. Gson and the database map it by field name.
 */
public class RemoteConfig {
    public Long freeman;
    public Long cater;
    public Long round;
    public Long udyam;
    public Long users;

    public String tonnes;
    public String abhyudaya;
    public String italia;
    public String nagarin;

    public String cricket11;
    public String cricket12;
    public String cricket21;
    public String cricket22;
    public String cricket31;
    public String cricket32;
    public String cricket41;
    public String cricket42;
}
