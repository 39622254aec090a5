/*
 * Holds a category widget's categories and the menu entries built from them for the home screen,
 * and passes the widget on to DisplayItem.
 */
package app.home.widgets;

import app.display.DisplayItem;
import com.qualaro.model.Category;
import com.qualaro.model.DynamicObject;
import com.qualaro.model.HomeWidget;

import java.util.ArrayList;
import java.util.List;

/** Home item of a category menu widget: the categories and the menu entries built from them. */
public class CategoryListItem extends DisplayItem {
    private final List<Category> categories;
    private final List<DynamicObject> menuItems;

    public CategoryListItem(List<Category> categories, List<DynamicObject> menuItems, HomeWidget widget) {
        super(widget);
        // A null list is replaced by an empty one, so both getters never return null. A non-null
        // list is kept by reference, so later changes by the caller show through here.
        this.categories = categories != null ? categories : new ArrayList<>();
        this.menuItems = menuItems != null ? menuItems : new ArrayList<>();
    }

    public List<Category> getCategories() {
        return categories;
    }

    public List<DynamicObject> getMenuItems() {
        return menuItems;
    }
}
