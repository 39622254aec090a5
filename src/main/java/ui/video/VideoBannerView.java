/*
 * A vertical RecyclerView that shows video banners through a VideoBannerAdapter and passes the
 * adapter's item click, mute toggle and refresh events on to one VideoBannerListener. The
 * constructor builds the layout manager, the adapter and the forwarding listener. setBannerData
 * then applies padding from a JSON settings object, hands the banners, settings and player lists
 * to the adapter, and asks it to redraw.
 */
package ui.video;

import android.content.Context;
import android.content.res.Resources;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualaro.model.DynamicObject;
import com.qualaro.robin.fragment.SuperFragment;
import com.qualaro.robin.kotlin.MyApplicationKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoBannerView extends RecyclerView {


    public SuperFragment fragment;
    List<PlayerItem> items =  new ArrayList<>();
    private List<DynamicObject> banners;
    private VideoBannerListener listener;
    Context context;
    VideoBannerAdapter adapter;

    public VideoBannerView(Context context) {
        super(context);
        this.context = context;
        setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
        adapter = new VideoBannerAdapter(this.context, fragment);
        setAdapter(adapter);
        setNestedScrollingEnabled(true);
        // Each callback reads listener when the event fires, so setOnBlogClickListener may be
        // called before or after construction, and events are dropped while it is null.
        adapter.setListener(new VideoBannerAdapter.VideoActionListener() {
            @Override
            public void onItemClicked(int position) {
                if (listener != null) {
                    listener.onItemClicked(position);
                }
            }

            @Override
            public void onMuteToggled(int position) {
                if (listener != null) {
                    listener.onMuteToggled(position);
                }
            }

            @Override
            public void onRefreshClicked(int position) {
                if (listener != null) {
                    listener.onRefreshClicked(position);
                }
            }
        });

    }

    public static int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 5 dp at density 1.5 gives
        // 7.5 + 0.5 = 8 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }


    public void setOnBlogClickListener(VideoBannerListener listener) {
        this.listener = listener;
    }

    public void setBannerData(List<DynamicObject> banners, JSONObject settings, int startIndex, SuperFragment fragment, List<PlayerItem> playerItems, List<PlayerItem> autoPlayItems) {

        try {
            // Padding stays 0 px when settings has no padding key.
            int dpPadding = 0;
            if (settings.has("padding")) {
                int paddingDp = settings.getInt("padding");
                dpPadding = dpToPx(paddingDp);
            }
            // getBoolean throws JSONException when the key is missing or not a boolean. The catch
            // then skips the padding and layout params below, but the data is still passed to the
            // adapter.
            boolean showTopBottomPadding =  settings.getBoolean("showTopBottomPadding");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (showTopBottomPadding){
                // Bottom padding is 0 in both branches; the flag only decides the top.
                setPadding(dpPadding,dpPadding,dpPadding, 0);
            }
            else {
                setPadding(dpPadding,0,dpPadding, 0);
            }
            setLayoutParams(layoutParams);

        } catch (JSONException e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
        this.banners = banners;
        this.items = playerItems;
        adapter.setData(banners, settings, startIndex, fragment, items, autoPlayItems);
        adapter.notifyDataSetChanged();

    }


    public interface VideoBannerListener {
        void onItemClicked(int index);
        void onMuteToggled(int position);
        void onRefreshClicked(int position);

    }




}
