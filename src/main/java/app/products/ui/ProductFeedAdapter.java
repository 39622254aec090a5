/*
 * Renders a list of product sections for one home widget, showing each row either as a product
 * grid (add-on type 2) or as a horizontal carousel (type 11), styled from the widget's JSON title
 * and add-on config. setData supplies the rows, widget and row index; getView reads addOn and
 * addOnType, so setData must run before the list is laid out. getView reuses a ViewHolder, styles
 * the header, calls setupViewAll for the optional "view all" button, then fills the grid or
 * carousel and forwards its item events to the ProductClickListener with the row position added.
 * Rows start empty, so getCount is zero until setData runs.
 */
package app.products.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.resources.ColorRes;
import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.DynamicObject;
import com.qualaro.model.HomeWidget;
import com.qualaro.model.Product2;
import com.qualaro.model.ProductSection;
import com.qualaro.robin.activity.SearchResultsActivity;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.widget.gridview.ProductGridView;
import com.qualaro.widget.horizontalview.HorizontalRecyclerView;
import com.qualaro.widget.other.FontTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

import app.util2.DimensionUtils;
import app.util2.LanguageManager;

public class ProductFeedAdapter extends BaseAdapter {

  List<Product2> cells = new ArrayList<Product2>();
  /**
   * Holds the product lists that already received HTML cells, matched by identity. A set based on
   * equals would hash the list's contents, which change once cells are inserted, so a later lookup
   * would miss and the cells would be added again. Identity matching also keeps two lists with
   * equal contents apart.
   */
  private final Set<List<Product2>> htmlCellLists =
      Collections.newSetFromMap(new IdentityHashMap<List<Product2>, Boolean>());
  private List<DynamicObject> sections;
  private List<ProductSection> rows;
  private LayoutInflater      inflater;
  private Context             context;
  private HomeWidget          addOn;
  /**
   * getView unboxes this with == 2 and == 11, so it throws a NullPointerException if setData has
   * not been called.
   */
  private Integer             addOnType;
  private ProductClickListener listener;
  /**
   * Passed to the carousel with each row's products. The grid never uses it.
   */
  private int                 rowIndex;

  ProductFeedAdapter(Context context) {
    inflater = LayoutInflater.from(context);
    this.context = context;
    sections = new ArrayList<>();
    rows = new ArrayList<>();
  }

  /**
   * The anonymous item listeners call this when an event fires, so they use the listener set at
   * that moment rather than the one present at bind time. If no listener was ever set, each
   * forwarded event throws a NullPointerException.
   */
  static ProductClickListener listenerOf(ProductFeedAdapter a) {
    return a.listener;
  }

  /**
   * Reads the "view_all" object from the add-on config. Text comes from the translated
   * "translate_key" if that yields something, else from "title", else it stays empty. Colour,
   * fill, weight and size come from the same object. Any exception is reported and leaves the
   * button in whatever state it had reached.
   */
  private void setupViewAll(final ViewHolder holder) {
    // "view all" button options of the heading
    try {
      // The holder may be recycled from another row, so the button is hidden first and is only
      // shown again when "show" is true.
      holder.viewAllText.setVisibility(View.GONE);
      if (addOn.getAddOnConfig().has("view_all") && addOn.getAddOnConfig().getJSONObject("view_all")
          .getBoolean("show")) {
        holder.viewAllText.setVisibility(View.VISIBLE);
        holder.viewAllText.setTypeface(AppConstants.TYPEFACE_DEFAULT);
        String color = addOn.getAddOnConfig().getJSONObject("view_all").getString("color");
        String translatedText = "";
        if (addOn.getAddOnConfig().getJSONObject("view_all").has("translate_key")
            && addOn.getAddOnConfig().getJSONObject("view_all").getString("translate_key").length()
            > 0) {
          translatedText = LanguageManager.translate(
              addOn.getAddOnConfig().getJSONObject("view_all").getString("translate_key"));
        }
        String text;
        // Example: translate_key is "" and title is "See more". translatedText stays empty, so the
        // button reads "See more". With no title key the button text is empty.
        if (translatedText.isEmpty() && addOn.getAddOnConfig().getJSONObject("view_all")
            .has("title")) {
          text = addOn.getAddOnConfig().getJSONObject("view_all").getString("title");
        } else {
          text = translatedText;
        }
        holder.viewAllText.setText(text);
        // An empty colour string falls back to the app accent colour. A malformed one makes
        // parseColor throw, which the generic catch reports.
        if (color.length() == 0) {
          color = AppConstants.ACCENT_COLOR;
        }

        // With fill on, the colour tints the existing background, which is cast to
        // GradientDrawable. With fill off, the text takes the colour and the background becomes
        // transparent.
        if (addOn.getAddOnConfig().getJSONObject("view_all").getBoolean("fill")) {
          ((GradientDrawable) holder.viewAllText.getBackground()).setColor(Color.parseColor(color));
        } else {
          holder.viewAllText.setTextColor(Color.parseColor(color));
          holder.viewAllText.setBackgroundColor(Color.TRANSPARENT);
        }

        holder.viewAllText.setOnClickListener(this::onViewAllClicked);
        if (addOn.getAddOnConfig().getJSONObject("view_all").getString("font_style").equals("bold")) {
          holder.viewAllText.setTypeface(AppConstants.TYPEFACE_BOLD);
        } else {
          holder.viewAllText.setTypeface(AppConstants.TYPEFACE_DEFAULT);
        }
        // font_size is stored as a string, so "14" is parsed to 14 before being applied as the
        // text size.
        holder.viewAllText.setTextSize(Integer.parseInt(addOn.getAddOnConfig().getJSONObject("view_all").getString("font_size")));
      }
    } catch (JSONException je) {
      MyApplicationKt.reportException(je, false);
      je.printStackTrace();
    } catch (Exception e) {
      MyApplicationKt.reportException(e, false);
      e.printStackTrace();
    }
  }

