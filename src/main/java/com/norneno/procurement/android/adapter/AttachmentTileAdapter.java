/*
 * Shows the files of a demand form as grid tiles: the picture once an uploaded image has its URL,
 * otherwise a badge with the file extension, an overlay while uploading or after a failure, and a
 * delete button. The activity does the uploading; it adds tiles with add, changes their state and
 * calls notifyDataSetChanged. Deleting a tile runs onChange so the caller can redraw its counts.
 */
package com.norneno.procurement.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norneno.procurement.android.R;
import com.norneno.procurement.android.databinding.ItemAttachmentThumbBinding;
import com.norneno.procurement.android.model.Models;
import com.norneno.procurement.android.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AttachmentTileAdapter extends RecyclerView.Adapter<AttachmentTileAdapter.Holder> {
    public static final int UPLOADING = 0;
    public static final int FAILED = 1;
    public static final int DONE = 2;

    /** One file: name and MIME type, its state and, once uploaded, the server's Attachment. */
    public static class Tile {
        public final String name;
        public final String type;
        public int state;
        public Models.Attachment attachment;

        Tile(String name, String type) {
            this.name = name;
            this.type = type;
        }
    }

    public final List<Tile> items = new ArrayList<>();
    private final Runnable onChange;

    public AttachmentTileAdapter(Runnable onChange) {
        this.onChange = onChange;
    }

    /** A tile with an attachment is DONE; one without starts UPLOADING. */
    public Tile add(String name, String type, Models.Attachment attachment) {
        Tile tile = new Tile(name, type);
        tile.attachment = attachment;
        tile.state = attachment == null ? UPLOADING : DONE;
        items.add(tile);
        notifyDataSetChanged();
        return tile;
    }

    public boolean busy() {
        for (Tile t : items) if (t.state == UPLOADING) return true;
        return false;
    }

    /** Ids of the uploaded tiles; failed and uploading ones are left out. */
    public List<Long> ids() {
        List<Long> ids = new ArrayList<>();
        for (Tile t : items) if (t.state == DONE) ids.add(t.attachment.id);
        return ids;
    }

    public String firstUrl() {
        for (Tile t : items) if (t.state == DONE) return t.attachment.url;
        return null;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(ItemAttachmentThumbBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder h, int pos) {
        Tile t = items.get(pos);
        String url = t.attachment == null ? null : t.attachment.url;
        boolean image = url != null && t.type != null && t.type.startsWith("image/");
        h.binding.thumbImage.setVisibility(image ? View.VISIBLE : View.GONE);
        h.binding.fileBadge.setVisibility(image ? View.GONE : View.VISIBLE);
        if (image) ImageLoader.load(h.binding.thumbImage, url);
        int dot = t.name == null ? -1 : t.name.lastIndexOf('.');
        h.binding.fileExt.setText(dot < 0 ? "" : t.name.substring(dot + 1).toUpperCase(Locale.ROOT));
        h.binding.fileName.setText(t.name);
        h.binding.stateOverlay.setVisibility(t.state == DONE ? View.GONE : View.VISIBLE);
        h.binding.stateOverlay.setBackgroundResource(t.state == FAILED
                ? R.drawable.bg_upload_failed : R.drawable.bg_upload_scrim);
        h.binding.stateProgress.setVisibility(t.state == UPLOADING ? View.VISIBLE : View.GONE);
        h.binding.stateText.setText(t.state == UPLOADING
                ? R.string.upload_uploading : R.string.upload_failed);
        h.binding.deleteButton.setOnClickListener(v -> {
            items.remove(t);
            notifyDataSetChanged();
            onChange.run();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ItemAttachmentThumbBinding binding;

        Holder(@NonNull ItemAttachmentThumbBinding b) {
            super(b.getRoot());
            binding = b;
        }
    }
}
