/*
 * A lazily created singleton that supplies the application's Resources and resolves color resource
 * ids against the application theme. Both are cached through weak references and fetched again
 * from the application's base context once they are collected.
 */
package app.tag;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

import androidx.core.content.res.ResourcesCompat;

import com.live.bloodpressure.BloodApplication;

import java.lang.ref.WeakReference;

public final class ResourceHelper {
    public static volatile ResourceHelper instance;
    public WeakReference<Resources.Theme> themeRef;
    public WeakReference<Resources> resourcesRef;

    public static ResourceHelper getInstance() {
        // Double-checked locking: the volatile field lets threads that skip the lock see a fully
        // built instance.
        if (instance == null) {
            synchronized (ResourceHelper.class) {
                if (instance == null) {
                    instance = new ResourceHelper();
                }
            }
        }
        return instance;
    }

    public final int getColor(int id) {
        // Red is returned whenever any step fails, for example a null context or an unknown id,
        // because every exception is caught below.
        int result = Color.RED;
        try {
            Resources resources = getResources();
            Resources.Theme theme = null;
            // The theme is fetched again when it was never cached or has been collected; a null
            // theme is passed on to the lookup but not cached.
            if (themeRef == null || (theme = themeRef.get()) == null) {
                Context context = BloodApplication.instance.getBaseContext();
                if (context == null) {
                    throw new RuntimeException("LMResourceHelper: context is null!");
                }
                theme = context.getTheme();
                if (theme != null) {
                    themeRef = new WeakReference<>(theme);
                }
            }
            result = ResourcesCompat.getColor(resources, id, theme);
        } catch (Exception e) {
            // ignore
        }
        return result;
    }

    public final Resources getResources() {
        if (resourcesRef != null) {
            Resources resources = resourcesRef.get();
            if (resources != null) {
                return resources;
            }
        }
        // Unlike getColor, this method lets its exceptions for a null context or null resources
        // reach the caller.
        Context context = BloodApplication.instance.getBaseContext();
        if (context == null) {
            throw new RuntimeException("LMResourceHelper: context is null!");
        }
        Resources resources = context.getResources();
        if (resources == null) {
            throw new RuntimeException("LMResourceHelper: resources is null!");
        }
        resourcesRef = new WeakReference<>(resources);
        return resources;
    }
}
