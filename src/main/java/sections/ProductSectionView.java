package sections;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/** A vertical block of the product page that holds one configured section (title and its content). */
public class ProductSectionView extends LinearLayout {

    public ProductSectionView(Context context) {
        this(context, null);
    }

    public ProductSectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
