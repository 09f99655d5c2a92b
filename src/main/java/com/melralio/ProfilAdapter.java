/*
 * Binds two parallel arrays, avatar drawable ids and names, to profil_item rows of a RecyclerView.
 * Each view holder listens for taps on its whole row and forwards the adapter position to the
 * listener given through setClickListener.
 */
package com.melralio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Lists the avatars with their names; a tap on an item reports its position. */
public class ProfilAdapter extends RecyclerView.Adapter<ProfilAdapter.ViewHolder> {

    /**
     * Indexed together with names. The row count comes from this array, so names must hold at
     * least as many entries, or binding throws ArrayIndexOutOfBoundsException.
     */
    private final int[] images;
    private final String[] names;
    private final LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    public ProfilAdapter(Context context, int[] images, String[] names) {
        this.mInflater = LayoutInflater.from(context);
        this.images = images;
        this.names = names;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.profil_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.image.setImageResource(images[position]);
        holder.name.setText(names[position]);
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps made before a listener is set are dropped. getAdapterPosition can report
            // RecyclerView.NO_POSITION (-1) while the row's position is being updated, and that
            // value is passed on unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
