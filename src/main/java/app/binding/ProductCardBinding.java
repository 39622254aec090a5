/*
 * Abstract data-binding base for a product card layout. It holds the card, image, checkbox and
 * three text views that a subclass's constructor passes in, as public final fields for callers to
 * read. localFieldCount goes unchanged to ViewDataBinding as the number of observable fields the
 * subclass will register.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.qualaro.image.QualaroImageView;
import com.qualaro.widget.other.FontCheckBox;
import com.qualaro.widget.other.FontTextView;

public abstract class ProductCardBinding extends ViewDataBinding {
    @NonNull
    public final FontCheckBox checkBox;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final QualaroImageView image;
    @NonNull
    public final FontTextView priceText;
    @NonNull
    public final FontTextView subtitleText;
    @NonNull
    public final FontTextView titleText;

    protected ProductCardBinding(Object bindingComponent, View root, int localFieldCount,
                         FontCheckBox checkBox, CardView cardView, QualaroImageView image,
                         FontTextView priceText, FontTextView subtitleText,
                         FontTextView titleText) {
        // The superclass is built first; the view fields are assigned after it returns.
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.cardView = cardView;
        this.image = image;
        this.priceText = priceText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
}
