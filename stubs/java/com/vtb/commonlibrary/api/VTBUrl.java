package com.vtb.commonlibrary.api;

/**
 * Stand-in for the maker's base library: where the wallpaper data server is. The setting
 * (system property) vtb.wallpaper.url overrides the default, which is this machine.
 */
public class VTBUrl {
    public static String getWallpaperUrl() {
        return System.getProperty("vtb.wallpaper.url", "http://127.0.0.1:8765/");
    }
}
