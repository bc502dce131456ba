package common

sealed class PermissionUseCase {

    class Request(val requestCode: Int, val permissions: Array<String>) : PermissionUseCase() {
        /** The answer for each permission, filled in when the request comes back. */
        var results: Map<String, Boolean> = emptyMap()

        fun isGranted(): Boolean = permissions.all { results[it] == true }
    }
}
