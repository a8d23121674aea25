/*
 * Initializes the SDK on a WorkManager worker from the app's manifest meta-data. It stamps the
 * init time, copies the account id, app id, installer package and wsf flag into Configs, then runs
 * handleFirstInit and ensureHandshake in that order. enqueue schedules the worker as unique work
 * under its simple class name with KEEP, so a queued or running instance isn't replaced by a new
 * request.
 */
package com.calldorado.services;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import androidx.annotation.NonNull;
import androidx.work.CoroutineWorker;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.pelririx.logging.sdk.ALog;
import com.calldorado.CalldoradoApplication;
import com.calldorado.CalldoradoEventsManager;
import com.calldorado.configs.Configs;
import com.calldorado.util.IntentUtil;
import com.calldorado.util.UpgradeUtil;

import kotlin.coroutines.Continuation;

public class InitSDKWorker extends CoroutineWorker {
    public static final String TAG = InitSDKWorker.class.getSimpleName();

    private final Context appContext;

    public InitSDKWorker(
            @NonNull Context appContext,
            @NonNull WorkerParameters params) {
        super(appContext, params);
        this.appContext = appContext;
    }

    @Override
    public Object doWork(@NonNull Continuation<? super ListenableWorker.Result> continuation) {
        initFromMetaData(appContext);
        return ListenableWorker.Result.success();
    }

    private void initFromMetaData(Context context) {
        CalldoradoApplication calldoradoApplication = CalldoradoApplication.getInstance(context);
        final Configs configs = CalldoradoApplication.getInstance(context).getConfigs();
        // The timestamp is set before the difference is taken, so the log shows startup-to-init
        // time; for example, a start of 1000 and an init of 1250 log 250.
        configs.getRuntimeConfig().setInitTimestamp(System.currentTimeMillis());
        long diff = configs.getRuntimeConfig().getInitTimestamp() - configs.getStartupConfig().getStartTimestamp();
        ALog.INSTANCE.d("timing", "init receiver " + diff);

        try {
            BaseBundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData;

            String accountID = metaData.getString("com.calldorado.AccountId");
            String appId = metaData.getString("com.calldorado.AppId");
            final boolean wsf = metaData.getBoolean("com.calldorado.wsf");
            // The generic catch below catches this throw, so a missing account id is only printed.
            // The app id, installer and wsf steps are then skipped, but handleFirstInit and
            // ensureHandshake still run.
            if (accountID == null || accountID.isEmpty()) {
                throw new IllegalStateException("Missing account id --- Acme init failed! Please "
                        + "refer to the integration guide at my.acme.example.");
            }
            calldoradoApplication.getConfigs().getClientConfig().setAccountId(accountID);
            // An app id that is already stored is never overwritten; the manifest value is used
            // only when none exists.
            if (appId != null) {
                if (calldoradoApplication.getConfigs().getClientConfig().getAppId() == null) {
                    calldoradoApplication.getConfigs().getClientConfig().setAppId(appId);
                }
            }

            String store;

            store = context.getPackageManager().getInstallerPackageName(context.getPackageName());

            // Only a non-empty installer name is stored, so a null or empty result keeps any
            // earlier value.
            if (store != null && !store.isEmpty()) {
                calldoradoApplication.getConfigs().getClientConfig().setInstallerPackageName(store);
            }


            calldoradoApplication.getConfigs().getCommunicationConfig().setWsf(wsf);
            ALog.INSTANCE.d(TAG, "wsf=" + wsf);
        } catch (PackageManager.NameNotFoundException e) {
            ALog.INSTANCE.e(TAG, "Failed to load meta-data, NameNotFound: "
                    + e.getMessage());
            throw new IllegalStateException("Missing account id --- Acme init failed! " +
                    "Meta data can´t be found in the manifest, please refer to the integration " +
                    "guide at my.acme.example.");
        } catch (Exception e) {
            e.printStackTrace();
        }

        handleFirstInit(context, configs);
        ensureHandshake(context);

    }

    private void handleFirstInit(Context context, Configs configs) {
        if (UpgradeUtil.isNewUser(context)) {
            // The flag is set before the event is sent, so the event is not sent again on later
            // runs.
            if (!configs.getClientConfig().isFirstInitEventSent()) {
                configs.getClientConfig().setFirstInitEventSent(true);
                IntentUtil.sendFirebaseEventIfPossible(context, "first_cdo_init", "");
            }
        }
    }

    private static void ensureHandshake(Context context) {
        Configs configs = CalldoradoApplication.getInstance(context.getApplicationContext()).getConfigs();
        // Until the handshake completes, every run resets the attempt count to 0 and sends another
        // "install" config request.
        if (!configs.getClientConfig().isHandshakeComplete()) {
            configs.getRuntimeConfig().setAttemptCount(0);
            UpgradeUtil.configRequest(context, "install");
            CalldoradoEventsManager.getInstance().startLoadingSDK();
            ALog.INSTANCE.d(TAG, "handshake is false");

        } else {
            ALog.INSTANCE.d(TAG, "handshake is true");
        }
    }

    public static void enqueue(Context context) {

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(InitSDKWorker.class).build();
        WorkManager
                .getInstance(context)
                .enqueueUniqueWork(InitSDKWorker.class.getSimpleName(), ExistingWorkPolicy.KEEP, workRequest);
    }
}
