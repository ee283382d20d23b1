package com.ralrobex.exolyrics;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
