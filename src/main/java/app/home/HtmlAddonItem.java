package app.home;

import app.display.DisplayItem;
import com.qualaro.model.HomeWidget;

/** Home item of an HTML add-on widget (web content configured in the widget). */
public class HtmlAddonItem extends DisplayItem {
    public HtmlAddonItem(HomeWidget widget) {
        super(widget);
    }
}
