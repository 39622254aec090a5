/*
 * RecyclerView adapter that shows notifications with a title, a message and an optional image
 * loaded through Glide. Tapping a card builds a DynamicObject from the notification's title, type
 * and value and hands it to NavigationHelper.routeLink with the source label "Notification
 * Activity". items is set only through setItems, so setItems must be called before the
 * RecyclerView asks for getItemCount.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.util2.NavigationHelper;

import com.bumptech.glide.Glide;
import com.qualaro.model.DynamicObject;
import com.qualaro.model.Notification;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.widget.other.FontTextView;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    private Context context;
    private Activity activity;
    /**
     * Stays null until setItems is called; the constructor does not assign it.
     */
    private List<Notification> items;

    public NotificationAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        Notification notif = items.get(i);
        viewHolder.title.setText ( notif.getNotificationTitle ( ) );
        viewHolder.message.setText ( notif.getNotificationMessage ( ) );
        try {
            // Glide is asked to load the image only when the notification carries one.
            if ( notif.getNotificationImage() != null )
                Glide.with ( context ).load ( notif.getNotificationImage() ).into ( viewHolder.image );
        }
        catch ( Exception e ) {
            MyApplicationKt.logException(e,false);
            e.printStackTrace ( );
        }
        // The handler reads items.get(i) when it is tapped, using the position captured at bind
        // time, so it sees whatever list setItems last installed.
        viewHolder.card.setOnClickListener(view -> {
            DynamicObject dynamicObject=new DynamicObject();
            dynamicObject.setName(items.get(i).getNotificationTitle());
            dynamicObject.setType(items.get(i).getNotificationType());
            dynamicObject.setValue(items.get(i).getNotificationValue());
            NavigationHelper.routeLink( activity, context, dynamicObject,"Notification Activity");
        });
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup viewGroup, int pos) {
        // Inflating with the parent and attachToRoot false gives the row its layout parameters
        // from the RecyclerView without adding it twice.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.template_notification, viewGroup, false);
        return new ViewHolder(itemView);
    }


    @Override
    public int getItemCount() {
        return (items.size());
    }

    /**
     * Does not notify the adapter, so the caller must trigger a refresh after replacing the list.
     */
    public void setItems ( List<Notification> items )
    {
        this.items = items;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public FontTextView title,message;
        public ImageView image;
        public CardView card;
        public ViewHolder(View v) {
            super(v);
            title = v.findViewById(ResourceIds.notif_title);
            message = v.findViewById(ResourceIds.notif_message);
            image = v.findViewById(ResourceIds.imgNotification);
            card = v.findViewById(ResourceIds.cvParent);

        }
    }
}
