package co.valmera.app.ui.common.loginV2

import co.valmera.app.ui.base.BaseActivity

/** The sign-in landing screen, outside this part of the app: a plain screen that opens. */
class LoginLandingActivity : BaseActivity()
