/*
 * Holds the remote-config values in one process-wide instance. Setters store the values, and
 * readers take the public fields straight from getInstance(). Until a setter runs, the booleans
 * are false, the strings null and restrictedVersionCode 0, so readers have to cope with these
 * defaults.
 */
package com.velrenix.util;

/** The values fetched from remote config at start. */
public class RemoteSettings {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final RemoteSettings instance = new RemoteSettings();
    public boolean inAppVisibilityMenu, inAppVisibilityShare;
    public String promotionalUrl, stickersRemotePath, stickersFilePath, suitRemoteBasePath, suitFileName,
            bgRemoteBasePath, bgFilePath;
    public int restrictedVersionCode;

    public static RemoteSettings getInstance() {
        return instance;
    }

    public void setInAppVisibilityMenu(boolean visible) {
        inAppVisibilityMenu = visible;
    }

    public void setInAppVisibilityShare(boolean visible) {
        inAppVisibilityShare = visible;
    }

    public void setPromotionalUrl(String url) {
        promotionalUrl = url;
    }

    public void setStickersRemotePath(String path) {
        stickersRemotePath = path;
    }

    public void setStickersFilePath(String path) {
        stickersFilePath = path;
    }

    public void setSuitRemoteBasePath(String path) {
        suitRemoteBasePath = path;
    }

    public void setSuitFileName(String name) {
        suitFileName = name;
    }

    public void setBgRemoteBasePath(String path) {
        bgRemoteBasePath = path;
    }

    public void setBgFilePath(String path) {
        bgFilePath = path;
    }

    public void setRestrictedVersionCode(int code) {
        restrictedVersionCode = code;
    }
}
