/*
 * Dagger subcomponent that injects the listed activities from ActivityModule's bindings;
 * BaseActivity gets a new one from the application component each time getActivityComponent runs.
 */
package components

import co.valmera.app.ui.antmedia.ui.session.activities.SessionPreviewActivity
import co.valmera.app.ui.common.counselling.CounsellingActivity
import co.valmera.app.ui.common.deeplink.NotificationLandingActivity
import co.valmera.app.ui.common.dynamicscreen.DynamicScreenActivity
import co.valmera.app.ui.tutor.smsrecharge.SmsRechargeActivity
import dagger.Module
import dagger.Provides
import dagger.Subcomponent
import io.reactivex.disposables.CompositeDisposable
import smsrecharge.SmsRechargeMvpPresenter
import smsrecharge.SmsRechargePresenter
import smsrecharge.SmsRechargeView

@Subcomponent(modules = [ActivityModule::class])
interface ActivityComponent {
    fun inject(activity: CounsellingActivity)

    fun inject(activity: NotificationLandingActivity)

    fun inject(activity: DynamicScreenActivity)

    fun inject(activity: SmsRechargeActivity)

    fun inject(activity: SessionPreviewActivity)
}

@Module
object ActivityModule {
    /**
     * Unscoped, so every injection gets its own CompositeDisposable.
     */
    @Provides
    fun compositeDisposable(): CompositeDisposable = CompositeDisposable()

    /**
     * Binds the presenter interface to SmsRechargePresenter, so injecting
     * SmsRechargeMvpPresenter<SmsRechargeView> yields the concrete class.
     */
    @Provides
    fun smsRechargePresenter(presenter: SmsRechargePresenter<SmsRechargeView>): SmsRechargeMvpPresenter<SmsRechargeView> = presenter
}
