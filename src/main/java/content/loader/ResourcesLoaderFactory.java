/*
 * Returns a new, empty platform ResourcesLoader on every call.
 */
package content.loader;

import android.content.res.loader.ResourcesLoader;

public abstract class ResourcesLoaderFactory {

    public static ResourcesLoader newResourcesLoader() {
        return new ResourcesLoader();
    }
}
