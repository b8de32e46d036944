package net.fenvizo.favorapp.services;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Work enqueued by the main screen: starts listening for connectivity changes, which
 * ConnectivityReceiver hands on as "networkStatus". One receiver is registered per process, on
 * the application context, however often the work runs.
 */
public class NetworkSchedulerService extends Worker {

    private static ConnectivityReceiver connectivityReceiver;

    public NetworkSchedulerService(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        synchronized (NetworkSchedulerService.class) {
            if (connectivityReceiver == null) {
                connectivityReceiver = new ConnectivityReceiver();
                getApplicationContext().registerReceiver(connectivityReceiver,
                        new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        }
        return Result.success();
    }
}
