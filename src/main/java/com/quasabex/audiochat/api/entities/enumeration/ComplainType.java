/*
 * Two complaint strings, plus a mutable map from numeric codes 1 and 2 to them.
 */
package com.quasabex.audiochat.api.entities.enumeration;

import java.util.HashMap;

public @interface ComplainType {
    String BOT = "BOT";
    String OFFENSE = "OFFENSE";

    HashMap<Integer, String> AVAILABE_COMPLAIN = new HashMap<Integer, String>() {{
        put(1, BOT);
        put(2, OFFENSE);
    }};
}
