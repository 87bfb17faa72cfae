package pl.melvono.aplikacje.iev.library.ui;

import android.content.Context;
import android.os.Bundle;

public final class AnimUtil {

    /**
     * A Bundle key that defines the package name that has defined the animation resources.
     * 
     * @hide
     */
    private static final String KEY_PACKAGE_NAME = "android:packageName";

    /**
     * A Bundle key that defines which animation type to use.
     * 
     * @hide
     */
    private static final String KEY_ANIM_TYPE = "android:animType";

    /**
     * A Bundle key that defines which enter animation resource to use for this animation.
     * 
     * @hide
     */
    private static final String KEY_ANIM_ENTER_RES_ID = "android:animEnterRes";

    /**
     * A Bundle key that defines which exit animation resource to use for this animation.
     * 
     * @hide
     */
    private static final String KEY_ANIM_EXIT_RES_ID = "android:animExitRes";

    /**
     * Animation type for the case where non-system animation resources are supplied by
     * the application.
     * 
     * @hide
     */
    private static final int ANIM_CUSTOM = 1;

    /**
     * Builds a startActivity options Bundle by hand for custom enter and exit animations. The key
     * strings and ANIM_CUSTOM value are fixed; changing any of them means the Bundle no longer
     * carries the animation in the expected form.
     */
    public static Bundle makeCustomAnimation(final Context context, final int enterResId, final int exitResId) {
        final Bundle bOpts = new Bundle();
        // The resource ids are looked up in this package, so they must belong to the context's own
        // package.
        bOpts.putString(KEY_PACKAGE_NAME, context.getPackageName());
        bOpts.putInt(KEY_ANIM_TYPE, ANIM_CUSTOM);
        bOpts.putInt(KEY_ANIM_ENTER_RES_ID, enterResId);
        bOpts.putInt(KEY_ANIM_EXIT_RES_ID, exitResId);
        return bOpts;
    }

}
