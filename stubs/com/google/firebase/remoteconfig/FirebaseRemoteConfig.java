// Stand-in for Firebase remote config: no server here, so fetch reads key=value lines from the file named by the system property remoteconfig.file.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private Properties fetched;
    private Properties active = new Properties();

    /** A new config per call, so nothing outlives the screen that holds it. */
    public static FirebaseRemoteConfig getInstance() {
        return new FirebaseRemoteConfig();
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(settings);
    }

    /**
     * cacheSeconds is ignored: every call rereads the file synchronously, where Firebase may
     * answer from a cached fetch.
     */
    public Task<Void> fetch(long cacheSeconds) {
        String name = System.getProperty("remoteconfig.file");
        try {
            if (name == null) {
                throw new FileNotFoundException("remoteconfig.file is not set");
            }
            Properties values = new Properties();
            Reader reader = new FileReader(name);
            try {
                values.load(reader);
            } finally {
                reader.close();
            }
            fetched = values;
            return new Task<Void>(null);
        } catch (IOException e) {
            return new Task<Void>(e);
        }
    }

    /** Makes the fetched values current; false when there were none. */
    public boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    public String getString(String key) {
        return active.getProperty(key, "");
    }

    public boolean getBoolean(String key) {
        // Only the exact text "true" counts; Firebase also accepts values such as 1, yes and on.
        return "true".equals(active.getProperty(key));
    }
}
