/*
 * Shows a single fragment, picked by a screen name from the intent extras, under a toolbar with a
 * floating action button. onCreate injects and attaches the presenter and reads the name, title
 * and parameter extras. It then maps the name, plus whether the user is a tutor, to a fragment and
 * tag, sets the action button's visibility for that screen and adds the fragment to the container.
 * A click on the action button goes through refreshTopFragment to the first hosted fragment, when
 * that fragment is one of the four types that handle it. The activity also implements the listener
 * interfaces of the batches, timetable and chats fragments it can host.
 */
package co.valmera.app.ui.common.dynamicscreen

import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import androidx.fragment.app.Fragment
import co.valmera.app.R
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.tutor.home.chatslist.ChatsFragment
import databinding.ActivityDynamicScreenBinding
import dynamic.DynamicFragment
import dynamicpresenter.DynamicScreenPresenter
import dynamicstore.DynamicStoreFragment
import javax.inject.Inject
import store.StoreFragment
import studentbatches.StudentBatchesFragment
import studentreports.StudentReportsFragment
import timetable.TimetableFragment
import tutorbatches.TutorBatchesFragment
import tutorreports.TutorReportsFragment
import utils.AppLogger

class DynamicScreenActivity : BaseActivity(), StudentBatchesFragment.Listener, TutorBatchesFragment.Listener,
    TimetableFragment.Listener, ChatsFragment.Listener {

    @Inject
    lateinit var presenter: DynamicScreenPresenter<Any>

    lateinit var binding: ActivityDynamicScreenBinding

    /**
     * screenName, screenTitle and screenParam come from EXTRA_PARAM_ONE, TWO and THREE, and stay
     * null when absent.
     */
    var screenName: String? = null
    var screenTitle: String? = null
    var screenParam: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDynamicScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        getActivityComponent().inject(this)
        presenter.onAttach(this)

        // Only EXTRA_PARAM_ONE is checked, so title and param may still be null. When it is
        // missing, finish is called but the rest of onCreate still runs. A null screenName then
        // matches no case, and no fragment is added.
        if (intent.hasExtra("EXTRA_PARAM_ONE")) {
            screenName = intent.getStringExtra("EXTRA_PARAM_ONE")
            screenTitle = intent.getStringExtra("EXTRA_PARAM_TWO")
            screenParam = intent.getStringExtra("EXTRA_PARAM_THREE")
        } else {
            showToast(R.string.some_error_occurred)
            finish()
        }

        setSupportActionBar(binding.toolbar)
        // A null or empty title is shown as a blank title rather than null.
        supportActionBar?.setTitle(if (TextUtils.isEmpty(screenTitle)) "" else screenTitle)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Fragment to show for the requested screen, paired with its tag
        val fragmentWithTag: Pair<Fragment, String>? = when (screenName) {
            "SCREEN_STORE" -> {
                binding.actionButton.hide()
                Pair(StoreFragment.newInstance(true), "SCREEN_STORE")
            }
            "SCREEN_HOME", "SCREEN_BATCHES" -> {
                // SCREEN_HOME shares this branch and is registered under the SCREEN_BATCHES tag,
                // so both names produce the same fragment.
                binding.actionButton.show()
                // The role alone picks the tutor or student batches fragment. Both get null for
                // their first two arguments.
                if (presenter.isTutor()) {
                    Pair(TutorBatchesFragment.newInstance(null, null, true), "SCREEN_BATCHES")
                } else {
                    Pair(StudentBatchesFragment.newInstance(null, null, true), "SCREEN_BATCHES")
                }
            }
            "SCREEN_TIMETABLE" -> {
                // On timetable and chats the action button is shown only to tutors.
                if (presenter.isTutor()) {
                    binding.actionButton.show()
                } else {
                    binding.actionButton.hide()
                }

                Pair(
                    TimetableFragment.newInstance(true),
                    "SCREEN_TIMETABLE"
                )
            }
            "SCREEN_REPORTS" -> {
                binding.actionButton.hide()
                if (presenter.isTutor()) {
                    Pair(TutorReportsFragment.newInstance(true), "SCREEN_REPORTS")
                } else {
                    Pair(
                        StudentReportsFragment.newInstance(),
                        "SCREEN_REPORTS"
                    )
                }
            }
            "SCREEN_CHATS" -> {
                if (presenter.isTutor()) {
                    binding.actionButton.show()
                } else {
                    binding.actionButton.hide()
                }
                Pair(ChatsFragment.newInstance(true), "SCREEN_CHATS")
            }
            "SCREEN_DYNAMIC_STORE" -> {
                binding.actionButton.hide()
                // screenParam is passed through as is and may be null.
                Pair(DynamicStoreFragment.newInstance(screenParam, "", true), "SCREEN_DYNAMIC_STORE")
            }
            "SCREEN_DYNAMIC" -> {
                binding.actionButton.hide()
                Pair(
                    DynamicFragment.newInstance(screenParam, null, true),
                    "SCREEN_DYNAMIC"
                )
            }
            else -> null
        }

        // An unrecognised screen name leaves the container empty, showing only the toolbar and the
        // button state already set.
        if (fragmentWithTag != null) {
            supportFragmentManager.beginTransaction().add(R.id.containerDynamicScreen, fragmentWithTag.first, fragmentWithTag.second).commit()
        }

        // Every click is forwarded. Whether anything happens depends on the type of the hosted
        // fragment.
        binding.actionButton.setOnClickListener { refreshTopFragment() }
    }

    /**
     * The toolbar's up arrow behaves the same as the back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun refreshTopFragment() {
        try {
            // Passes the action button click on to the first fragment of the screen
            if (supportFragmentManager.fragments.size > 0) {
                when (val fragment = supportFragmentManager.fragments[0]) {
                    is TutorBatchesFragment -> fragment.onActionButtonClick()
                    is StudentBatchesFragment -> fragment.onActionButtonClick()
                    is TimetableFragment -> fragment.onActionButtonClick()
                    is ChatsFragment -> fragment.onActionButtonClick()
                }
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }

    /**
     * Reports to BaseActivity that this screen is not a home screen.
     */
    override fun isHomeScreen(): Boolean = false
}
