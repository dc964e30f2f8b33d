package com.github.javiersantos.appupdater.enums;

/**
 * Stand-in for AppUpdater's Display (AppUpdater is not served here): how an update is shown.
 */
public enum Display {
    /**
     * Only DIALOG here; AppUpdater's enum also has SNACKBAR and NOTIFICATION.
     */
    DIALOG
}
