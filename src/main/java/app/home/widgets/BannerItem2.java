package app.home.widgets;

import app.display.DisplayItem;
import com.qualaro.model.HomeWidget;

/** Home item of a blank space / second banner widget driven only by its config. */
public class BannerItem2 extends DisplayItem {
    public BannerItem2(HomeWidget widget) {
        super(widget);
    }
}
