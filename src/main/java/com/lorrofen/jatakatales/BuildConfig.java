package com.lorrofen.jatakatales;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
