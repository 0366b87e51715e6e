/*
 * Stand-in for the outside utility library (com.chinainternetthings), which no registry serves:
 * only the display width that the app reads.
 */
package com.chinainternetthings.utils;

import android.content.res.Resources;

public class App
{
    private static final App instance = new App();

    public static App getInstance()
    {
        return instance;
    }

    /** The display width in pixels. */
    public int getWight()
    {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
