package core;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.qualaro.model.AppConstants;

/** Styling of small views built by the screens (ViewStyleHelper.Companion.applyIconColor(icon, context)). */
public final class ViewStyleHelper {
    public static final Companion Companion = new Companion();

    private ViewStyleHelper() {
    }

    public static final class Companion {
        private Companion() {
        }

        /** Tints an icon in the store's primary colour (left as drawn when the colour is not valid). */
        public void applyIconColor(ImageView icon, Context context) {
            if (icon == null) {
                return;
            }
            try {
                icon.setColorFilter(Color.parseColor(AppConstants.PRIMARY_COLOR));
            } catch (IllegalArgumentException | NullPointerException e) {
                icon.clearColorFilter();
            }
        }
    }
}
