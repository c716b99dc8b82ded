/*
 * Builds fixed endpoint addresses by appending a path to one base address.
 */
package app.util;

/**
 * Built-in server addresses, used when the config holds none. All come from one base address, the
 * system property "api.base.url" (by default the local server stand-in, stubs/server).
 */
public class Constants {

    /**
     * Read once when the class loads, so setting the property later does not change any of these
     * addresses.
     */
    public static final String BASE_URL = System.getProperty("api.base.url", "http://localhost:8765/");
    /**
     * Plain concatenation, so the base address must end with a slash for the paths to join
     * correctly.
     */
    public static final String DEFAULT_CHECK_USER_URL = BASE_URL + "check_user";
    public static final String ANIMATION_LIST_URL = BASE_URL + "animation_list";
    public static final String DEFAULT_LIST_URL = BASE_URL + "wall_list";
    public static final String FALLBACK_LIVE_WALLPAPERS_URL = BASE_URL + "live_wallpapers";
    public static final String FOURK_WALLPAPERS_URL = BASE_URL + "fourk_wallpapers";
    /** Base name of the chosen wallpaper videos (select.mp4, select_unlock.mp4). */
    public static final String BASE_NAME = "select";
}
