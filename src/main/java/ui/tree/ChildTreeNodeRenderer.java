/*
 * Builds the row view for a child node in a tree widget from a ChildTreeNodeData. It inflates the
 * child template, fills in the title and, when a URL is present, loads a 20dp icon. It then
 * applies optional text size, bold style, colour, indent and height. Styling errors are logged and
 * swallowed, so a bad field still yields a view keeping whatever was applied before the failure.
 * Height fitting is deferred with post until layout has measured the text.
 */
package ui.tree;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.core.ColorValidator;
import app.resources.ColorRes;
import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.util2.DimensionUtils;
import app.util2.ImageLoader;

import com.qualaro.model.AppConstants;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.widget.other.FontTextView;

import treeview.TreeItem;

public class ChildTreeNodeRenderer extends TreeItem.ItemViewHolder<ChildTreeNodeRenderer.ChildTreeNodeData> {

    public ChildTreeNodeRenderer(Context c) {
        super(c);
    }

    @Override
    public void onToggle(boolean active) {

    }

    @Override
    public View createItemView(TreeItem node, ChildTreeNodeData value) {
        // Inflated without a parent, so the root's own layout params are not applied and the tree
        // container decides sizing.
        View view = LayoutInflater.from(this.context).inflate(LayoutRes.template_treeview_child, null, false);
        final FontTextView titleView = view.findViewById(ResourceIds.text_title);
        final LinearLayout childListLayout = view.findViewById(ResourceIds.child_list_layout);
        final ImageView categoryImage = view.findViewById(ResourceIds.cateogry_image);
        titleView.setText(value.title);
        try {
            if(value.imageUrl.length()>0) {
                try{
                    // Image errors are caught separately so a failed load does not skip the
                    // styling below; if loading fails, the view is filled with the transparent
                    // colour.
                    ImageLoader.with(this.context).load(value.imageUrl).resize(DimensionUtils.dpToPx(20),DimensionUtils.dpToPx(20)).noFade().error(ColorRes.transparent).into(categoryImage);
                }catch(Exception ex){
                    MyApplicationKt.logException(ex,false);
                    ex.printStackTrace();
                }
            }else{
                // With no image, the title's start margin is cleared so the text does not keep the
                // icon's gap.
                LinearLayout.LayoutParams llparams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
                llparams.setMarginStart(0);
                titleView.setLayoutParams(llparams);
            }
            // textSize defaults to -1, so size is applied only when a caller sets a positive sp
            // value.
            if(value.textSize>0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, value.textSize);
            }
            if(value.style.equals("bold")){
                titleView.setTypeface( AppConstants.TYPEFACE_BOLD);
            }
            // Color.parseColor throws IllegalArgumentException on unparsable input, so it runs
            // only after validation passes.
            if(ColorValidator.Companion.isValidColor(value.textColor)) {
                titleView.setTextColor(Color.parseColor(value.textColor));
            }
            if(value.imageUrl.equalsIgnoreCase("")){
                categoryImage.setVisibility(View.GONE);
            }else{
                categoryImage.setVisibility(View.VISIBLE);
            }
            // Posted because getLineCount returns 0 until the text has been laid out.
            if(value.height>0) {
                titleView.post(() -> fitTitleHeight(titleView, value));
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e,false);
            e.printStackTrace();
        }
        try {
            // indent is in dp; for example, 16 pads childListLayout on the left by dpToPx(16), and
            // 0 keeps the layout's own padding.
            if (value.indent != 0)
                childListLayout.setPadding(DimensionUtils.dpToPx(value.indent), 0, 0, 0);
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    private static void fitTitleHeight(FontTextView title, ChildTreeNodeData value){
        // Only single-line titles get a fixed height, so wrapped titles keep their measured size;
        // for example, height 50 becomes dpToPx(40).
        if(title.getLineCount()==1) {
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) title.getLayoutParams();
            llp.height = DimensionUtils.dpToPx((double) value.height - 10);
            title.setLayoutParams(llp);
        }
    }

    /**
     * Plain holder of display settings; only title and imageUrl come from the constructor, and the
     * other fields keep their defaults unless set directly.
     */
    public static class ChildTreeNodeData {

        String title;
        String imageUrl;
        public int textSize=-1;
        public String style= "";
        public int indent;
        public int height;
        public String textColor="";

        public ChildTreeNodeData(String title,String imageUrl) {
            this.title = title;
            this.imageUrl=imageUrl;
        }
    }
}
