/*
 * RecyclerView adapter that shows one weekly calendar card per CalendarModel. onCreateViewHolder
 * inflates calendar_item, and the holder looks up all its text views once. onBindViewHolder then
 * copies the model's strings for that position into those cached views, so a recycled card shows
 * only the new item's values. The adapter keeps the caller's list by reference, so the item count
 * and the bound data follow whatever that list holds when RecyclerView asks.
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
import com.ralvetia.livetips.model.CalendarModel;

import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.CalendarHolder> {
    /**
     * Used only to get a LayoutInflater when a new card is created.
     */
    public final Context context;
    /**
     * The caller's list itself, not a copy; position indexes straight into it, so it must still
     * hold at least getItemCount() entries when a card is bound.
     */
    public final List<CalendarModel> calendars;

    /**
     * One cached view per text field of the card: a weekly date, four slots for each weekday
     * Monday to Friday, and three number rows.
     */
    public class CalendarHolder extends RecyclerView.ViewHolder {
        public final TextView weeklyDate;
        public final TextView monNine;
        public final TextView monTwelve;
        public final TextView monTwo;
        public final TextView monFour;
        public final TextView tueNine;
        public final TextView tueTwelve;
        public final TextView tueTwo;
        public final TextView tueFour;
        public final TextView wedNine;
        public final TextView wedTwelve;
        public final TextView wedTwo;
        public final TextView wedFour;
        public final TextView thuNine;
        public final TextView thuTwelve;
        public final TextView thuTwo;
        public final TextView thuFour;
        public final TextView friNine;
        public final TextView friTwelve;
        public final TextView friTwo;
        public final TextView friFour;
        public final TextView lossNumbers;
        public final TextView breakNumbers;
        public final TextView specialNumbers;

        /**
         * The lookups run once per inflated card, so binding does no view searching. If the layout
         * lacks one of these ids, findViewById returns null and the matching setText in
         * onBindViewHolder throws NullPointerException.
         */
        public CalendarHolder(View view) {
            super(view);
            this.weeklyDate = view.findViewById(R.id.weeklydate);
            this.monNine = view.findViewById(R.id.monNine);
            this.monTwelve = view.findViewById(R.id.monTwelve);
            this.monTwo = view.findViewById(R.id.monTwo);
            this.monFour = view.findViewById(R.id.monFour);
            this.tueNine = view.findViewById(R.id.tueNine);
            this.tueTwelve = view.findViewById(R.id.tueTwelve);
            this.tueTwo = view.findViewById(R.id.tueTwo);
            this.tueFour = view.findViewById(R.id.tueFour);
            this.wedNine = view.findViewById(R.id.wedNine);
            this.wedTwelve = view.findViewById(R.id.wedTwelve);
            this.wedTwo = view.findViewById(R.id.wedTwo);
            this.wedFour = view.findViewById(R.id.wedFour);
            this.thuNine = view.findViewById(R.id.thuNine);
            this.thuTwelve = view.findViewById(R.id.thuTwelve);
            this.thuTwo = view.findViewById(R.id.thuTwo);
            this.thuFour = view.findViewById(R.id.thuFour);
            this.friNine = view.findViewById(R.id.friNine);
            this.friTwelve = view.findViewById(R.id.friTwelve);
            this.friTwo = view.findViewById(R.id.friTwo);
            this.friFour = view.findViewById(R.id.friFour);
            this.lossNumbers = view.findViewById(R.id.lossNumbers);
            this.breakNumbers = view.findViewById(R.id.breakNumbers);
            this.specialNumbers = view.findViewById(R.id.specialNumbers);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CalendarHolder holder, int position) {
        // Every field below is set on each bind, so no value from a recycled card's previous item
        // survives.
        CalendarModel data = calendars.get(position);
        // The header shows the model's from-date.
        holder.weeklyDate.setText(data.getFromdate());
        holder.monNine.setText(data.getMonNine());
        holder.monTwelve.setText(data.getMonTwelve());
        holder.monTwo.setText(data.getMonTwo());
        holder.monFour.setText(data.getMonFour());

        holder.tueNine.setText(data.getTueNine());
        holder.tueTwelve.setText(data.getTueTwelve());
        holder.tueTwo.setText(data.getTueTwo());
        holder.tueFour.setText(data.getTueFour());

        holder.wedNine.setText(data.getWedNine());
        holder.wedTwelve.setText(data.getWedTwelve());
        holder.wedTwo.setText(data.getWedTwo());
        holder.wedFour.setText(data.getWedFour());

        holder.thuNine.setText(data.getThuNine());
        holder.thuTwelve.setText(data.getThuTwelve());
        holder.thuTwo.setText(data.getThuTwo());
        holder.thuFour.setText(data.getThuFour());

        holder.friNine.setText(data.getFriNine());
        holder.friTwelve.setText(data.getFriTwelve());
        holder.friTwo.setText(data.getFriTwo());
        holder.friFour.setText(data.getFriFour());

        // lossNumbers shows getLossNumber, breakNumbers shows getLossBreak, and specialNumbers
        // shows getSpecialNumber.
        holder.lossNumbers.setText(data.getLossNumber());
        holder.breakNumbers.setText(data.getLossBreak());
        holder.specialNumbers.setText(data.getSpecialNumber());
    }

    @NonNull
    @Override
    public CalendarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies the layout params, but attachToRoot is false because RecyclerView
        // adds the view itself; attaching it here would make that later add fail.
        View view = LayoutInflater.from(context).
                inflate(R.layout.calendar_item, parent, false);
        return new CalendarHolder(view);
    }

    public CalendarAdapter(Context context, List<CalendarModel> calendars) {
        this.context = context;
        this.calendars = calendars;
    }

    @Override
    public int getItemCount() {
        // Read live from the shared list, so the count changes as soon as the caller edits it.
        return calendars.size();
    }
}
