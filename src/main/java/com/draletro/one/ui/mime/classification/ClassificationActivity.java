/*
 * Loads the wallpapers whose vtbType equals the intent's type extra into a two-column grid,
 * binding each cell's image and name, and starts the details screen with the tapped entity. The
 * list is read once when the view is set up and is the same list the adapter shows, so a click
 * position indexes it directly.
 */
package com.draletro.one.ui.mime.classification;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.draletro.one.R;
import com.draletro.one.entitys.WallpaperEntity;
import com.draletro.one.greendao.daoUtils.WallpaperDao;
import com.draletro.one.ui.mime.wallpaperDetails.WallpaperDetailsActivity;
import com.vtb.commonlibrary.base.BaseActivity;
import com.vtb.commonlibrary.base.BaseRecylerAdapter;
import com.vtb.commonlibrary.widget.view.ItemDecorationPading;

import java.util.List;

/**
 * 功能：壁纸列表. Shows the stored wallpapers of the data name in extra "type"; a tap opens the
 * wallpaper's details.
 */
public class ClassificationActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    private List<WallpaperEntity> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classification);
    }

    @Override
    public void initView() {
        // The query runs synchronously on the calling thread; a type with no stored rows gives an
        // empty grid.
        list = new WallpaperDao(mContext).getWallpaperByType(getIntent().getStringExtra("type"));
        recycler.setLayoutManager(new GridLayoutManager(mContext, 2));
        recycler.addItemDecoration(new ItemDecorationPading(6));
        BaseRecylerAdapter<WallpaperEntity> adapter = new BaseRecylerAdapter<WallpaperEntity>(mContext, list, R.layout.item_wallpaper) {
            @Override
            protected void onBind(ViewHolder holder, WallpaperEntity item, int position) {
                // A url that fails to load shows the error drawable instead.
                Glide.with(context).load(item.getUrl()).error(R.drawable.icon_error).into((ImageView) holder.getView(R.id.iv_image));
                ((TextView) holder.getView(R.id.tv_name)).setText(item.getName());
            }
        };
        adapter.setOnItemClickLitener((view, position) -> {
            Bundle bundle = new Bundle();
            // Passes the entity itself, which works because WallpaperEntity is Serializable; the
            // details screen must read this same key.
            bundle.putSerializable("wallpaperDetails", list.get(position));
            skipAct(WallpaperDetailsActivity.class, bundle);
        });
        recycler.setAdapter(adapter);
    }

    @Override
    public void bindEvent() {
        // Routes the back button to onClick below, which finishes the screen.
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
