package common

/** The store of user models, one for the app (repository/user/ModelStoreInstanceReference is its reference). */
class ModelStore {

    /** What the property reference is taken on. */
    class Instance

    companion object {
        private var instance: ModelStore? = null

        @JvmStatic
        fun getInstance(): ModelStore? = instance

        @JvmStatic
        fun setInstance(store: ModelStore?) {
            instance = store
        }
    }
}
