/*
 * Declares the single clear operation that all five ad controller interfaces extend.
 */
package ads.promotion

interface AdController {
    fun clear()
}
