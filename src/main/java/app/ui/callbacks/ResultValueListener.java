package app.ui.callbacks;

import android.widget.TextView;
import android.widget.Toast;

import c.c.b.d.b_2;
import c.c.b.d.c_2;
import c.c.b.d.d.c.a.a_2;
import c.c.b.d.d_2;
import c.c.b.d.p;

import com.ralvetia.livetips.activity.MainActivity;

import java.util.Iterator;

public class ResultValueListener implements p {
    private final TextView resultView;
    private final MainActivity activity;

    public ResultValueListener(MainActivity activity, TextView resultView) {
        this.activity = activity;
        this.resultView = resultView;
    }

    /**
     * Every database error shows the same generic toast; the view keeps its previous text.
     */
    @Override
    public void a(d_2 databaseError) {
        Toast.makeText(
                activity, "Result Error", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(c_2 dataSnapshot) {
        // Walk the child snapshots and show each string value
        Iterator<c.c.b.d.f.q> nodes = dataSnapshot.a.iterator();
        Iterator children = new b_2(dataSnapshot, nodes).iterator();
        // Each non-null child value overwrites the view in turn, so only the last one stays
        // visible; with no children the text is unchanged.
        while (children.hasNext()) {
            c_2 data = (c_2) children.next();
            String dta = a_2.a(data.a.b.getValue(), String.class);
            if (dta != null) {
                resultView.setText(dta);
            }
        }
    }
}
