package app.home.widgets;

import app.display.DisplayItem;
import com.qualaro.model.HomeWidget;

/** Home item of the header (toolbar-like) widget. */
public class HeaderItem extends DisplayItem {
    public HeaderItem(HomeWidget widget) {
        super(widget);
    }
}