  /**
   * Builds a search-results intent for the widget's collection. The title is collection_name, or
   * the translated widget title when use_widget_title is true. A collection_handle takes
   * precedence over collection_id, and categoryString is only sent with the id.
   */
  private void onViewAllClicked(View v) {

    Intent t = new Intent(context, SearchResultsActivity.class);
    if (AppConfig.homeIconInSearchResultsPagesEnabled) {
      try{

        // The cast fails when the adapter's context is not an Activity. The exception is reported
        // and the extra is simply left out.
        t.putExtra("sourceClassName", ((Activity) context).getClass().getSimpleName());
      }catch(Exception e){
        MyApplicationKt.reportException(e, true);
      }
    }
    try {
      String titleString = addOn.getAddOnConfig().getString("collection_name");

      if (addOn.getAddOnConfig().getJSONObject("view_all").has("use_widget_title") && addOn
          .getAddOnConfig().getJSONObject("view_all").getBoolean("use_widget_title")) {
        titleString = LanguageManager.getTranslatedName(addOn.getTitle());
      }

      if (addOn.getAddOnConfig().has("collection_handle")) {
        t.putExtra("handle", addOn.getAddOnConfig().getString("collection_handle"));
      } else {
        t.putExtra("categoryId", addOn.getAddOnConfig().getString("collection_id"));
        t.putExtra("categoryString", titleString);
      }
      t.putExtra("toolbarTitle", titleString);
    } catch (Exception e) {
      MyApplicationKt.reportException(e, false);
      e.printStackTrace();
    }
    // Runs even if reading the config failed, so the activity may start with only part of the
    // extras.
    context.startActivity(t);
  }

  public void setListener(ProductClickListener listener) {
    this.listener = listener;
  }

  /**
   * Only stores the values and does not notify data-set observers itself.
   */
  public void setData(List<ProductSection> rows, HomeWidget widget, int rowIndex) {
    this.rows = rows;
    this.addOnType = widget.getAddOnType();
    this.addOn = widget;
    this.rowIndex = rowIndex;
  }

  @Override public int getCount() {
    return rows.size();
  }

  @Override public Object getItem(int pos) {
    return rows.get(pos);
  }

  /**
   * The row position doubles as the id, so ids are not stable across data changes.
   */
  @Override public long getItemId(int pos) {
    return pos;
  }

