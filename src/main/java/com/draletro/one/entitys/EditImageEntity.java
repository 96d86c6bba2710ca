package com.draletro.one.entitys;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.io.Serializable;

/**
 * A saved work: the edited image's path, its type ("painting" or "colorFilling") and when it was
 * made. se marks it as selected in manage mode and is not stored.
 */
@Entity
public class EditImageEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id(autoincrement = true)
    private Long id;
    private String path;
    private String type;
    private long createTime;
    @Transient
    private boolean se;

    public EditImageEntity(Long id, String path, String type, long createTime) {
        this.id = id;
        this.path = path;
        this.type = type;
        this.createTime = createTime;
    }

    public EditImageEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isSe() {
        return se;
    }

    public void setSe(boolean se) {
        this.se = se;
    }
}
