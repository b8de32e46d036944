package net.fenvizo.favorapp.db;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.ContactsContract;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import net.fenvizo.favorapp.services.ContactSyncService;

/**
 * Watches the phone book. Every change queues a one-time contact sync, tagged "contactSyncing"
 * like the other sync requests; the sync itself skips the run while another one is in progress.
 */
public class PhoneBookContactsObservor extends ContentObserver {
    private final Context context;

    private PhoneBookContactsObservor(Handler handler, Context context) {
        super(handler);
        this.context = context.getApplicationContext();
    }

    /**
     * Makes an observer whose callbacks run on the handler's thread and registers it for the
     * phone book's contacts and everything under them. Unregister it through the content
     * resolver when it is no longer wanted.
     */
    public static PhoneBookContactsObservor Builder(Handler handler, Context context) {
        PhoneBookContactsObservor observer = new PhoneBookContactsObservor(handler, context);
        observer.context.getContentResolver()
                .registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, observer);
        return observer;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        OneTimeWorkRequest syncRequest = new OneTimeWorkRequest.Builder(ContactSyncService.class)
                .addTag("contactSyncing")
                .build();
        WorkManager.getInstance(context).enqueue(syncRequest);
    }
}
