/*
 * Binds each saved work's image into a grid cell and, while showSe is on, a check mark. The mark's
 * state is kept in the entity's se flag, so the selection travels with the list items rather than
 * with the views.
 */
package com.draletro.one.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.draletro.one.R;
import com.draletro.one.entitys.EditImageEntity;
import com.vtb.commonlibrary.base.BaseRecylerAdapter;

import java.util.List;

/**
 * The grid of saved works. In manage mode each item shows a check mark that a tap flips.
 */
public class EditImageAdapter extends BaseRecylerAdapter<EditImageEntity> {
    private boolean showSe;

    public EditImageAdapter(Context context, List<EditImageEntity> list, int layoutId) {
        super(context, list, layoutId);
    }

    public void setShowSe(boolean showSe) {
        this.showSe = showSe;
        // Rebinds every item, so the marks appear or vanish at once.
        notifyDataSetChanged();
    }

    @Override
    protected void onBind(ViewHolder holder, EditImageEntity item, int position) {
        Glide.with(context).load(item.getPath()).error(R.drawable.icon_error).into((ImageView) holder.getView(R.id.iv_image));
        ImageView se = holder.getView(R.id.iv_se);
        se.setVisibility(showSe ? View.VISIBLE : View.GONE);
        se.setImageResource(item.isSe() ? R.mipmap.ic_selected : R.mipmap.ic_selected_un);
        se.setOnClickListener(v -> {
            item.setSe(!item.isSe());
            // Uses the holder's current position rather than the bound one, since the item may
            // have moved after it was bound.
            notifyItemChanged(holder.getAdapterPosition());
        });
    }
}
