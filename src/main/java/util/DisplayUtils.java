package util;

import android.content.Context;
import android.util.TypedValue;

/** Size conversions for views built in code (DisplayUtils.Companion.scaleSp(sp, context)). */
public final class DisplayUtils {
    public static final Companion Companion = new Companion();

    private DisplayUtils() {
    }

    public static final class Companion {
        private Companion() {
        }

        /** {@code sp} scaled-pixels in pixels, with the user's font scale. */
        public float scaleSp(float sp, Context context) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
        }
    }
}
