/*
 * Fragment whose factory calls withArguments with no pairs.
 */
package studentreports

import co.valmera.app.ui.base.BaseFragment
import co.valmera.app.ui.base.withArguments

class StudentReportsFragment : BaseFragment() {
    companion object {
        fun newInstance() = StudentReportsFragment().withArguments()
    }
}
