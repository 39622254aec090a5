/*
 * Shows a list of messages, one per row, in the text view of the CartSoldOutProductsBinding
 * layout. setItems swaps in a new set of messages and redraws every row.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.binding.CartSoldOutProductsBinding;

/**
 * The lines of the cart's "products updated" dialog: one message per cart product that is sold out or breaks a
 * quantity rule.
 */
public class SoldOutProductsAdapter extends RecyclerView.Adapter<SoldOutProductsAdapter.ViewHolder> {
    private final List<String> items = new ArrayList<>();

    /**
     * The messages are copied into this list, so the rows don't change if the caller's list
     * changes later.
     */
    public void setItems(List<String> messages) {
        items.clear();
        // A null list just empties the rows; notifyDataSetChanged still runs so the old lines
        // disappear.
        if (messages != null) {
            items.addAll(messages);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(CartSoldOutProductsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.binding.soldOutProductTitle.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The holder keeps the binding, so binding a row needs no view lookups.
         */
        final CartSoldOutProductsBinding binding;

        ViewHolder(CartSoldOutProductsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
