/*
 * Turns a chain of image options into a Glide load. with(context) or load(context) keeps a
 * context, load(url) starts a Request, and the chained setters only record flags and values.
 * into(view) then converts them into a Glide RequestBuilder and starts the load. Nothing reaches
 * Glide before into is called, so the order of the setters does not matter. An optional Listener
 * is attached as a Glide RequestListener.
 */
package app.util2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Loads remote images into ImageViews with a fluent request (with(context).load(url)...into(view)), on top of
 * Glide.
 */
public final class ImageLoader {

    /** Result of a load started with {@link Request#into(ImageView, Listener)}. */
    public interface Listener {
        void onSuccess();

        void onFail();
    }

    /**
     * Kept only to pass to each Request, where into calls Glide.with with it.
     */
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    /** Same as {@link #with(Context)}. */
    public static ImageLoader load(Context context) {
        // Static overload of load. Java picks this one or the instance load(String) by the
        // argument type.
        return new ImageLoader(context);
    }

    public Request load(String url) {
        return new Request(context, url);
    }

    /** One image request. */
    public static final class Request {
        private final Context context;
        private final String url;
        /**
         * -1 means no resize. into overrides the size only when both values are positive, so
         * resize(0, 200) has no effect.
         */
        private int width = -1;
        private int height = -1;
        private boolean centerCrop;
        private boolean centerInside;
        private boolean fit;
        private boolean onlyScaleDown;
        private boolean noFade;
        /**
         * 0 means no resource. A placeholder drawable, if set, wins over this id whatever order
         * the two setters were called in.
         */
        private int placeholderRes;
        private Drawable placeholderDrawable;
        /**
         * Same rule as the placeholder: errorDrawable wins, and 0 means unset.
         */
        private int errorRes;
        private Drawable errorDrawable;

        Request(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        public Request resize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Request centerCrop() {
            centerCrop = true;
            return this;
        }

        public Request centerInside() {
            centerInside = true;
            return this;
        }

        /** Size the image to the target view. */
        public Request fit() {
            fit = true;
            return this;
        }

        /** Only shrink with {@link #resize}, never enlarge. */
        public Request onlyScaleDown() {
            onlyScaleDown = true;
            return this;
        }

        public Request noFade() {
            noFade = true;
            return this;
        }

        public Request placeholder(int resId) {
            placeholderRes = resId;
            return this;
        }

        public Request placeholder(Drawable drawable) {
            placeholderDrawable = drawable;
            return this;
        }

        public Request error(int resId) {
            errorRes = resId;
            return this;
        }

        public Request error(Drawable drawable) {
            errorDrawable = drawable;
            return this;
        }

        public void into(ImageView view) {
            into(view, null);
        }

        public void into(ImageView view, @Nullable final Listener listener) {
            // With a null view no load starts and the listener is never called.
            if (view == null) {
                return;
            }
            RequestBuilder<Drawable> builder = Glide.with(context).load(url);
            if (width > 0 && height > 0) {
                // onlyScaleDown only adds AT_MOST downsampling alongside override. Without a
                // positive resize it has no effect.
                builder = onlyScaleDown ? builder.downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy.AT_MOST)
                        .override(width, height) : builder.override(width, height);
            }
            // Only one scale option is applied, in the order centerCrop, centerInside, fit. For
            // example, centerInside().centerCrop() gives centerCrop.
            if (centerCrop) {
                builder = builder.centerCrop();
            } else if (centerInside) {
                builder = builder.centerInside();
            } else if (fit) {
                builder = builder.fitCenter();
            }
            if (noFade) {
                // dontAnimate turns off Glide's transition, which is the fade this option skips.
                builder = builder.dontAnimate();
            }
            if (placeholderDrawable != null) {
                builder = builder.placeholder(placeholderDrawable);
            } else if (placeholderRes != 0) {
                builder = builder.placeholder(placeholderRes);
            }
            if (errorDrawable != null) {
                builder = builder.error(errorDrawable);
            } else if (errorRes != 0) {
                builder = builder.error(errorRes);
            }
            if (listener != null) {
                builder = builder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        listener.onFail();
                        // Returning false lets Glide carry on and show the error image on the
                        // view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        listener.onSuccess();
                        // Returning false lets Glide set the loaded drawable into the view as
                        // usual.
                        return false;
                    }
                });
            }
            builder.into(view);
        }
    }
}