  @Override public View getView(final int position, View v, ViewGroup parent) {
    ViewHolder holder;
    if (v == null) {
      // The holder is created only on inflation. Every view lookup and the default typefaces are
      // set once here, and later calls reuse them through the tag.
      v = inflater.inflate(LayoutRes.template_featured_products, null);
      holder = new ViewHolder();

      holder.gridView = (ProductGridView) v.findViewById(ResourceIds.featured_gridview);
      holder.centerText = (FontTextView) v.findViewById(ResourceIds.center_textview);

      holder.container = (LinearLayout) v.findViewById(ResourceIds.container_layout);
      holder.textContainer = (FrameLayout) v.findViewById(ResourceIds.text_container_layout);
      holder.leftText = (FontTextView) v.findViewById(ResourceIds.left_textview);
      holder.carousel = v.findViewById(ResourceIds.featured_twowayview);
      holder.bgLine = v.findViewById(ResourceIds.bg_line);
      holder.viewAllText = (FontTextView) v.findViewById(ResourceIds.view_all_textview);

      holder.centerText.setTypeface(AppConstants.TYPEFACE_DEFAULT);
      holder.viewAllText.setTypeface(AppConstants.TYPEFACE_DEFAULT);
      holder.leftText.setTypeface(AppConstants.TYPEFACE_DEFAULT);

      v.setTag(holder);
    } else {
      holder = (ViewHolder) v.getTag();
    }
    final ProductSection item = (ProductSection) rows.get(position);

    try {
      // A row with an empty title or no products hides every header text and the line. In that
      // case neither the header styling nor setupViewAll is applied for this bind.
      if (item.getTitle().length() == 0 || item.getProducts().size() == 0) {
        holder.leftText.setVisibility(View.GONE);
        holder.centerText.setVisibility(View.GONE);
        holder.bgLine.setVisibility(View.GONE);
      } else if (addOn.isShowTitle()) {
        // headerType picks the layout: "left", "centre"/"center" or "default". Any other value
        // changes no visibility.
        if (addOn.getTitle().getString("headerType").equals("left")) {
          holder.leftText.setVisibility(View.VISIBLE);
          holder.leftText.setTypeface(AppConstants.TYPEFACE_DEFAULT);
          holder.centerText.setVisibility(View.GONE);
          holder.bgLine.setVisibility(View.GONE);
          holder.leftText.setText(item.getTitle());
          // fontSize is a numeric string parsed to an int. A non-numeric value throws
          // NumberFormatException, which the JSONException catch below does not handle.
          holder.leftText.setTextSize(Integer.parseInt(addOn.getTitle().getString("fontSize")));
          if (addOn.getTitle().getString("fontType").equals("bold")) {
            holder.leftText.setTypeface(AppConstants.TYPEFACE_BOLD);
          }

          holder.leftText.setTextColor(context.getResources().getColor(ColorRes.primary_text_color));
        } else if (addOn.getTitle().getString("headerType").equals("centre") || addOn.getTitle()
            .getString("headerType").equals("center")) {
          holder.leftText.setVisibility(View.GONE);
          holder.bgLine.setVisibility(View.GONE);
          holder.centerText.setVisibility(View.VISIBLE);
        } else if (addOn.getTitle().getString("headerType").equals("default")) {
          holder.leftText.setVisibility(View.GONE);
          holder.bgLine.setVisibility(View.VISIBLE);
          holder.centerText.setVisibility(View.VISIBLE);

          holder.centerText.setBackgroundColor(Color.parseColor(addOn.getAddOnConfig()
              .getString("bgColor")));
        }

        // headerBottomPadding is given in dp and converted to pixels for the bottom padding of the
        // header container.
        if (addOn.getTitle().has("headerBottomPadding")) {
          int paddingInDp = DimensionUtils.dpToPx(addOn.getTitle().getInt("headerBottomPadding"));
          holder.textContainer.setPadding(0, 0, 0, paddingInDp);
        }

        // centerText always receives the translated widget title, even in "left" mode where it is
        // hidden and leftText shows the section title.
        holder.centerText.setText(LanguageManager.getTranslatedName(addOn.getTitle()));

        holder.centerText.setTextSize(Integer.parseInt(addOn.getTitle().getString("fontSize")));
        // Both typefaces are reset before the bold check so a recycled view does not stay bold.
        holder.leftText.setTypeface(AppConstants.TYPEFACE_DEFAULT);
        holder.centerText.setTypeface(AppConstants.TYPEFACE_DEFAULT);
        if (addOn.getTitle().getString("fontType").equals("bold")) {
          holder.leftText.setTypeface(AppConstants.TYPEFACE_BOLD);
          holder.centerText.setTypeface(AppConstants.TYPEFACE_BOLD);
        }
        // A non-empty textColor colours both header texts. An empty or missing value resets only
        // centerText to the primary text colour.
        if (addOn.getTitle().has("textColor")) {
          if (addOn.getTitle().getString("textColor").length() > 0) {
            holder.centerText.setTextColor(Color.parseColor(addOn.getTitle().getString("textColor")));
            holder.leftText.setTextColor(Color.parseColor(addOn.getTitle().getString("textColor")));
          } else {
            holder.centerText.setTextColor(context.getResources().getColor(ColorRes.primary_text_color));
          }
        } else {
          holder.centerText.setTextColor(context.getResources().getColor(ColorRes.primary_text_color));
        }
        setupViewAll(holder);
      }
    } catch (JSONException je) {
      MyApplicationKt.reportException(je, false);
      je.printStackTrace();
    }
    // Grid mode. An add-on type other than 2 or 11 configures neither the grid nor the carousel.
    if (addOnType == 2) {
      holder.carousel.setVisibility(View.GONE);
      try {
        if (addOn.getTitle().has("text_bg_color")) {
          holder.textContainer.setBackgroundColor(Color.parseColor(addOn.getTitle()
              .getString("text_bg_color")));
        }
        holder.container.setBackgroundColor(Color.parseColor(addOn.getAddOnConfig()
            .getString("bgColor")));
      } catch (Exception e) {
        MyApplicationKt.reportException(e, false);
        e.printStackTrace();
      }
      // Tablets show four columns and other devices show two.
      if (DimensionUtils.isTablet(context)) {
        holder.gridView.columnCount = 4;
      } else {
        holder.gridView.columnCount = 2;
      }
      holder.gridView.setConfig(addOn);
      if (addOn != null) {
        // Adding to the identity set returns false for a list seen before, so each product list
        // gets its HTML cells only once across rebinds. Example: 6 products with both cells
        // enabled become 8, with the first HTML cell at index 0 and the last at index 7.
        if (addOn.getAddOnConfig().has("html_cell") && htmlCellLists.add(item.getProducts())) {
          try {
            if (addOn.getAddOnConfig().getJSONObject("html_cell").getJSONObject("first_cell")
                .getBoolean("first_enabled")) {
              Product2 cell1 = new Product2();
              cell1.setDescription(addOn.getAddOnConfig().getJSONObject("html_cell")
                  .getJSONObject("first_cell").getString("html"));
              item.getProducts().add(0, cell1);
            }
            if (addOn.getAddOnConfig().getJSONObject("html_cell").getJSONObject("last_cell")
                .getBoolean("last_enabled")) {
              Product2 cell1 = new Product2();
              cell1.setDescription(addOn.getAddOnConfig().getJSONObject("html_cell")
                  .getJSONObject("last_cell").getString("html"));
              item.getProducts().add(cell1);
            }
          } catch (Exception e) {
            MyApplicationKt.reportException(e, false);
            e.printStackTrace();
          }
        }
      }
      // With border_enabled, the grid gets 1dp of padding. Top padding is dropped when a title is
      // shown because the header container then carries the bordered drawable. The header
      // background defaults to white. The outer container is padded by the config's "padding"
      // value in dp.
      try {
        if (addOn.getAddOnConfig().has("border_enabled") && addOn.getAddOnConfig()
            .getBoolean("border_enabled")) {
          LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);
          int borderInDp = DimensionUtils.dpToPx(1.0);
          if (addOn.isShowTitle()) {
            holder.gridView.setPadding(borderInDp, 0, borderInDp, borderInDp);

            String textBgColor = "#FFFFFF";

            if (addOn.getTitle().has("text_bg_color")) {
              textBgColor = addOn.getTitle().getString("text_bg_color");
            }
            holder.textContainer.setBackground(DimensionUtils.createBorderDrawable("#DDDDDD", textBgColor));
          } else {
            holder.gridView.setPadding(borderInDp, borderInDp, borderInDp, borderInDp);
          }
          int paddingInDp = DimensionUtils.dpToPx(addOn.getAddOnConfig().getInt("padding"));
          holder.container.setPadding(paddingInDp, paddingInDp, paddingInDp, paddingInDp);

          rlParams.setMargins(borderInDp, 0, borderInDp, 0);
        }
      } catch (Exception e) {
        MyApplicationKt.reportException(e, false);
        e.printStackTrace();
      }
      // Called after the HTML cells are inserted, so the grid includes them as ordinary items.
      holder.gridView.setProducts(item.getProducts(), "Grid");

      try {
        // Only an even item count, counted after any HTML cells, gets the gridline styling.
        // show_gridlines defaults to true and border_enabled to false. Gridlines set a light gray
        // background with 1–2 px padding, with no top padding when the outer border is on.
        if (item.getProducts().size() % 2 == 0) {
          boolean enableOuterBorder = false;
          if (addOn.getAddOnConfig().has("border_enabled")) {
            enableOuterBorder = addOn.getAddOnConfig().getBoolean("border_enabled");
          }

          boolean showInnerGridlines = true;
          if (addOn.getAddOnConfig().has("show_gridlines")) {
            showInnerGridlines = addOn.getAddOnConfig().getBoolean("show_gridlines");
          }

          if (!enableOuterBorder) {
            if (showInnerGridlines) {
              holder.gridView.setBackgroundColor(context.getResources().getColor(ColorRes.gray_light));
              holder.gridView.setPadding(1, 2, 1, 2);
            }
          } else {
            if (showInnerGridlines) {
              holder.gridView.setBackgroundColor(context.getResources().getColor(ColorRes.gray_light));
              holder.gridView.setPadding(1, 0, 1, 2);
            }
          }
        }
      } catch (JSONException je) {
        je.printStackTrace();
      }
      // This only ever turns the popup on; a recycled grid that was enabled keeps it.
      if (AppConfig.variantsAsPopupEnabled) {
        holder.gridView.setVariantPopupEnabled(true);
      }
      // Each callback captures this row's position and passes it with the item index inside the
      // grid. onItemSelected is ignored, and both variant callbacks go to onVariantSelected.
      holder.gridView.setOnItemClickedListener(new ProductGridView.OnItemClickedListener() {

        @Override public void onImageClicked(int position1) {
          listenerOf(ProductFeedAdapter.this)
              .onImageClicked(position, position1);
        }

        @Override public void onItemSelected(int position1) {
        }

        @Override
        public void onProductClicked(Product2 product, boolean designModeEnabled) {
          listenerOf(ProductFeedAdapter.this)
              .onProductSelected(position, product, designModeEnabled);
        }

        // The grid passes itself and null for the carousel; the carousel callbacks below do the
        // reverse.
        @Override public void onProductBound(Product2 product) {
          listenerOf(ProductFeedAdapter.this)
              .onRowBound(product, holder.gridView, null);
        }

        @Override public void onVariantOptionClicked(int position1) {

          listenerOf(ProductFeedAdapter.this)
              .onVariantSelected(position, position1);
        }

        @Override public void onVariantClicked(int position1) {
          listenerOf(ProductFeedAdapter.this)
              .onVariantSelected(position, position1);
        }

        @Override public void onWishlistClicked(int position1) {
          listenerOf(ProductFeedAdapter.this)
              .onWishlistToggled(position, position1);
        }
      });
    } else if (addOnType == 11) {
      holder.gridView.setVisibility(View.GONE);
      holder.carousel.setVisibility(View.VISIBLE);

      holder.carousel.setProducts(item.getProducts(), rowIndex, addOn.getAddOnConfig(), null);
      holder.carousel.setHasFixedSize(true);
      if (AppConfig.variantsAsPopupEnabled) {
        holder.carousel.setVariantPopupEnabled(true);
      }
      holder.carousel.setOnItemClickedListener(new HorizontalRecyclerView.OnItemClickedListener() {

        @Override public void onProductBound(Product2 product) {
          listenerOf(ProductFeedAdapter.this)
              .onRowBound(product, null, holder.carousel);
        }

        @Override
        public void onProductClicked(Product2 product, boolean designModeEnabled) {
          listenerOf(ProductFeedAdapter.this)
              .onProductSelected(position, product, designModeEnabled);
        }

        @Override public void onItemSelected(int position1) {
        }

        @Override public void onWishlistClicked(int position1) {
          listenerOf(ProductFeedAdapter.this)
              .onWishlistToggled(position, position1);
        }

        @Override public void onVariantClicked(int position1) {
          listenerOf(ProductFeedAdapter.this)
              .onVariantSelected(position, position1);
        }
      });
    }
    return v;
  }

  /**
   * rowPosition is the adapter position. columnPosition is the item index within the row's grid or
   * carousel, which in a grid counts a leading HTML cell when one was inserted.
   */
  public interface ProductClickListener {

    void onProductSelected(int rowPosition, Product2 product, boolean designModeEnabled);

    void onVariantSelected(int rowPosition, int columnPosition);

    void onWishlistToggled(int rowPosition, int columnPosition);

    void onImageClicked(int rowPosition, int columnPosition);

    void onRowBound(Product2 product, ProductGridView gridView, HorizontalRecyclerView carousel);
  }

  /**
   * Caches the views looked up once per inflated row so rebinding a recycled view skips
   * findViewById.
   */
  static class ViewHolder {

    ProductGridView     gridView;
    FontTextView        centerText;
    LinearLayout        container;
    FrameLayout         textContainer;
    FontTextView        leftText;
    HorizontalRecyclerView carousel;
    View                bgLine;
    FontTextView        viewAllText;
  }
}
