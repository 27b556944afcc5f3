/*
 * Holds compile-time constants: a production flag and the API base URL.
 */
package mx.com.lanvivan.myhph

class FlavorCheckout {

    companion object{
        const val IS_PRODUCTION = true
        const val URL_SERVER = "https://api.example/api/"
    }
}
