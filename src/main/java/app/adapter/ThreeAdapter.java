/*
 * Binds ThreeModel items into three_item rows, each with a value text and a second text filled
 * from the model's title.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvetia.livetips.R;
import com.ralvetia.livetips.model.ThreeModel;

import java.util.List;

public class ThreeAdapter extends RecyclerView.Adapter<ThreeAdapter.ThreeHolder> {
    public final Context context;
    /**
     * The caller's list, held by reference, which is read live for both the count and binding.
     */
    public final List<ThreeModel> items;

    public class ThreeHolder extends RecyclerView.ViewHolder {
        public final TextView valueText;
        public final TextView dateText;

        public ThreeHolder(View view) {
            super(view);
            // Despite its id, this view receives the model's title, not a separate date field.
            dateText = view.findViewById(R.id.dateText);
            valueText = view.findViewById(R.id.valuetext);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ThreeHolder holder, int position) {
        ThreeModel model = items.get(position);
        holder.valueText.setText(model.getValue());
        // The title goes into the view named dateText.
        holder.dateText.setText(model.getTitle());
    }

    @NonNull
    @Override
    public ThreeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.three_item, parent, false);
        return new ThreeHolder(view);
    }

    public ThreeAdapter(Context context, List<ThreeModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
