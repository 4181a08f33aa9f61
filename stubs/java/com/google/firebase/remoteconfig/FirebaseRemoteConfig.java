// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.FirebaseRemoteConfig),
// which is not served on Maven Central. Only the members the app calls. Values come from the
// defaults XML resource given to setDefaults (<defaultsMap><entry><key/><value/></entry>...);
// there is no server, so fetch fails and the defaults stay in force, unless a test has set server
// values with setServerValueForTest.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private static final Map<String, String> serverValues = new HashMap<String, String>();

    private final Map<String, String> values = new HashMap<String, String>();
    private final FirebaseRemoteConfigInfo info = new FirebaseRemoteConfigInfo();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * Reads the key/value entries of a defaults XML resource of the running application.
     */
    public void setDefaults(int resourceId) {
        Map<String, String> defaults = new HashMap<String, String>();
        XmlResourceParser parser = applicationContext().getResources().getXml(resourceId);
        try {
            String key = null;
            String value = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if ("key".equals(parser.getName())) {
                        key = parser.nextText();
                    } else if ("value".equals(parser.getName())) {
                        value = parser.nextText();
                    }
                } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
                    if (key != null && value != null) {
                        defaults.put(key, value);
                    }
                    key = null;
                    value = null;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot read remote config defaults " + resourceId, e);
        } finally {
            parser.close();
        }
        // Defaults and activated values share one map in this stub, so calling setDefaults after
        // activateFetched wipes the activated values; the real class keeps defaults in a separate
        // layer, and activated values win over them.
        synchronized (values) {
            values.clear();
            values.putAll(defaults);
        }
    }

    public long getLong(String key) {
        String value = getString(key);
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public double getDouble(String key) {
        String value = getString(key);
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    public String getString(String key) {
        synchronized (values) {
            String value = values.get(key);
            return value != null ? value : "";
        }
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return info;
    }

    /**
     * There is no remote config server: the returned task has already failed, unless a test has
     * set server values.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        // The cache expiration is ignored in this stub, while the real fetch uses it to decide
        // whether to go to the server.
        synchronized (serverValues) {
            if (serverValues.isEmpty()) {
                return Tasks.forException(new Exception("no remote config server"));
            }
        }
        return Tasks.forResult(null);
    }

    /**
     * Makes the server values (if a test set any) the current values.
     */
    public boolean activateFetched() {
        // This returns true on every call while test values exist; the real activateFetched
        // returns false when there is no newly fetched set to activate.
        synchronized (serverValues) {
            synchronized (values) {
                values.putAll(serverValues);
            }
            return !serverValues.isEmpty();
        }
    }

    /**
     * FOR TESTS ONLY: a value the remote config server would give; null clears all of them. The
     * app never calls this.
     */
    public static void setServerValueForTest(String key, String value) {
        synchronized (serverValues) {
            if (value == null) {
                serverValues.clear();
            } else {
                serverValues.put(key, value);
            }
        }
    }

    /**
     * getInstance() takes no context, so the defaults resource is read through the running
     * application.
     */
    private static Context applicationContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app == null) {
                throw new IllegalStateException("no running application");
            }
            return (Context) app;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }
}
