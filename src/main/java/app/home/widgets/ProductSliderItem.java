/*
 * Carries a banner widget's objects to the home screen and keeps the passed list by reference.
 */
package app.home.widgets;

import app.display.DisplayItem;
import com.qualaro.model.DynamicObject;
import com.qualaro.model.HomeWidget;

import java.util.ArrayList;
import java.util.List;

/** Home item of a banner list widget: its banners. */
public class ProductSliderItem extends DisplayItem {
    private final List<DynamicObject> dynamicObjects;

    public ProductSliderItem(List<DynamicObject> dynamicObjects, HomeWidget widget) {
        super(widget);
        // A null list becomes an empty one, so getDynamicObjects never returns null and callers
        // can loop over it without a check.
        this.dynamicObjects = dynamicObjects != null ? dynamicObjects : new ArrayList<>();
    }

    public List<DynamicObject> getDynamicObjects() {
        return dynamicObjects;
    }
}
