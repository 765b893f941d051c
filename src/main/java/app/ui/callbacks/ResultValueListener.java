/*
 * Writes string values from a Firebase snapshot into a single text view given at construction, and
 * shows a "Result Error" toast if the read is cancelled.
 */
package app.ui.callbacks;

import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.ralvetia.livetips.activity.MainActivity;

import java.util.Iterator;

public class ResultValueListener implements ValueEventListener {
    private final TextView resultView;
    private final MainActivity activity;

    public ResultValueListener(MainActivity activity, TextView resultView) {
        this.activity = activity;
        this.resultView = resultView;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        Toast.makeText(
                activity, "Result Error", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Walk the child snapshots and show each string value
        Iterable<DataSnapshot> nodes = dataSnapshot.getChildren();
        Iterator<DataSnapshot> children = nodes.iterator();
        while (children.hasNext()) {
            DataSnapshot child = children.next();
            String value = child.getValue(String.class);
            // Null values are skipped, and each later string overwrites the earlier one. With
            // children "a" then "b", the view ends up showing "b". A snapshot with no children
            // leaves the text unchanged.
            if (value != null) {
                resultView.setText(value);
            }
        }
    }
}
