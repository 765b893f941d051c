/*
 * Lists Message items in row_message rows, showing the name, the content and a time of day built
 * from the message's millisecond timestamp.
 */
package app.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvetia.livetips.R;
import com.ralvetia.livetips.model.Message;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> {

    public final Context context;
    /**
     * The caller's list, held by reference; each bind reads the entry at the bound position.
     */
    public final List<Message> messages;

    public class MessageHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView contentText;
        public final TextView dateText;

        public MessageHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.comment_name);
            contentText = itemView.findViewById(R.id.comment_content);
            dateText = itemView.findViewById(R.id.comment_date);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        holder.nameText.setText(messages.get(position).getName());
        holder.contentText.setText(messages.get(position).getContent());
        // The timestamp is stored as an untyped value holding milliseconds
        long timestamp = (Long) messages.get(position).getTimestamp();
        // The unboxing cast just above throws if the stored value is null or is not a Long, for
        // example an Integer. The calendar uses the device's default time zone, so the same
        // timestamp can show different times on different devices.
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(timestamp);
        // "hh" is a 12-hour clock with no AM/PM marker, so a message sent at 13:05:09 local time
        // shows as "01:05:09".
        holder.dateText.setText(DateFormat.format("hh:mm:ss", calendar).toString());
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.row_message, parent, false);
        return new MessageHolder(view);
    }

    public MessageAdapter(Context context, List<Message> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
