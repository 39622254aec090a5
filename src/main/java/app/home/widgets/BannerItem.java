package app.home.widgets;

import app.display.DisplayItem;
import com.qualaro.model.HomeWidget;

/** Home item of a countdown banner widget (image with an end time from the widget config). */
public class BannerItem extends DisplayItem {
    public BannerItem(HomeWidget widget) {
        super(widget);
    }
}
