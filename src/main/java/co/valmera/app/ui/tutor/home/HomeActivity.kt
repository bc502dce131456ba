package co.valmera.app.ui.tutor.home

import co.valmera.app.ui.base.BaseActivity

/** The tutor's home screen, outside this part of the app: a plain screen that opens. */
class HomeActivity : BaseActivity()
