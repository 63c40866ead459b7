/*
 * Category record whose id is what product records point to.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.admin.entities

class FirebaseCategory(val id: String)
