package modules;

/** An optional module of the product page (reviews, cross-sell, subscriptions...) and whether it is on. */
public class ProductModule {
    private final String name;
    private final boolean enabled;

    public ProductModule(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public String getName() { return name; }
    public boolean isEnabled() { return enabled; }
}
