/*
 * Pairs readable names with mixed-case JSON fields; for example, ZoneCode.getKey() returns
 * zonE_CODE.
 */
package com.norsavio.touchlibrary.constants;

/**
 * JSON keys of one bill zone.
 */
public enum ZoneKeys {
    ZoneName("zonE_NM"), ZoneCode("zonE_CODE");

    private final String key;

    ZoneKeys(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
