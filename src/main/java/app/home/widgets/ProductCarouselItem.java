/*
 * Carries a grid widget's tiles to the home screen in an ArrayList that belongs to this item
 * alone.
 */
package app.home.widgets;

import app.display.DisplayItem;
import com.qualaro.model.DynamicObject;
import com.qualaro.model.HomeWidget;

import java.util.ArrayList;
import java.util.List;

/** Home item of an image grid (category grid) widget: its tiles. */
public class ProductCarouselItem extends DisplayItem {
    private final ArrayList<DynamicObject> items;

    public ProductCarouselItem(List<DynamicObject> items, HomeWidget widget) {
        super(widget);
        // Unlike the other items, the list is copied, so later changes to the caller's list do not
        // reach this one. A null list gives an empty one.
        this.items = items != null ? new ArrayList<>(items) : new ArrayList<>();
    }

    public ArrayList<DynamicObject> getItems() {
        return items;
    }
}
