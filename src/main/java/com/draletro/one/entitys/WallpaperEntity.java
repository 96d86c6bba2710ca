/*
 * Holds one wallpaper row, with columns in the same order as the wallpaper entity in DaoGen, where
 * the three marks are declared not null and the strings may be null. It is Serializable so that a
 * screen can pass it in a Bundle, as ClassificationActivity does under the key wallpaperDetails.
 */
package com.draletro.one.entitys;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * A wallpaper from the server (name, classes, url), stored under the data name vtbType, with the
 * user's marks: collected, viewed, downloaded.
 */
@Entity
public class WallpaperEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until the row is inserted. WallpaperDao sets a mark with insertOrReplace, which
     * overwrites the row with this id, so an entity read from the database is updated in place,
     * while one with a null id is stored as a new row.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Set from the key of the map given to WallpaperDao.insertWallpaperAll, and the only column
     * that getWallpaperByType filters on.
     */
    private String vtbType;
    private String name;
    private String url;
    private String classes;
    private boolean isCollection;
    private boolean isBrowse;
    private boolean isDownload;

    public WallpaperEntity(Long id, String vtbType, String name, String url, String classes,
                           boolean isCollection, boolean isBrowse, boolean isDownload) {
        this.id = id;
        this.vtbType = vtbType;
        this.name = name;
        this.url = url;
        this.classes = classes;
        this.isCollection = isCollection;
        this.isBrowse = isBrowse;
        this.isDownload = isDownload;
    }

    public WallpaperEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVtbType() {
        return vtbType;
    }

    public void setVtbType(String vtbType) {
        this.vtbType = vtbType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getClasses() {
        return classes;
    }

    public void setClasses(String classes) {
        this.classes = classes;
    }

    public boolean getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(boolean isCollection) {
        this.isCollection = isCollection;
    }

    public boolean getIsBrowse() {
        return isBrowse;
    }

    public void setIsBrowse(boolean isBrowse) {
        this.isBrowse = isBrowse;
    }

    public boolean getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }
}
