package app;

import com.galleza.common.appupdate.entity.UpdateEntity;

/**
 * Reads the server's answer to an update check into the version it offers (app/DefaultUpdateParser).
 */
public abstract class AbstractUpdateParser {
    /** The version the answer offers, or null when the answer is not understood. */
    public abstract UpdateEntity parseJson(String result) throws Exception;
}
