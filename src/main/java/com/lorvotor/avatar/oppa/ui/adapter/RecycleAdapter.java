package com.lorvotor.avatar.oppa.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.avatar.face.core.model.SenceRecord;
import app.common.helper.image.io.ImageUtil;

import com.lorvotor.avatar.oppa.R;
import com.lorvotor.avatar.oppa.gson.DataNode;

import java.util.ArrayList;
import java.util.List;

/**
 * The item grid of one tab page: draws each node's thumbnail (a colour node also its swatch),
 * marks the selected and the locked nodes, and reports taps to the editor.
 */
public class RecycleAdapter extends RecyclerView.Adapter<RecycleAdapter.CellHolder> {

    /** Longest side, in pixels, a user's picture is decoded at for its cell. */
    private static final int FILE_THUMB_SIZE = 200;

    /** Hears a tap on a grid cell. */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView.Adapter adapter, View view, int position, long id);
    }

    private final Context context;
    private final int type;
    private final int tabPos;
    private final boolean enabledDelete;
    private final OnItemClickListener listener;
    private ArrayList<DataNode> nodes;
    /**
     * -1 means nothing selected. Both fields are positions in nodes.
     */
    private int select = -1;
    private int preSelect = -1;

    /**
     * @param type 1 for an image page, 2 for a colour page
     * @param tabPos the page's position in the pager
     * @param enabledDelete whether the tab lets a second press remove an item
     */
    public RecycleAdapter(Context context, ArrayList<DataNode> nodes, int type, int tabPos,
                          boolean enabledDelete, OnItemClickListener listener) {
        this.context = context;
        this.nodes = nodes;
        this.type = type;
        this.tabPos = tabPos;
        this.enabledDelete = enabledDelete;
        this.listener = listener;
    }

    /** Selects the item at position; the one selected before becomes the previous selection. */
    public void setSelect(int position) {
        // After a repeat tap on the same position, select equals preSelect.
        preSelect = select;
        select = position;
    }

    public int getSelect() {
        return select;
    }

    public int getPreSelect() {
        return preSelect;
    }

    /** The node at position. */
    public Object getItem(int position) {
        return nodes.get(position);
    }

    /** 1 for an image page, 2 for a colour page. */
    public int getType() {
        return type;
    }

    public int getTabPos() {
        return tabPos;
    }

    /** The image name of the node at position. */
    public String getIcon(int position) {
        return nodes.get(position).getIcon();
    }

    public boolean isEnabledDelete() {
        return enabledDelete;
    }

    ArrayList<DataNode> getNodes() {
        return nodes;
    }

    /** Shows another node list (the page rebuilt); the selection is cleared. */
    void setNodes(ArrayList<DataNode> nodes) {
        this.nodes = nodes;
        // Old positions would index into the new list, so both selections are reset.
        select = -1;
        preSelect = -1;
        notifyDataSetChanged();
    }

    /** Clears the lock of every node whose image is named in unlocked (".jpeg" names). */
    void unlock(List<String> unlocked) {
        for (DataNode node : nodes) {
            // Unlocked names use ".jpeg", so a node's ".png" log is converted before the lookup.
            // Example: the item a.png is unlocked by the name a.jpeg.
            if (node.getLog() != null && unlocked.contains(node.getLog().replace(".png", ".jpeg"))) {
                node.setLock(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Selects the node that is on the face according to records: on an image page the latest
     * image placed from this page, on a colour page the latest colour applied from one of its
     * nodes. Nothing is selected when none matches.
     */
    void markSelected(List<SenceRecord> records) {
        // Later records win, because the outer loop keeps going after a match. Within one record,
        // the first matching node is taken.
        int found = -1;
        for (SenceRecord record : records) {
            for (int i = 0; i < nodes.size(); i++) {
                DataNode node = nodes.get(i);
                boolean match;
                // Both the colours and the sence list must be equal element by element, in
                // getSenceNode() order.
                if (type == 2) {
                    match = record.colorTo != null && record.colorTo.equals(node.getColorNode())
                            && node.getSenceNode().equals(record.sences);
                } else {
                    // Image nodes match only records placed from this page, and they match by file
                    // name.
                    match = record.tabPos == tabPos && record.Filename != null
                            && record.Filename.equals(node.getIcon());
                }
                if (match) {
                    found = i;
                    break;
                }
            }
        }
        // preSelect is set too, so the next setSelect on the marked item leaves select equal to
        // preSelect.
        select = found;
        preSelect = found;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle, parent, false);
        return new CellHolder(cell);
    }

    @Override
    public void onBindViewHolder(final CellHolder holder, int position) {
        DataNode node = nodes.get(position);
        String log = node.getLog();
        Bitmap thumb = null;
        if (log != null) {
            // A log starting with "/" is a file path, decoded at no more than 200 px. Any other
            // name goes to ImageUtil.loadThumb.
            thumb = log.startsWith("/") ? ImageUtil.loadScaledBitmap(log, FILE_THUMB_SIZE)
                    : ImageUtil.loadThumb(context, log);
        }
        // A null thumb also clears the image a recycled cell still shows.
        holder.thumb.setImageBitmap(thumb);
        List<Integer> colors = node.getColorNode();
        if (type == 2 && colors != null && !colors.isEmpty()) {
            // Forces full alpha, so a colour stored without alpha still shows. Example: 0x112233
            // becomes 0xFF112233.
            holder.thumb.setBackgroundColor(colors.get(0) | 0xFF000000);
        } else {
            // Clears a swatch left on a recycled cell.
            holder.thumb.setBackground(null);
        }
        holder.itemView.setBackgroundResource(position == select ? R.drawable.grid_selected : 0);
        holder.lock.setVisibility(node.isLock() ? View.VISIBLE : View.GONE);
        holder.thumb.setAlpha(node.isLock() ? 0.5F : 1.0F);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, not captured at bind, because items can move
                // after binding. NO_POSITION, during a pending layout change, is ignored.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(RecycleAdapter.this, view, pos, getItemId(pos));
                }
            }
        });
    }

    /** The views of one grid cell. */
    static class CellHolder extends RecyclerView.ViewHolder {

        final ImageView thumb;
        final View lock;

        CellHolder(View cell) {
            super(cell);
            thumb = (ImageView) cell.findViewById(R.id.grid_thumb);
            lock = cell.findViewById(R.id.grid_lock);
        }
    }
}
