/*
 * Wraps the session's generated DAO for saved works with one filtered, sorted query, single
 * inserts and batch deletes.
 */
package com.draletro.one.greendao.daoUtils;

import android.content.Context;

import com.draletro.one.common.App;
import com.draletro.one.entitys.EditImageEntity;
import com.draletro.one.greendao.gen.EditImageEntityDao;

import java.util.List;

/**
 * The saved works, by type ("painting" or "colorFilling").
 */
public class EditImageDao {
    private final EditImageEntityDao dao;

    public EditImageDao(Context context) {
        dao = ((App) context.getApplicationContext()).getDaoSession().getEditImageEntityDao();
    }

    /** The works of that type, newest first. */
    public List<EditImageEntity> getImageAll(String type) {
        // Filters on the type column and sorts by createTime descending, so a work made at 200
        // comes before one made at 100.
        return dao.queryBuilder().where(EditImageEntityDao.Properties.Type.eq(type))
                .orderDesc(EditImageEntityDao.Properties.CreateTime).list();
    }

    public void insert(EditImageEntity entity) {
        dao.insert(entity);
    }

    public void deleteList(List<EditImageEntity> list) {
        // Deletes the whole list in one transaction.
        dao.deleteInTx(list);
    }
}
