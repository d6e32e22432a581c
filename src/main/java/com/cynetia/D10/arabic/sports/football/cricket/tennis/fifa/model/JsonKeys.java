/*
 * Holds JSON key names for article fields as public static strings. The fields are not final, so
 * any code can reassign a key and every later reader sees the new name.
 */
package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.model;

public class JsonKeys {
    public static String idKey = "cid";
    public static String titleKey = "ctitle";
    public static String clicksKey = "clicks";
    public static String favoritesKey = "favorites";
    public static String commentsKey = "comments";
    public static String iconKey = "icon";
    public static String descKey = "desc";
    public static String onlineTimeKey = "onlinetime";
    public static String typeKey = "type";

    public static String shortLinkKey = "shortLink";
}
