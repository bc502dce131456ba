/*
 * View callback that receives each page of counselling data once it is fetched.
 */
package counselling

import co.valmera.app.data.model.counselling.CounsellingModel

interface CounsellingView {
    fun showCounsellingData(data: CounsellingModel)
}
