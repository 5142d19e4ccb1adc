/*
 * Returns a context whose resources use the given locale. It builds a copy of the context's
 * configuration, so the original configuration is not changed.
 */
package util;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * 多语言工具类
 */
public class LocaleUtils {

    public static Context wrapContext(Context context, Locale locale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
