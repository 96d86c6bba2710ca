/*
 * Downloads two wallpaper JSON catalogues in parallel and merges them into one list for the main
 * screen. Observable.zip waits until both requests have emitted. The combiner converts each
 * untyped response into a list of WallpaperEntity and stores the joined list in a map under the
 * key "new_wallpaper_data". The callback hands that map to the view, which persists it.
 */
package com.draletro.one.ui.mime.main;

import com.google.gson.reflect.TypeToken;
import com.draletro.one.entitys.WallpaperEntity;
import com.vtb.commonlibrary.api.SimpleMyCallBack;
import com.vtb.commonlibrary.api.VTBUrl;
import com.vtb.commonlibrary.base.BaseCommonPresenter;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.BiFunction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainPresenter extends BaseCommonPresenter<MainContract.View> implements MainContract.Presenter {

    public MainPresenter(MainContract.View view) {
        super(view);
    }


    @Override
    public void getWallpaperAll() {
        view.showLoadingDialog();
        // Both file names are appended to the same base URL from VTBUrl.
        String staticWallpaperUrl = VTBUrl.getWallpaperUrl() + "jingtai_wallpaper_data.json";
        String newWallpaperUrl = VTBUrl.getWallpaperUrl() + "new_wallpaper_data.json";
        newMyConsumer(
                Observable.zip(mApiWrapper.getWallpaper(staticWallpaperUrl), mApiWrapper.getWallpaper(newWallpaperUrl), new BiFunction<Object, Object, Object>() {
                    @Override
                    public Object apply(Object o1, Object o2) throws Exception {
                        // The response arrives untyped, so it is serialised back to JSON and
                        // parsed with a TypeToken to obtain a typed list.
                        List<WallpaperEntity> list1 = mGson.fromJson(mGson.toJson(o1), new TypeToken<List<WallpaperEntity>>() {
                        }.getType());
                        List<WallpaperEntity> list2 = mGson.fromJson(mGson.toJson(o2), new TypeToken<List<WallpaperEntity>>() {
                        }.getType());
                        List<WallpaperEntity> list = null;
                        // Static entries come first. For example, 10 static and 5 new items give
                        // list1 with 15 entries. If one side is null, the other is used alone; if
                        // both are null, the map holds null.
                        if (list1 != null && list2 != null) {
                            list1.addAll(list2);
                            list = list1;
                        } else {
                            if (list1 != null) {
                                list = list1;
                            } else {
                                list = list2;
                            }

                        }
                        Map<String, List<WallpaperEntity>> map = new HashMap<>();
                        // This key matches the "type" that OneMainFragment passes to
                        // ClassificationActivity.
                        map.put("new_wallpaper_data", list);
                        return map;
                    }
                }),
                new SimpleMyCallBack<Map<String, List<WallpaperEntity>>>() {
                    @Override
                    public void onNext(Map<String, List<WallpaperEntity>> objMap) {
                        view.getWallpaperSuccess(objMap);
                    }
                });

    }

}
