/*
 * Holds the entries of one dynamic list widget alongside the widget kept by DisplayItem.
 */
package app.home;

import app.display.DisplayItem;
import com.qualaro.model.DynamicObject;
import com.qualaro.model.HomeWidget;

import java.util.ArrayList;
import java.util.List;

/** Home item of a horizontal dynamic list widget: its entries. */
public class DynamicListItem extends DisplayItem {
    private final List<DynamicObject> dynamicObjects;

    public DynamicListItem(List<DynamicObject> dynamicObjects, HomeWidget widget) {
        super(widget);
        // A null list becomes an empty one, so getDynamicObjects never returns null.
        this.dynamicObjects = dynamicObjects != null ? dynamicObjects : new ArrayList<>();
    }

    public List<DynamicObject> getDynamicObjects() {
        return dynamicObjects;
    }
}
