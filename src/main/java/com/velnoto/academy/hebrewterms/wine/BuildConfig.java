package com.velnoto.academy.hebrewterms.wine;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
