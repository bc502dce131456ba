/*
 * Turns the JSON payload of a tapped notification into navigation and then closes itself. It reads
 * the "param_json_object" extra, passes the raw string to the presenter, and, for the NEW_PUSH
 * type, picks one of four targets: a deeplink, an external viewer, an in-app web view or the
 * landing screen. Any other payload opens its deeplink if it has one, or else the landing screen
 * with the type and raw JSON attached. getLandingIntent chooses the landing screen from the
 * presenter's login state, so injectDependencies must run before either is used.
 */
package co.valmera.app.ui.common.deeplink

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.data.model.pushNotification.GenericPushModel
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.common.aboutus.CommonWebViewActivity
import co.valmera.app.ui.common.loginV2.LoginLandingActivity
import co.valmera.app.ui.student.home.StudentHomeActivity
import co.valmera.app.ui.tutor.home.HomeActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import notificationpresenter.NotificationLandingPresenter
import org.json.JSONObject
import utils.AppConstants
import utils.DeeplinkNavigator
import javax.inject.Inject

class NotificationLandingActivity : BaseActivity() {

    @Inject
    lateinit var presenter: NotificationLandingPresenter<Any>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        injectDependencies()

        // A missing extra becomes an empty string, which JSONObject cannot parse, so json stays
        // null and only the landing screen is opened.
        val jsonData = intent?.extras?.getString("param_json_object") ?: ""
        var json: JSONObject? = null
        try {
            json = JSONObject(jsonData)
        } catch (ex: Exception) {
            //checking for valid json format
        }

        // The presenter gets the raw string even when parsing failed.
        presenter.handleNotificationJson(jsonData)

        if (json != null) {
            if (json.optString("type") == AppConstants.PushType.NEW_PUSH.value) {
                val genericPushTypeToken = object : TypeToken<GenericPushModel>() {}.type
                val genericPushModel = Gson().fromJson<GenericPushModel>(json.toString(), genericPushTypeToken)
                when {
                    // The when stops at the first match, so order matters. The deeplink is used
                    // only when openLinkExternally equals INVALID and a deeplink is present. An
                    // INVALID value with no deeplink falls through to the openUrl checks.
                    genericPushModel.openLinkExternally == AppConstants.YesNoOption.INVALID.value && !genericPushModel.deeplink.isNullOrEmpty() -> {
                        val deeplinkModel = Gson().fromJson(genericPushModel.deeplink, DeeplinkModel::class.java)
                        DeeplinkNavigator.openDeeplink(this, deeplinkModel, presenter.getUser().type)
                    }
                    genericPushModel.openLinkExternally == AppConstants.YesNoOption.YES.value -> {
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(genericPushModel.openUrl))
                            // If no installed app can handle the URL, the exception is only
                            // printed and nothing opens, but the activity still finishes.
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                    // Any other openLinkExternally value with a non-empty URL opens the in-app web
                    // view, with sharing enabled.
                    genericPushModel.openUrl.isNotEmpty() -> {
                        val webViewIntent = Intent(this, CommonWebViewActivity::class.java)
                        webViewIntent.putExtra("PARAM_URL", genericPushModel.openUrl)
                        webViewIntent.putExtra("PARAM_SHOW_SHARE", true)
                        startActivity(webViewIntent)
                    }
                    else -> {
                        startActivity(getLandingIntent())
                    }
                }
            } else {
                //checking for deeplink and data both
                //check for deeplink first if either present, deeplink will be prefereed over card data
                if (json.optString("deeplink").isNullOrEmpty().not()) {
                    // getString cannot throw here, because optString has just shown the key holds
                    // a non-empty value.
                    val deeplinkModel = Gson().fromJson(json.getString("deeplink"), DeeplinkModel::class.java)
                    DeeplinkNavigator.openDeeplink(this, deeplinkModel, presenter.getUser().type)
                } else {
                    val cardData = json.optString("type")
                    // The landing screen gets the type and the full raw JSON, so it can build the
                    // card from the same payload.
                    val intent = getLandingIntent()
                    intent.putExtra("type", cardData)
                    intent.putExtra("param_json_object", jsonData)
                    startActivity(intent)
                }
            }
        } else {
            startActivity(getLandingIntent())
        }
        // finish runs on every path, so this activity never stays on the back stack.
        finish()
    }


    /**
     * The checks run in order. A logged-in tutor wins first, and shouldShowLogin is checked before
     * the student state, so a student who must see login is sent to LoginLandingActivity. Every
     * remaining case also goes to login.
     */
    fun getLandingIntent(): Intent {
        return when {
            presenter.isTutorLoggedIn() -> {
                Intent(this, HomeActivity::class.java)
            }
            presenter.shouldShowLogin() -> {
                Intent(this, LoginLandingActivity::class.java)
            }
            presenter.isStudentLoggedIn() -> {
                Intent(this, StudentHomeActivity::class.java)
            }
            else -> {
                Intent(this, LoginLandingActivity::class.java)
            }
        }
    }

    /**
     * The presenter is lateinit, so injection and attaching must happen before onCreate touches
     * it.
     */
    fun injectDependencies() {
        getActivityComponent().inject(this)
        presenter.onAttach(this)
    }
}
