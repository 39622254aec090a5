package util;

/** Counters of the last parsed product list (e.g. how many products were out of stock). */
public final class ProductListStats {
    public static int outOfStockCount;

    private ProductListStats() {
    }
}
