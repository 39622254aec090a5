/*
 * Renders a parent row of a tree view. createItemView inflates the row layout and styles it from a
 * ParentTreeNodeData: title, optional category image, text size, style, colour, row height and
 * child-list indent. It also keeps references to the arrow icon and title. onToggle uses those
 * stored references, so it needs createItemView to have run first on this holder. If styling
 * fails, the error is logged and the row is still returned.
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
import app.resources.MipmapRes;
import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.util2.DimensionUtils;
import app.util2.ImageLoader;

import com.qualaro.model.AppConstants;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.widget.other.FontTextView;

import treeview.TreeItem;

public class ParentTreeNodeRenderer extends TreeItem.ItemViewHolder<ParentTreeNodeRenderer.ParentTreeNodeData> {
    /**
     * Assigned in createItemView and null before it.
     */
    private ImageView arrowIcon;
    private FontTextView titleView;
    public ParentTreeNodeRenderer(Context c) {
        super(c);
    }

    @Override
    public void onToggle(boolean active) {
        // Expanded shows the minus icon; collapsed shows the plus icon.
        arrowIcon.setImageDrawable(this.context.getResources().getDrawable(active ? MipmapRes.ic_action_minus : MipmapRes.ic_action_plus));
        titleView.setTypeface(active ? AppConstants.TYPEFACE_BOLD : AppConstants.TYPEFACE_DEFAULT);
    }

    @Override
    public View createItemView(TreeItem node, ParentTreeNodeData value) {
        View view = LayoutInflater.from(this.context).inflate(LayoutRes.template_treeview_parent, null, false);
        titleView = (FontTextView) view.findViewById(ResourceIds.text_title);
        final LinearLayout childListLayout = (LinearLayout) view.findViewById(ResourceIds.parent_list_layout);
        arrowIcon = view.findViewById(ResourceIds.drawer_item_img);
        final ImageView categoryImage = view.findViewById(ResourceIds.cateogry_image);


        titleView.setText(value.title);

        // A node with no children hides the arrow, since there is nothing to expand.
        if (node.getChildren().size() == 0) {
            arrowIcon.setVisibility(View.GONE);
        }

        try {
            // Without an image, the title's start margin is zeroed so the text sits at the row's
            // start.
            if(value.imageUrl.length()>0) {
                try{
                    // Scales the image to 50dp square and shows ic_history on error. Load
                    // exceptions are caught here, so the remaining styling still runs.
                    ImageLoader.with(this.context).load(value.imageUrl).resize(DimensionUtils.dpToPx(50),DimensionUtils.dpToPx(50)).noFade().error(MipmapRes.ic_history).into(categoryImage);
                }catch(Exception ex){
                    MyApplicationKt.logException(ex,false);
                    ex.printStackTrace();
                }
            }else{
                LinearLayout.LayoutParams llparams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
                llparams.setMarginStart(0);
                titleView.setLayoutParams(llparams);
            }
            // textSize defaults to -1, so a size in sp is applied only when it is set to a
            // positive value.
            if(value.textSize>0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, value.textSize);
            }
            // Case-sensitive match; only "bold" changes the typeface.
            if(value.style.equals("bold")){
                titleView.setTypeface( AppConstants.TYPEFACE_BOLD);
            }
            // Validating first keeps the empty default out of parseColor.
            if(ColorValidator.Companion.isValidColor(value.textColor)) {
                titleView.setTextColor(Color.parseColor(value.textColor));
            }
            if(value.imageUrl.equalsIgnoreCase("")){
                categoryImage.setVisibility(View.GONE);
            }else{
                categoryImage.setVisibility(View.VISIBLE);
            }
            // Height is in dp; zero keeps the layout's own height.
            if(value.height>0) {
                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) titleView.getLayoutParams();
                llp.height = DimensionUtils.dpToPx(value.height);
                titleView.setLayoutParams(llp);
            }
            try {
                // Indent is in dp and becomes left padding of the child list. Its own try means a
                // failure only prints a stack trace.
                if (value.indent != 0)
                    childListLayout.setPadding(DimensionUtils.dpToPx(value.indent), 0, 0, 0);
            }catch (Exception e){
                e.printStackTrace();
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e,false);
            e.printStackTrace();
        }



        return view;
    }

    /**
     * The constructor sets only title and imageUrl; the other fields keep their defaults unless
     * assigned afterwards.
     */
    public static class ParentTreeNodeData {

        public String title;
        public int textSize=-1;
        public String imageUrl;
        public String style= "";
        public int indent;
        public int height;
        public String textColor="";

        public ParentTreeNodeData(String title, String imageUrl) {
            this.title = title;
            this.imageUrl=imageUrl;
        }
    }
}
