/*
 * Organization settings read from the session: SMS cost flag, support redirect flag and a help
 * deeplink.
 */
package co.valmera.app.data.model.login_signup_otp

import co.valmera.app.data.model.common.deeplink.DeeplinkModel

class OrganizationDetails(
    var isSmsCostEnabled: Boolean? = null,
    var redirectToSupport: Boolean? = null,
    var helpAndSupport: HelpAndSupport? = null
) {
    class HelpAndSupport(var deeplink: DeeplinkModel? = null)
}
