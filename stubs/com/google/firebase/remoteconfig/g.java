// Stand-in for the remote config settings (shrunk names): a() tells developer mode; g.a_2 builds them.
package com.google.firebase.remoteconfig;

public class g {
    private final boolean developerMode;

    g(boolean developerMode) {
        this.developerMode = developerMode;
    }

    public boolean a() {
        return developerMode;
    }

    public static class a_2 {
        private boolean developerMode;

        public a_2 a(boolean developerMode) {
            this.developerMode = developerMode;
            return this;
        }

        public g a() {
            return new g(developerMode);
        }
    }
}
