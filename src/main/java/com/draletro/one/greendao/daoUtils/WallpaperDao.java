package com.draletro.one.greendao.daoUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.draletro.one.common.App;
import com.draletro.one.entitys.WallpaperEntity;
import com.draletro.one.greendao.gen.DaoSession;
import com.draletro.one.greendao.gen.WallpaperEntityDao;
import com.draletro.one.greendao.gen.WallpaperEntityDao.Properties;

import org.greenrobot.greendao.async.AsyncSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The stored wallpapers, by data name (vtbType), with the user's collection, browse and download
 * marks.
 */
public class WallpaperDao {
    private final DaoSession session;
    private final WallpaperEntityDao dao;

    public WallpaperDao(Context context) {
        session = ((App) context.getApplicationContext()).getDaoSession();
        dao = session.getWallpaperEntityDao();
    }

    public long getWallpaperOnCount() {
        return dao.count();
    }

    /**
     * Stores every list under its key as vtbType, in one transaction off the main thread. The insert
     * is queued from the main looper, so the caller sets the session's listener before it can end.
     */
    public AsyncSession insertWallpaperAll(Map<String, List<WallpaperEntity>> map) {
        List<WallpaperEntity> all = new ArrayList<>();
        for (Map.Entry<String, List<WallpaperEntity>> entry : map.entrySet()) {
            for (WallpaperEntity wallpaper : entry.getValue()) {
                wallpaper.setVtbType(entry.getKey());
                all.add(wallpaper);
            }
        }
        AsyncSession asyncSession = session.startAsyncSession();
        new Handler(Looper.getMainLooper()).post(() -> asyncSession.insertInTx(WallpaperEntity.class, all));
        return asyncSession;
    }

    public List<WallpaperEntity> getWallpaperByType(String vtbType) {
        return dao.queryBuilder().where(Properties.VtbType.eq(vtbType)).list();
    }

    public List<WallpaperEntity> getWallpaperInCollection(String vtbType, String name, String classes, String url, boolean isCollection) {
        return dao.queryBuilder().where(Properties.VtbType.eq(vtbType), Properties.Name.eq(name),
                Properties.Classes.eq(classes), Properties.Url.eq(url), Properties.IsCollection.eq(isCollection)).list();
    }

    public void setWallpaperInBrowseRecords(WallpaperEntity wallpaper) {
        wallpaper.setIsBrowse(true);
        dao.insertOrReplace(wallpaper);
    }

    public void setWallpaperInDownLoad(WallpaperEntity wallpaper) {
        wallpaper.setIsDownload(true);
        dao.insertOrReplace(wallpaper);
    }
}
