package app.home.widgets;

import app.display.DisplayItem;
import com.qualaro.model.HomeWidget;
import com.qualaro.model.Product2;
import com.qualaro.model.ProductSection;

import java.util.ArrayList;
import java.util.List;

/** Home item of a product grid widget: the products shown and their titled sections. */
public class ProductListItem extends DisplayItem {
    private final List<Product2> products;
    private final List<ProductSection> productSections;

    public ProductListItem(List<Product2> products, List<ProductSection> productSections, HomeWidget widget) {
        super(widget);
        this.products = products != null ? products : new ArrayList<>();
        this.productSections = productSections != null ? productSections : new ArrayList<>();
    }

    public List<Product2> getProducts() {
        return products;
    }

    /** All products of all sections (the grid may show fewer). */
    public List<Product2> getAllProducts() {
        List<Product2> all = new ArrayList<>();
        for (ProductSection section : productSections) {
            if (section != null && section.getProducts() != null) all.addAll(section.getProducts());
        }
        return all.isEmpty() ? products : all;
    }

    public List<ProductSection> getProductSections() {
        return productSections;
    }
}
