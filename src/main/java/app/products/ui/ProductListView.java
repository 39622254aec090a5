/*
 * Shows product sections as stacked vertical child views and passes product interactions on to one
 * outside listener. setItems rebuilds the whole list: a new ProductFeedAdapter receives the data
 * and one child is created per section. The adapter's callbacks are forwarded to whatever listener
 * setOnItemClickedListener has stored. That listener is read when each event fires, so the two
 * calls may happen in either order.
 */
package app.products.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qualaro.model.HomeWidget;
import com.qualaro.model.Product2;
import com.qualaro.model.ProductSection;
import com.qualaro.widget.gridview.ProductGridView;
import com.qualaro.widget.horizontalview.HorizontalRecyclerView;

import java.util.List;

public class ProductListView extends LinearLayout {

  Context context;
  Boolean selectable = false;
  ProductFeedAdapter adapter;

  private ProductListListener listener;

  public ProductListView(Context context) {
    super(context);
    this.context = context;
    setOrientation(LinearLayout.VERTICAL);
    setFocusable(false);
    setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT));
  }

  /**
   * The anonymous adapter callback reads the current listener through this static accessor; it
   * returns null until a listener has been set.
   */
  static ProductListListener listenerOf(ProductListView listView) {
    return listView.listener;
  }

  public void setItems(List<ProductSection> cells, HomeWidget addOn, int position) {
    // Old rows and the previous adapter are dropped on every call, so after two calls only the
    // second list is shown.
    removeAllViews();

    adapter = new ProductFeedAdapter(context);
    adapter.setData(cells, addOn, position);
    adapter.notifyDataSetChanged();

    adapter.setListener(new ProductFeedAdapter.ProductClickListener() {
      @Override public void onProductSelected(int rowPosition, Product2 product,
          boolean designModeEnabled) {
        // Each callback dereferences the listener directly, so one must be set before the user can
        // trigger any event.
        listenerOf(ProductListView.this)
            .onProductSelected(rowPosition, product, designModeEnabled);
      }

      @Override public void onVariantSelected(int rowPosition, int columnPosition) {
        listenerOf(ProductListView.this)
            .onVariantSelected(rowPosition, columnPosition);
      }

      @Override public void onWishlistToggled(int rowPosition, int columnPosition) {
        listenerOf(ProductListView.this)
            .onWishlistToggled(rowPosition, columnPosition);
      }

      @Override public void onImageClicked(int rowPosition, int columnPosition) {
        listenerOf(ProductListView.this)
            .onImageClicked(rowPosition, columnPosition);
      }

      @Override
      public void onRowBound(Product2 product, ProductGridView gridView1, HorizontalRecyclerView carousel1) {
        listenerOf(ProductListView.this)
            .onRowBound(product, gridView1, carousel1);
      }
    });

    // Rows are built eagerly with no recycled view (null convertView), one per entry in cells; an
    // empty list leaves the view empty, and a null list throws here.
    for (int i = 0; i < cells.size(); i++) {
      addView(adapter.getView(i, null, this));
    }
    setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT));
  }

  public void setOnItemClickedListener(ProductListListener listener) {
    this.listener = listener;
  }

  public interface ProductListListener {

    void onProductSelected(int rowPosition, Product2 product, boolean designModeEnabled);

    void onVariantSelected(int rowPosition, int columnPosition);

    void onWishlistToggled(int rowPosition, int columnPosition);

    void onImageClicked(int rowPosition, int columnPosition);

    void onRowBound(Product2 product, ProductGridView gridView, HorizontalRecyclerView carousel);
  }
}
