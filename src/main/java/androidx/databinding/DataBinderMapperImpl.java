/*
 * Maps data-binding layouts to their binding classes by name. The constructor resolves each layout
 * name to its resource id through reflection on LayoutRes and fills two lookup maps from the
 * results. getDataBinder creates the binding object for a layout id, and getLayoutId turns a
 * view's tag back into a layout id. A name with no matching int field in LayoutRes is left out of
 * both maps, so lookups for it give null or 0.
 */
package androidx.databinding;

import android.view.View;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import app.resources.LayoutRes;

/**
 * The app's data-binding layout table (what the data-binding compiler generates as
 * androidx.databinding.DataBinderMapperImpl, found by DataBindingUtil): each data-binding layout and the binding
 * class made for it, created through its (DataBindingComponent, View) constructor.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Each first entry must equal the name of a public static int field of LayoutRes, because
     * layoutId looks it up by that exact name.
     */
    private static final String[][] LAYOUTS = {
            {"adapter_multi_geo_home", "app.binding.ImageTextItemBinding"},
            {"dialog_qr_code", "app.binding.QrCodeBinding"},
            {"fragment_home", "app.binding.HomeWidgetListBinding"},
            {"fragment_nickname_bottom_sheet", "app.binding.NickNameFormBindingImpl"},
            {"fragment_product_list", "app.binding.ProductListBindingImpl"},
            {"fragment_reel_page", "app.binding.ProductVideoBindingImpl"},
            {"fragment_reels", "app.binding.ReelsBinding"},
            {"template_banner_widget", "app.binding.TitleSliderBinding"},
            {"template_collection_description_widget", "app.binding.WebViewBinding"},
            {"template_collection_image_widget", "app.binding.CollectionImageWidgetBinding"},
            {"template_countdown_widget", "app.binding.CountdownWidgetBindingImpl"},
            {"template_empty_state_widget", "app.binding.NoProductBinding"},
            {"template_gift_wrapper", "app.binding.GiftWrapBindingImpl"},
            {"template_header_widget", "app.binding.HeaderViewLayoutBinding"},
            {"template_notify_me_widget", "app.binding.NotifyMeBinding"},
            {"template_product_grid_widget", "app.binding.SliderWidgetBinding"},
            {"template_product_slider_widget", "app.binding.SliderWidgetBinding2"},
            {"template_product_widget", "app.binding.ProductWidgetBindingImpl"},
            {"template_productgrid_variant_chooser", "app.binding.DetailBindingImpl"},
            {"template_simple_list_widget", "app.binding.TitleListWidgetBinding"},
            {"template_slider_widget", "app.binding.HomeSliderBinding"},
            {"template_sort_and_filter_widget", "app.binding.SortFilterBindingImpl"},
            {"template_space_widget", "app.binding.SpaceLayoutBindingImpl"},
            {"template_subcategory_widget", "app.binding.SubcategoryBinding"},
            {"template_title_widget", "app.binding.TitleCenterBinding"},
            {"template_video_banner_widget", "app.binding.PlayerWidgetBinding"},
            {"template_wishlist_product", "app.binding.FavoriteProductItemBinding"},
            {"template_zipcode_validator", "app.binding.ZipcodeValidatorBindingImpl"},
            {"zenbefen_rewynd_video_fragment", "app.binding.ReplayLiveVideoBindingImpl"},
    };

    /**
     * These maps are filled only in the constructor and only read afterwards.
     */
    private final Map<Integer, String> classByLayoutId = new HashMap<>();
    private final Map<String, Integer> layoutIdByName = new HashMap<>();

    public DataBinderMapperImpl() {
        for (String[] entry : LAYOUTS) {
            int id = layoutId(entry[0]);
            // Id 0 marks a failed lookup, so that entry is skipped instead of being stored under
            // 0.
            if (id != 0) {
                classByLayoutId.put(id, entry[1]);
                layoutIdByName.put(entry[0], id);
            }
        }
    }

    private static int layoutId(String name) {
        try {
            // getInt(null) reads the value of the static field. NoSuchFieldException and
            // IllegalAccessException both end in the catch and give 0.
            return LayoutRes.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        String className = classByLayoutId.get(layoutId);
        // A layout id not in the table gives null.
        if (className == null) {
            return null;
        }
        try {
            // getConstructor finds only public constructors, so each binding class needs a public
            // (DataBindingComponent, View) one.
            Constructor<?> constructor = Class.forName(className)
                    .getConstructor(DataBindingComponent.class, View.class);
            return (ViewDataBinding) constructor.newInstance(component, view);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // A runtime exception thrown inside the binding's constructor is rethrown unwrapped,
            // so callers see the real error. Any other exception is wrapped with the class name.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException("Cannot create " + className, cause);
        } catch (ReflectiveOperationException e) {
            // A class that can't be found, a missing constructor, an abstract class or an access
            // failure all end up here.
            throw new IllegalStateException("Binding class " + className + " is not available", e);
        }
    }

    /**
     * Only the first view is bound; a null or empty array gives null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // none of the app's data-binding layouts has a <merge> root
        return views == null || views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        // Tags are expected to look like "layout/<name>_<suffix>"; any other tag gives 0.
        if (tag == null || !tag.startsWith("layout/")) {
            return 0;
        }
        String name = tag.substring("layout/".length());
        // The text after the last underscore is dropped: "layout/fragment_home_0" becomes
        // "fragment_home". With underscore > 0, a name that starts with "_" and has no other
        // underscore is kept whole.
        int underscore = name.lastIndexOf('_');
        if (underscore > 0) {
            name = name.substring(0, underscore);
        }
        // An unknown name gives 0, the same result as a tag that isn't a layout tag.
        Integer id = layoutIdByName.get(name);
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int id) {
        // No BR id names are kept here, so every id gives null.
        return null;
    }
}
