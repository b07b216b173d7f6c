/*
 * Binds each row's thumbnail and label by position, and hands taps back through a cast of the
 * context, so the context passed in must implement EffectSelectListener or the first tap throws
 * ClassCastException. The row count and the label lookup use two separate collections that must
 * line up by index.
 */
package com.telbera.srisoftech.janasena.photo.frames.dp.maker.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbera.srisoftech.janasena.photo.frames.dp.maker.R;
import com.telbera.srisoftech.janasena.photo.frames.dp.maker.adapters.SelectionType.OptionCategory;

import java.util.ArrayList;

/**
 * One row per effect thumbnail, labelled with names[position]. There is a row for each
 * thumbnail, not for each name. A tap reports the position to the context, which implements
 * EffectSelectListener.
 */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectViewHolder> {

    public interface EffectSelectListener {
        void onEffectSelected(int effectIndex);
    }

    private final Context context;
    private final ArrayList<Bitmap> thumbnails;
    private final String[] names;

    public EffectAdapter(Context context, ArrayList<Bitmap> thumbnails, String[] names, OptionCategory category) {
        this.context = context;
        this.thumbnails = thumbnails;
        this.names = names;
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EffectViewHolder(LayoutInflater.from(context).inflate(R.layout.effect_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final EffectViewHolder holder, int position) {
        holder.thumbnail.setImageBitmap(thumbnails.get(position));
        // names must have at least as many entries as thumbnails, since a position past its end
        // throws.
        holder.name.setText(names[position]);
        // Set anew on every bind because holders are reused for other positions;
        // getAdapterPosition is read at tap time, so it reports the row's current position, or
        // RecyclerView.NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EffectSelectListener) context).onEffectSelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from thumbnails alone.
        return thumbnails.size();
    }

    static class EffectViewHolder extends RecyclerView.ViewHolder {

        final ImageView thumbnail;
        final TextView name;

        EffectViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.effect_image);
            name = itemView.findViewById(R.id.effect_text);
        }
    }
}
