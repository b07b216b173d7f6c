/*
 * Shows each drawable id as an image and reports taps by position through a cast of the context,
 * which must implement OptionSelectListener or the tap throws ClassCastException.
 */
package com.telbera.srisoftech.janasena.photo.frames.dp.maker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbera.srisoftech.janasena.photo.frames.dp.maker.R;
import com.telbera.srisoftech.janasena.photo.frames.dp.maker.adapters.SelectionType.OptionCategory;

/**
 * One thumbnail per drawable id of a ResourceLists array. A tap reports the position to the
 * context, which implements OptionSelectListener. The category names the list; the context tells
 * the lists apart by its own state.
 */
public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionViewHolder> {

    public interface OptionSelectListener {
        void onOptionSelected(int position);
    }

    private final Context context;
    private final int[] drawables;

    public OptionAdapter(Context context, int[] drawables, OptionCategory category) {
        this.context = context;
        this.drawables = drawables;
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionViewHolder(LayoutInflater.from(context).inflate(R.layout.option_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final OptionViewHolder holder, int position) {
        holder.thumbnail.setImageResource(drawables[position]);
        // Only the image takes taps, not the whole row; getAdapterPosition is read at tap time, so
        // it follows rows that have shifted since binding.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OptionSelectListener) context).onOptionSelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per id, so a reported position indexes straight into the same array.
        return drawables.length;
    }

    static class OptionViewHolder extends RecyclerView.ViewHolder {

        final ImageView thumbnail;

        OptionViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.option_image);
        }
    }
}
