package com.quicksdk.utility;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for QuickSDK's AppConfig: the settings of the app's assets file quicksdk_config.properties.
 */
public class AppConfig {
    private static final String FILE = "quicksdk_config.properties";
    private static final AppConfig instance = new AppConfig();
    private final Properties values = new Properties();

    public static AppConfig getInstance() {
        return instance;
    }

    public void load(Context context) throws IOException {
        InputStream in = context.getAssets().open(FILE);
        try {
            values.load(in);
        } finally {
            in.close();
        }
    }

    public String getConfigValue(String key) {
        return values.getProperty(key);
    }
}
