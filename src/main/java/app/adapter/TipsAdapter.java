/*
 * Shows TipsModel items as cards. The title is split at its commas into time and date text, and
 * the first img tag in the item's HTML content is loaded into the card's image with Glide. Tapping
 * a card opens WebActivity with the item's url. The HTML is parsed again on every bind.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.ralvetia.livetips.R;
import com.ralvetia.livetips.activity.WebActivity;
import com.ralvetia.livetips.model.TipsModel;

import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

import java.io.StringReader;
import java.util.List;

public class TipsAdapter extends RecyclerView.Adapter<TipsAdapter.TipsHolder> {
    public final Context context;
    public final List<TipsModel> tips;

    public class TipsHolder extends RecyclerView.ViewHolder {
        public final TextView tipDateText;
        public final TextView tipTimeText;
        public final ImageView tipImage;

        public TipsHolder(View itemView) {
            super(itemView);
            tipDateText = itemView.findViewById(R.id.tipDate);
            tipTimeText = itemView.findViewById(R.id.tiptime);
            tipImage = itemView.findViewById(R.id.tipImg);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TipsHolder holder, int position) {
        // Declared final so the click listener below can capture the model bound at this position.
        final TipsModel tipsModel = tips.get(position);
        // The title must contain a comma, or titleParts[1] throws
        // ArrayIndexOutOfBoundsException. For example, "a,b" shows "a" as the time and "b" as the
        // date; text after a second comma is dropped.
        String[] titleParts = tipsModel.getTitle().split(",");
        holder.tipTimeText.setText(titleParts[0]);
        holder.tipDateText.setText(titleParts[1]);

        // Parse the HTML content and load the first image it contains
        String content = tipsModel.getContent();
        // Parses the content as lenient HTML; the empty base URI means a relative src stays
        // exactly as written.
        Parser parser = Parser.htmlParser();
        // If the content has no img tag, images is empty and images.get(0) below throws
        // IndexOutOfBoundsException.
        Elements images = parser.parseInput(new StringReader(content), "").getElementsByTag("img");

        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(images.get(0).attr("src"));
        // centerCrop fills the view and crops the overflow, and the launcher icon shows until the
        // image arrives.
        requestBuilder.apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher));
        // Glide clears any earlier request on this ImageView, so a recycled card never shows an
        // older item's image.
        requestBuilder.into(holder.tipImage);

        // A new listener replaces the previous one on each bind, so a recycled card opens the url
        // of the item it now shows.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, WebActivity.class);
            // The url is passed under the extra key "url".
            intent.putExtra("url", tipsModel.getUrl());
            context.startActivity(intent);
        });
    }

    @NonNull
    @Override
    public TipsAdapter.TipsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.tips_item, parent, false);
        return new TipsHolder(view);
    }

    public TipsAdapter(Context context, List<TipsModel> tips) {
        this.context = context;
        this.tips = tips;
    }

    @Override
    public int getItemCount() {
        return tips.size();
    }
}
