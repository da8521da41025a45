/*
 * Stand-in for the maker's separate analytics SDK, which also serves remote parameters. This one
 * knows none.
 */
package com.lordalia.analysis;

public class Analysis {

    public static String getOnlineConfigParams(String key) {
        return null;
    }
}
