/*
 * Stand-in for the StartApp ad SDK (an ad service, not rebuilt here): the look of a splash
 * screen, which the stand-in never shows.
 */
package com.startapp.android.publish.ads.splash;

/**
 * Holds only the chosen theme; setTheme chains.
 */
public class SplashConfig {

    public enum Theme { SKY }

    public Theme theme;

    public SplashConfig setTheme(Theme theme) {
        this.theme = theme;
        return this;
    }
}
