package co.valmera.app.ui.common.chat;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;

import co.valmera.app.ValmeraApplication;

import javax.inject.Inject;

import chatservice.ChatServiceInjector;

import components.DaggerServiceComponent;

import modules.ServiceModule;

/**
 * Started service in which each start hands one message to its own uploader, and the uploader
 * reports back with that start's id.
 */
public class SendChatMessageService extends Service implements MessageAttachmentUploader.UploadCallback {

    public static final String TAG = SendChatMessageService.class.getSimpleName();

    @Inject
    public ChatServiceInjector chatInjector;

    // Both are guarded by this service's lock, since uploads finish on the executor's threads.
    private int runningUploads;
    private int latestStartId;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public synchronized void onFinished(int id) {
        // Uploads finish in any order, so the service stops only once none is left, and with the
        // latest start id, so that a start still being delivered keeps it running.
        if (--runningUploads == 0) stopSelf(latestStartId);
    }

    public final void injectDependencies() {
        DaggerServiceComponent.builder()
                .serviceModule(new ServiceModule(this))
                .applicationComponent(((ValmeraApplication) getApplication()).getApplicationComponent()).build()
                .inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        injectDependencies();
        chatInjector.attachService(this);

        // process the message here, and call stopSelf (with the startId) when done
        Message msg = new Message();
        // The start id rides in arg1 so the uploader can pass it back through onFinished.
        msg.arg1 = startId;

        // A sticky restart hands a null intent; the message is then empty and only releases its
        // start.
        Bundle bundle = intent != null ? intent.getBundleExtra("param_bundle") : null;
        msg.setData(bundle);
        MessageAttachmentUploader uploader = new MessageAttachmentUploader(chatInjector.getChatApiService());
        uploader.setCallback(this);
        synchronized (this) {
            runningUploads++;
            latestStartId = startId;
        }
        // The thread pool executor lets several uploads run side by side instead of queuing them
        // one after another.
        uploader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, msg);

        return START_STICKY;
    }
}
