/*
 * Splash screen that waits about two seconds, then shows a privacy consent dialog or goes straight
 * to the presenter's initialization. A consent acceptance is saved in SharedPreferences, so the
 * dialog only appears until the user has agreed once. The presenter reports back through toMain,
 * which loads a splash ad into the container. When the ad hands control back, start waits one
 * second, opens MainActivity and closes this screen. The countdown subscription is kept in timer
 * and disposed in onDestroy.
 */
package com.draletro.one.ui.mime.launcher;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.draletro.one.R;
import com.draletro.one.common.App;
import com.draletro.one.ui.mime.main.MainActivity;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.viterbi.basecore.ad.AdShowUtils;
import com.vtb.commonlibrary.base.BaseActivity;
import com.vtb.commonlibrary.baseUi.UserPrivacyOrAgreementActivity;
import com.vtb.commonlibrary.utils.PermissionUtil;
import com.vtb.commonlibrary.utils.SharedPreferencesUtil;
import com.vtb.commonlibrary.widget.dialog.PermissionsDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LauncherActivity extends BaseActivity<LauncherContract.Presenter> implements LauncherContract.View {
    /**
     * Host view into which the splash ad is loaded in toMain.
     */
    @BindView(R.id.container)
    FrameLayout container;

    /**
     * Captured in onSubscribe, which runs during subscribe inside onCreate, so onDestroy can
     * always dispose it.
     */
    private Disposable timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        // The presenter must exist before the countdown completes, because permissionsCheck calls
        // it.
        createPresenter(new LauncherPresenter(this));

        // 延迟进入下一个页面
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())// 在主线程中运行
                .map(new Function<Long, Integer>() {
                    // Turns tick numbers 0, 1, 2 into a countdown of 2, 1, 0 seconds left.
                    @Override
                    public Integer apply(Long increaseTime) throws Exception {
                        // 更新计时
                        return (2 - increaseTime.intValue());
                    }
                })
                .take(3)// 计时的次数 = 设置的延迟时间 + 1
                .subscribe(new Observer<Integer>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        timer = d;
                    }

                    @Override
                    public void onNext(Integer integer) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        permissionsCheck();
                    }
                });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (PermissionUtil.hasAllPermissionGranted(grantResults)) {
                start();
            } else {
                start();
            }
        }
    }


    /**
     * Handler() binds to the calling thread's Looper; the one-second delay runs before
     * MainActivity opens, and finish removes the launcher from the back stack.
     */
    private void start() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so permissionsCheck cannot fire after the activity has been
        // destroyed.
        timer.dispose();
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Depends on the saved agreement flag: with no saved agreement the consent dialog is shown,
     * otherwise initialization starts at once.
     */
    private void permissionsCheck() {
        if (!SharedPreferencesUtil.getArgeePrivacy(LauncherActivity.this)) {
            showPermissionsDialog();
        } else {
            presenter.initWithPermissions();
        }
    }

    private void checkPermissions() {
        // Asks for storage read and write; a denial only shows a toast, and initialization runs in
        // both cases.
        RxPermissions rxPermissions = new RxPermissions(this);
        //权限申请
        rxPermissions.request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (!aBoolean) {
                    showToast("请手动开启权限");
                }
                presenter.initWithPermissions();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void showPermissionsDialog() {
        PermissionsDialog permissionsDialog = new PermissionsDialog(this, new PermissionsDialog.Callback() {
            @Override
            public void onYes() {
                App.getInstance().initThirdSdk();
                presenter.initWithPermissions();
                SharedPreferencesUtil.setArgeePrivacy(LauncherActivity.this, true);
            }

            @Override
            public void onNo() {
                App.getInstance().exit();
            }

            @Override
            public void onYinsi() {
                Intent intent = new Intent(LauncherActivity.this, UserPrivacyOrAgreementActivity.class);
                intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.privacy.name());
                intent.putExtra("replayCompanyName", "示例企业");
                intent.putExtra("replayAppName", "圈圈填色大作战");
                startActivity(intent);
            }

            @Override
            public void onXieyi() {
                Intent intent = new Intent(LauncherActivity.this, UserPrivacyOrAgreementActivity.class);
                intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.agreement.name());
                intent.putExtra("replayCompanyName", "示例企业");
                intent.putExtra("replayAppName", "圈圈填色大作战");
                startActivity(intent);
            }
        });
        permissionsDialog.show();
    }

    @Override
    public void toMain() {
        // start is reached only through the ad listener's jumpToMainScene, so MainActivity opens
        // after the splash ad flow.
        AdShowUtils.getInstance().loadSplashAd(this, container, new AdShowUtils.SplashAdListener() {
            @Override
            public void jumpToMainScene() {
                start();
            }
        });
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }
}
