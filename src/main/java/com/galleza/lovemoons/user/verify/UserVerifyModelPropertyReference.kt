package com.galleza.lovemoons.user.verify

// Bound reference to the fragment's view model property.
private class UserVerifyModelPropertyReference(fragment: UserVerifyInputFragment) {

    val reference = fragment::model
}
