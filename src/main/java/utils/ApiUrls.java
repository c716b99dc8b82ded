/*
 * Holds the animation list URL, copied from Constants when the class loads.
 */
package utils;

import app.util.Constants;

public class ApiUrls {

    public static String animationListUrl = Constants.ANIMATION_LIST_URL;
}
