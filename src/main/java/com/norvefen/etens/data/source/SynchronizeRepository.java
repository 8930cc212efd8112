/*
 * Two-way sync of local tables with the server, plus imports of bundled JSON assets. syncTable
 * maps a type code to a model class, reads that table's Synchronize row for the account, sends the
 * upload JSON with the last download time, and applies the server's answer locally only on
 * success. syncAccount chains favourites and then massage records, and syncAcuPoints syncs under
 * the device id. The imports feed an asset file through the same applyRemoteChanges path, all
 * wrapped in Observables.
 */
package com.norvefen.etens.data.source;

import com.norvefen.etens.GlobalContext;
import com.norvefen.etens.data.model.local.Account;
import com.norvefen.etens.data.model.local.AcuPoint;
import com.norvefen.etens.data.model.local.Favourite;
import com.norvefen.etens.data.model.local.MassageRecord;
import com.norvefen.etens.data.model.local.Synchronize;
import com.norvefen.etens.data.model.remote.SyncRes;
import com.norvefen.etens.data.source.local.DatabaseHelper;
import com.norvefen.etens.data.source.local.SynchronizeDao;
import com.norvefen.etens.data.source.remote.SyncRemoteSource;
import com.norvefen.etens.util.LocaleUtils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import in.srain.cube.util.CLog;
import com.alibaba.fastjson.JSON;
import com.framework.common.util.DateUtils;
import com.orm.core.annotation.Table;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public class SynchronizeRepository {
    private SynchronizeDao localSource;
    private SyncRemoteSource remoteSource;
    private static SynchronizeRepository instance;

    private SynchronizeRepository(){
        localSource = new SynchronizeDao(DatabaseHelper.getInstance().getDatabase());
        remoteSource = new SyncRemoteSource();
    }

    public static SynchronizeRepository getInstance() {
        if (null == instance) {
            instance = new SynchronizeRepository();
        }
        return instance;
    }

    public void clearSynchronize(String accountId) {
        localSource.initForAccount(accountId);
    }

    /**
     * Type codes are "0" for acupoints, "1" for massage records and "2" for favourites. The same
     * code is sent to the server, and the model's Table name selects the Synchronize row.
     */
    private Observable<Boolean> syncTable(final Account account, String type) {
        Class<?> model;
        switch (type) {
            case "0":
                model = AcuPoint.class;
                break;
            case "1":
                model = MassageRecord.class;
                break;
            case "2":
                model = Favourite.class;
                break;
            default:
                model = null;
        }
        Table table = model.getAnnotation(Table.class);
        Synchronize synchronize = localSource.findByTableAndAccount(account.getId(), table.name());
        String json = localSource.buildUploadJson(synchronize);
        // The row's last download time is formatted with DateUtils and sent along with the JSON
        // built from the same row.
        Date lastDownTime = synchronize.getLastDownloadTime();

        return remoteSource.sync(account.getToken(), type, json, DateUtils.format(lastDownTime))
                .map(new Func1<SyncRes, Boolean>() {
                    @Override
                    public Boolean call(SyncRes syncRes) {
                        // A failed status skips the local write and emits false, which syncAccount
                        // uses to stop before massage records.
                        if (syncRes.isSuccess()) {
                            return localSource.applyRemoteChanges(account.getId(), syncRes);
                        }

                        return false;
                    }
                });
    }

    public Observable<Boolean> syncAccount(final Account account) {
        // A local account makes no request and emits true, so callers see a successful sync.
        if (account.isLocal()) {
            return Observable.just(true);
        }

        // Favourites first, then massage records if that succeeded
        return syncTable(account, "2").flatMap(new Func1<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(final Boolean success) {
                if (success) {
                    return syncTable(account, "1");
                }

                // Emits the false result once and completes, so subscribers still get exactly one
                // value.
                return Observable.create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        subscriber.onNext(success);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * Acupoints are synced under an account built from this device's id rather than a signed-in user.
     */
    public Observable<Boolean> syncAcuPoints() {
        return syncTable(new Account(GlobalContext.getInstance().getDeviceUuid()), "0");
    }

    public Observable<Boolean> importCommonData() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // On each subscription the device's sync state is reset before common.json is
                // applied under the device id.
                clearSynchronize(GlobalContext.getInstance().getDeviceUuid());
                importJsonFile("common.json", subscriber);
            }
        });
    }

    public Observable<Boolean> importLocalData() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // The asset name comes from LocaleUtils, so the imported file depends on the
                // device language. Unlike importCommonData, no sync state is cleared first.
                importJsonFile(LocaleUtils.getInitJsonName(), subscriber);
            }
        });
    }

    /**
     * Reads the whole asset into memory in 1024-byte chunks, parses it as one SyncRes with
     * fastjson, applies it under the device id and emits the result once. An IOException from
     * opening or reading is logged and passed to onError.
     */
    private void importJsonFile(String file, Subscriber<? super Boolean> subscriber) {
        InputStream in = null;
        ByteArrayOutputStream out = null;

        try {
            in = GlobalContext.getInstance().getAssets().open(file);
            byte[] buffer = new byte[1024];
            int len;
            out = new ByteArrayOutputStream(1024);
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // new String uses the platform default charset, which on Android is UTF-8.
            SyncRes syncRes = JSON.parseObject(new String(out.toByteArray()), SyncRes.class);
            subscriber.onNext(localSource.applyRemoteChanges(GlobalContext.getInstance().getDeviceUuid(), syncRes));
            subscriber.onCompleted();
        } catch (IOException ex) {
            CLog.e("SynchronizeRepository", ex.getMessage(), ex);
            subscriber.onError(ex);
        } finally {
            // Both streams are closed whether reading succeeded or not. A failing close is logged
            // and also reported through onError.
            try {
                if (null != in) {
                    in.close();
                }
                if (null != out) {
                    out.close();
                }
            } catch (IOException ex) {
                CLog.e("SynchronizeRepository", ex.getMessage(), ex);
                subscriber.onError(ex);
            }
        }
    }
}
