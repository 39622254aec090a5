package app.display;

import com.qualaro.model.HomeWidget;

/**
 * An item of the home/custom page list: one configured widget (see {@link HomeWidget}) plus the data the
 * widget shows. The adapter delegates pick their item class; the diff callback compares id and campaign.
 */
public abstract class DisplayItem {
    protected final HomeWidget widget;

    protected DisplayItem(HomeWidget widget) {
        this.widget = widget;
    }

    public HomeWidget getWidget() {
        return widget;
    }

    public HomeWidget getHomeWidget() {
        return widget;
    }

    /** Identity of the item: its kind and the widget (add-on) id. */
    public String getId() {
        return getClass().getSimpleName() + ":" + (widget != null ? widget.getAddOnId() : 0);
    }

    /** Campaign the widget belongs to ("" when none). */
    public String getCampaignId() {
        return widget != null && widget.getCampaignId() != null ? widget.getCampaignId() : "";
    }
}
