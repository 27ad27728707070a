package util

/** The bearer token that the checkout web pages send; null until one is given. */
object ApiSession {
    @JvmStatic
    var apiToken: String? = null
}
