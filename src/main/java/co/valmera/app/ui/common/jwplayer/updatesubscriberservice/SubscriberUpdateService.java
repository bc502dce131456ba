/*
 * Sends video viewing statistics to the subscriber API on the IntentService worker thread, one
 * queued Intent at a time. Each Intent picks an update by its PARAM_TYPE extra, and its other
 * extras supply the id, timestamp and counters for that update. Dependencies are injected and the
 * service is attached to the API for every handled Intent, and the API is detached when the
 * service is destroyed.
 */
package co.valmera.app.ui.common.jwplayer.updatesubscriberservice;

import android.app.IntentService;
import android.content.Intent;

import co.valmera.app.ValmeraApplication;
import co.valmera.app.data.model.jwplayer.SubscriberData;

import subscriber.SubscriberApiService;

import javax.inject.Inject;

import components.DaggerServiceComponent;

import modules.ServiceModule;

public class SubscriberUpdateService extends IntentService {

    @Inject
    public SubscriberApiService subscriberApi;

    /**
     * Static, so it holds the type of the most recent handled Intent across service instances; -1
     * until one arrives or when the extra was missing.
     */
    public static int lastRequestType = -1;

    public SubscriberUpdateService() {
        super("SubscriberUpdateService");
        // With redelivery on, an Intent whose handling is cut short by the process being killed is
        // delivered again after restart.
        setIntentRedelivery(true);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Injection runs per Intent rather than once, so subscriberApi is rebuilt for each
        // request.
        injectDependencies();
        subscriberApi.attachService(this);

        if (intent != null) {
            final int requestType = intent.getIntExtra("PARAM_TYPE", -1);
            lastRequestType = requestType;
            // Types 1 to 5 pick a specific update. Any other value, including the -1 of a missing
            // extra, sends the whole SubscriberData.
            switch (requestType) {
                case 1:
                    // The impression count defaults to 1 when the extra is absent.
                    subscriberApi.updateImpression(intent.getStringExtra("PARAM_ID"),
                            intent.getStringExtra("PARAM_TIME_STAMP"),
                            intent.getIntExtra("PARAM_COUNT", 1));
                    break;
                case 2:
                    // Type 2 also updates the last seek by falling into case 3, with the same id,
                    // timestamp and seek value. A missing duration or seek arrives as -1.
                    subscriberApi.updateWatchTime(intent.getStringExtra("PARAM_ID"),
                            intent.getStringExtra("PARAM_TIME_STAMP"),
                            intent.getLongExtra("PARAM_DURATION", -1),
                            intent.getLongExtra("PARAM_LAST_SEEK", -1),
                            intent.getLongExtra("PARAM_CURRENT_WATCH_DURATION", 0));
                    // falls through: the last seek position is updated as well
                case 3:
                    subscriberApi.updateLastSeek(intent.getStringExtra("PARAM_ID"),
                            intent.getStringExtra("PARAM_TIME_STAMP"),
                            intent.getLongExtra("PARAM_LAST_SEEK", -1));
                    break;

                case 4:
                    subscriberApi.updateDownloadCount();
                    break;

                case 5:
                    subscriberApi.updateOfflineView(intent.getStringExtra("PARAM_ID"), intent.getIntExtra("PARAM_OFFLINE_VIEW", 1));
                    break;

                default:
                    // The extra is cast directly, so an Intent without it passes null.
                    subscriberApi.updateSubscriberData((SubscriberData) intent.getSerializableExtra("PARAM_SUBSCRIBER_DATA"));
                    break;
            }
        } else {
            System.out.println("intent null");
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }


    public final void injectDependencies() {
        DaggerServiceComponent.builder()
                .serviceModule(new ServiceModule(this))
                .applicationComponent(((ValmeraApplication) getApplication()).getApplicationComponent()).build()
                .inject(this);
    }

    @Override
    public void onDestroy() {
        // Guarded because injection happens only in onHandleIntent, so a service destroyed before
        // handling any Intent has no API to detach.
        if (subscriberApi != null)
            subscriberApi.onDetach();
        super.onDestroy();
    }

}
