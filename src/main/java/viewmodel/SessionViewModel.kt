/*
 * A ViewModel with no fields or methods of its own.
 */
package viewmodel

import androidx.lifecycle.ViewModel

class SessionViewModel : ViewModel()
