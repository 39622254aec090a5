/*
 * Immutable user name and email pair, required by every TrackObject.
 */
package app.model.shop

data class UserDetZenbefen(val userName:String,val userEmail:String)
