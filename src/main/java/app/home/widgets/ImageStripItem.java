/*
 * Carries a slider widget's slides to the home screen and keeps the passed list by reference
 * rather than copying it.
 */
package app.home.widgets;

import app.display.DisplayItem;
import com.qualaro.model.DynamicObject;
import com.qualaro.model.HomeWidget;

import java.util.ArrayList;
import java.util.List;

/** Home item of an image slider widget: its slides. */
public class ImageStripItem extends DisplayItem {
    private final List<DynamicObject> images;

    public ImageStripItem(List<DynamicObject> images, HomeWidget widget) {
        super(widget);
        // A null list becomes an empty one, so getImages never returns null.
        this.images = images != null ? images : new ArrayList<>();
    }

    public List<DynamicObject> getImages() {
        return images;
    }
}
