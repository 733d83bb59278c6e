/*
 * Plain holder for a list of strings, created empty so readers can iterate it without a null
 * check; toString prints the list.
 */
package com.quavatro.ingkee.network.diagnose.api;

import com.quavatro.ingkee.base.utils.ProguardKeep;

import java.util.ArrayList;
import java.util.List;

public class LimitCcConfig implements ProguardKeep {

    public List<String> cc_list = new ArrayList<String>();

    @Override
    public String toString() {
        return "LimitCcConfig{" +
                "cc_list=" + cc_list +
                '}';
    }
}
