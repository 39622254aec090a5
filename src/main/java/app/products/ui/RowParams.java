/*
 * Groups a section list, an add-on widget and a position in package-visible fields; these are the
 * same three values that ProductListView.setItems takes.
 */
package app.products.ui;

import com.qualaro.model.HomeWidget;
import com.qualaro.model.ProductSection;

import java.util.List;

public class RowParams {
	List<ProductSection> items;
	HomeWidget addOn;
	int position;

	public RowParams(List<ProductSection> items, HomeWidget addOn, int position) {
		this.items = items;
		this.addOn = addOn;
		this.position = position;
	}
}
