/*
 * Runs one-time setup on first launch: if the isInit preference is not set, it initializes the
 * screen-scale and model parameters and then sets isInit to true, so later launches skip this
 * step.
 */
package com.belvoza.tomorrowmovies.application;

import com.belvoza.tomorrowmovies.parameter.ModelParam;
import com.belvoza.tomorrowmovies.parameter.ScreenScaleParam;
import com.belvoza.tomorrowmovies.util.SPUtil;

import org.litepal.LitePalApplication;

public class AppInit extends LitePalApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        if (!SPUtil.getSPBoolean("isInit")) {
            initData();
            SPUtil.setParam("isInit", true);
        }
    }

    public void initData() {
        new ScreenScaleParam().init();
        new ModelParam().init();
    }

}
