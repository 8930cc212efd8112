/*
 * Runs the acupoint sync from SynchronizeRepository each time the service is started, doing the
 * work on an io thread and logging either the Boolean result or the error.
 */
package com.norvefen.etens.service;

import android.app.IntentService;
import android.content.Intent;

import com.norvefen.etens.data.source.SynchronizeRepository;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import in.srain.cube.util.CLog;

public class SyncService extends IntentService {
  private SynchronizeRepository dataRepository = SynchronizeRepository.getInstance();

  public SyncService() {
    super("SyncService");
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    // onHandleIntent returns right after subscribing, so the worker thread does not wait for the
    // sync, and results are delivered later on the main thread.
    dataRepository.syncAcuPoints().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Subscriber<Boolean>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
          CLog.e("SyncService", "Error occured!", e);
        }

        @Override
        public void onNext(Boolean result) {
          logResult(result);
        }

        private void logResult(Boolean result) {
          CLog.d("SyncService", "Sync result " + result);
        }
    });
  }
}
