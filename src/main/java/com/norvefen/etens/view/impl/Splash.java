/*
 * Startup screen that prepares data and then sends the user to the main screen or to login about
 * three seconds after it was created. On first start it imports common and local data together.
 * For a logged-in non-local account it syncs that account and then runs the language check.
 * Otherwise it goes straight to the language check, which reimports local data when the stored
 * language is not a known option. Each of these steps hands off to navigateAfterDelay, which
 * starts SyncService and opens MainActivity or Login, while the shared handler holds the pending
 * step until onDestroy removes it.
 */
package com.norvefen.etens.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.norvefen.etens.R;
import com.norvefen.etens.data.source.SynchronizeRepository;
import com.norvefen.etens.service.SyncService;
import com.norvefen.etens.util.AccountManager;
import com.norvefen.etens.util.ChannelUtils;
import com.norvefen.etens.util.LocaleUtils;
import com.norvefen.etens.util.PreferenceUtils;
import com.norvefen.etens.view.base.BaseToolbarActivity;
import com.norvefen.etens.view.impl.home.MainActivity;


import java.io.IOException;
import java.util.Calendar;

import org.xmlpull.v1.XmlPullParserException;

import retrofit2.adapter.rxjava.HttpException;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * App启动页面
 */
public class Splash extends BaseToolbarActivity {
    /**
     * Creation time, used to keep the splash visible for 3000 ms in total.
     */
    private long startTime;
    private Handler handler;
    private SynchronizeRepository dataRepository;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        dataRepository = SynchronizeRepository.getInstance();

        TextView copyrightTextView = findViewById(R.id.text_copyright);
        copyrightTextView.setText(getString(R.string.copyright, Calendar.getInstance().get(Calendar.YEAR)));

        startTime = System.currentTimeMillis();

        configureLibrary();

        // Play Store builds log into the local account before the path is chosen, so the
        // isLoggedIn checks below see that login.
        if (ChannelUtils.isPlayStore()) {
            AccountManager.getInstance().loginLocal();
        }

        if (PreferenceUtils.isFirstStart()) {
            // zip waits for both imports and yields true only if both succeed. The language index
            // is saved only then, but navigation is scheduled either way.
            Observable.zip(dataRepository.importCommonData(), dataRepository.importLocalData(),
                    new Func2<Boolean, Boolean, Boolean>() {
                        @Override
                        public Boolean call(Boolean ok1, Boolean ok2) {
                            return ok1 && ok2;
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
               .subscribe(new Action1<Boolean>() {
                   @Override
                   public void call(Boolean ok) {
                       handleResult(ok);
                   }

                   void handleResult(Boolean ok) {
                       if (ok) {
                           PreferenceUtils.setLang(LocaleUtils.getLanguageIndex());
                       }
                       navigateAfterDelay(getRemainingDelay());
                   }
               });
        } else if (!AccountManager.getInstance().isLocal() && AccountManager.getInstance().isLoggedIn()) {
            dataRepository.syncAccount(AccountManager.getInstance().getCurrentAccount())
                          .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                          .subscribe(new Subscriber<Boolean>() {
                              @Override
                              public void onCompleted() {
                              }

                              @Override
                              public void onError(Throwable throwable) {
                                  // Each failure type maps to its own toast, with HTTP errors
                                  // showing the exception message. Startup then continues as if
                                  // the sync had finished.
                                  if (throwable instanceof IOException) {
                                      showToastRes(R.string.NETWORK_REQUEST_IOEXCEPTION);
                                  } else if (throwable instanceof XmlPullParserException) {
                                      showToastRes(R.string.NETWORK_REQUEST_RESULT_PARSE_ERROR);
                                  } else if (throwable instanceof HttpException) {
                                      showToast(throwable.getMessage());
                                  } else {
                                      showToastRes(R.string.UNKNOWN_EXCEPTION);
                                  }
                                  loadAndNavigate();
                              }

                              @Override
                              public void onNext(Boolean ok) {
                                  // The value is ignored; a true or false sync result leads to the
                                  // same language check.
                                  handleResult(ok);
                              }

                              void handleResult(Boolean ok) {
                                  loadAndNavigate();
                              }
                          });
        } else {
            loadAndNavigate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending navigation so a splash that closes early does not start SyncService or
        // open another screen.
        handler.removeCallbacksAndMessages(null);
    }

    private long getRemainingDelay() {
        // For example, data ready 1200 ms after creation gives a delay of 1800 ms. After 3000 ms
        // the value is negative and the post is already due.
        return 3000 - (System.currentTimeMillis() - startTime);
    }

    private void navigateAfterDelay(long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The device's acupoint sync runs once the local data is in place.
                startService(new Intent(Splash.this, SyncService.class));
                if (AccountManager.getInstance().isLoggedIn()) {
                    MainActivity.launch(Splash.this);
                } else {
                    Login.start(Splash.this);
                }
                finish();
            }
        }, delay);
    }

    private void loadAndNavigate() {
        // A stored language that is not a valid option triggers a reimport of local data; on
        // success the current language index is stored.
        if (!LocaleUtils.isLanguageOption(PreferenceUtils.getLang())) {
            dataRepository.importLocalData().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                          .subscribe(new Action1<Boolean>() {
                              @Override
                              public void call(Boolean ok) {
                                  handleResult(ok);
                              }

                              void handleResult(Boolean ok) {
                                  if (ok) {
                                      PreferenceUtils.setLang(LocaleUtils.getLanguageIndex());
                                  }
                                  navigateAfterDelay(getRemainingDelay());
                              }
                          });
        } else {
            navigateAfterDelay(getRemainingDelay());
        }
    }

    private void configureLibrary() {
        com.g.a.b_2.a(true);
        com.g.a.b_2.b(false);
        com.g.a.b_2.c(false);
    }
}
