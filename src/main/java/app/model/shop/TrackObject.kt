/*
 * Immutable tracking event combining product, variant and user identifiers with user details.
 */
package app.model.shop

data class TrackObject(val type:String,val productName:String,val variant:String,val variantId:String,val prdouctid:String,val userId:String,val userDet:UserDetZenbefen)
