package co.valmera.app.ui.student.home

import co.valmera.app.ui.base.BaseActivity

/** The student's home screen, outside this part of the app: a plain screen that opens. */
class StudentHomeActivity : BaseActivity()
