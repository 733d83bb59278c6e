package com.galleza.common.appupdate.entity;

/**
 * An error of the update job, by code: 2xxx the check (2000 request failed, 2003 a check or download is
 * already running, 2004 no new version, 2005 empty answer, 2006 answer not understood, 2007 offered version
 * not newer, 2008 no download folder), 4000 the download failed, 5000 the package was rejected or could
 * not be installed.
 */
public class UpdateError {

    private final int code;
    private final String detail;

    public UpdateError(int code) {
        this(code, null);
    }

    public UpdateError(int code, String detail) {
        this.code = code;
        this.detail = detail;
    }

    public int getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }

    @Override
    public String toString() {
        return "UpdateError{code=" + code + (detail == null ? "" : ", detail='" + detail + "'") + "}";
    }
}
