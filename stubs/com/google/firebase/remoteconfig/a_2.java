// Stand-in for remote config (shrunk names): no server here, so fetch reads key=value lines from the file named by the system property remoteconfig.file.
package com.google.firebase.remoteconfig;

import com.google.android.gms.d.k;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public class a_2 {
    private g settings = new g.a_2().a();
    private Properties fetched;
    private Properties active = new Properties();

    /** A new config per call, so nothing outlives the screen that holds it. */
    public static a_2 a() {
        return new a_2();
    }

    public void a(g settings) {
        this.settings = settings;
    }

    /** The current settings as a builder: c().a().a() tells developer mode. */
    public g.a_2 c() {
        return new g.a_2().a(settings.a());
    }

    public k<Void> a(long cacheSeconds) {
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
            return new k<Void>(null);
        } catch (IOException e) {
            return new k<Void>(e);
        }
    }

    /** Makes the fetched values current; false when there were none. */
    public boolean b() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    public String a(String key) {
        return active.getProperty(key, "");
    }

    public boolean b(String key) {
        return "true".equals(active.getProperty(key));
    }
}
