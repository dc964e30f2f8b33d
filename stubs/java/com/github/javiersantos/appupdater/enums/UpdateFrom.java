package com.github.javiersantos.appupdater.enums;

/**
 * Stand-in for AppUpdater's UpdateFrom (AppUpdater is not served here): where the latest version
 * is read.
 */
public enum UpdateFrom {
    /**
     * Only JSON here; AppUpdater's enum also has GITHUB, GOOGLE_PLAY and XML.
     */
    JSON
}
