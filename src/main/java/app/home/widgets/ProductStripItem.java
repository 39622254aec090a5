/*
 * Carries a strip widget's link or image objects to the home screen and keeps the list as it was
 * passed.
 */
package app.home.widgets;

import app.display.DisplayItem;
import com.qualaro.model.DynamicObject;
import com.qualaro.model.HomeWidget;

import java.util.ArrayList;
import java.util.List;

/** Home item of a strip of links/images widget. */
public class ProductStripItem extends DisplayItem {
    private final List<DynamicObject> dynamicObjects;

    public ProductStripItem(List<DynamicObject> dynamicObjects, HomeWidget widget) {
        super(widget);
        // A null list is swapped for an empty one, so getDynamicObjects never yields null. A
        // non-null list is not copied.
        this.dynamicObjects = dynamicObjects != null ? dynamicObjects : new ArrayList<>();
    }

    public List<DynamicObject> getDynamicObjects() {
        return dynamicObjects;
    }
}
