/*
 * Turns a distance in metres into a label. Under 100 gives the within-100 text, over 10000 gives
 * the over-10-km text, and anything else, such as 2500, gives "2500米".
 */
package com.valtedex.rundapro.utils;

public class DistanceUtils {
    public static String judgeDistanceUtils(int distance) {
        String distance_string;

        if (distance < 100) {
            distance_string = "100米以内";
        } else if (distance > 10000) {
            distance_string = "10千米以外";
        } else {
            distance_string = distance +"米";
        }
        return distance_string;
    }
}
