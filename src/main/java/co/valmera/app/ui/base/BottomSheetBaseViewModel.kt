/*
 * ViewModel with no state; BaseActivity's factory builds it without arguments.
 */
package co.valmera.app.ui.base

import androidx.lifecycle.ViewModel

class BottomSheetBaseViewModel : ViewModel()
