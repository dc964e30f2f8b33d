package com.belvoza.tomorrowmovies.activity;

import android.app.Activity;

/**
 * The base of every screen; BaseActivity asks its runtime permissions through it.
 */
public class PermissionActivity extends Activity {
}
