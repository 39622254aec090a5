/*
 * Lists payment gateways with logo and name, and opens the chosen gateway's checkout page in
 * BrowserActivity when its row is tapped. Rows are recycled through a ViewHolder kept in the view
 * tag, while the logo, the name and the click handler are bound again on every call.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.qualaro.model.PaymentGateway;
import com.qualaro.robin.activity.BrowserActivity;
import com.qualaro.widget.other.FontTextView;

import java.util.ArrayList;
import java.util.List;

import app.util2.ImageLoader;

public class GatewayAdapter extends BaseAdapter {

    /**
     * Read once when the adapter is built, from AppConstants.apiSetting(), and used as the prefix
     * of every redirect URL.
     */
    String baseUrl = com.qualaro.model.AppConstants.apiSetting();
    private List<PaymentGateway> gateways = new ArrayList<>();
    private Context context;

    public GatewayAdapter(Context context, List<PaymentGateway> gatewayList) {
        this.context = context;
        this.gateways = gatewayList;
    }

    @Override
    public int getCount() {
        return gateways.size();
    }

    @Override
    public Object getItem(int i) {
        return gateways.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View vi, ViewGroup viewGroup) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        PaymentGateway gateway = gateways.get(position);
        ViewHolder holder;
        if (vi == null) {
            vi = layoutInflater.inflate(app.resources.LayoutRes.gateway_repeatlist, null);   //layout listview
            holder = new ViewHolder();
            holder.logoImage = vi.findViewById(app.resources.ResourceIds.gateway_logo);
            holder.radioButton = vi.findViewById(app.resources.ResourceIds.radio_bttn);
            holder.container = vi.findViewById(app.resources.ResourceIds.rel);
            holder.nameText = vi.findViewById(app.resources.ResourceIds.gateway_name);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        // The logo is requested again on each bind, recycled rows included.
        ImageLoader.with(context).load(gateways.get(position).getGatewaylogo()).into(holder.logoImage);
        holder.nameText.setText(gateways.get(position).getGatewayname());
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL joins the base, the gateway path and the order id as an orderid query
                // parameter; base B, path pay and order 42 give Bpay?orderid=42. It is built at
                // tap time from the list, so it reflects the list's state at that moment.
                String redirectUrl = baseUrl + gateways.get(position).getGatewaypath() + "?orderid=" + gateways.get(position).getOrder_id();
                Intent intent = new Intent(v.getContext(), BrowserActivity.class);
                intent.putExtra("url", redirectUrl);
                intent.putExtra("screenName", "Checkout");
                // The activity is started from the adapter's stored context, not from the tapped
                // view's context.
                context.startActivity(intent);
            }
        });
        return vi;
    }

    class ViewHolder {
        ImageView logoImage;
        RadioButton radioButton;
        RelativeLayout container;
        FontTextView nameText;
    }
}
