/*
 * Holds app-wide mutable UI state in public static fields: view flags, ad and banner switches,
 * cached content lists and an orientation string.
 */
package app.util;

import model.TvCategory;

import catalog.Channel;
import catalog.Genre;

import java.util.List;

public class AppFlags {
    public static boolean fullscreen = false;
    public static boolean paused = false;
    public static boolean showAds = true;
    public static boolean showBanners = true;
    public static List<TvCategory> banners;
    public static List<Channel> channels;
    public static List<Genre> movies;

    public static String orientation = "vertical";
}
